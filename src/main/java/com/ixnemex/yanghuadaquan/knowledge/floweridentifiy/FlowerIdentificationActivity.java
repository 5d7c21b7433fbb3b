/*
 * Lets the user pick or take a photo, uploads it to the server for identification, and shows the
 * returned candidates one per page. The album and shoot buttons open the image picker with request
 * codes 6 and 5. onActivityResult passes the first chosen path to shiTuPost, which posts the file
 * and, on the UI thread, fills items and calls showResult. Four panels share the screen (start
 * image, searching animation, no result, result card), and each step makes one of them visible.
 * items and pos are shared by showResult, the page listener and the detail row.
 */
package com.ixnemex.yanghuadaquan.knowledge.floweridentifiy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.utils.GlideImageLoader;
import com.ixnemex.yanghuadaquan.utils.Global;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * function：花卉识别页
 */
public class FlowerIdentificationActivity extends MBaseAty {
    @Bind(R.id.iv_flower_identification)
    ImageView ivFlowerIdentification;
    @Bind(R.id.iv_flower_identification_finding)
    ImageView ivFlowerIdentificationFinding;
    @Bind(R.id.ll_flower_identification_finding)
    LinearLayout llFlowerIdentificationFinding;
    @Bind(R.id.ll_flower_identification_nothing)
    LinearLayout llFlowerIdentificationNothing;
    @Bind(R.id.tv_flower_identification_num)
    TextView tvFlowerIdentificationNum;
    @Bind(R.id.vp_flower_identification)
    ViewPager vpFlowerIdentification;
    @Bind(R.id.tv_flower_identification_name)
    TextView tvFlowerIdentificationName;
    @Bind(R.id.tv_flower_identification_des)
    TextView tvFlowerIdentificationDes;
    @Bind(R.id.ll_flower_identification_detail)
    LinearLayout llFlowerIdentificationDetail;
    @Bind(R.id.ll_flower_identification_flower)
    LinearLayout llFlowerIdentificationFlower;
    @Bind(R.id.iv_flower_identification_album)
    ImageView ivFlowerIdentificationAlbum;
    @Bind(R.id.iv_flower_identification_shoot)
    ImageView ivFlowerIdentificationShoot;

    /**
     * Refers to the activity itself; the anonymous listeners and callbacks use it because this
     * would mean the inner object there.
     */
    private FlowerIdentificationActivity self;
    private ImagePicker imagePicker;
    private FlowerIdentificationPagerAdapter adapter;
    /**
     * Candidates from the latest response; created empty in initWeight, handed to the pager
     * adapter, and cleared by every response that passes the status check.
     */
    private List<FlowerIdentificationEntity> items;
    /**
     * Index of the result shown; set only by showResult and read by the detail row, which
     * therefore needs at least pos + 1 loaded results.
     */
    private int pos = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate, so any base-class setup run
        // from there already sees non-null view fields.
        setContentView(R.layout.activity_flower_identification);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("识花");
        // getInstance returns a shared picker, so these settings also apply to any later use of
        // the picker elsewhere in the app.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setShowOrigin(false);    //不显示原图
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setStyle(CropImageView.Style.CIRCLE);  //选中裁剪框形状
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The division runs first, so the square crop frame is about four fifths of the screen
        // width: 1080 px gives 216 * 4 = 864, and 1079 px gives 215 * 4 = 860.
        int width = dm.widthPixels / 5 * 4;
        imagePicker.setFocusWidth(width);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(width);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        Glide.with(self).load(R.mipmap.flower_finding).asGif().into(ivFlowerIdentificationFinding);
        items = new ArrayList<>();
        llFlowerIdentificationDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(self, PlantListActivity.class);
                // Passes the shown candidate's name as the plant list keyword. data2 false makes
                // that screen use the name as its title.
                intent.putExtra("data", items.get(pos).getName());
                intent.putExtra("data2", false);
                startActivity(intent);
            }
        });
        vpFlowerIdentification.setPageMargin(this.getResources().getDimensionPixelSize(R.dimen.height_25dp));
        // Keeps up to three pages on each side of the current one alive, so swiping between nearby
        // candidates does not rebuild them.
        vpFlowerIdentification.setOffscreenPageLimit(3);
        adapter = new FlowerIdentificationPagerAdapter();
        vpFlowerIdentification.setAdapter(adapter);
        vpFlowerIdentification.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter, name and description texts in step with the page the user
                // swiped to.
                showResult(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();

    }

    @OnClick({R.id.ll_flower_identification_detail, R.id.iv_flower_identification_album, R.id.iv_flower_identification_shoot})
    public void onViewClicked(View view) {
        // Request codes 6 (album) and 5 (camera, marked by the TAKE extra) must match the cases in
        // onActivityResult. The detail row's id has no branch here, so a click routed to this
        // method from it does nothing.
        switch (view.getId()) {
            case R.id.iv_flower_identification_album:
                Intent intent = new Intent(self, ImageGridActivity.class);
                startActivityForResult(intent, 6);
                break;
            case R.id.iv_flower_identification_shoot:
                Intent intentP = new Intent(self, ImageGridActivity.class);
                intentP.putExtra("TAKE", true);
                startActivityForResult(intentP, 5);
                break;
        }
    }

    private void shiTuPost(final String path) {
        // Switches to the searching panel before the request; each callback below hides it again.
        llFlowerIdentificationNothing.setVisibility(View.GONE);
        llFlowerIdentificationFinding.setVisibility(View.VISIBLE);
        ivFlowerIdentification.setVisibility(View.GONE);
        llFlowerIdentificationFlower.setVisibility(View.GONE);
        final Gson gson = new Gson();
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/jpeg");
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // The file goes up as the single form part file1, sent as image/jpeg, with the full local
        // path as its file name.
        builder.addFormDataPart("file1", path, RequestBody.create(MEDIA_TYPE_PNG, new File(path)));
        MultipartBody requestBody = builder.build();
        //构建请求
        Request request = new Request.Builder()
                .url(Global.getServerUrl(this) + "default.php/Home/Shihua/apiupload")
                .post(requestBody)
                .build();
        // enqueue runs the request off the main thread and calls back on a background thread, so
        // every view change below is posted through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llFlowerIdentificationFinding.setVisibility(View.GONE);
                        llFlowerIdentificationNothing.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the background thread because string() does I/O and can
                // be read only once. The result and the status are captured as finals for the UI
                // runnable.
                final String rs = response.body().string();
                final boolean ok = response.isSuccessful();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a 2xx status with a body other than the exact text 0 counts as a
                        // result; anything else shows the no-result panel.
                        if (ok && !rs.equals("0")) {
                            ivFlowerIdentification.setVisibility(View.GONE);
                            llFlowerIdentificationFinding.setVisibility(View.GONE);
                            List<FlowerIdentificationEntity> items2 = null;
                            try {
                                // Expects a JSON array of candidates. Malformed JSON is caught and
                                // treated like an empty list.
                                items2 = gson.fromJson(rs,
                                        new TypeToken<List<FlowerIdentificationEntity>>() {
                                        }.getType());
                            } catch (JsonParseException e) {
                                items2 = null;
                            }
                            // The old candidates are dropped before the new ones are checked, so a
                            // parse failure or an empty array also empties items.
                            items.clear();
                            if (items2 != null && items2.size() != 0) {
                                items.addAll(items2);
                                adapter.setDatas(items);
                                // Fills the card for the first candidate directly instead of
                                // waiting for a page change.
                                showResult(0);
                            } else {
                                llFlowerIdentificationNothing.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ivFlowerIdentification.setVisibility(View.GONE);
                            llFlowerIdentificationFinding.setVisibility(View.GONE);
                            llFlowerIdentificationNothing.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the result card and fills it for index pos, which must lie within items. The counter
     * is one-based: pos 1 of 3 results reads 2/3.
     */
    private void showResult(int pos) {
        ivFlowerIdentification.setVisibility(View.GONE);
        llFlowerIdentificationFinding.setVisibility(View.GONE);
        llFlowerIdentificationNothing.setVisibility(View.GONE);
        llFlowerIdentificationFlower.setVisibility(View.VISIBLE);
        this.pos = pos;
        FlowerIdentificationEntity item = items.get(pos);
        tvFlowerIdentificationNum.setText((pos + 1) + "/" + items.size());
        tvFlowerIdentificationName.setText(item.getName());
        tvFlowerIdentificationDes.setText(item.getDes());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<ImageItem> images;
        // Both request codes are handled the same way. The upload runs whenever the intent carries
        // a non-empty item list, whatever resultCode is, and only the first image is used.
        switch (requestCode) {
            case 5:
                if (data != null) {
                    images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images != null && images.size() > 0) {
                        shiTuPost(images.get(0).path);
                    }
                }
                break;
            case 6:
                if (data != null) {
                    images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images != null && images.size() > 0) {
                        shiTuPost(images.get(0).path);
                    }
                }
                break;
        }
    }
}
