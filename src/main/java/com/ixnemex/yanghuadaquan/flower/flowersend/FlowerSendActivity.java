/*
 * Composes a post from text with '#' topics, up to nine images or one video with its thumbnail,
 * and an optional location, then hands it all to UpLoadService and finishes. initWeight sets up
 * the image picker and the drag-sortable three-column grid, restores a draft that back() saved
 * through SPHelper, and starts location lookup. The imgs list is the shared state: picker results
 * (delivered to the main thread by MHandler), drag moves, deletes and video selection all edit it,
 * and the adapter displays it. Chosen media, topics and areas come back through onActivityResult
 * by request code, and permission results resume the camera or location flow. The send click picks
 * upload type 1, 2 or 3 from whether a video or images are present.
 */
package com.ixnemex.yanghuadaquan.flower.flowersend;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.RecyclerItemDecoration;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.flower.VideoPlayActivity;
import com.ixnemex.yanghuadaquan.flower.topic.TopicSearchActivity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.mine.editprofile.AreaEntity;
import com.ixnemex.yanghuadaquan.mine.editprofile.ProvinceActivity;
import com.ixnemex.yanghuadaquan.utils.BitmapUtil;
import com.ixnemex.yanghuadaquan.utils.GlideImageLoader;
import com.ixnemex.yanghuadaquan.utils.Global;
import com.ixnemex.yanghuadaquan.utils.NetworkUtil;
import com.ixnemex.yanghuadaquan.utils.SystemUtil;
import com.ixnemex.yanghuadaquan.utils.UriUtils;
import com.ixnemex.yanghuadaquan.wedgit.topic.TopicEditText;
import com.ixnemex.yanghuadaquan.wedgit.topic.TopicObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发布
 */

public class FlowerSendActivity extends MBaseAty implements FlowerSendAdapter.SendTypeOnClickListener, FlowerSendAdapter.SelectImgListener, FlowerSendAdapter.DelImgListener, TopicEditText.StartActivityListener {


    /**
     * Matches a '#', then one or more CJK ideographs or ASCII word characters, then a closing '#'.
     * For example "#rose#" matches, but "#rose" and "##" do not.
     */
    private static final String TOPIC = "#[\u4e00-\u9fa5\\w]+#";//话题正则
    private ImagePicker imagePicker;
    /**
     * Last picker result. The compression thread started in onActivityResult reads it.
     */
    private ArrayList<ImageItem> imageItems;
    /**
     * Local file paths shown in the grid and sent to the upload service. For a video it holds only
     * the saved thumbnail path, so its size is then 1.
     */
    private ArrayList<String> imgs;
    private FlowerSendAdapter adapter;
    /**
     * Last "is_origin" flag returned by the picker. It selects compressImageO over compressImage
     * and is passed back to the picker the next time it opens.
     */
    private boolean isOrigin;
    private Bitmap bitmap;
    private FlowerSendActivity self;
    private String message, video_path, video_img;
    /**
     * Read from the "data3" extra with default 1 and forwarded unchanged as the upload intent's
     * "topic" extra.
     */
    private int typeSend = 1;
    /**
     * Topic ids taken from the editor at the moment of sending.
     */
    private ArrayList<String> topic_objects;
    /**
     * Static counter that passOn sets to 0 before each upload start.
     */
    public static int num = 0;
    /**
     * Carries compressed image paths from the background compression thread to the main thread.
     */
    private MHandler handler;
    /**
     * Area chosen on the address screen or resolved from a location fix. It is attached to the
     * upload intent only when non-null.
     */
    private AreaEntity areaEntity;
    /**
     * Written by the touch callback each time it is asked for movement flags.
     */
    private int dragFlags;
    private int swipeFlags;
    @Bind(R.id.iv_flower_send_back)
    ImageView ivFlowerSendBack;
    @Bind(R.id.tv_flower_send)
    TextView tvFlowerSend;
    @Bind(R.id.tet_flower_send_con)
    TopicEditText tetFlowerSendCon;
    @Bind(R.id.rlv_flower_send)
    RecyclerView rlvFlowerSend;
    @Bind(R.id.iv_flower_send_video)
    ImageView ivFlowerSendVideo;
    @Bind(R.id.rl_flower_send_video)
    RelativeLayout rlFlowerSendVideo;
    @Bind(R.id.tv_flower_send_topic)
    TextView tvFlowerSendTopic;
    @Bind(R.id.tv_flower_send_address)
    TextView tvFlowerSendAddress;
    @Bind(R.id.rl_flower_send_del)
    RelativeLayout rlFlowerSendDel;
    private LocationClient mLocationClient;
    private BDLocationListener myListener = new MyLocationListener();
    /**
     * Becomes true once a fix resolves to a province and city, after which later fixes are
     * ignored. A failed lookup resets it so the next fix tries again.
     */
    private boolean stopLocation = false;//是否停止定位

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound and self is assigned before super.onCreate, so they are already set if
        // the base class's onCreate reaches code of this class.
        setContentView(R.layout.activity_flower_send);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();

        setSwipeBackEnable(false);//禁止滑动返回
        boolean isNightmode = SPHelper.getBoolean(this, "is_nightmode", false);//得到夜间模式设置
        // Both branches set the same color. Only the last StatusBarCompat argument differs: false
        // in night mode, true otherwise.
        if (isNightmode) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.item_bk), false);
        } else {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.item_bk), true);
        }
        handler = new MHandler(this);
        imgs = new ArrayList<>();

        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());//使用Glide加载图片
        // Initial cap only. Each later picker launch lowers it to 9 minus the images already
        // chosen.
        imagePicker.setSelectLimit(9);  //最多选择9张
        imagePicker.setMultiMode(true); //多选模式
        imagePicker.setShowOrigin(true);   //开启预览原图
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不进行裁剪

        String topic_id = getIntent().getStringExtra("data");
        String topic_name = getIntent().getStringExtra("data2");
        typeSend = getIntent().getIntExtra("data3", 1);
        // When the screen is started with a topic id in "data" and a name in "data2", both
        // non-empty, that topic is inserted into the editor as a '#'-ruled object.
        if (topic_id != null && !topic_id.isEmpty() && topic_name != null && !topic_name.isEmpty()) {
            TopicObject topicObject = new TopicObject();
            topicObject.setObjectRule("#");
            topicObject.setObjectText(topic_name);
            topicObject.setObjectId(topic_id);
            tetFlowerSendCon.setObject(topicObject);
        }

        // Long-press dragging is turned off below, so a drag begins only when startDrag is called
        // on this helper. The helper is handed to the adapter. Swiping does nothing.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                                                                  @Override
                                                                  public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                                                                      //首先回调的方法 返回int表示是否监听该方向
                                                                      if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                                                                          dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                                                                          swipeFlags = 0;
                                                                          return makeMovementFlags(dragFlags, swipeFlags);
                                                                      } else {
                                                                          dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                                                                          swipeFlags = 0;
                                                                          return makeMovementFlags(dragFlags, swipeFlags);

                                                                      }
                                                                  }

                                                                  @Override
                                                                  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                                                                      //拖动过程中回调

                                                                      int fromPosition = viewHolder.getAdapterPosition();//拖动的position
                                                                      //目标item 的position
                                                                      int toPosition = target.getAdapterPosition();

                                                                      // While there are fewer than nine images, position
                                                                      // imgs.size() is treated as the add item, so a move
                                                                      // to or from it is ignored. With 4 images, dragging
                                                                      // position 2 onto 4 changes nothing. Returning true
                                                                      // either way lets the drag continue.
                                                                      if (imgs.size() < 9) {
                                                                          //当图片未满9张时添加图片item不可以移动到最后一个位置
                                                                          if (toPosition != imgs.size() && imgs.size() != fromPosition) {
                                                                              changePosition(fromPosition, toPosition);
                                                                          }
                                                                      } else {

                                                                          changePosition(fromPosition, toPosition);
                                                                      }

                                                                      return true;

                                                                  }

                                                                  @Override
                                                                  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                                                                  }

                                                                  @Override
                                                                  public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                                                                      //开始触摸和触摸释放的时候调用

                                                                      if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                                                                          viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                                                                      }

                                                                      super.onSelectedChanged(viewHolder, actionState);
                                                                  }

                                                                  @Override
                                                                  public boolean isLongPressDragEnabled() {
                                                                      //是否支持长按拖动

                                                                      return false;
                                                                  }

                                                                  @Override
                                                                  public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                                                                      super.clearView(recyclerView, viewHolder);
                                                                      // Background 0 is fully transparent. The whole list
                                                                      // is redrawn so the shown order matches imgs after
                                                                      // the drag.
                                                                      viewHolder.itemView.setBackgroundColor(0);
                                                                      //拖拽结束，手指离开 刷新当前adapter
                                                                      adapter.notifyDataSetChanged();


                                                                  }
                                                              }


        );

        itemTouchHelper.attachToRecyclerView(rlvFlowerSend);

        RecyclerItemDecoration decoration = new RecyclerItemDecoration(20);
        rlvFlowerSend.addItemDecoration(decoration);
        // Three columns, so the nine-image limit fills at most three rows.
        GridLayoutManager manager = new GridLayoutManager(self, 3);

        rlvFlowerSend.setLayoutManager(manager);
        // The adapter receives the imgs list itself, so any change to imgs appears after a notify
        // call.
        adapter = new FlowerSendAdapter(self, imgs, itemTouchHelper);
        adapter.setSendTypeListener(this);
        adapter.setSelectImgListener(this);
        adapter.setDelImgListener(this);
        rlvFlowerSend.setAdapter(adapter);

        // Draft restore: keys written by back() are read here and cleared at the end of this
        // block, so a draft is restored only once.
        boolean isSave = SPHelper.getBoolean(this, "flower_issave", false);
        if (isSave) {
            String fx_imgs = SPHelper.getString(this, "flower_imgs");
            // An empty string means nothing was saved. Otherwise the JSON is decoded with the
            // shared Gson instance.
            if (!fx_imgs.isEmpty()) {
                ArrayList<String> o = Global.getGson().fromJson(fx_imgs, new TypeToken<ArrayList<String>>() {
                }.getType());
                imgs.addAll(o);
            }

            List<TopicObject> topics = null;
            String str_topics = SPHelper.getString(self, "flower_topics");
            if (!str_topics.isEmpty()) {
                topics = Global.getGson().fromJson(str_topics, new TypeToken<List<TopicObject>>() {
                }.getType());
            }

            String text = SPHelper.getString(this, "flower_content");
            // With saved topics, the editor first receives the topic objects, and getTopicContent
            // then writes the text with matching topics coloured. Without topics, the plain text
            // is set.
            if (topics != null && topics.size() > 0) {
                tetFlowerSendCon.setObjects(topics);
                getTopicContent(text, tetFlowerSendCon, topics);
            } else {
                tetFlowerSendCon.setText(text);
            }
            // Moves the cursor to the end of the restored text.
            tetFlowerSendCon.setSelection(tetFlowerSendCon.getText().length());

            boolean isVideo = SPHelper.getBoolean(this, "flower_isvideo", false);
            // A saved video replaces the grid with its first frame. The two video keys are cleared
            // immediately.
            if (isVideo) {
                rlvFlowerSend.setVisibility(View.GONE);
                rlFlowerSendVideo.setVisibility(View.VISIBLE);
                video_path = SPHelper.getString(this, "flower_video");
                bitmap = getVideoThumbnail(video_path);
                ivFlowerSendVideo.setImageBitmap(bitmap);
                SPHelper.saveBoolean(self, "flower_isvideo", false);
                SPHelper.saveString(self, "flower_video", "");
            } else {
                rlvFlowerSend.setVisibility(View.VISIBLE);
                rlFlowerSendVideo.setVisibility(View.GONE);
            }
            SPHelper.saveBoolean(self, "flower_issave", false);
            SPHelper.saveString(self, "flower_content", "");
            SPHelper.saveString(self, "flower_imgs", "");
            SPHelper.saveString(self, "flower_topics", "");
        }
        // Below API 23 location starts at once. On 23 and later the permission request (1004) is
        // made only when both location permissions are missing; if either is held, location starts
        // directly.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] permission = {android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION};
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    ) {
                ActivityCompat.requestPermissions(this, permission, 1004);
            } else {
                startLocation();
            }
        } else {
            startLocation();
        }
        // Lets the editor open the topic search screen through onStartActivityListener.
        tetFlowerSendCon.setOnStartActivityListener(self);
    }

    @Override
    public void onStartActivityListener() {
        //填写话题
        TopicSearchActivity.qiDongTopicSearchActivity(self);
    }

    /**
     * Moves the item at fromPosition to toPosition by repeated adjacent swaps. On [a,b,c], moving
     * 0 to 2 swaps (0,1) then (1,2), giving [b,c,a]. Any swap whose index falls past the end of
     * imgs is skipped.
     */
    private void changePosition(int fromPosition, int toPosition) {

        //数据交换
        if (fromPosition < toPosition) {

            for (int i = fromPosition; i < toPosition; i++) {
                if (i + 1 < imgs.size()) {
                    Collections.swap(imgs, i, i + 1);
                }

            }


        } else {

            for (int i = fromPosition; i > toPosition; i--) {
                if (i < imgs.size()) {

                    Collections.swap(imgs, i, i - 1);
                }
            }
        }
        if (adapter != null) {
            // Reports only the move here. clearView refreshes the whole list when the drag ends.
            adapter.notifyItemMoved(fromPosition, toPosition);
        }

    }

    @OnClick({R.id.iv_flower_send_back, R.id.tv_flower_send, R.id.iv_flower_send_video, R.id.tv_flower_send_topic, R.id.tv_flower_send_address, R.id.rl_flower_send_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_flower_send_back:
                back();
                break;
            case R.id.tv_flower_send:
                // A post needs a video, some text or at least one image. Otherwise a toast appears
                // and nothing is sent.
                message = tetFlowerSendCon.getText().toString();
                if (video_path == null && message.isEmpty() && (imgs == null || imgs.size() == 0)) {
                    ToastUtil.showMessage(self, "说点什么吧");
                    return;
                }
                topic_objects = tetFlowerSendCon.getObjectIds();
                // The send button is disabled before any dispatch, so repeated taps cannot start a
                // second upload. It is re-enabled only if the user cancels the network dialog.
                tvFlowerSend.setEnabled(false);
                // Video upload (type 1) needs a non-empty video path and exactly one imgs entry,
                // which is the thumbnail added when the video was recorded or picked.
                if (video_path != null && !video_path.isEmpty() && imgs != null && imgs.size() == 1) {
                    // When NetworkUtil.isYiDong returns true, the user must confirm in a dialog
                    // before passOn runs.
                    if (NetworkUtil.isYiDong(this)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("提示").setMessage("您当前处于数据网络，继续上传？").
                                setPositiveButton("上传", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        passOn(1);

                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tvFlowerSend.setEnabled(true);

                            }
                        });
                        builder.create().show();

                    } else {
                        passOn(1);
                    }
                } else if (imgs != null && imgs.size() > 0) {
                    passOn(2);
                } else {
                    //空发布
                    passOn(3);

                }


                break;
            case R.id.iv_flower_send_video:
                // Plays the chosen video, passing its path, the thumbnail path and true in
                // "data3", with a fade transition.
                Intent intent = new Intent(this, VideoPlayActivity.class);
                intent.putExtra("data", video_path);
                intent.putExtra("data2", video_img);
                intent.putExtra("data3", true);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.tv_flower_send_topic:
                TopicSearchActivity.qiDongTopicSearchActivity(this);

                break;

            case R.id.tv_flower_send_address:
                // Request 23 delivers the chosen area to onActivityResult.
                Intent intentQ = new Intent(self, ProvinceActivity.class);
                intentQ.putExtra("type", "1");
                startActivityForResult(intentQ, 23);

                break;
            case R.id.rl_flower_send_del:
                // Drops the video and every image, then shows the empty grid again.
                video_path = null;
                imgs.clear();
                adapter.notifyDataSetChanged();
                rlvFlowerSend.setVisibility(View.VISIBLE);
                rlFlowerSendVideo.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Type "1" adds the video path and imgs, "2" adds imgs, and "3" sends only the text. Every
     * type also carries message, typeSend as "topic", modeType 1, and the topic ids when there are
     * any. -1 is RESULT_OK. The activity finishes before startService; the call still runs because
     * finish only schedules the teardown.
     */
    private void passOn(int type) {

        Intent intent = new Intent(self, UpLoadService.class);
        if (areaEntity != null) {
            intent.putExtra("areaEntity", areaEntity);
        }
        num = 0;
        if (type == 1) {
            intent.putExtra("type", "1");
            intent.putExtra("video_path", video_path);
            intent.putStringArrayListExtra("imgs", imgs);
        }
        if (type == 2) {
            intent.putExtra("type", "2");
            intent.putStringArrayListExtra("imgs", imgs);

        }
        if (type == 3) {
            intent.putExtra("type", "3");

        }
        intent.putExtra("message", message);
        if (topic_objects != null && topic_objects.size() > 0) {
            intent.putStringArrayListExtra("topic_object", topic_objects);
        }
        intent.putExtra("topic", typeSend);
        intent.putExtra("modeType", 1);
        setResult(-1);
        self.finish();
        startService(intent);
    }

    @Override
    public void onItemPopListener(int index) {
        // Index 0 records a video once the camera permission is held (otherwise it requests code
        // 1000). Index 1 opens the image picker with request 6. Any other index picks a stored
        // video with request 8.
        if (index == 0) {
            if (ContextCompat.checkSelfPermission(self, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(self, new String[]{Manifest.permission.CAMERA}, 1000);
            } else {
                Intent intentS = new Intent(self, RecordVideoActivity.class);
                startActivityForResult(intentS, 9);
            }

        } else if (index == 1) {
            //打开ImagePicker
            imagePicker.setOrigin(isOrigin);
            // With 4 images already present, the picker allows 5 more.
            imagePicker.setSelectLimit(9 - imgs.size());
            Intent intent = new Intent(self, ImageGridActivity.class);
            startActivityForResult(intent, 6);
        } else {
            Intent galleryIntent = new Intent();
            // On one manufacturer, matched by Build.MANUFACTURER, a document picker filtered to
            // video types is used. Elsewhere the media-store video list is used.
            if ("Meizu".equals(Build.MANUFACTURER)) {
                galleryIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                galleryIntent.setType("video/*");
            } else {
                galleryIntent.setAction(Intent.ACTION_PICK);
                galleryIntent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            }
            startActivityForResult(galleryIntent, 8);
        }
    }

    @Override
    public void onSelectImgListener(int size) {
        imagePicker.setOrigin(isOrigin);
        imagePicker.setSelectLimit(9 - imgs.size());
        Intent intent = new Intent(self, ImageGridActivity.class);
        startActivityForResult(intent, 6);
    }

    @Override
    public void onDelImgListener(int position) {
        // Removes by adapter position, so the position must index an existing image.
        imgs.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * With no text after trimming and no images, the screen closes at once. Otherwise it asks
     * whether to keep a draft. Saving writes the trimmed text, the video path if any, imgs and the
     * topic objects as JSON through SPHelper, for initWeight to restore next time. Not saving only
     * clears the flag. Both choices finish with RESULT_OK.
     */
    private void back() {

        if (tetFlowerSendCon.getText().toString().trim().isEmpty() && (imgs == null || imgs.size() == 0)) {
            setResult(-1);
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示").setMessage("保存此次编辑？").
                    setPositiveButton("保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogX, int which) {
                            SPHelper.saveBoolean(self, "flower_issave", true);
                            SPHelper.saveString(self, "flower_content", tetFlowerSendCon.getText().toString().trim());
                            if (video_path != null && !video_path.isEmpty()) {
                                SPHelper.saveBoolean(self, "flower_isvideo", true);
                                SPHelper.saveString(self, "flower_video", video_path);
                            } else {
                                SPHelper.saveBoolean(self, "flower_isvideo", false);
                            }
                            String s = Global.getGson().toJson(imgs);
                            SPHelper.saveString(self, "flower_imgs", s);
                            List<TopicObject> objects = tetFlowerSendCon.getObjects();
                            String topics = Global.getGson().toJson(objects);
                            SPHelper.saveString(self, "flower_topics", topics);
                            setResult(-1);
                            finish();
                        }
                    }).setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SPHelper.saveBoolean(self, "flower_issave", false);
                    setResult(-1);
                    finish();

                }
            });
            builder.create().show();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result is recognised by result code 1004 together with request 6, not by
        // RESULT_OK.
        if (resultCode == 1004) {
            if (data != null && requestCode == 6) {
                imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                //是否是原图
                isOrigin = data.getBooleanExtra("is_origin", false);
                rlvFlowerSend.setVisibility(View.VISIBLE);
                rlFlowerSendVideo.setVisibility(View.GONE);
                // Compression runs off the main thread. Each path is posted to handler, whose
                // handleMessage appends it to imgs on the main thread, so images appear one at a
                // time in the order they were picked. Each image is followed by a one-second
                // pause. An image that throws is logged and skipped.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < imageItems.size(); i++) {
                            try {
                                String str = null;
                                if (!isOrigin) {
                                    str = (String) BitmapUtil.compressImage(imageItems.get(i).path);
                                    Thread.sleep(1000);
                                } else {
                                    str = (String) BitmapUtil.compressImageO(imageItems.get(i).path);
                                    Thread.sleep(1000);
                                }
                                Message message = new Message();
                                message.obj = str;
                                handler.sendMessage(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }).start();

            }
        }
        // A recorded video (request 9) replaces all images. Its first frame is saved to a file and
        // becomes the only imgs entry, which the send step checks for. The media scanner then
        // registers the video file.
        if (resultCode == RESULT_OK && requestCode == 9) {
            rlvFlowerSend.setVisibility(View.GONE);
            rlFlowerSendVideo.setVisibility(View.VISIBLE);
            video_path = data.getStringExtra("data");
            bitmap = getVideoThumbnail(video_path);
            imgs.clear();
            video_img = BitmapUtil.saveBitmap(self, bitmap);
            imgs.add(video_img);
            ivFlowerSendVideo.setImageBitmap(bitmap);

            // 将文件信息添加到数据库 (the media scanner registers the file; MediaStore refuses a given _data path)
            android.media.MediaScannerConnection.scanFile(self, new String[]{video_path}, new String[]{"video/mp4"}, null);

        } else if (resultCode == RESULT_OK && requestCode == 8) {
            // Gallery video (request 8): path and duration come from the cursor's DATA and
            // DURATION columns. On the manufacturer matched above, they come from UriUtils and a
            // prepared MediaPlayer instead.
            Uri uri = data.getData();
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);

            if (cursor != null) {
                cursor.moveToFirst();
                try {
                    int ts = 0;
                    if ("Meizu".equals(Build.MANUFACTURER)) {
                        video_path = UriUtils.getPath(self, uri);
                        try {
                            // If MediaPlayer fails, ts stays 0 and the clip passes the length
                            // check below.
                            MediaPlayer mp = new MediaPlayer();
                            mp.setDataSource(self, uri);
                            mp.prepare();
                            ts = mp.getDuration();
                        } catch (Exception e) {
                        }
                    } else {
                        video_path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        ts = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    }
                    // Durations are in milliseconds. A 61000 ms clip is rejected and the video
                    // picker reopens (its form chosen by SystemUtil.getSystem()), while 60999 ms
                    // is accepted.
                    if (ts >= 61 * 1000) {
                        ToastUtil.showMessage(self, "视频不可超过60秒哦");
                        Intent galleryIntent = new Intent();
                        if ("sys_flyme".equals(SystemUtil.getSystem())) {
                            galleryIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                            galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                            galleryIntent.setType("video/*");
                        } else {
                            galleryIntent.setAction(Intent.ACTION_PICK);
                            galleryIntent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        }
                        startActivityForResult(galleryIntent, 8);
                        return;
                    }
                    // As with a recorded video, the thumbnail becomes the sole imgs entry.
                    rlvFlowerSend.setVisibility(View.GONE);
                    rlFlowerSendVideo.setVisibility(View.VISIBLE);
                    bitmap = getVideoThumbnail(video_path);
                    video_img = BitmapUtil.saveBitmap(self, bitmap);
                    imgs.clear();
                    imgs.add(video_img);
                    ivFlowerSendVideo.setImageBitmap(bitmap);
                } catch (Exception e) {

                } finally {
                    // Any failure in this branch is ignored, and the cursor is closed either way.
                    cursor.close();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 16) {//话题
            if (data != null) {
                // "data" holds the topic id and "data2" its display text.
                String data1 = data.getStringExtra("data");
                String data2 = data.getStringExtra("data2");
                // A topic whose id already appears in the editor is not added a second time.
                boolean isExit = false;//防止同一话题重复添加
                ArrayList<String> objectIds = tetFlowerSendCon.getObjectIds();
                for (int i = 0; i < objectIds.size(); i++) {
                    if (data1.equals(objectIds.get(i))) {
                        isExit = true;
                        break;
                    }
                }
                if (!isExit) {
                    TopicObject topicObject = new TopicObject();
                    topicObject.setObjectRule("#");
                    topicObject.setObjectText(data2);
                    topicObject.setObjectId(data1);
                    tetFlowerSendCon.setObject(topicObject);
                }
            }
        }
        if (resultCode == RESULT_OK && requestCode == 23) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                // The area comes from the result extras. If it is null or lacks getSheng() or
                // getShi(), the label shows a fixed no-location text instead. Either way, the
                // value replaces any area resolved earlier from location.
                areaEntity = (AreaEntity) bundle.get("areaEntity");
                if (areaEntity != null && areaEntity.getSheng() != null && areaEntity.getShi() != null) {
                    tvFlowerSendAddress.setText(areaEntity.getSheng() + " " + areaEntity.getShi());
                } else {
                    tvFlowerSendAddress.setText("不显示位置");
                }
            }
        }
    }

    /**
     * 获取视频的第一帧
     */
    public Bitmap getVideoThumbnail(String filePath) {
        // Returns the sync frame closest to time 0, or null if the path cannot be read or no frame
        // decodes. The retriever is released in every case.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Colours each regex match whose full text, both '#' included, equals the text of one of
     * topicObjects. For example "hi #rose# ok" gets a span over indices 3 to 9 when an object's
     * text is "#rose#". Unmatched topics stay plain, and a null list colours nothing.
     */
    public SpannableString getTopicContent(String con, EditText tv, List<TopicObject> topicObjects) {
        SpannableString sb = new SpannableString(con);
        Pattern p = Pattern.compile(TOPIC);
        Matcher m = p.matcher(sb);
        while (m.find()) {
            String s2 = null;
            String s = null;
            boolean isExit = false;
            s = m.group(0);
            if (topicObjects != null) {
                for (int i = 0; i < topicObjects.size(); i++) {
                    if (s.equals(topicObjects.get(i).getObjectText())) {
                        s2 = topicObjects.get(i).getObjectId();
                        isExit = true;
                        break;
                    }
                }
            }
            if (s != null && s2 != null && isExit) {
                int start = m.start(0);
                // Because s is the whole match, end equals m.end(0).
                int end = start + s.length();
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#55c658")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The editor is written and a space appended once, after the loop.
        tv.setText(sb);
        tv.append(" ");
        return sb;
    }

    /**
     * Each call creates a new client, registers myListener and applies the options before start.
     */
    private void startLocation() {
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        initLocation();
        mLocationClient.start();
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        // Fixes are requested every 2000 ms until stopped, in the "bd09ll" coordinate system and
        // with address data.
        int span = 2000;
        option.setScanSpan(span);//设置发起定位请求的间隔
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setOpenGps(true);//设置使用gps
        option.setLocationNotify(true);//设置当GPS有效时输出GPS结果
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);//设置不需要GPS仿真结果
        mLocationClient.setLocOption(option);
    }

    class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            double longitude = location.getLongitude();
            double latitude = location.getLatitude();

            // Every fix triggers an address lookup until one succeeds and sets stopLocation.
            if (!stopLocation) {
                provincePost(longitude, latitude);
            }
        }
    }

    /**
     * 获取地址信息
     */
    private void provincePost(double lng, double lat) {
        // Sends longitude and latitude to getPCInfo as a JSON object with keys "lng" and "lat".
        Map<String, Object> map = new HashMap<>();
        map.put("lng", lng);
        map.put("lat", lat);

        String json = new Gson().toJson(map);

        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getPCInfo(json)).subscribe(new ProgressSubscriber<AreaEntity>(self) {

            @Override
            public void onNext(AreaEntity areaEntity) {
                super.onNext(areaEntity);
                // Only a response with non-empty getSheng() and getShi() is accepted. It is
                // stored, location updates stop, and the label shows both values separated by a
                // space.
                if (areaEntity != null && areaEntity.getSheng() != null && areaEntity.getShi() != null && !areaEntity.getSheng().isEmpty() && !areaEntity.getShi().isEmpty()) {
                    self.areaEntity = areaEntity;
                    if (mLocationClient != null) {
                        mLocationClient.stop();
                    }
                    stopLocation = true;
                    tvFlowerSendAddress.setText(areaEntity.getSheng() + " " + areaEntity.getShi());

                } else {

                    // Leaving stopLocation false lets the next fix retry the lookup.
                    stopLocation = false;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request also leaves location running, so the next fix retries.
                stopLocation = false;

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 1000 resumes video recording when the camera is granted. Request 1004 starts
        // location if any of its permissions was granted, then falls through to default.
        switch (requestCode) {
            case 1000:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intentS = new Intent(self, RecordVideoActivity.class);
                    startActivityForResult(intentS, 9);
                }
                break;
            case 1004:
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        startLocation();
                        break;
                    }
                }

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Discards compressed-image messages still queued, then unregisters myListener and stops
        // the location client.
        handler.removeCallbacksAndMessages(null);
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep a destroyed activity in memory. A
     * message arriving after the activity is collected is dropped.
     */
    static class MHandler extends Handler {

        WeakReference<FlowerSendActivity> mActivity;

        public MHandler(FlowerSendActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() != null) {
                // Each message carries one compressed path. It is appended and the grid redrawn on
                // the main thread.
                mActivity.get().imgs.add((String) msg.obj);
                mActivity.get().adapter.notifyDataSetChanged();
            }
        }
    }

}
