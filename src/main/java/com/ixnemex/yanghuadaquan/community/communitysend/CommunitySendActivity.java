/*
 * A screen for writing a community post, either a new one or an edit of a post passed in as JSON,
 * which is then handed to UpLoadService. initWeight reads the intent extras, chooses edit or
 * publish mode, and sets up location, drag ordering and the header that holds the title and
 * content fields. The body lives in items, a list of picture entries (type 1) and text entries
 * (type 2), while imgs holds the picture paths that are uploaded. Pickers, the camera, rotation
 * and the province screen report back through onActivityResult, which adds to or rewrites items
 * and imgs. On send, onViewClicked checks the title and calls passOn, which packs everything into
 * an intent, finishes the screen and starts the service.
 */
package com.ixnemex.yanghuadaquan.community.communitysend;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.MyApplication;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.CommunityBlockPop;
import com.ixnemex.yanghuadaquan.community.CommunityEntity;
import com.ixnemex.yanghuadaquan.community.CommunityImgEntity;
import com.ixnemex.yanghuadaquan.community.CommunityTabEntity;
import com.ixnemex.yanghuadaquan.community.PopTip;
import com.ixnemex.yanghuadaquan.community.communitydetail.DelTypeEntity;
import com.ixnemex.yanghuadaquan.community.communitydetail.PopDelType;
import com.ixnemex.yanghuadaquan.flower.VideoPlayActivity;
import com.ixnemex.yanghuadaquan.flower.flowersend.RecordVideoActivity;
import com.ixnemex.yanghuadaquan.flower.flowersend.UpLoadService;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.editprofile.AreaEntity;
import com.ixnemex.yanghuadaquan.mine.editprofile.ProvinceActivity;
import com.ixnemex.yanghuadaquan.utils.BitmapUtil;
import com.ixnemex.yanghuadaquan.utils.GlideImageLoader;
import com.ixnemex.yanghuadaquan.utils.Global;
import com.ixnemex.yanghuadaquan.utils.SystemUtil;
import com.ixnemex.yanghuadaquan.utils.UriUtils;
import com.ixnemex.yanghuadaquan.utils.UtilDialog;
import com.ixnemex.yanghuadaquan.wedgit.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/**
 * 创建帖子
 */
public class CommunitySendActivity extends MBaseAty implements CommunitySendAdapter.ImgDeleteClickListener, CommunityBlockPop.BlockSelectListener, CommunitySendAdapter.ImgRotateClickListener, PopDelType.PopDelClickListener, LableAdapter.OnSelectedListenser {
    /**
     * Filled by the generated ViewBinder during ButterKnife.bind in onCreate.
     */
    @Bind(R.id.iv_send_card_cancle)
    ImageView ivSendCardCancle;
    @Bind(R.id.tv_send_card_send)
    TextView tvSendCardSend;
    @Bind(R.id.rlv_send_card)
    RecyclerView rlvSendCard;
    @Bind(R.id.tv_send_card_block)
    TextView tvSendCardBlock;
    @Bind(R.id.tv_send_card_address)
    TextView tvSendCardAddress;
    @Bind(R.id.iv_send_card_imgs)
    ImageView ivSendCardImgs;
    @Bind(R.id.iv_send_card_camera)
    ImageView ivSendCardCamera;
    @Bind(R.id.iv_send_card_address)
    ImageView ivSendCardAddress;
    @Bind(R.id.gv_send_card_block)
    MyGridView gvSendCardBlock;
    @Bind(R.id.hsv_send_card_block)
    HorizontalScrollView hsvSendCardBlock;

    /**
     * Activity reference used inside anonymous listeners, tasks and network callbacks.
     */
    private CommunitySendActivity self;

    private ImagePicker imagePicker;
    /**
     * Static counter that passOn resets to 0 before each upload starts.
     */
    public static int num = 0;

    private CommunitySendAdapter adapter;
    /**
     * Picture paths in the order they appear in items; after a drag the list is rebuilt to follow
     * the screen. In video mode it holds only the saved thumbnail path.
     */
    private ArrayList<String> imgs;
    /**
     * Adapter rows below the header: type 1 entries carry a picture path in tupian and a caption
     * in wenzi, type 2 entries carry text in wenzi.
     */
    private List<CommunitySendEntity> items;
    private int typeWV = -1;//0图文，1视频:从上个页面获取
    /**
     * -1 while no merchant option is chosen; set in setOnPopDelItemClick, reset when the section
     * changes, and sent to the service.
     */
    private int salesmodel = -1;
    private String video_path;
    /**
     * title and content are filled only when send is pressed; attachment is read from the edited
     * post, and "2" enables drag and image-text upload.
     */
    private String title, content, attachment;
    private boolean isEdit = false;
    /**
     * Target forum id; static, and set from the intent, the section picker or the edited post.
     */
    public static String fid;
    private String fname;
    private ArrayList<CommunityImgEntity> http_img;//帖子编辑时的图文
    private CommunityEntity communityEntity;
    private RelativeLayout rlCommunitySendVideo;
    private ImageView ivCommunitySendVideo;
    private RelativeLayout rlCommunitySendDel;
    private EditText etHeadSendTitle;
    private EditText etHeadSendCon;
    private LoadingDialog loadingDialogWait;
    private LocationClient mLocationClient;//获取用户位置
    private BDLocationListener myListener = new MyLocationListener();
    /**
     * Becomes true once a province and city are resolved, so later location fixes stop sending
     * lookups; a failed lookup resets it so the next fix tries again.
     */
    private boolean stopLocation = false;//是否停止定位
    private PopDelType popDelType;//选择商家选项
    private TextView tvHeadSendChange;
    private List<CommunityTabEntity.FlagBean> flags;
    private LableAdapter lableAdapter;
    /**
     * Label ids last reported by LableAdapter, sent with the upload.
     */
    private ArrayList<Integer> lableids;
    /**
     * True only when the section picker chose forum "57"; the switch to that section then waits
     * until a merchant option is picked.
     */
    private boolean isQie = false;
    private int minjifen;//选中的分类所需的积分


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout and view binding come before super.onCreate, so the bound fields and self
        // already exist when the base class runs.
        setContentView(R.layout.activity_community_send);
        ButterKnife.bind(this);
        self = this;

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        // Extras: data is the forum id, data2 its name, data3 the mode (default 0), data4 the
        // points needed, data5 a post to edit as JSON, and data6 its label flags.
        super.initWeight();

        boolean state = SPHelper.getBoolean(self, "is_nightmode", false);
        // The last argument sets light status bar icons, and it is true only outside night mode.
        if (state) {
            StatusBarCompat.setStatusBarColor(self, getResources().getColor(R.color.item_bk), false);
        } else {
            StatusBarCompat.setStatusBarColor(self, getResources().getColor(R.color.item_bk), true);
        }
        setSwipeBackEnable(false);

        loadingDialogWait = LoadingUtil.creatLoadingDialog(self);

        items = new ArrayList<>();
        imgs = new ArrayList<>();
        flags = new ArrayList<>();
        lableids = new ArrayList<>();
        // The shared picker is set to multi-select with no camera tile and a limit of 50; the
        // gallery button later lowers this limit by the pictures already held.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowOrigin(true);
        imagePicker.setShowCamera(false);
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(50);

        fid = getIntent().getStringExtra("data");
        fname = getIntent().getStringExtra("data2");
        typeWV = getIntent().getIntExtra("data3", 0);
        minjifen = getIntent().getIntExtra("data4", 0);
        List<CommunityTabEntity.FlagBean> t_flags = (List<CommunityTabEntity.FlagBean>) getIntent().getSerializableExtra("data6");
        if (t_flags != null) {
            flags.addAll(t_flags);
        }

        String entity = getIntent().getStringExtra("data5");
        if (entity != null && !entity.isEmpty()) {
            communityEntity = new Gson().fromJson(entity, CommunityEntity.class);
        }
        // Edit mode applies when neither a section id nor a name was passed, or when a post JSON
        // was given. In edit mode the section, name and attachment come from the post, and the
        // section and address controls are hidden.
        if ((fid == null || fid.isEmpty()) && (fname == null || fname.isEmpty()) || communityEntity != null) {//编辑
            isEdit = true;
            fid = communityEntity.getFid();
            fname = communityEntity.getForumname();
            attachment = communityEntity.getAttachment();

            tvSendCardBlock.setVisibility(View.GONE);
            tvSendCardAddress.setVisibility(View.GONE);
            ivSendCardAddress.setVisibility(View.GONE);
            //存储权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(self, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(self, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                }
            }
        } else {//发布
            isEdit = false;
            tvSendCardBlock.setVisibility(View.VISIBLE);
            ivSendCardAddress.setVisibility(View.VISIBLE);

            // The placeholder section name gets the gray border and text; any real section gets
            // the green style.
            if ("请选择版块".equals(fname)) {
                tvSendCardBlock.setBackgroundResource(R.drawable.type_border_cor5_gray);
                tvSendCardBlock.setTextColor(getResources().getColor(R.color.gray_99));
            } else {
                tvSendCardBlock.setBackgroundResource(R.drawable.type_border_cor5_green);
                tvSendCardBlock.setTextColor(getResources().getColor(R.color.system_color));
            }

            tvSendCardBlock.setText(fname);

            tvSendCardAddress.setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permissions = {ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION};

                // Location starts if either coarse or fine access is already granted. Only when
                // both are missing is the pair requested with code 1004, and its result handler
                // starts location on any grant.
                if (!(ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION)
                        != PERMISSION_GRANTED) || !(ContextCompat.checkSelfPermission(this,
                        ACCESS_FINE_LOCATION) != PERMISSION_GRANTED)) {
                    startLocation();
                } else {
                    ActivityCompat.requestPermissions(this, permissions, 1004);
                }
            } else {
                startLocation();
            }

            // The section popup is created only in publish mode; in edit mode the section button
            // is hidden, so it is never opened.
            popBlock = new CommunityBlockPop(self);
            popBlock.setBlockSelectListener(this);

        }

        ItemTouchHelper itemTouchHelper = null;
        // Drag ordering applies to image-text posts, whether new or edited. Video mode instead
        // opens the recorder right away, asking for camera access first (code 1000) if needed.
        if (typeWV == 0 || "2".equals(attachment)) {
            itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    int dragFlags, swipeFlags;
                    //只允许上下拖动
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;

                    swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    // Position 0 is the header, so moves onto it or from it are refused. For
                    // example, dragging from position 3 to 5 swaps index 2 with 3 and then 3 with
                    // 4, which carries the entry at 2 to index 4.
                    if (target.getAdapterPosition() != 0 && viewHolder.getAdapterPosition() != 0) {
                        int from = viewHolder.getAdapterPosition();
                        int to = target.getAdapterPosition();
                        //列表位置含头布局，数据下标需减1
                        if (from < to) {
                            //向下拖动
                            for (int i = from - 1; i < to - 1; i++) {
                                // The size checks skip any swap that would reach past the end of
                                // items.
                                if (i + 1 < items.size())
                                    Collections.swap(items, i, i + 1);
                            }
                        } else {
                            //向上拖动
                            for (int i = from - 1; i > to - 1; i--) {
                                if (i < items.size())
                                    Collections.swap(items, i, i - 1);
                            }
                        }

                        // imgs is rebuilt from the reordered items so the upload order follows the
                        // order on screen.
                        imgs.clear();
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).getType() == 1) {
                                imgs.add(items.get(i).getTupian());
                            }
                        }

                        if (adapter != null) {
                            // The adapter is told the move in adapter positions, one above the
                            // list indexes used for the swaps.
                            adapter.notifyItemMoved(from, to);
                        }
                        return true;
                    } else {
                        return false;
                    }
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                }

                @Override
                public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                    super.onSelectedChanged(viewHolder, actionState);
                }

                @Override
                public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    super.clearView(recyclerView, viewHolder);
                    // When a drag ends, the whole list is redrawn so every bound row matches the
                    // swapped data.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public boolean isLongPressDragEnabled() {
                    // With long press off, a drag starts only when startDrag is called on this
                    // helper.
                    return false;//禁用长按拖动
                }
            });
            itemTouchHelper.attachToRecyclerView(rlvSendCard);
        } else if (typeWV == 1) {
            if (ContextCompat.checkSelfPermission(self, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(self, new String[]{Manifest.permission.CAMERA}, 1000);
            } else {
                Intent intentS = new Intent(self, RecordVideoActivity.class);
                intentS.putExtra("data", "show");
                startActivityForResult(intentS, 9);
            }

        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rlvSendCard.setLayoutManager(layoutManager);

        // itemTouchHelper is still null here outside image-text mode.
        adapter = new CommunitySendAdapter(this, items, itemTouchHelper);
        rlvSendCard.setAdapter(adapter);
        adapter.setOnImgDeleteClickListener(self);
        adapter.setOnImgRotateClickListener(self);

        rlvSendCard.scrollToPosition(adapter.getItemCount() - 1);

        // The header becomes adapter position 0, which is the source of the one-row offset in
        // onMove.
        View head_view = LayoutInflater.from(this).inflate(R.layout.head_send_community, rlvSendCard, false);
        etHeadSendTitle = head_view.findViewById(R.id.et_head_send_title);
        tvHeadSendChange = head_view.findViewById(R.id.tv_head_send_change);
        etHeadSendCon = head_view.findViewById(R.id.et_head_send_con);
        rlCommunitySendVideo = head_view.findViewById(R.id.rl_community_send_video);
        ivCommunitySendVideo = head_view.findViewById(R.id.iv_community_send_video);
        rlCommunitySendDel = head_view.findViewById(R.id.rl_community_send_del);
        rlCommunitySendVideo.setOnClickListener(this);
        rlCommunitySendDel.setOnClickListener(this);
        tvHeadSendChange.setOnClickListener(this);

        // The video preview stays hidden until a video is chosen or recorded.
        rlCommunitySendVideo.setVisibility(View.GONE);

        adapter.setHeadView(head_view);

        // Edit mode fills the fields from the post and downloads its pictures.
        if (isEdit) {
            editInfo();
        } else {
            // The draft goes into the header and the adapter, so it is restored once both exist.
            getSaveInfo();
        }
        addTextChangedListener();

        // Forum "57" needs a merchant option, so the list is fetched at once. isQie is false
        // because the section is already set.
        if ("57".equals(fid)) {
            isQie = false;
            salesModelPost();
        }

        lableAdapter = new LableAdapter(self);
        gvSendCardBlock.setAdapter(lableAdapter);
        lableAdapter.setOnSelectedListenser(this);
        // The grid must be sized for the current flags before the adapter gets them.
        setGridView();
        lableAdapter.setData(flags);
    }

    /**
     * 输入监听
     */
    private void addTextChangedListener() {
        // Past 30 characters the title is cut to its first 30, and the cursor keeps its old end,
        // limited to 30. For example, pasting up to 35 with the cursor at 35 leaves 30 characters
        // and the cursor at 30. The setText call fires this listener again, but the length is then
        // 30, so it stops.
        etHeadSendTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = etHeadSendTitle.getText();
                int len = editable.length();

                if (len > 30) {
                    ToastUtil.showMessage(self, "标题字数不能超过30字");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    String newStr = str.substring(0, 30);
                    etHeadSendTitle.setText(newStr);
                    editable = etHeadSendTitle.getText();

                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etHeadSendCon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = etHeadSendCon.getText();
                int len = editable.length();

                // Same cut as the title, at 10000 characters of content.
                if (len > 10000) {
                    ToastUtil.showMessage(self, "内容不能超过10000字");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    String newStr = str.substring(0, 10000);
                    etHeadSendCon.setText(newStr);
                    editable = etHeadSendCon.getText();

                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 选择标签
     */
    @Override
    public void onSelected(int pos, List<Integer> arrays) {
        // Replaces the stored ids with the adapter's whole current selection; pos is not used.
        lableids.clear();
        lableids.addAll(arrays);

        String text = "";
        // The toast lists the ids, each followed by a comma and two spaces; for example, [3, 7]
        // gives "3,  7,  ".
        for (int i = 0; i < arrays.size(); i++) {
            text += arrays.get(i) + ",  ";
        }
        ToastUtil.showMessage(self, text);
    }

    /**
     * 开启定位
     */
    private void startLocation() {
        // The listener is registered before start so that the first fix reaches
        // MyLocationListener.
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);    //注册监听函数

        initLocation();
        mLocationClient.start();
    }

    /**
     * 定位参数
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度定位模式
        option.setCoorType("bd09ll");//返回百度经纬度坐标
        // With a 2000 ms scan, fixes keep arriving every 2 s until provincePost stops the client
        // or onDestroy does.
        int span = 2000;
        option.setScanSpan(span);//发起定位请求的间隔，单位ms
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);//GPS有效时按照1S/1次频率输出GPS结果
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);//过滤GPS仿真结果
        mLocationClient.setLocOption(option);
    }

    private AreaEntity areaEntity;

    /**
     * Sends lng and lat as one JSON string. A reply with both province and city non-empty becomes
     * areaEntity, stops the client and shows "province city" on the address tag. Any other reply
     * or error leaves stopLocation false, so the next fix asks again.
     */
    private void provincePost(double lng, double lat){
        Map<String, Object> map = new HashMap<>();
        map.put("lng", lng);
        map.put("lat", lat);
        String mapJson = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getPCInfo(mapJson))
                .subscribe(new ProgressSubscriber<AreaEntity>(self) {
                    @Override
                    public void onNext(AreaEntity listBeen) {
                        super.onNext(listBeen);

                        if (listBeen != null && listBeen.getSheng() != null && listBeen.getShi() != null && !listBeen.getSheng().isEmpty() && !listBeen.getShi().isEmpty()) {
                            areaEntity = listBeen;

                            // 定位成功后关闭定位
                            if (mLocationClient != null) {
                                mLocationClient.stop();
                            }

                            stopLocation = true;

                            tvSendCardAddress.setVisibility(View.VISIBLE);
                            tvSendCardAddress.setText(listBeen.getSheng() + " " + listBeen.getShi());
                        } else {
                            stopLocation = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        stopLocation = false;
                    }
                });
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.iv_send_card_cancle, R.id.tv_send_card_send, R.id.iv_send_card_imgs, R.id.iv_send_card_camera, R.id.iv_send_card_address, R.id.tv_send_card_block, R.id.tv_send_card_address})
    public void onViewClicked(View view) {
        // Send, pickers, camera, address and section buttons from the bound views all arrive here.
        switch (view.getId()) {
            case R.id.iv_send_card_cancle:
                back();
                break;
            case R.id.tv_send_card_send:
                // The title is the merchant tag, if any, followed by the trimmed text. The
                // 6-character minimum counts the tag, so a tag "【x】" (3 characters) plus "abc"
                // passes.
                if (UserUtil.getLoginStatus()) {//已登录
                    if (salesmodelName != null) {
                        title = salesmodelName + etHeadSendTitle.getText().toString().trim();
                    } else {
                        title = etHeadSendTitle.getText().toString().trim();
                    }
                    content = etHeadSendCon.getText().toString().trim();
                    if (title.isEmpty()) {
                        ToastUtil.showMessage(self, "标题不能为空哦!");
                        return;
                    }

                    if (title.length() < 6) {
                        ToastUtil.showMessage(self, "标题过短");
                        return;
                    }

                    // Edit mode closes the detail screen, then uploads only when attachment is "2"
                    // or "0": no items gives text-only (3), otherwise image-text (2).
                    if (isEdit) {
                        MyApplication.destoryActivity("CommunityDetailActivity");
                        if ("2".equals(attachment) || "0".equals(attachment)) {
                            if (items == null || items.size() == 0) {
                                passOn(3);
                            } else {
                                passOn(2);
                            }
                        }

                    } else {
                        // A publish needs a chosen section. Image-text mode sends type 3 or 2
                        // depending on whether items is empty; video mode needs a video path and
                        // sends type 1.
                        if ("请选择版块".equals(tvSendCardBlock.getText().toString().trim()) || fid == null || fid.isEmpty()) {
                            ToastUtil.showMessage(self, "请选择发布到的板块");
                            return;
                        }
                        if (typeWV == 0) {
                            if (items == null || items.size() == 0) {
                                passOn(3);
                            } else {
                                passOn(2);
                            }
                        } else {
                            if (video_path == null || video_path.isEmpty()) {
                                ToastUtil.showMessage(self, "请选择或拍摄小视频");
                                return;
                            } else {
                                passOn(1);
                            }
                        }
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.iv_send_card_imgs:
                // Image-text mode opens the gallery with a limit of 50 minus the pictures held, so
                // 12 held allows 38 more. The result returns as request 6.
                if (typeWV == 0) {
                    imagePicker.setOrigin(isOrigin);
                    imagePicker.setSelectLimit(50 - imgs.size());
                    Intent intent = new Intent(self, ImageGridActivity.class);
                    startActivityForResult(intent, 6);
                } else {
                    // Only one video is allowed. Meizu devices get the document picker and others
                    // pick from the MediaStore video list; both return as request 8.
                    if (video_path != null && !video_path.isEmpty()) {
                        ToastUtil.showMessage(self, "只能选择一个视频文件");
                        return;
                    }
                    Intent galleryIntent = new Intent();
                    if ("Meizu".equals(Build.MANUFACTURER)) {
                        galleryIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);     //这里使用ACTION_OPEN_DOCUMENT启动file Document
                        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                        galleryIntent.setType("video/*");
                    } else {
                        galleryIntent.setAction(Intent.ACTION_PICK);
                        galleryIntent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    }
                    startActivityForResult(galleryIntent, 8);
                }
                break;
            case R.id.iv_send_card_camera:
                // Image-text mode opens the picker straight in camera mode (request 5); video mode
                // opens the recorder (request 9) once camera access is granted.
                if (typeWV == 0) {
                    imagePicker.setCrop(false);
                    Intent intentP = new Intent(self, ImageGridActivity.class);
                    intentP.putExtra("TAKE", true); // 是否是直接打开相机
                    startActivityForResult(intentP, 5);
                } else {
                    if (video_path != null && !video_path.isEmpty()) {
                        ToastUtil.showMessage(self, "只能选择一个视频文件");
                        return;
                    }
                    if (ContextCompat.checkSelfPermission(self, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(self, new String[]{Manifest.permission.CAMERA}, 1000);
                    } else {
                        Intent intentS = new Intent(self, RecordVideoActivity.class);
                        startActivityForResult(intentS, 9);
                    }
                }
                break;
            case R.id.iv_send_card_address:
                Intent intentQ = new Intent(self, ProvinceActivity.class);
                intentQ.putExtra("type", "1");
                startActivityForResult(intentQ, 23);
                break;
            case R.id.tv_send_card_block://打开版块选择
                // Marks the current fid as the selected section in the popup before showing it.
                popBlock.setSelectBlock(fid);
                popBlock.showAtLocation(ivSendCardAddress, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_send_card_address:
                // Tapping the tag only hides it; areaEntity stays set, and passOn still sends it.
                tvSendCardAddress.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the header views, which were given this activity as their click listener in
        // initWeight.
        switch (view.getId()) {
            case R.id.rl_community_send_video:
                // The player gets the video path and the thumbnail, which is the only entry in
                // imgs in video mode.
                Intent intent = new Intent(self, VideoPlayActivity.class);
                intent.putExtra("data", video_path);
                intent.putExtra("data2", imgs.get(0));
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.rl_community_send_del:
                // Clearing the path and thumbnail lets the gallery and camera buttons accept a new
                // video.
                video_path = null;
                imgs.clear();
                rlCommunitySendVideo.setVisibility(View.GONE);
                break;
            case R.id.tv_head_send_change:
                // isQie false here, so only the merchant tag changes and the section stays as it
                // is.
                isQie = false;
                salesModelPost();
                break;
        }
    }

    /**
     * 帖子编辑回显
     */
    private void editInfo() {
        // Fills the fields from the post, then collects the original URLs of its image parts
        // (isimage 1). If there are any, it shows the wait dialog and downloads them from index 0;
        // download builds items when the last one finishes.
        String title = communityEntity.getSubject();
        String con = communityEntity.getMessage();
        etHeadSendTitle.setText(title);
        etHeadSendTitle.setSelection(title.length());
        etHeadSendCon.setText(con);
        etHeadSendCon.setSelection(con.length());

        http_img = communityEntity.getImg();
        http_path.clear();
        for (int i = 0; i < http_img.size(); i++) {
            if (http_img.get(i).getIsimage() == 1) {
                http_path.add(http_img.get(i).getAttachment_ori());
            }
        }

        if (http_path.size() > 0) {
            LoadingUtil.startLoading(loadingDialogWait);
            pos = 0;
            download();
        }
    }

    /**
     * 上次保存的发帖信息
     */
    private void getSaveInfo() {
        // The saved items and imgs lists are added only when both JSON strings are non-empty. All
        // draft keys are then cleared, so a draft is restored only once.
        boolean issave = SPHelper.getBoolean(self, "community_issave", false);//是否保存
        if (issave) {
            String title = SPHelper.getString(self, "community_title");
            String con = SPHelper.getString(self, "community_content");
            if (etHeadSendTitle != null) {
                etHeadSendTitle.setText(title);
                etHeadSendTitle.setSelection(title.length());
                etHeadSendCon.setText(con);
                etHeadSendCon.setSelection(con.length());
            }

            String fx_imgs = SPHelper.getString(self, "community_imgs");
            String fx_items = SPHelper.getString(self, "community_items");
            if (!fx_imgs.isEmpty() && !fx_items.isEmpty()) {
                ArrayList<String> imgPaths = Global.getGson().fromJson(fx_imgs, new TypeToken<ArrayList<String>>() {
                }.getType());
                imgs.addAll(imgPaths);
                List<CommunitySendEntity> itemList = Global.getGson().fromJson(fx_items, new TypeToken<List<CommunitySendEntity>>() {
                }.getType());
                items.addAll(itemList);

                adapter.notifyDataSetChanged();
                rlvSendCard.scrollToPosition(items.size() - 1);
            }

            SPHelper.saveBoolean(self, "community_issave", false);
            SPHelper.saveString(self, "community_title", "");
            SPHelper.saveString(self, "community_content", "");
            SPHelper.saveString(self, "community_imgs", "");
            SPHelper.saveString(self, "community_items", "");
        }
    }

    /**
     * 返回保存
     */
    private void back() {
        // With no title, content or items the screen just closes. Otherwise Save writes the title,
        // content, items and imgs to SPHelper and sets the flag, and Don't save clears only the
        // flag, which is enough because getSaveInfo reads nothing without it.
        final String title = etHeadSendTitle.getText().toString().trim();
        final String con = etHeadSendCon.getText().toString().trim();
        if (title.isEmpty() && con.isEmpty() && (items == null || items.size() == 0)) {//无内容
            finish();
        } else {//有内容
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示").setMessage("保存此次编辑？")
                    .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SPHelper.saveBoolean(self, "community_issave", true);
                            SPHelper.saveString(self, "community_title", title);
                            SPHelper.saveString(self, "community_content", con);

                            String gsonList = Global.getGson().toJson(items);
                            SPHelper.saveString(self, "community_items", gsonList);

                            String gsonStr = Global.getGson().toJson(imgs);
                            SPHelper.saveString(self, "community_imgs", gsonStr);

                            finish();

                        }
                    })
                    .setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SPHelper.saveBoolean(self, "community_issave", false);
                            finish();
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * 传值给服务进行上传
     * <p>
     * 1:视频，2:图文，3：文字
     */
    private void passOn(int type) {
        // Builds the upload intent. For image-text posts it fills three parallel lists with one
        // slot per item.
        num = 0;
        Intent intent = new Intent(self, UpLoadService.class);

        if (typeWV == 0 || "2".equals(attachment)) {//图文
            if (items != null && items.size() > 0) {
                ArrayList<String> img_txt = new ArrayList<>();
                ArrayList<String> img_msg = new ArrayList<>();
                ArrayList<Integer> types = new ArrayList<>();
                // Pictures go in as 1 with their caption in img_txt, and text goes in as 0 with
                // its text in img_msg; the other list gets a blank. For example, a captioned
                // picture followed by the text "b" gives types [1,0], img_txt [caption,""] and
                // img_msg ["","b"].
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getType() == 1) {
                        types.add(1);
                        img_msg.add("");
                        if (items.get(i).getWenzi() == null) {
                            img_txt.add("");
                        } else {
                            img_txt.add(items.get(i).getWenzi());
                        }

                    } else if (items.get(i).getType() == 2) {
                        types.add(0);
                        img_txt.add("");
                        if (items.get(i).getWenzi() == null) {
                            img_msg.add("");
                        } else {
                            img_msg.add(items.get(i).getWenzi());
                        }

                    }
                }
                intent.putStringArrayListExtra("communityImg_txt", img_txt);
                intent.putStringArrayListExtra("communityImg_msg", img_msg);
                intent.putIntegerArrayListExtra("communityImg_isT", types);
            }
        }
        if (isEdit) {
            // When editing, the post's tid travels under the "fid" key.
            intent.putExtra("fid", communityEntity.getTid());//编辑上传的
        } else {
            intent.putExtra("fid", fid);
        }
        intent.putExtra("isEdit", isEdit);//是否编辑，false:发布，
        intent.putExtra("salesmodel", salesmodel);//商家选项
        intent.putExtra("communitySubject", title);//标题
        intent.putExtra("communityMessage", content);//内容
        intent.putIntegerArrayListExtra("communityLableids", lableids);//标签
        intent.putExtra("modeType", 2);
        if (areaEntity != null) {
            intent.putExtra("communityAreaEntity", areaEntity);
        }

        if (type == 1) {
            intent.putExtra("communityType", "1");
            intent.putExtra("communityVideo_path", video_path);
            intent.putStringArrayListExtra("communityImgs", imgs);
        }
        if (type == 2) {
            intent.putExtra("communityType", "2");
            intent.putStringArrayListExtra("communityImgs", imgs);
        }
        if (type == 3) {
            intent.putExtra("communityType", "3");
        }

        // The result is set and the screen finished before startService, so the upload runs in the
        // service after this screen has closed.
        setResult(RESULT_OK);
        self.finish();//返回
        startService(intent);
    }

    private CommunityTabEntity communityTabEntity;

    /**
     * 选择版块
     */
    @Override
    public void onBlockSelectListener(CommunityTabEntity communityTabEntity) {
        // The user's points are parsed from a trimmed string and compared with the section's
        // minimum. Too few points shows PopTip with that minimum and keeps the current section.
        CommunitySendActivity.this.communityTabEntity = communityTabEntity;
        int jifen = Integer.parseInt(UserUtil.getUserInfo().getJifen().trim());
        if (jifen < communityTabEntity.getMinjifen()) {//积分不够
            if (popTip == null) {
                popTip = new PopTip(self);
            }
            popTip.setData(communityTabEntity.getMinjifen(), 0);
            popTip.showAtLocation(ivCommunitySendVideo, Gravity.BOTTOM, 0, 0);
        } else {//积分够
            // The merchant choice is reset. Forum "57" waits for a merchant option before
            // switching (isQie true); any other section switches now and hides the merchant tag.
            isQie = false;
            salesmodelName = "";
            salesmodel = -1;
            if ("57".equals(communityTabEntity.getFid())) {
                isQie = true;
                salesModelPost();
            } else {
                tvHeadSendChange.setVisibility(View.GONE);

                fid = communityTabEntity.getFid();
                fname = communityTabEntity.getName();
                minjifen = communityTabEntity.getMinjifen();

                tvSendCardBlock.setBackgroundResource(R.drawable.type_border_cor5_green);
                tvSendCardBlock.setTextColor(getResources().getColor(R.color.system_color));
                tvSendCardBlock.setText(fname);
            }

            // The labels are reloaded for the newly picked section, and the grid is resized before
            // the adapter receives them.
            flags.clear();
            if (communityTabEntity != null && communityTabEntity.getFlag() != null) {
                flags.addAll(communityTabEntity.getFlag());
            }
            setGridView();
            lableAdapter.setData(flags);
        }
    }

    /**
     * 设置列表
     */
    public void setGridView() {
        // Lays the labels in a single row: each column is 72dp, and the width allows 76dp per
        // label. For example, 5 labels at density 2 give a grid 760px wide with 144px columns.
        int size = flags.size();
        int length = 72;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewwidth = (int) (size * (length + 4) * density);
        int itemwidth = (int) (length * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        gvSendCardBlock.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gvSendCardBlock.setColumnWidth(itemwidth);  //列表item宽度
        gvSendCardBlock.setNumColumns(size);
        gvSendCardBlock.setHorizontalSpacing(20);
        gvSendCardBlock.setStretchMode(GridView.NO_STRETCH);
    }

    private String salesmodelName;

    /**
     * 获取商家列表
     */
    private void salesModelPost() {
        // Fetches the merchant options and shows them in a popup, which is created once. An empty
        // list shows nothing.
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().salesModel())
                .subscribe(new ProgressSubscriber<List<DelTypeEntity>>(self) {
                    @Override
                    public void onNext(List<DelTypeEntity> delTypeEntityList) {
                        super.onNext(delTypeEntityList);

                        if (popDelType == null) {
                            popDelType = new PopDelType(self, 1);
                            popDelType.setPopDelClickListener(self);
                        }
                        if (delTypeEntityList.size() > 0) {
                            boolean ischeck = false;
                            // Checks the option whose id equals salesmodel; if none matches, the
                            // first option is checked.
                            for (int i = 0; i < delTypeEntityList.size(); i++) {
                                if (salesmodel == delTypeEntityList.get(i).getId()) {
                                    delTypeEntityList.get(i).setChecked(true);
                                    ischeck = true;
                                } else {
                                    delTypeEntityList.get(i).setChecked(false);
                                }
                            }
                            if (!ischeck) {
                                delTypeEntityList.get(0).setChecked(true);
                            }
                            popDelType.setDatas(delTypeEntityList);
                            popDelType.showAtLocation(ivCommunitySendVideo, Gravity.BOTTOM, 0, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void setOnPopDelItemClick(View view, int position, String content) {
        // The option text is stored as a bracketed tag, so "x" becomes "【x】", and send puts it in
        // front of the title. The position is kept as salesmodel.
        tvHeadSendChange.setVisibility(View.VISIBLE);
        tvHeadSendChange.setText("【" + content + "】");
        salesmodelName = "【" + content + "】";
        salesmodel = position;

        // After a forum "57" pick, the section chosen earlier becomes the current one only now.
        if (isQie) {
            fid = communityTabEntity.getFid();
            fname = communityTabEntity.getName();
            minjifen = communityTabEntity.getMinjifen();

            tvSendCardBlock.setBackgroundResource(R.drawable.type_border_cor5_green);
            tvSendCardBlock.setTextColor(getResources().getColor(R.color.system_color));
            tvSendCardBlock.setText(fname);
        }
    }

    /**
     * The last original-size choice from the picker, passed back to it on the next open.
     */
    private boolean isOrigin = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results (requests 6 and 5) are accepted only with resultCode 1004.
        if (resultCode == 1004 && data != null) {
            if (requestCode == 6) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                isOrigin = data.getBooleanExtra("is_origin", false);
                // Each picked image adds a picture entry and an empty text entry after it, so 3
                // images add 6 rows.
                for (int i = 0; i < images.size(); i++) {
                    //添加图片值
                    CommunitySendEntity communitySendEntity_img = new CommunitySendEntity();
                    communitySendEntity_img.setTupian(images.get(i).path);
                    communitySendEntity_img.setType(1);
                    communitySendEntity_img.setOption(false);
                    items.add(communitySendEntity_img);

                    //添加内容值:为了图文混编
                    CommunitySendEntity communitySendEntity_con = new CommunitySendEntity();
                    communitySendEntity_con.setType(2);
                    items.add(communitySendEntity_con);

                    imgs.add(images.get(i).path);
                }
                adapter.notifyDataSetChanged();
                rlvSendCard.scrollToPosition(adapter.getItemCount() - 1);

            } else if (requestCode == 5) {
                ArrayList<ImageItem> images_take = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Only the first captured image is used.
                if (images_take != null && images_take.size() > 0) {
                    // This limit counts the image paths in imgs, one per picked image, like the
                    // gallery limit.
                    if (imgs.size() < 50) {
                        //添加图片值
                        CommunitySendEntity item = new CommunitySendEntity();
                        item.setTupian(images_take.get(0).path);
                        item.setType(1);
                        item.setOption(false);
                        items.add(item);

                        //添加内容值:为了图文混编
                        CommunitySendEntity communitySendEntity_con = new CommunitySendEntity();
                        communitySendEntity_con.setType(2);
                        items.add(communitySendEntity_con);

                        imgs.add(images_take.get(0).path);

                        adapter.notifyDataSetChanged();
                        rlvSendCard.scrollToPosition(adapter.getItemCount() - 1);
                    } else {
                        ToastUtil.showMessage(self, "最多选择50张图片");
                    }
                }
            }
        }

        if (resultCode == RESULT_OK && requestCode == 23) {//地址选择
            if (data != null) {
                // The address tag shows "province city" only when both are present; otherwise it
                // is hidden.
                areaEntity = (AreaEntity) data.getExtras().get("areaEntity");// 返回值
                if (areaEntity != null && areaEntity.getSheng() != null && areaEntity.getShi() != null) {
                    tvSendCardAddress.setVisibility(View.VISIBLE);
                    tvSendCardAddress.setText(areaEntity.getSheng() + " " + areaEntity.getShi());
                } else {
                    tvSendCardAddress.setVisibility(View.GONE);
                }
            }
        }
        if (resultCode == RESULT_OK && requestCode == 27) {//图片旋转
            if (data != null) {
                String path = data.getStringExtra("data");// 返回值
                if (path != null && !path.isEmpty()) {
                    // rotatePos was saved in onImgRotateClick, and the rotated file replaces that
                    // entry's image path, also in imgs, the paths that are uploaded.
                    imgs.set(imgs.indexOf(items.get(rotatePos).getTupian()), path);
                    items.get(rotatePos).setTupian(path);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        // A resultCode of 0 (cancelled) is skipped. Any exception below clears the video state and
        // shows a read error.
        if (requestCode == 8 && resultCode != 0) {
            if (resultCode == RESULT_OK) {  //选择了视频
                Uri selectedImageUri = data.getData();
                Cursor cursor = getContentResolver().query(selectedImageUri, null, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    try {
                        int duration = 0;
                        // On Meizu the path and duration come from the URI through MediaPlayer; a
                        // failure there leaves the duration at 0. On other devices they come from
                        // the MediaStore columns.
                        if ("Meizu".equals(Build.MANUFACTURER)) {
                            video_path = UriUtils.getPath(self, selectedImageUri);
                            try {
                                MediaPlayer mp = new MediaPlayer();
                                mp.setDataSource(self, selectedImageUri);
                                mp.prepare();

                                duration = mp.getDuration();
                            } catch (Exception e) {
                            }
                        } else {
                            video_path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                            duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

                        }
                        // 61000 ms or more is rejected and the picker opens again, so anything up
                        // to 60999 ms is accepted.
                        if (duration >= 61 * 1000) {
                            ToastUtil.showMessage(self, "视频不可超过60秒哦");

                            Intent galleryIntent = new Intent();
                            if ("sys_flyme".equals(SystemUtil.getSystem())) {
                                galleryIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);     //这里使用ACTION_OPEN_DOCUMENT启动file Document
                                galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                                galleryIntent.setType("video/*");
                            } else {
                                galleryIntent.setAction(Intent.ACTION_PICK);
                                galleryIntent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                            }
                            startActivityForResult(galleryIntent, 8);

                            return;
                        }

                        // The first frame is saved as a file and becomes the only entry in imgs,
                        // which is the video's cover for upload and playback.
                        Bitmap bitmap = getVideoThumbnail(video_path);
                        imgs.clear();
                        String video_img = BitmapUtil.saveBitmap(self, bitmap);
                        imgs.add(video_img);

                        ivCommunitySendVideo.setImageBitmap(bitmap);
                        rlCommunitySendVideo.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        video_path = null;
                        imgs.clear();
                        rlCommunitySendVideo.setVisibility(View.GONE);
                        ToastUtil.showMessage(self, "视频读取失败");
                    } finally {
                        // The cursor is closed on every path, including the early return for a
                        // long video.
                        cursor.close();
                    }
                }
            }
        }

        if (resultCode == RESULT_OK && requestCode == 9) {
            rlCommunitySendVideo.setVisibility(View.VISIBLE);
            // data holds the recorded file's path, and data2 says whether it came from local
            // storage.
            video_path = data.getStringExtra("data");
            String isLocal = data.getStringExtra("data2");

            Bitmap bitmap = getVideoThumbnail(video_path);
            imgs.clear();
            String video_img = BitmapUtil.saveBitmap(self, bitmap);
            imgs.add(video_img);

            ivCommunitySendVideo.setImageBitmap(bitmap);

            // Unless data2 is "isLocal", the recorded file is registered in MediaStore as an mp4
            // so it shows in the gallery.
            if (isLocal == null || !"isLocal".equals(isLocal) ){
                //保存录制视频到系统
                String filename = video_path.substring(video_path.lastIndexOf('/'), video_path.length());
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, video_path);
                values.put(MediaStore.Video.Media.TITLE, filename);
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                values.put(MediaStore.Video.Media.DISPLAY_NAME, filename);
                getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // A camera grant opens the recorder; a refusal leaves the screen as it is.
            case 1000:
                if (grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
                    Intent intentS = new Intent(self, RecordVideoActivity.class);
                    startActivityForResult(intentS, 9);
                }
                break;
            case 1004:

                // Location starts if either of the two location permissions was granted.
                for (int result : grantResults) {
                    if (result == PERMISSION_GRANTED) {
                        startLocation();
                        break;
                    }
                }

                break;
        }
    }

    /**
     * 获取视频第一帧作为封面bitmap
     */
    public Bitmap getVideoThumbnail(String filePath) {
        // Returns the sync frame nearest time 0, or null when the path cannot be read; the
        // retriever is released in every case.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    private PopTip popTip;
    private CommunityBlockPop popBlock;
    /**
     * items index of the picture being rotated, kept until request 27 returns.
     */
    private int rotatePos;

    @Override
    public void onImgRotateClick(int position) {
        // The position is an items index, and the rotation result comes back later through
        // onActivityResult.
        rotatePos = position;
        Intent intent = new Intent(this, RotateActivity.class);
        intent.putExtra("data", items.get(position).getTupian());
        startActivityForResult(intent, 27);
    }

    @Override
    public void onImgDeleteClick(int position) {

        // Removes the first path in imgs equal to the picture's, so if the same file was picked
        // twice only one copy goes. Then the row itself is removed.
        String tupian = items.get(position).getTupian();
        for (int i = 0; i < imgs.size(); i++) {
            if (tupian.equals(imgs.get(i))) {
                imgs.remove(i);
                break;
            }
        }

        items.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Image-text mode offers to save a draft; video mode closes without saving.
        if (typeWV == 0) {
            back();
        } else {//视频直接关闭
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters and stops the client so no fix arrives after the screen is gone.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * Receives the location fixes started in startLocation.
     */
    class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            double locationLongitude = location.getLongitude();//经度
            double locationLatitude = location.getLatitude();//纬度

            // Every fix sends a lookup until stopLocation is set, so with 2 s scans several
            // lookups can go out before the first reply.
            if (!stopLocation) {
                provincePost(locationLongitude, locationLatitude);
            }
        }
    }

    /**
     * paths holds the download results in http_path order, with null for a failed download, so
     * entry i belongs to the i-th image part of the post.
     */
    List<String> paths = new ArrayList<>();
    List<String> http_path = new ArrayList<>();
    /**
     * Index into http_path of the URL being downloaded.
     */
    private int pos = 0;

    /**
     * 下载图片
     */
    public void download() {
        // Downloads one URL at a time: the background step fetches http_path[pos] at original size
        // through Glide and records its local path or null. Each onPostExecute moves pos on and
        // starts the next task, so downloads never overlap and paths stays in order.
        new AsyncTask<Void, Integer, File>() {
            @Override
            protected File doInBackground(Void... voids) {
                File f = null;
                try {
                    FutureTarget<File> future = Glide.with(self)
                            .load(http_path.get(pos))
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    f = future.get();

                    paths.add(f.getPath());
                } catch (Exception e) {
                    Log.e("GifHeaderParser", String.valueOf(e.getMessage()), e);
                    paths.add(null);
                }
                return f;
            }

            @Override
            protected void onPostExecute(File file) {
                pos++;
                if (pos < http_path.size()) {
                    download();
                } else {
                    // After the last download, the parts of the post are walked in order. Each
                    // image part takes the next entry of paths and becomes a picture row with its
                    // caption, or is skipped if its download failed; every other part becomes a
                    // text row.
                    int isImg = 0;
                    for (int i = 0; i < http_img.size(); i++) {
                        CommunityImgEntity communityImgEntity = http_img.get(i);

                        if (communityImgEntity.getIsimage() == 1) {
                            String path = paths.get(isImg);
                            isImg++;
                            if (path != null) {
                                //添加图片值
                                CommunitySendEntity communitySendEntity_img = new CommunitySendEntity();
                                communitySendEntity_img.setTupian(path);
                                communitySendEntity_img.setWenzi(communityImgEntity.getMessage());
                                communitySendEntity_img.setType(1);
                                communitySendEntity_img.setOption(false);
                                items.add(communitySendEntity_img);

                                imgs.add(path);
                            }

                        } else {
                            //添加内容值:为了图文混编
                            CommunitySendEntity communitySendEntity_con = new CommunitySendEntity();
                            communitySendEntity_con.setWenzi(communityImgEntity.getDes());
                            communitySendEntity_con.setType(2);
                            items.add(communitySendEntity_con);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Closes the wait dialog opened in editInfo.
                    LoadingUtil.stopLoading(loadingDialogWait);

                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }
        }.execute();
    }

}
