/*
 * Lets the user file a complaint about another user, whose id comes in as the "data" extra. The
 * user picks a complaint type from a grid that is filled from the server, writes a description,
 * and adds up to nine images through a shared ImagePicker. On submit, the images are uploaded
 * first and the form is posted only after they succeed. The image path list imgs is the same list
 * the RecyclerView adapter shows, so every change to it is followed by notifyDataSetChanged. The
 * screen closes only when the server answers with status 1.
 */
package com.ixnemex.yanghuadaquan.mine.privateletter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.flower.flowersend.FlowerSendAdapter;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One onSelectImgListener and one onDelImgListener satisfy both the ComplainAdapter and the
 * FlowerSendAdapter interfaces, because the method signatures are the same.
 */
public class ComplainActivity extends MBaseAty implements AdapterView.OnItemClickListener, ComplainAdapter.SelectImgListener, ComplainAdapter.DelImgListener, FlowerSendAdapter.DelImgListener, FlowerSendAdapter.SelectImgListener {
    @Bind(R.id.iv_complain_back)
    ImageView ivComplainBack;
    @Bind(R.id.iv_complain_title)
    TextView ivComplainTitle;
    @Bind(R.id.gv_complain)
    GridView gvComplain;
    @Bind(R.id.et_complain)
    EditText etComplain;
    @Bind(R.id.rlv_complain)
    RecyclerView rlvComplain;
    @Bind(R.id.tv_complain)
    TextView tvComplain;
    /**
     * Reference to the activity for use inside anonymous callbacks.
     */
    private ComplainActivity self;
    /**
     * Shows the chosen image paths plus an add tile, and reports add and delete taps back here.
     */
    private ComplainAdapter adapterT;
    private String fid;
    /**
     * Holds -1 until a type is tapped, and submit is refused while it is -1. Otherwise it is the
     * grid position plus one, so the third entry (position 2) gives type 3.
     */
    private int type = -1;
    /**
     * Trimmed description text, read from the box only when submit is pressed.
     */
    private String tsms;
    /**
     * Local paths of the chosen images; the same list object is given to adapterT, so the activity
     * and the adapter share it.
     */
    private ArrayList<String> imgs;
    /**
     * Image references the server returned for the last upload; they are sent as "imgs" in the
     * form.
     */
    private List<String> imgs_up;
    private ImagePicker imagePicker;
    private ArrayList<ImageItem> imageItems;
    private LoadingDialog loadingDialog;
    /**
     * Grid adapter that holds the complaint type labels and marks the selected one through
     * setBack.
     */
    private GradViewAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the @Bind fields are
        // already filled for anything that runs during it.
        this.setContentView(R.layout.activity_complain);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        boolean isNightMode = SPHelper.getBoolean(this, "is_nightmode", false);
        // Both branches use the same color and differ only in the last flag: dark status-bar
        // content in day mode and light content in night mode.
        if (isNightMode) {
            StatusBarCompat.setStatusBarColor(ComplainActivity.this, getResources().getColor(R.color.item_bk), false);
        } else {
            StatusBarCompat.setStatusBarColor(ComplainActivity.this, getResources().getColor(R.color.item_bk), true);
        }
        fid = getIntent().getStringExtra("data");
        imgs = new ArrayList<>();
        loadingDialog = LoadingUtil.creatDialog(self, "上传中...");
        // ImagePicker is a shared instance, so the options set here apply to every screen that
        // uses it: multi-select, camera shown, no crop, original-size toggle hidden, limit 9.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(9);
        imagePicker.setShowOrigin(false);
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        // Loads the type labels while the rest of the UI is built, and the grid fills when the
        // response arrives.
        getComplainType();
        adapter = new GradViewAdapter(this);
        gvComplain.setAdapter(adapter);
        gvComplain.setOnItemClickListener(this);
        // Five columns, so nine images plus the add tile take two rows.
        GridLayoutManager manager = new GridLayoutManager(self, 5);
        rlvComplain.setLayoutManager(manager);
        adapterT = new ComplainAdapter(self, imgs);
        adapterT.setDelImgListener(self);
        adapterT.setSelectImgListener(self);
        rlvComplain.setAdapter(adapterT);
    }

    @OnClick({R.id.iv_complain_back, R.id.tv_complain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_complain_back:
                finish();
                break;
            case R.id.tv_complain:
                // Type is checked first and the text second; each check shows a prompt and returns
                // before any upload starts.
                if (type == -1) {
                    ToastUtil.showMessage(self, "请选择投诉类型");
                    return;
                }
                tsms = etComplain.getText().toString().trim();
                if (tsms.isEmpty()) {
                    ToastUtil.showMessage(self, "说点什么吧");
                    return;
                }
                // Only the upload is started here; upInfo is called from its success callback.
                upImgs();
                break;
        }
    }

    private void upInfo() {
        Map<String, Object> map = new HashMap<>();
        // uid is sent only while logged in; otherwise the form goes without it.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        // fid is sent as a number, so a missing or non-numeric "data" extra makes parseInt throw
        // before the request is made.
        map.put("fid", Integer.parseInt(fid));
        // type is sent as a string, for example "3", although it is kept as an int here.
        map.put("type", String.valueOf(type));
        map.put("qdes", tsms);
        // imgs is left out of the request when no image was uploaded.
        if (imgs_up != null && imgs_up.size() != 0) {
            map.put("imgs", imgs_up);
        }
        ServiceFactory.getInstance().setObservable(
                ServiceFactory.getApiFuncation().complainUpInfo(map))
                .subscribe(new ProgressSubscriber<ResultEntity>(this) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        // The loading dialog was started in upImgs and is stopped here on both the
                        // success and the error path.
                        LoadingUtil.stopLoading(loadingDialog);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        // On any status other than 1 the screen stays open with the text and
                        // images in place, so the user can submit again.
                        if (resultEntity.getStatus() == 1) {
                            self.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                    }

                });
    }

    /**
     * Uploads every path in imgs (possibly none) to ChatFeedback/upimg. The response body is
     * parsed as a JSON list of image references, and the form is then posted. On failure the
     * dialog stops and a message is shown; the form is not sent.
     */
    private void upImgs() {
        LoadingUtil.startLoading(loadingDialog);
        final Gson gson = new Gson();
        // Cleared before each attempt, so a failed upload leaves an empty list rather than
        // references from an earlier submit.
        imgs_up = new ArrayList<>();
        ServiceFactory.getInstance().putImgs("ChatFeedback/upimg", imgs, new ServiceFactory.OnDownDataListener() {
            @Override
            public void onResponse(String tag, String bodyString) {
                // It is parsed into a raw List, so Gson picks the element types itself: strings
                // stay strings and numbers become Doubles.
                imgs_up = gson.fromJson(bodyString, List.class);
                upInfo();
            }

            @Override
            public void onFailure(String tag, String e) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, "图片上传失败");
            }
        });
    }

    private void getComplainType() {
        ServiceFactory.getInstance().setObservable(
                ServiceFactory.getApiFuncation().getComplainType())
                .subscribe(new ProgressSubscriber<List<ComplainTypeEntity>>(this) {
                    @Override
                    public void onNext(List<ComplainTypeEntity> complainTypeEntities) {
                        super.onNext(complainTypeEntities);
                        List<String> types = new ArrayList<>();
                        for (int i = 0;i<complainTypeEntities.size();i++){
                            types.add(complainTypeEntities.get(i).getTxt());
                        }
                        adapter.setData(types);
                    }
                });
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        type = position + 1;
        adapter.setBack(position);
    }

    @Override
    public void onSelectImgListener(int size) {
        // The picker limit is the room left out of nine; with 3 images chosen, the picker allows 6
        // more.
        imagePicker.setSelectLimit(9 - imgs.size());
        Intent intent = new Intent(self, ImageGridActivity.class);
        startActivityForResult(intent, 6);
    }

    @Override
    public void onDelImgListener(int position) {
        // Removes by index, then notifies the whole list so that every tile is bound again with
        // its new position.
        imgs.remove(position);
        adapterT.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports its result with its own result code, not RESULT_OK, so that code is
        // what is checked here.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 6) {
                imageItems = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Picked paths are added after the existing ones. With 3 chosen and 2 picked there
                // are 5 paths, and the strip shows 6 tiles including the add tile.
                for (int i = 0; i < imageItems.size(); i++) {
                    imgs.add(imageItems.get(i).path);
                }
                adapterT.notifyDataSetChanged();
            }
        }
    }

}
