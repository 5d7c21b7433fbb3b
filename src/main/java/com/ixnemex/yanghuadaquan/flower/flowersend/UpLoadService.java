/*
 * Runs post uploads in the background in one of two modes, chosen by the "modeType" extra: flower
 * posts, and community posts that are either new or edited. Media files go to OSS one at a time
 * through async put requests, and each success callback starts the next upload. The remote keys
 * collected this way are then serialized with Gson into the JSON body of a server call. Start,
 * progress, success and failure are posted as MessageSocket events on RxBus, keyed by the simple
 * class name of a screen chosen by typeSend or Global.COMMUNITY_SEND_TYPE. All upload state lives
 * in instance fields that onStartCommand resets, and the callbacks read those fields while the
 * chain runs.
 */
package com.ixnemex.yanghuadaquan.flower.flowersend;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.BlockActivity;
import com.ixnemex.yanghuadaquan.community.CommunityFragment;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.flower.FlowerFragment;
import com.ixnemex.yanghuadaquan.flower.topic.FlowerTopicListActivity;
import com.ixnemex.yanghuadaquan.flower.topic.TopicActivity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.CollectionActivity;
import com.ixnemex.yanghuadaquan.mine.MyNewsActivity;
import com.ixnemex.yanghuadaquan.mine.PraiseActivity;
import com.ixnemex.yanghuadaquan.mine.editprofile.AreaEntity;
import com.ixnemex.yanghuadaquan.mine.integral.IntegralEntity;
import com.ixnemex.yanghuadaquan.mine.moment.MomentsActivity;
import com.ixnemex.yanghuadaquan.search.CommunityListSFragment;
import com.ixnemex.yanghuadaquan.unread.UnreadInfoActivity;
import com.ixnemex.yanghuadaquan.utils.BitmapUtil;
import com.ixnemex.yanghuadaquan.utils.CeShiShuChu;
import com.ixnemex.yanghuadaquan.utils.Global;
import com.ixnemex.yanghuadaquan.utils.UploadUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A started service. MessageSocket codes are used consistently: 1 carries a video percentage, 2 an
 * image percentage, 3 marks the start of a text-only send, 3 with "ok" marks its success, 4 is
 * failure and 5 is success.
 */
public class UpLoadService extends Service {

    /**
     * Flower post kind taken from the "type" extra: "1" is a video followed by images, "2" is
     * images only, and "3" is text only. The callbacks read it again to decide which events to
     * post.
     */
    private String type;
    /**
     * Created only in upInfoPost, to run the points toast on the main looper.
     */
    private Handler handler;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Only logs the creation; all per-post state is set up in onStartCommand.
        System.out.println("onCreate invoke");
        super.onCreate();
    }

    /**
     * OSS client for flower uploads, fetched from Global again on every flower start.
     */
    private OSS oss;
    /**
     * Remote image entries, each holding a key and the local pixel size, appended in upload order
     * and sent as "imgs".
     */
    private List<FlowerSendImgEntity> imgsP;
    /**
     * Local image paths for the flower post. Index 0 is sent as the thumbnail in every progress
     * event.
     */
    private ArrayList<String> imgs;
    private String message;
    private String video_path;
    /**
     * Remote video key. It is reset to "" on each start, so image and text posts send an empty
     * "videourl".
     */
    private String path;
    /**
     * Index in imgs of the image now uploading. The progress formula also uses it as the count of
     * images already finished.
     */
    private int ooi = 0;
    /**
     * Last percentage posted, starting at -1 so that 0 is still reported. The community video
     * progress callback also reads and writes this field.
     */
    private int pro = -1;
    /**
     * Static screen selector for flower events: 1, 2 and 3 each map to one screen, and any other
     * value posts no flower events at all.
     */
    public static int typeSend;
    private ArrayList<String> topic_object;
    /**
     * Copy of topic_object as an array, placed under "topic" in the flower JSON.
     */
    private String[] topic_arr;
    private AreaEntity areaEntity;

    /**
     * communityImgs holds local paths, communityImgsP holds the remote keys in upload order, and
     * the other two lists are sent as img_msg and img_txt.
     */
    private ArrayList<String> communityImgs, communityImgsP, communityImg_msg, communityImg_txt; // 图片
    /**
     * communityImg_isT has one entry per image slot (1 takes the next uploaded key, 0 leaves the
     * slot empty). The label ids are sent as "forumflag", and only by putEdit.
     */
    private ArrayList<Integer> communityImg_isT, communityImgLableids;
    /**
     * community_video_path is the remote key sent as videourl; communityVideo_path is the local
     * file that gets uploaded.
     */
    private String community_video_path, communityVideo_path;  // 社区动态视频上传路径与本地路径
    private String communityType;  // 社区动态类型
    private String communityMessage;  // 社区动态 帖子内容
    private String communityFid;  // 社区动态 fid
    private int communitySalesmodel;  // 社区动态 salesmodel
    private String communitySubject;  // 社区动态 标题
    private AreaEntity communityAreaEntity;  // 社区动态 地点
    /**
     * Read from the intent on each start; it is also passed to UploadUtil.uploadVideo.
     */
    private int modeType = 1; // 1、发布鲜花 2、发布社区
    /**
     * Chooses putEdit over putConPost at the end of the chain, and routes community events through
     * Global.COMMUNITY_SEND_TYPE instead of always to CommunityFragment.
     */
    private boolean isEdit;
    private OSS communityOss; // 空间
    /**
     * Last community image percentage posted; -1 forces the first value of each image to be sent.
     */
    private int communityPro = -1; // 进度
    /**
     * Index in communityImgs of the image now uploading.
     */
    private int communityOoi = 0; // 图片次数

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, skips all work and leaves the fields as they are.
        if (intent != null) {
            modeType = intent.getIntExtra("modeType", 1);
            if (modeType == 1) { // 发布花链
                // Flower state is reset before the extras are read, so nothing from an earlier
                // post leaks into this one.
                ooi = 0;
                oss = Global.getOSS(this);
                imgsP = new ArrayList<FlowerSendImgEntity>();
                topic_object = new ArrayList<String>();
                imgs = new ArrayList<String>();
                imgsP.clear();
                imgs.clear();
                topic_object.clear();
                message = "";
                video_path = "";
                path = "";
                type = "";
                areaEntity = null;

                // If type is anything other than "1", "2" or "3", nothing is uploaded and no event
                // is posted.
                type = intent.getStringExtra("type");
                // Defaults to 1 when the extra is missing. Being static, the value stays in place
                // for the callbacks of this chain.
                typeSend = intent.getIntExtra("topic", 1);

                // 话题
                topic_object = intent.getStringArrayListExtra("topic_object");
                // May be null when the extra is absent. It is then sent as is, and Gson leaves
                // null map values out by default.
                message = intent.getStringExtra("message");
                areaEntity = (AreaEntity) intent.getSerializableExtra("areaEntity");

                // topic_arr is rebuilt for each post. It is sent under "topic" only when it is
                // non-empty.
                topic_arr = null;
                if (topic_object != null && topic_object.size() > 0) {
                    topic_arr = new String[topic_object.size()];
                    for (int i = 0; i < topic_object.size(); i++) {
                        topic_arr[i] = topic_object.get(i);
                    }
                }

                // Chains: "1" runs ossVideoPost, then ossPost, then upInfoPost; "2" runs ossPost,
                // then upInfoPost; "3" calls upInfoPost directly with an empty imgsP.
                if ("1".equals(type)) {
                    video_path = intent.getStringExtra("video_path");
                    imgs = intent.getStringArrayListExtra("imgs");
                    ossVideoPost();
                } else if ("2".equals(type)) {
                    imgs = intent.getStringArrayListExtra("imgs");
                    ossPost();
                } else if ("3".equals(type)) {
                    upInfoPost();
                }
            } else { // 发布社区
                // Community state is reset the same way. Each list is replaced again below by the
                // intent's list, which is null when that extra is missing.
                communityOoi = 0;
                communityImgsP = new ArrayList<String>();
                communityImg_msg = new ArrayList<String>();
                communityImg_txt = new ArrayList<String>();
                communityImg_isT = new ArrayList<>();
                communityImgLableids = new ArrayList<Integer>();
                communityImgs = new ArrayList<String>();
                communityOss = Global.getOSS(this);
                communityImg_msg.clear();
                communityImg_txt.clear();
                communityImg_isT.clear();
                communityImgLableids.clear();
                communityImgs.clear();
                communityImgsP.clear();
                communitySubject = "";
                communityMessage = "";
                communityFid = "";
                communityType = "";
                communityAreaEntity = null;
                community_video_path = ""; // 初始化 视频外网路径

                // The edit flag decides both the final request and which screen receives the
                // community events.
                isEdit = intent.getBooleanExtra("isEdit", false);
                communityType = intent.getStringExtra("communityType"); // 类型
                communityVideo_path = intent.getStringExtra("communityVideo_path"); // 视频路径
                communityFid = intent.getStringExtra("fid"); // fid
                // Defaults to -1 when the extra is missing, and is sent as "salesmodel" only for
                // new posts.
                communitySalesmodel = intent.getIntExtra("salesmodel", -1); // salesmodel

                communityAreaEntity = (AreaEntity) intent.getSerializableExtra("communityAreaEntity");
                communityMessage = intent.getStringExtra("communityMessage");
                communitySubject = intent.getStringExtra("communitySubject");
                communityImg_txt = intent.getStringArrayListExtra("communityImg_txt"); // 图片说明
                communityImg_msg = intent.getStringArrayListExtra("communityImg_msg"); // 图片说明
                communityImg_isT = intent.getIntegerArrayListExtra("communityImg_isT");
                communityImgLableids = intent.getIntegerArrayListExtra("communityLableids");
                // An image edit uploads every image in communityImgs again and then calls putEdit.
                // Other edit types call putEdit right away, with community_video_path still "", so
                // no videourl is sent.
                if (isEdit) { // 是否是编辑
                    if ("2".equals(communityType)) {
                        communityImgs = intent.getStringArrayListExtra("communityImgs"); // 图片路径
                        ossCommunityPost();
                    } else {
                        putEdit();
                    }
                } else { // 新建
                    // New posts: "1" runs the video upload, then ossCommunityPost, then
                    // putConPost; "2" runs ossCommunityPost, then putConPost; "3" goes straight to
                    // putConPost. Any other type does nothing.
                    if ("1".equals(communityType)) { // 视频
                        // ossCommunityVideoPost replaces this value with a freshly generated
                        // remote key before anything reads it.
                        community_video_path = intent.getStringExtra("communityVideo_path"); // 视频路径
                        communityImgs = intent.getStringArrayListExtra("communityImgs"); // 图片路径
                        ossCommunityVideoPost();
                    } else if ("2".equals(communityType)) { // 图片
                        communityImgs = intent.getStringArrayListExtra("communityImgs"); // 图片路径
                        ossCommunityPost();
                    } else if ("3".equals(communityType)) { // 文本
                        putConPost();
                    }
                }
            }
        }
        // The system may restart the service after it is killed. That restart arrives with a null
        // intent, which the check above turns into a no-op.
        return START_STICKY;
    }

    /**
     * 图片上传阿里云
     */
    private void ossCommunityPost() {
        // Uploads communityImgs[communityOoi] and, on success, calls itself for the next index, so
        // images go up strictly one after another. After the last one it hands off to putEdit or
        // putConPost. Requires a non-empty communityImgs with communityOoi in range: an empty list
        // throws IndexOutOfBoundsException at the get below.
        communityPro = -1;
        // A new key is generated for each image. It is final so the success callback records the
        // key of this exact image.
        final String path = OSSTimeUtils.getCommunityOSSPath();
        PutObjectRequest put = new PutObjectRequest(getResources().getString(R.string.bucketname), path, communityImgs.get(communityOoi));
        // Only image posts report image progress. A video post reaches this method after its video
        // upload, and its images then go up without progress events.
        if ("2".equals(communityType)) {
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize,
                                       long totalSize) {
                    // 进度计算公式
                    float num = communityOoi;
                    float all = communityImgs.size();
                    float bit = (float) currentSize / (float) totalSize;
                    // Overall percentage is (finished images + fraction of the current one) /
                    // total × 100. With 3 images, halfway through the second: (1 + 0.5) / 3 × 100
                    // = 50.
                    int pro = (int) ((num + bit) / all * 100);
                    // Only a change in the whole-number percentage is posted, so the same value is
                    // not sent twice in a row.
                    if (pro != communityPro) {
                        // Edit progress goes to the screen selected by Global.COMMUNITY_SEND_TYPE.
                        // A value with no case, such as 7, gets no event. New posts always report
                        // to CommunityFragment.
                        if (isEdit) {
                            switch (Global.COMMUNITY_SEND_TYPE) {
                                case 0: // 社区进度
                                    // The first local image is sent with every progress event,
                                    // whichever image is uploading.
                                    RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(2, pro, communityImgs.get(0)));
                                    break;
                                case 1: // 我的收藏进度
                                    RxBus.getInstance().post(CollectionActivity.class.getSimpleName(), new MessageSocket(2, pro, communityImgs.get(0)));
                                    break;
                                case 2: // 我的动态进度
                                    RxBus.getInstance().post(MyNewsActivity.class.getSimpleName(), new MessageSocket(2, pro, communityImgs.get(0)));
                                    break;
                                case 3: // 字段为3的时候，代表是我的未读动态进度
                                    RxBus.getInstance().post(UnreadInfoActivity.class.getSimpleName(), new MessageSocket(2, pro, communityImgs.get(0)));
                                    break;
                                case 4: // 我的点赞进度展示
                                    RxBus.getInstance().post(PraiseActivity.class.getSimpleName(), new MessageSocket(2, pro, communityImgs.get(0)));
                                    break;
                                case 5: // 我的认证进度展示
                                    RxBus.getInstance().post(MomentsActivity.class.getSimpleName(), new MessageSocket(2, pro, communityImgs.get(0)));
                                    break;
                                case 6: // 查看话题
                                    RxBus.getInstance().post(BlockActivity.class.getSimpleName(), new MessageSocket(2, pro, communityImgs.get(0)));
                                    break;
                                case 8: // 搜素结果
                                    RxBus.getInstance().post(CommunityListSFragment.class.getSimpleName(), new MessageSocket(2, pro, communityImgs.get(0)));
                                    break;
                            }
                        } else {
                            RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(2, pro, communityImgs.get(0)));
                        }
                        communityPro = pro;
                    }
                }
            });
        }
        communityOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Keys are appended in upload order, which matches the order of communityImgs.
                // putConPost and putEdit rely on that order when they fill the image slots.
                communityImgsP.add(path);
                communityOoi = communityOoi + 1;
                // The next upload starts from inside the completion callback, and the final
                // request is sent only after the last image has succeeded.
                if (communityOoi < communityImgs.size()) {
                    ossCommunityPost();
                } else {
                    if (isEdit) {
                        putEdit();
                    } else {
                        putConPost();
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                // Any failed image ends the chain: no retry is made, later images are skipped, and
                // only a failure event is posted.
                communityFailure();
            }
        });
    }

    /**
     * 视频上传阿里云
     */
    private void ossCommunityVideoPost() {
        // The remote key is fixed before the upload; putConPost sends it later as "videourl".
        community_video_path = OSSTimeUtils.getCommunityOSSShiPinPath();

        // 压缩路径
        String pth = Environment.getExternalStorageDirectory() + "/yhdq/videos/compress";
        // Output folder for compression on external storage, created with any missing parents
        // before it is used.
        File pictureFolder = new File(pth);
        if (!pictureFolder.exists())
            pictureFolder.mkdirs();
        // Passed to UploadUtil with a trailing slash, as a folder prefix.
        String outpath = pictureFolder.getPath() + "/";

        File file = new File(communityVideo_path);
        try {
            FileInputStream fis = new FileInputStream(file);
            int available = fis.available();
            fis.close();
            // The byte count reported by available() is compared to 50 × 1024 × 1024 = 52,428,800
            // bytes. Anything above that goes to UploadUtil.uploadVideo, whose callback continues
            // the same chain: images on success, the failure event otherwise.
            if (available > 50 * 1024 * 1024) {
                // 大于50M
                UploadUtil.uploadVideo(UpLoadService.this, modeType, communityOss, communityVideo_path, outpath, community_video_path, communityImgs, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                        ossCommunityPost();
                    }

                    @Override
                    public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                        communityFailure();
                    }
                });
            } else {
                // 小于50M，用原方式
                PutObjectRequest put = new PutObjectRequest(getResources().getString(R.string.bucketname), community_video_path, communityVideo_path);
                // Video progress is simply currentSize / totalSize × 100; for example, 3 MB of 12
                // MB gives 25. It is always posted as code 1 to CommunityFragment, and it shares
                // the flower-mode pro field.
                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize,
                                           long totalSize) {
                        int pro = (int) ((float) currentSize / (float) totalSize * 100);
                        if (pro != UpLoadService.this.pro) {
                            RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(1, pro, communityImgs.get(0)));
                            UpLoadService.this.pro = pro;
                        }
                    }
                });
                communityOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // After the video, the images are uploaded. ossCommunityPost needs at
                        // least one entry in communityImgs.
                        ossCommunityPost();
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        communityFailure();
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
            communityFailure();
        }
    }

    /**
     * 信息上传入口
     */
    private void putConPost() {
        // Builds the JSON for a new community post, wraps it under "jsonStr" and sends it through
        // sendCard.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("fid", communityFid);
        map.put("salesmodel", communitySalesmodel);
        map.put("subject", communitySubject);
        map.put("message", communityMessage);
        // Image keys are added only when at least one upload succeeded, so text posts carry no
        // "img" key.
        if (communityImgsP != null && communityImgsP.size() != 0) {
            if ("2".equals(communityType)) {
                ArrayList<String> up_imgs = new ArrayList<>();
                // Rebuilds the image list slot by slot from communityImg_isT. Each 1 takes the
                // next uploaded key, and each 0 becomes "". For example, isT [1,0,1] with keys
                // [a,b] gives ["a","","b"]. Values other than 0 and 1, and any 1 left over once
                // the keys run out, add nothing.
                for (int i = 0; i < communityImg_isT.size(); i++) {
                    if (communityImg_isT.get(i) == 1) {
                        if (communityImgsP.size() > 0) {
                            up_imgs.add(communityImgsP.get(0));
                            // Removing each key as it is used leaves communityImgsP empty after
                            // the loop, so the list cannot be reused for a second send.
                            communityImgsP.remove(0);
                        }
                    } else if (communityImg_isT.get(i) == 0) {
                        up_imgs.add("");
                    }
                }
                map.put("img", up_imgs);
                map.put("img_txt", communityImg_txt);
            } else {
                // Non-image posts, that is video posts, send the keys of their images in upload
                // order.
                map.put("img", communityImgsP);
            }
        }
        // Image posts always send img_msg, even when no key was uploaded.
        if ("2".equals(communityType))
            map.put("img_msg", communityImg_msg);
        // Only a video post has a non-empty key here, because onStartCommand resets the field to
        // "" and only ossCommunityVideoPost fills it.
        if (community_video_path != null && !community_video_path.isEmpty()) {
            map.put("videourl", community_video_path);
        }
        if (communityAreaEntity != null) {
            // Location is sent only when getSheng() and getShi() are both non-null and non-empty;
            // otherwise all four location keys are left out.
            if (communityAreaEntity.getSheng() != null && !communityAreaEntity.getSheng().isEmpty() && communityAreaEntity.getShi() != null && !communityAreaEntity.getShi().isEmpty()) {
                map.put("shengid", communityAreaEntity.getShengid());
                map.put("shiid", communityAreaEntity.getShiid());
                map.put("shengname", communityAreaEntity.getSheng());
                map.put("shiname", communityAreaEntity.getShi());
            }
        }
        // A text post has no upload progress, so code 3 is posted before the request to show that
        // sending has started.
        if ("3".equals(communityType)) {
            RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(3));
        }
        // Gson leaves null map values out by default, so missing extras such as a null subject
        // drop their keys from the JSON.
        String json = new Gson().toJson(map);
        Map<String, String> putMap = new HashMap<>();
        putMap.put("jsonStr", json);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().sendCard(putMap)).subscribe(new ProgressSubscriber<ResultEntity>(getApplicationContext()) {
            @Override
            public void onNext(ResultEntity resultEntity) {
                super.onNext(resultEntity);
                CeShiShuChu.dayin(Global.getGson().toJson(resultEntity));
                ToastUtil.showMessage(getApplicationContext(), resultEntity.getMsg());
                // Status 1 is success, and any other status is treated as failure. A text post
                // reports success with (3, "ok") instead of code 5.
                if (resultEntity.getStatus() == 1) {
                    IntegralEntity jf_res;
                    // The points toast is shown only when jf_res exists and its message is
                    // non-empty.
                    if ((jf_res = resultEntity.getJf_res()) != null && !jf_res.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(getApplicationContext(), jf_res.getName(), jf_res.getJifen());
                    }
                    if ("3".equals(communityType)) {
                        RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(3, "ok"));
                    } else {
                        communitySuccess();
                    }
                } else {
                    communityFailure();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                communityFailure();
            }
        });
    }

    /**
     * 编辑
     */
    private void putEdit() {
        // Edit request: the fid extra is sent as "tid", no uid or salesmodel is added, and the
        // JSON goes to editCard under "jsonStr".
        Map<String, Object> map = new HashMap<>();
        map.put("tid", communityFid);
        map.put("subject", communitySubject);
        map.put("message", communityMessage);
        if (communityImgsP != null && communityImgsP.size() != 0) {
            // Slots are filled from communityImg_isT exactly as in putConPost, and communityImgsP
            // is consumed the same way.
            if ("2".equals(communityType)) {
                ArrayList<String> up_imgs = new ArrayList<>();
                for (int i = 0; i < communityImg_isT.size(); i++) {
                    if (communityImg_isT.get(i) == 1) {
                        if (communityImgsP.size() > 0) {
                            up_imgs.add(communityImgsP.get(0));
                            communityImgsP.remove(0);
                        }
                    } else if (communityImg_isT.get(i) == 0) {
                        up_imgs.add("");
                    }
                }
                map.put("img", up_imgs);
                map.put("img_txt", communityImg_txt);
            } else {
                map.put("img", communityImgsP);
            }
        }
        if ("2".equals(communityType)) map.put("img_msg", communityImg_msg);
        // Label ids are sent as "forumflag" on every edit, including a null value when that extra
        // was missing.
        map.put("forumflag", communityImgLableids);
        if (community_video_path != null && !community_video_path.isEmpty()) {
            map.put("videourl", community_video_path);
        }
        // A text edit uploads nothing, so its start event (code 3) is posted at once to the screen
        // chosen by Global.COMMUNITY_SEND_TYPE.
        if ("3".equals(communityType)) {
            // 修改进度
            switch (Global.COMMUNITY_SEND_TYPE) {
                case 0:
                    RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(3));
                    break;
                case 1:
                    RxBus.getInstance().post(CollectionActivity.class.getSimpleName(), new MessageSocket(3));
                    break;
                case 2:
                    RxBus.getInstance().post(MyNewsActivity.class.getSimpleName(), new MessageSocket(3));
                    break;
                case 3: // 字段为3的时候，代表是我的未读动态进度
                    RxBus.getInstance().post(UnreadInfoActivity.class.getSimpleName(), new MessageSocket(3));
                    break;
                case 4: // 我的点赞进度展示
                    RxBus.getInstance().post(PraiseActivity.class.getSimpleName(), new MessageSocket(3));
                    break;
                case 5: // 我的认证进度展示
                    RxBus.getInstance().post(MomentsActivity.class.getSimpleName(), new MessageSocket(3));
                    break;
                case 6: // 查看话题
                    RxBus.getInstance().post(BlockActivity.class.getSimpleName(), new MessageSocket(3));
                    break;
                case 8: // 搜素结果
                    RxBus.getInstance().post(CommunityListSFragment.class.getSimpleName(), new MessageSocket(3));
                    break;
            }
        }
        String json = new Gson().toJson(map);
        Map<String, String> putMap = new HashMap<>();
        putMap.put("jsonStr", json);
        // Prints the request JSON to standard output.
        System.out.println("----------->" + json);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().editCard(putMap)).subscribe(new ProgressSubscriber<ResultEntity>(getApplicationContext()) {
            @Override
            public void onNext(ResultEntity resultEntity) {
                super.onNext(resultEntity);
                CeShiShuChu.dayin(Global.getGson().toJson(resultEntity));
                ToastUtil.showMessage(getApplicationContext(), resultEntity.getMsg());
                // On status 1, a text edit sends (3, "ok") to the same screen that received its
                // start event; other types go through communitySuccess.
                if (resultEntity.getStatus() == 1) {
                    if ("3".equals(communityType)) {
                        switch (Global.COMMUNITY_SEND_TYPE) {
                            case 0:
                                RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                            case 1:
                                RxBus.getInstance().post(CollectionActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                            case 2:
                                RxBus.getInstance().post(MyNewsActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                            case 3: // 字段为3的时候，代表是我的未读动态进度
                                RxBus.getInstance().post(UnreadInfoActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                            case 4: // 我的点赞进度展示
                                RxBus.getInstance().post(PraiseActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                            case 5: // 我的认证进度展示
                                RxBus.getInstance().post(MomentsActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                            case 6: // 查看话题
                                RxBus.getInstance().post(BlockActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                            case 8: // 搜素结果
                                RxBus.getInstance().post(CommunityListSFragment.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                        }
                    } else {
                        communitySuccess();
                    }
                } else {
                    communityFailure();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                communityFailure();
            }
        });
    }

    /**
     * 视频
     */
    private void ossVideoPost() {
        // Resets the percentage and generates the remote video key that upInfoPost later sends as
        // "videourl".
        pro = -1;
        path = OSSTimeUtils.getOSSShiPinPath();

        // 压缩路径
        String pth = Environment.getExternalStorageDirectory() + "/yhdq/videos/compress";
        File pictureFolder = new File(pth);
        if (!pictureFolder.exists())
            pictureFolder.mkdirs();
        String outpath = pictureFolder.getPath() + "/";

        // Uses the same 50 × 1024 × 1024 byte threshold as the community video path, taken from
        // available() before the stream is closed.
        File file = new File(video_path);
        try {
            FileInputStream fis = new FileInputStream(file);
            int available = fis.available();
            fis.close();
            // Large files go to UploadUtil.uploadVideo with the flower OSS client and the remote
            // key, and its callback continues with ossPost or failure.
            if (available > 50 * 1024 * 1024) {
                // 大于50M
                UploadUtil.uploadVideo(UpLoadService.this, modeType, oss, video_path, outpath, path, imgs, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                        ossPost();
                    }

                    @Override
                    public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                        failure();
                    }
                });
            } else {
                // 小于50M，用原方式
                PutObjectRequest put = new PutObjectRequest(getResources().getString(R.string.bucketname), path, video_path);
                // Reports the video-only percentage as code 1 to the screen chosen by typeSend.
                // pro is updated only when one of the three screens matched.
                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize,
                                           long totalSize) {
                        int pro = (int) ((float) currentSize / (float) totalSize * 100);
                        if (pro != UpLoadService.this.pro) {
                            if (typeSend == 1) { // 鲜花进度
                                RxBus.getInstance().post(FlowerFragment.class.getSimpleName(), new MessageSocket(1, pro, imgs.get(0)));
                                UpLoadService.this.pro = pro;
                            } else if (typeSend == 2) { // 话题详情页进度展示
                                RxBus.getInstance().post(TopicActivity.class.getSimpleName(), new MessageSocket(1, pro, imgs.get(0)));
                                UpLoadService.this.pro = pro;
                            } else if (typeSend == 3) { // 话题列表页
                                RxBus.getInstance().post(FlowerTopicListActivity.class.getSimpleName(), new MessageSocket(1, pro, imgs.get(0)));
                                UpLoadService.this.pro = pro;
                            }
                        }
                    }
                });
                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // Images follow the video through ossPost, which needs at least one path
                        // in imgs.
                        ossPost();
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        failure();
                    }
                });
            }
        } catch (IOException e) {
            // A file that cannot be opened ends the flower chain with a failure event.
            e.printStackTrace();
            failure();
        }
    }


    /**
     * 多张图片
     */
    private void ossPost() {
        // Uploads imgs[ooi] under a new key and chains to the next image on success, ending in
        // upInfoPost. pro is reset so that each image's first percentage is posted.
        pro = -1;
        final String path = OSSTimeUtils.getOSSPath();
        PutObjectRequest put = new PutObjectRequest(getResources().getString(R.string.bucketname), path, imgs.get(ooi));
        // Progress is reported only for image posts. The images of a video post, type "1", go up
        // without progress events.
        if ("2".equals(type)) { // 多张图片
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize,
                                       long totalSize) {
                    // 进度计算公式
                    float num = ooi;
                    float all = imgs.size();
                    float bit = (float) currentSize / (float) totalSize;
                    // Same formula as in the community path. With 4 images, a quarter of the way
                    // through the third: (2 + 0.25) / 4 × 100 = 56.
                    int pro = (int) ((num + bit) / all * 100);
                    if (pro != UpLoadService.this.pro) {
                        if (typeSend == 1) { // 鲜花进度
                            RxBus.getInstance().post(FlowerFragment.class.getSimpleName(), new MessageSocket(2, pro, imgs.get(0)));
                            UpLoadService.this.pro = pro;
                        } else if (typeSend == 2) { // 话题详情页进度展示
                            RxBus.getInstance().post(TopicActivity.class.getSimpleName(), new MessageSocket(2, pro, imgs.get(0)));
                            UpLoadService.this.pro = pro;
                        } else if (typeSend == 3) { // 话题列表页
                            RxBus.getInstance().post(FlowerTopicListActivity.class.getSimpleName(), new MessageSocket(2, pro, imgs.get(0)));
                            UpLoadService.this.pro = pro;
                        }
                    }
                }
            });
        }
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.i("PutObject", "UploadSuccess");
                // Width and height are read from the local file after the upload and stored with
                // the remote key, so the server gets each image's size along with its URL.
                int imgWidth = BitmapUtil.getImgWidth(imgs.get(ooi));
                int imgHeight = BitmapUtil.getImgHeight(imgs.get(ooi));
                FlowerSendImgEntity entity = new FlowerSendImgEntity();
                entity.setUrl(path);
                entity.setImgHeight(imgHeight);
                entity.setImgWidth(imgWidth);
                imgsP.add(entity);
                ooi = ooi + 1;
                // When every image is done, the post itself is sent. A failure at any image stops
                // the chain before upInfoPost.
                if (ooi < imgs.size()) {
                    ossPost();
                } else {
                    upInfoPost();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                // One failed image posts code 4, and none of the remaining images are uploaded.
                failure();
            }
        });
    }

    /**
     * 信息上传入口
     */
    private void upInfoPost() {
        // Builds the flower post JSON and passes it to upContent as a raw string, without the
        // "jsonStr" wrapper the community requests use.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("message", message);
        // path is reset to "" on each start, so this check passes and image or text posts send an
        // empty "videourl".
        if (path != null)
            map.put("videourl", path);
        // Always present: a text post sends an empty list, because imgsP is created fresh in
        // onStartCommand.
        map.put("imgs", imgsP);

        // 话题
        if (topic_arr != null && topic_arr.length > 0) {
            map.put("topic", topic_arr);
        }

        // Location keys are added only when getSheng() and getShi() are both non-empty, the same
        // rule as for community posts.
        if (areaEntity != null) {
            if (areaEntity.getSheng() != null && !areaEntity.getSheng().isEmpty() && areaEntity.getShi() != null && !areaEntity.getShi().isEmpty()) {
                map.put("shengid", areaEntity.getShengid());
                map.put("shiid", areaEntity.getShiid());
                map.put("shengname", areaEntity.getSheng());
                map.put("shiname", areaEntity.getShi());
            }
        }
        // A text post has no upload stage, so code 3 is sent to the typeSend screen before the
        // request.
        if ("3".equals(type)) {
            if (typeSend == 1) {
                RxBus.getInstance().post(FlowerFragment.class.getSimpleName(), new MessageSocket(3));
            } else if (typeSend == 2) {
                RxBus.getInstance().post(TopicActivity.class.getSimpleName(), new MessageSocket(3));
            } else if (typeSend == 3) {
                RxBus.getInstance().post(FlowerTopicListActivity.class.getSimpleName(), new MessageSocket(3));
            }
        }
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().upContent(json)).subscribe(new ProgressSubscriber<ResultEntity>(getApplicationContext()) {
            @Override
            public void onNext(ResultEntity resultEntity) {
                super.onNext(resultEntity);
                ToastUtil.showMessage(getApplicationContext(), resultEntity.getMsg());
                if (resultEntity.getStatus() == 1) {
                    final IntegralEntity jf_res;
                    if ((jf_res = resultEntity.getJf_res()) != null && !jf_res.getMessage().isEmpty()) {
                        // The toast is posted to a Handler on the main looper, so it runs on the
                        // UI thread whichever thread delivers onNext.
                        handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showMessageBottom(getApplicationContext(), jf_res.getName(), jf_res.getJifen());
                            }
                        });
                    }
                    // A text post reports success with (3, "ok"); posts with uploads get code 5
                    // from success().
                    if ("3".equals(type)) {
                        if (typeSend == 1) {
                            RxBus.getInstance().post(FlowerFragment.class.getSimpleName(), new MessageSocket(3, "ok"));
                        } else if (typeSend == 2) {
                            RxBus.getInstance().post(TopicActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                        } else if (typeSend == 3) {
                            RxBus.getInstance().post(FlowerTopicListActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                        }
                    } else {
                        success();
                    }
                } else {
                    // Any status other than 1 is reported the same way as an upload failure.
                    failure(); // 失败
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                failure();
            }
        });
    }

    /**
     * 全部上传完成
     */
    private void success() {
        // Posts code 5 to the flower screen selected by typeSend. If typeSend is not 1, 2 or 3,
        // nothing is posted.
        if (typeSend == 1) {
            RxBus.getInstance().post(FlowerFragment.class.getSimpleName(), new MessageSocket(5));
        } else if (typeSend == 2) {
            RxBus.getInstance().post(TopicActivity.class.getSimpleName(), new MessageSocket(5));
        } else if (typeSend == 3) {
            RxBus.getInstance().post(FlowerTopicListActivity.class.getSimpleName(), new MessageSocket(5));
        }
    }

    /**
     * 失败
     */
    private void failure() {
        // Posts code 4 to the flower screen selected by typeSend. Every flower upload and request
        // failure ends up here.
        if (typeSend == 1) {
            RxBus.getInstance().post(FlowerFragment.class.getSimpleName(), new MessageSocket(4));
        } else if (typeSend == 2) {
            RxBus.getInstance().post(TopicActivity.class.getSimpleName(), new MessageSocket(4));
        } else if (typeSend == 3) {
            RxBus.getInstance().post(FlowerTopicListActivity.class.getSimpleName(), new MessageSocket(4));
        }
    }

    /**
     * 成功
     */
    private void communitySuccess() {
        // For edits, the screen is chosen by Global.COMMUNITY_SEND_TYPE, which has cases 0 to 6
        // and 8; any other value gets no event. New posts always report to CommunityFragment.
        if (isEdit) {
            switch (Global.COMMUNITY_SEND_TYPE) {
                case 0:
                    RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(5));
                    break;
                case 1:
                    RxBus.getInstance().post(CollectionActivity.class.getSimpleName(), new MessageSocket(5));
                    break;
                case 2:
                    RxBus.getInstance().post(MyNewsActivity.class.getSimpleName(), new MessageSocket(5));
                    break;
                case 3: // 字段为3的时候，代表是我的未读动态进度
                    RxBus.getInstance().post(UnreadInfoActivity.class.getSimpleName(), new MessageSocket(5));
                    break;
                case 4: // 我的点赞进度展示
                    RxBus.getInstance().post(PraiseActivity.class.getSimpleName(), new MessageSocket(5));
                    break;
                case 5: // 我的认证进度展示
                    RxBus.getInstance().post(MomentsActivity.class.getSimpleName(), new MessageSocket(5));
                    break;
                case 6: // 查看话题
                    RxBus.getInstance().post(BlockActivity.class.getSimpleName(), new MessageSocket(5));
                    break;
                case 8: // 搜素结果
                    RxBus.getInstance().post(CommunityListSFragment.class.getSimpleName(), new MessageSocket(5));
                    break;
            }
        } else {
            RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(5));
        }
    }

    /**
     * 失败
     */
    private void communityFailure() {
        // Follows the same routing as communitySuccess but posts code 4. It is reached from failed
        // image or video uploads, an IOException, a status other than 1, or a network error.
        if (isEdit) {
            switch (Global.COMMUNITY_SEND_TYPE) {
                case 0:
                    RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(4));
                    break;
                case 1:
                    RxBus.getInstance().post(CollectionActivity.class.getSimpleName(), new MessageSocket(4));
                    break;
                case 2:
                    RxBus.getInstance().post(MyNewsActivity.class.getSimpleName(), new MessageSocket(4));
                    break;
                case 3: // 字段为3的时候，代表是我的未读动态进度
                    RxBus.getInstance().post(UnreadInfoActivity.class.getSimpleName(), new MessageSocket(4));
                    break;
                case 4: // 我的点赞进度展示
                    RxBus.getInstance().post(PraiseActivity.class.getSimpleName(), new MessageSocket(4));
                    break;
                case 5: // 我的认证进度展示
                    RxBus.getInstance().post(MomentsActivity.class.getSimpleName(), new MessageSocket(4));
                    break;
                case 6: // 查看话题
                    RxBus.getInstance().post(BlockActivity.class.getSimpleName(), new MessageSocket(4));
                    break;
                case 8: // 搜素结果
                    RxBus.getInstance().post(CommunityListSFragment.class.getSimpleName(), new MessageSocket(4));
                    break;
            }
        } else {
            RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(4));
        }
    }

    @Override
    public void onDestroy() {
        // Only logs; no upload that is still running is cancelled here.
        System.out.println("onDestroy invoke");
        super.onDestroy();
    }
}
