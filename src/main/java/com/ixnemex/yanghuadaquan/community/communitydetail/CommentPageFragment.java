/*
 * Shows one page of comments on a community post in a RecyclerView, and on page zero it also shows
 * a header for the post itself: author, follow button, text, images or a looping video, and share
 * buttons. getInstance packs the arguments and onCreateView reads them back. initView then builds
 * the adapter, the header (page 0 only) and the dialogs, and fetches the comments for nowpage,
 * replacing the contents of items each time. Adapter callbacks for delete, praise, reply and image
 * preview come back here with an index into items. Because page 0's adapter also holds the header,
 * adapter positions there are one higher than items indices. Network calls send a JSON-encoded map
 * through ServiceFactory, and onNext updates items, communityEntity or the header views.
 */
package com.ixnemex.yanghuadaquan.community.communitydetail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.JZDataSource;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.hc.base.base.BaseFragment;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.ixnemex.yanghuadaquan.MyApplication;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.BlockActivity;
import com.ixnemex.yanghuadaquan.community.CommunityEntity;
import com.ixnemex.yanghuadaquan.community.CommunityImgEntity;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.flower.VideoPlayActivity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.moment.MomentsActivity;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;
import com.ixnemex.yanghuadaquan.utils.NetworkUtil;
import com.ixnemex.yanghuadaquan.utils.PopShare;
import com.ixnemex.yanghuadaquan.utils.ShareUtil;
import com.ixnemex.yanghuadaquan.utils.UtilDialog;
import com.ixnemex.yanghuadaquan.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.yanghuadaquan.wedgit.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommentPageFragment extends BaseFragment implements CommunityDetailAdapter.CommunityDelListener, CommunityDetailAdapter.CommunityPraiseListener, CommunityDetailAdapter.CommunityReplyListener, CommunityDetailAdapter.ShowDialogListener, CommunityCommentDialog.CommnuityCommentReplyListener, CommunityCommentDialog.CommnuityChoosePictureListener, View.OnClickListener, CommnuityHeadAdapter.ShowImgsListener {

    /**
     * Assigned by ButterKnife.bind in onCreateView and nulled by ButterKnife.unbind in
     * onDestroyView, so it can only be used between those two calls.
     */
    @Bind(R.id.rlv_comment_page)
    RecyclerView rlvCommentPage;
    private LoadingDialog loadingDialog;
    /**
     * 0 means the first page, which carries the post header and skips the loading dialog. Any
     * other value shows only comments and shows the dialog while fetching.
     */
    private int nowpage;//评论目前页数
    /**
     * The same list instance is handed to the adapter, so changing it and then calling a notify
     * method is how rows change. Indices here are items indices, not adapter positions.
     */
    private List<CommunityDetailEntity> items;
    private CommunityDetailAdapter adapter;
    private PopShare popShare;
    private CommunityCommentDialog communityCommentDialog;
    private Context self;

    /**
     * This field and the header views below are assigned only in initHeadView, which runs only
     * when nowpage is 0; on other pages they stay null.
     */
    private View head_view;
    TextView tvCommnuityHeadTitle;
    JCVideoPlayerStandard sjpCommnuityHeadVideo;
    ImageView civCommnuityHeadAvatar;
    TextView tvCommnuityHeadName;
    TextView tvCommnuityHeadAddress;
    TextView tvCommnuityHeadTime;
    TextView tvCommnuityHeadFollow;
    TextView tvCommnuityHeadCon;
    TextView tvCommnuityHeadBlock;
    RecyclerView rlvCommnuityHead;
    LinearLayout llCommnuityHeadWeibo;
    LinearLayout llCommnuityHeadWechat;
    LinearLayout llCommnuityHeadMoments;
    LinearLayout llCommnuityHeadQq;

    private CommunityEntity communityEntity;
    private String tid;
    /**
     * Filled asynchronously by getSharePost and null until that succeeds. Only the share buttons
     * in onClick call getSharePost, so the first share tap always asks the user to retry.
     */
    private CommunityShareEntity communityShareEntity;
    /**
     * Read from SPHelper with a default of 17, only on page 0, and applied to the header text and
     * the header image list.
     */
    private int fontsize;//字号


    private ImagePicker imagePicker;
    private ArrayList<ImageItem> up_imgs;
    private List<String> imgs;
    private CommunityManagerStatusEntity communityManagerStatusEntity;//管理员检测
    /**
     * Each drawable is a single instance shared by every row and is started on whichever row's
     * ImageView was tapped.
     */
    private AnimationDrawable animDrawable, animDrawable_cancle;
    /**
     * Sum of the praise animation's frame durations in milliseconds, accumulated in initView and
     * used as the delay before the praised row is refreshed.
     */
    private int duration = 0;//点赞动画时长
    /**
     * Created together with the fragment, and praiseReply uses it to post the delayed row refresh.
     */
    private Handler handler = new Handler();//点赞延时
    /**
     * rid of the comment currently being replied to, set in onReplyListener.
     */
    private String pid;

    /**
     * tid 帖子id
     * nowpage 目前页面
     * communityEntity  帖子数据
     */
    public static CommentPageFragment getInstance(int nowpage, String tid, CommunityEntity communityEntity) {
        // The keys "data", "data2" and "data3" must match the ones onCreateView reads.
        // putSerializable requires CommunityEntity to be Serializable.
        CommentPageFragment cpf = new CommentPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", tid);
        bundle.putInt("data2", nowpage);
        bundle.putSerializable("data3", communityEntity);
        cpf.setArguments(bundle);
        return cpf;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comment_page_fragment, container, false);
        // getArguments is only non-null when the fragment was built through getInstance, so that
        // is a precondition for this code.
        Bundle bundle = getArguments();
        tid = bundle.getString("data");
        nowpage = bundle.getInt("data2", 0);
        communityEntity = (CommunityEntity) bundle.getSerializable("data3");
        self = getContext();
        // Binding after the inflate fills rlvCommentPage from the inflated layout.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void initView() {
        // Uses self and rlvCommentPage, so it depends on onCreateView having already run.
        super.initView();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();
        // The casts require both drawable resources to be animation lists.
        animDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.praise_animlist);
        animDrawable_cancle = (AnimationDrawable) getResources().getDrawable(R.drawable.praise_cancle_animlist);

        //点赞动画各帧时长之和
        for (int i = 0; i < animDrawable.getNumberOfFrames(); i++) {
            duration += animDrawable.getDuration(i);
        }
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvCommentPage.setLayoutManager(manager);
        // The adapter gets the same items list, and all four listeners point back to this
        // fragment.
        adapter = new CommunityDetailAdapter(self, items);
        adapter.setDelListener(this);
        adapter.setPraiseListener(this);
        adapter.setReplyListener(this);
        adapter.setShowDialogListener(this);
        rlvCommentPage.setAdapter(adapter);
        // initHeadView must come after the adapter is created because it calls
        // adapter.setHeaderView. It must also come before showDetail, which writes into the header
        // views.
        if (nowpage == 0) {
            initHeadView();
            fontsize = SPHelper.getInt(self, "fontsize", 17);
            // TextView.setTextSize with one argument treats the value as scaled pixels.
            tvCommnuityHeadCon.setTextSize(fontsize);
            showDetail();
        }
        popShare = new PopShare(self, 1);
        // showPop is the only code here that shows this dialog.
        communityCommentDialog = new CommunityCommentDialog(self, R.style.dialog_comment);
        communityCommentDialog.setCommnuityChoosePictureListener(this);
        communityCommentDialog.setOnCommnuityCommentReplyListener(this);


        //帖子评论
        getCommentPost();

    }

    /*帖子详情头部View*/
    private void initHeadView() {
        // Inflated against rlvCommentPage without attaching, so the layout params come from the
        // RecyclerView while the adapter decides where the view is placed.
        head_view = LayoutInflater.from(self).inflate(R.layout.head_community_detail, rlvCommentPage, false);
        tvCommnuityHeadTitle = (TextView) head_view.findViewById(R.id.tv_commnuity_head_title);
        sjpCommnuityHeadVideo = (JCVideoPlayerStandard) head_view.findViewById(R.id.sjp_community_head_video);
        civCommnuityHeadAvatar = (ImageView) head_view.findViewById(R.id.civ_commnuity_head_avatar);
        tvCommnuityHeadName = (TextView) head_view.findViewById(R.id.tv_commnuity_head_name);
        tvCommnuityHeadAddress = (TextView) head_view.findViewById(R.id.tv_commnuity_head_address);
        tvCommnuityHeadTime = (TextView) head_view.findViewById(R.id.tv_commnuity_head_time);
        tvCommnuityHeadFollow = (TextView) head_view.findViewById(R.id.tv_commnuity_head_follow);
        tvCommnuityHeadCon = (TextView) head_view.findViewById(R.id.tv_commnuity_head_con);
        tvCommnuityHeadBlock = (TextView) head_view.findViewById(R.id.tv_commnuity_head_block);
        rlvCommnuityHead = (RecyclerView) head_view.findViewById(R.id.rlv_commnuity_head);
        llCommnuityHeadWeibo = (LinearLayout) head_view.findViewById(R.id.ll_commnuity_head_weibo);
        llCommnuityHeadWechat = (LinearLayout) head_view.findViewById(R.id.ll_commnuity_head_wechat);
        llCommnuityHeadMoments = (LinearLayout) head_view.findViewById(R.id.ll_commnuity_head_moments);
        llCommnuityHeadQq = (LinearLayout) head_view.findViewById(R.id.ll_commnuity_head_qq);

        // Every clickable header view goes to onClick and is told apart there by its view id.
        civCommnuityHeadAvatar.setOnClickListener(this);
        tvCommnuityHeadName.setOnClickListener(this);
        tvCommnuityHeadFollow.setOnClickListener(this);
        llCommnuityHeadWeibo.setOnClickListener(this);
        llCommnuityHeadWechat.setOnClickListener(this);
        llCommnuityHeadMoments.setOnClickListener(this);
        llCommnuityHeadQq.setOnClickListener(this);
        tvCommnuityHeadBlock.setOnClickListener(this);
        // With the header in place, adapter position 0 is the header, so comment i sits at adapter
        // position i + 1.
        adapter.setHeaderView(head_view);
    }

    @Override
    public void onClick(View v) {
        // The mini-program path is passed to the three share targets that accept it, and weibo
        // receives null instead. Each target also gets its own numeric arguments to onlyShare.
        String path = "pages/tab-page/tab-bbs/tiezi_detail/tiezi_detail?tid=" + tid;
        switch (v.getId()) {
            case R.id.civ_commnuity_head_avatar:
                // The avatar and the name both open the same moments screen for the post's author.
                MomentsActivity.qiDongMomentsActivity(self,communityEntity.getAuthorid());
                break;
            case R.id.ll_commnuity_head_moments://微信朋友圈
                // Shares only when share data is cached. Otherwise it starts the fetch and asks
                // the user to retry, so a later tap works once getSharePost has succeeded. The
                // same pattern repeats for each target below.
                if (communityShareEntity != null) {
                    ShareUtil.onlyShare(1, tid, 3, self, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), path);
                } else {
                    getSharePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
            case R.id.ll_commnuity_head_qq://QQ
                if (communityShareEntity != null) {
                    ShareUtil.onlyShare(1, tid, 1, self, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), path);
                } else {
                    getSharePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
            case R.id.ll_commnuity_head_wechat://微信好友
                if (communityShareEntity != null) {
                    ShareUtil.onlyShare(1, tid, 2, self, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), path);
                } else {
                    getSharePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
            case R.id.ll_commnuity_head_weibo://微博
                if (communityShareEntity != null) {
                    ShareUtil.onlyShare(0, tid, 5, self, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), null);
                } else {
                    getSharePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
            case R.id.tv_commnuity_head_follow://关注
                // Following needs a logged-in user; otherwise the login dialog is shown and no
                // request is sent.
                if (UserUtil.getLoginStatus()) {
                    followPost();
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.tv_commnuity_head_block://去版块
                Intent intent = new Intent(self, BlockActivity.class);
                // BlockActivity receives the forum id and name under the keys "data" and "data2".
                intent.putExtra("data", communityEntity.getFid());
                intent.putExtra("data2", communityEntity.getForumname());
                startActivity(intent);
                break;
            case R.id.tv_commnuity_head_name:
                MomentsActivity.qiDongMomentsActivity(self,communityEntity.getAuthorid());
                break;
        }
    }

    /*获取帖子评论*/
    private void getCommentPost() {

        // Only pages other than 0 show the loading dialog; the onNext and onError branches stop it
        // under the same condition.
        if (nowpage != 0) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        // uid is sent only when logged in. The request always asks for 10 comments of page nowpage
        // for this tid.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("tid", tid);
        map.put("nowpage", nowpage);
        map.put("pagecount", 10);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getCommunityCommentPost(json)).subscribe(new ProgressSubscriber<List<CommunityDetailEntity>>(self) {
            @Override
            public void onNext(List<CommunityDetailEntity> communityDetailEntities) {
                super.onNext(communityDetailEntities);
                if (nowpage != 0) {
                    LoadingUtil.stopLoading(loadingDialog);
                }
                // Clearing first means the list holds only the latest response. A null or empty
                // response leaves it empty, and notifyDataSetChanged still runs, so old rows
                // disappear.
                items.clear();
                if (communityDetailEntities == null || communityDetailEntities.size() == 0) {
                } else {
                    for (int i = 0; i < communityDetailEntities.size(); i++) {
                        // Marks each entity as a comment row so the adapter renders it as one.
                        communityDetailEntities.get(i).setType(102);//对评论条目的对应类型
                    }
                    items.addAll(communityDetailEntities);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure items is left as it was and only the dialog is closed.
                if (nowpage != 0) {
                    LoadingUtil.stopLoading(loadingDialog);
                }
            }
        });
    }

    /*关注作者*/
    private void followPost() {
        // If the current user is the author, it only shows a toast and sends no request.
        if (UserUtil.getUserID().equals(communityEntity.getAuthorid())) {
            ToastUtil.showMessage(self, "不能太自恋哦");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("uid", UserUtil.getUserID());
            map.put("fid", communityEntity.getAuthorid());
            String json = new Gson().toJson(map);
            ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().followFriend(json)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
                @Override
                public void onNext(ResultEntity resultEntity) {
                    super.onNext(resultEntity);
                    // Status 1 updates the button to followed and status 2 to not followed,
                    // recording 1 or 2 in communityEntity.isfollow. Status 0 asks for a retry, and
                    // any other status changes nothing.
                    if (resultEntity.getStatus() == 1) {
                        communityEntity.setIsfollow(1);
                        tvCommnuityHeadFollow.setText("已关注");
                        tvCommnuityHeadFollow.setBackgroundResource(R.drawable.follow_border);
                        tvCommnuityHeadFollow.setTextColor(getResources().getColor(R.color.gray_66));
                    } else if (resultEntity.getStatus() == 2) {
                        communityEntity.setIsfollow(2);
                        tvCommnuityHeadFollow.setText("关注");
                        tvCommnuityHeadFollow.setBackgroundResource(R.drawable.community_follow_bk);
                        tvCommnuityHeadFollow.setTextColor(getResources().getColor(R.color.word_white));
                    } else if (resultEntity.getStatus() == 0) {
                        ToastUtil.showMessage(self, "请重试");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }
    }

    /*获取分享数据*/
    private void getSharePost() {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().shareCommunity(json)).subscribe(new ProgressSubscriber<CommunityShareEntity>(getContext()) {
            @Override
            public void onNext(CommunityShareEntity shareEntity) {
                super.onNext(shareEntity);
                // Only caches the data; the user must tap a share button again to share.
                communityShareEntity = shareEntity;

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /*************************************
     * 评论回复适配器Item点击事件
     *************************************/

    @Override
    public void onDelListener(View view, final int position) {
        // position is used directly as an index into items, so the adapter must report item
        // indices. rid must parse as an int, or parseInt throws before the dialog appears.
        final int pid = Integer.parseInt(items.get(position).getRid());
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("提示").setMessage("确定要删除该评论吗？")
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The delete request is sent only after the user confirms.
                            delCommentPost(pid, position);
                        }
                    })
                    .setNegativeButton("取消", null);
            builder.create().show();
    }

    /*删除评论*/
    private void delCommentPost(int pid, final int pos) {
        Map<String, Object> map = new HashMap<>();
        map.put("pid", pid);
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delReply(json)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity resultEntity) {
                super.onNext(resultEntity);
                // The server's message is shown whatever the status; the row is removed only on
                // status 1.
                ToastUtil.showMessage(getContext(), resultEntity.getMsg());
                if (resultEntity.getStatus() == 1) {
                    // The item is removed by its items index, and the adapter is notified at the
                    // adapter position. For example, deleting items[2] on page 0 notifies position
                    // 3 because of the header.
                    items.remove(pos);
                    if (nowpage == 0) {
                        adapter.notifyItemRemoved(pos + 1);
                    } else {
                        adapter.notifyItemRemoved(pos);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /*点赞评论*/
    @Override
    public void onPraiseListener(ImageView view, int position) {
        if (UserUtil.getLoginStatus()) {
            // Requests go out only for logged-in users; otherwise the login dialog is shown.
            praiseReply(view, UserUtil.getUserInfo().getUid(), position);
        } else {
            UtilDialog.login(getContext());
        }

    }

    public void praiseReply(final ImageView view, String uid, final int position) {
        // The entity is captured now, so the response updates this same object.
        final CommunityDetailEntity item = items.get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pid", item.getRid());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().praiseReply(json)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity resultEntity) {
                super.onNext(resultEntity);
                // Status 1 means liked: likestatus becomes 1, the count goes up by one and the
                // praise animation plays. Every other status is handled as unliked: likestatus
                // becomes 2, the count goes down by one and the cancel animation plays.
                if (resultEntity.getStatus() == 1) {
                    item.setLikestatus(1);
                    item.setRecommend_add(item.getRecommend_add() + 1);
                    view.setImageDrawable(animDrawable);
                    animDrawable.start();
                } else {
                    item.setLikestatus(2);
                    item.setRecommend_add(item.getRecommend_add() - 1);
                    view.setImageDrawable(animDrawable_cancle);
                    animDrawable_cancle.start();
                }

                //动画播完后刷新条目，第0页有头部需偏移一位
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (nowpage == 0) {
                            adapter.notifyItemChanged(position + 1, "123");
                        } else {
                            adapter.notifyItemChanged(position, "123");
                        }

                    }
                }, duration);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void onReplyListener(View view, int position) {
        // The rid is remembered as the reply target, and the dialog is labelled with the comment
        // author's name.
        pid = items.get(position).getRid();
        showPop(items.get(position).getAuthor());
    }

    private void showPop(String replayName) {
        if (UserUtil.getLoginStatus()) {
            // Users whose speaking flag is 1 are told they are muted and the dialog does not open.
            if (UserUtil.getUserInfo().getSpeaking() == 1) {
                ToastUtil.showMessage(getContext(), "你已被管理员禁言");
            } else {
                // Any images chosen for an earlier reply are cleared before the dialog reopens.
                if (up_imgs != null && up_imgs.size() > 0) {
                    up_imgs.clear();
                }
                communityCommentDialog.setReplyName(replayName);
                communityCommentDialog.show();
            }
        } else {
            UtilDialog.login(getContext());
        }
    }

    @Override
    public void setOnShowDialogListener(ArrayList<String> listImgs, int index) {
        // Previews the image list supplied by the adapter, opening at the tapped index.
        PreviewPicturesDialog pop = new PreviewPicturesDialog(getContext(), R.style.dialog_preview, listImgs, index);
        pop.show();
    }

    /************************
     * 弹出对话框
     **************************/
    @Override
    public void onCommnuityChoosePictureListener(View view) {

    }

    @Override
    public void onCommnuityCommentReplyListener(View view, String content) {

    }


    /********************************
     * 帖子详情显示
     *******************************/


    private void showDetail() {

        try {
            // Adding the current time as a query string gives each load a different URL, so Glide
            // does not reuse an earlier cached avatar. Any exception here is swallowed so the rest
            // of the header is still filled in. The image is center-cropped, then rounded, and set
            // on the ImageView by hand.
            Glide.with(self).load(communityEntity.getAvatar() + "?" + System.currentTimeMillis()).placeholder(R.mipmap.head_pic).error(R.mipmap.head_pic).dontAnimate().transform(new CenterCrop(self), new GlideRoundTransform(self, true)).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    civCommnuityHeadAvatar.setImageDrawable(resource);
                }
            });
        } catch (Exception e) {

        }
        tvCommnuityHeadName.setText(communityEntity.getAuthor());
        tvCommnuityHeadTime.setText(communityEntity.getDateline());

        /*1或3为已关注*/
        if(communityEntity.getIsfollow()==1 || communityEntity.getIsfollow()==3){
            tvCommnuityHeadFollow.setBackgroundResource(R.drawable.follow_border);
            tvCommnuityHeadFollow.setText("已关注");
            tvCommnuityHeadFollow.setTextColor(getResources().getColor(R.color.gray_66));
        }else{
            tvCommnuityHeadFollow.setBackgroundResource(R.drawable.community_follow_bk);
            tvCommnuityHeadFollow.setText("关注");
            tvCommnuityHeadFollow.setTextColor(getResources().getColor(R.color.word_white));
        }


        tvCommnuityHeadBlock.setText(communityEntity.getForumname());
        tvCommnuityHeadTitle.setText(communityEntity.getSubject());
        // A null or empty message hides the text view instead of leaving a blank block.
        if (communityEntity.getMessage() == null || communityEntity.getMessage().isEmpty()) {
            tvCommnuityHeadCon.setVisibility(View.GONE);
        } else {
            tvCommnuityHeadCon.setVisibility(View.VISIBLE);
            tvCommnuityHeadCon.setText(communityEntity.getMessage());
        }


        // Comparing from the literal side means a null attachment falls into the image branch
        // instead of throwing.
        if ("1".equals(communityEntity.getAttachment())) {
            sjpCommnuityHeadVideo.setVisibility(View.VISIBLE);
            rlvCommnuityHead.setVisibility(View.GONE);
            LinkedHashMap map = new LinkedHashMap<>();
            sjpCommnuityHeadVideo.setAllControlsVisiblity(View.GONE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
            if (map != null) {
                map.clear();
                // The player streams through the app's proxy URL, while the full-screen activity
                // below gets the original video URL.
                String proxyUrl = MyApplication.getProxy(self).getProxyUrl(communityEntity.getVideourl());
                map.put("高清", proxyUrl);
                JZDataSource jzDataSource = new JZDataSource(map, "");
                // The header video loops and is registered as the only source, under the "高清" key.
                jzDataSource.looping = true;
                jzDataSource.headerMap.put("key", "value");
                sjpCommnuityHeadVideo.setUp(jzDataSource, 0);
                //把第一张图片作为播放视频的预览图
                final String imgthumb = communityEntity.getImg().get(0).getAttachment();
                if (imgthumb != null && !imgthumb.isEmpty()) {
                    Glide.with(self).load(communityEntity.getImg().get(0).getAttachment()).centerCrop().into(sjpCommnuityHeadVideo.thumbImageView);
                }
                // Playback starts right away only when NetworkUtil.isYiDong returns true;
                // otherwise it waits for the user.
                if (NetworkUtil.isYiDong(self)) {
                    sjpCommnuityHeadVideo.startVideo();
                }
                // Taps on the video surface and on the thumbnail (below) both open
                // VideoPlayActivity with the original URL and the thumbnail, using a fade
                // transition.
                sjpCommnuityHeadVideo.textureViewContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(self, VideoPlayActivity.class);
                        intent.putExtra("data", communityEntity.getVideourl());
                        intent.putExtra("data2", imgthumb);
                        startActivity(intent);
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });

                sjpCommnuityHeadVideo.thumbImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(self, VideoPlayActivity.class);
                        intent.putExtra("data", communityEntity.getVideourl());
                        intent.putExtra("data2", imgthumb);
                        startActivity(intent);
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });
            }
        } else {
            sjpCommnuityHeadVideo.setVisibility(View.GONE);
            rlvCommnuityHead.setVisibility(View.VISIBLE);
            // With no images the list is made visible but is left without an adapter, so it shows
            // nothing.
            if (communityEntity.getImg() == null || communityEntity.getImg().size() == 0) {

            } else {
                LinearLayoutManager ysManager = new LinearLayoutManager(self);
                rlvCommnuityHead.setLayoutManager(ysManager);
                // The header image list shares the header's font size and sends image taps to
                // onShowImgsListener.
                CommnuityHeadAdapter ysAdapter = new CommnuityHeadAdapter(self, R.layout.item_commnuity_head);
                rlvCommnuityHead.setAdapter(ysAdapter);
                ysAdapter.setTextSize(fontsize);
                ysAdapter.setDatas(communityEntity.getImg());
                ysAdapter.setOnShowImgsListener(this);
            }
        }
    }

    @Override
    public void onShowImgsListener(int pos) {
        // Builds the URL list from every image's attachment, in order, and opens the preview at
        // the tapped position. Nothing happens when the post or its image list is missing or
        // empty.
        if(communityEntity!=null && communityEntity.getImg()!=null && communityEntity.getImg().size()>0){
            ArrayList<CommunityImgEntity> communityImgEntities=communityEntity.getImg();
            List<String> imgs=new ArrayList<>();
            for(int i=0;i<communityImgEntities.size();i++){
                imgs.add(communityImgEntities.get(i).getAttachment());
            }
            PreviewPicturesDialog pop = new PreviewPicturesDialog(self, R.style.dialog_preview, imgs, pos);
            pop.show();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets rlvCommentPage back to null through the binder.
        ButterKnife.unbind(this);
    }


}
