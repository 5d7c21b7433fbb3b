/*
 * Shows a paged list of posts that match the keyword held in SearchActivity, and handles likes,
 * follows, shares, comments, replies and deletions on them. initPrepare builds the adapter over
 * the items list. initData, pull-to-refresh, load-more and onVisible all lead into
 * searchFlowerPost, which uses nowpage and isRefresh to decide whether to show the loading dialog
 * and whether to clear the list. Click callbacks store the target position in fields such as
 * flower_pos before a dialog or request, and the response handlers read those fields later.
 */
package com.ixnemex.yanghuadaquan.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.base.BaseLazyLoadFragment;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MainActivity;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityShareEntity;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.flower.FlowerAdapter;
import com.ixnemex.yanghuadaquan.flower.FlowerCommentDialog;
import com.ixnemex.yanghuadaquan.flower.FlowerCommentEntity;
import com.ixnemex.yanghuadaquan.flower.FlowerDetailActivity;
import com.ixnemex.yanghuadaquan.flower.FlowerListEntity;
import com.ixnemex.yanghuadaquan.flower.PraiseEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.integral.IntegralEntity;
import com.ixnemex.yanghuadaquan.utils.CeShiShuChu;
import com.ixnemex.yanghuadaquan.utils.Global;
import com.ixnemex.yanghuadaquan.utils.PopShare;
import com.ixnemex.yanghuadaquan.utils.UtilDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own listener for refresh, load-more, adapter clicks, the comment dialog and
 * the delete confirmation, so every user action arrives at a method of this class.
 */
public class FlowerListFragment extends BaseLazyLoadFragment implements OnRefreshListener, OnLoadMoreListener, FlowerAdapter.OnCommentItemClickListener, FlowerAdapter.OnCommentItemLongClickListener, FlowerCommentDialog.FlowerCommentReplyListener, FlowerAdapter.FlowerInteractListener, UtilDialog.ConfirmListener, FlowerAdapter.OnItemClickListener {

    @Bind(R.id.iv_search_list)
    ImageView ivSearchList;
    @Bind(R.id.cf_search_list)
    ClassicsFooter cfSearchList;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;
    @Bind(R.id.tv_no_content_des)
    TextView tvNoContentDes;
    @Bind(R.id.srl_search_list)
    SmartRefreshLayout srlSearchList;
    @Bind(R.id.rlv_search_list)
    RecyclerView rlvSearchList;
    /**
     * True only while a pull-to-refresh request is running. Together with nowpage it decides
     * whether the blocking loading dialog is shown.
     */
    private boolean isRefresh = false;//是否刷新
    /**
     * Zero-based page index. onLoadMore raises it before the request, and onError lowers it again,
     * so a failed page can be fetched again.
     */
    private int nowpage = 0;//页码
    /**
     * This is sent as the page size, while the end-of-data check in onNext compares against a
     * literal 10, so the two values must be kept equal.
     */
    private int pagecount = 10;//每页条数
    private FlowerAdapter adapter;
    /**
     * The adapter holds this same list, so the screen changes by editing this list and then
     * notifying the adapter. After a search loads, index 0 holds a placeholder entry of type 1,
     * followed by the posts.
     */
    private List<FlowerListEntity> items;
    private LoadingDialog loadingDialog;
    private FlowerCommentDialog flowerCommentDialog;
    /**
     * repid, repname and repPeId form the reply target for the next comment. All three are null
     * for a comment on the post itself. When replying, they hold the rid, author name and author
     * id of the comment being answered.
     */
    private String repid;
    private String repname;
    private String repPeId;
    /**
     * Position of the post that a new comment, a comment deletion or a post deletion applies to.
     * It is set before the dialog opens and read when the user confirms.
     */
    private int flower_pos;
    /**
     * Index, within the post at flower_pos, of the comment chosen for deletion.
     */
    private int del_pos_comment;
    /**
     * Chooses which delete request onConfirmClick sends: true deletes the post, false deletes the
     * comment.
     */
    private boolean del_flower = false;
    private PopShare popShare;
    private AnimationDrawable animDrawable;
    private AnimationDrawable animDrawable_cancle;
    /**
     * Total length in milliseconds of the like animation, summed in initPrepare. For example, 10
     * frames of 50 ms give 500. praisePost waits this long before redrawing the row.
     */
    private int duration = 0;
    private Handler handler = new Handler();
    /**
     * Position of the post opened in the detail screen. onActivityResult removes it if that screen
     * returns RESULT_OK.
     */
    private int click_pos;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToRoot is false because the base fragment attaches the returned view itself.
        // Binding must happen before initPrepare uses the view fields.
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initPrepare() {
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        popShare = new PopShare(getContext(), 3);
        // Both animations are loaded once and reused for every like and unlike tap.
        animDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.praise_animlist);
        animDrawable_cancle = (AnimationDrawable) getResources().getDrawable(R.drawable.praise_cancle_animlist);
        //计算播放时长
        for (int i = 0; i < animDrawable.getNumberOfFrames(); i++) {
            // Only the like animation's frames are summed, and the same wait is used after an
            // unlike as well.
            duration += animDrawable.getDuration(i);
        }
        items = new ArrayList<>();
        Glide.with(getContext()).load(R.mipmap.loading).asGif().into(ivSearchList);
        srlSearchList.setOnRefreshListener(this);
        srlSearchList.setOnLoadMoreListener(this);
        // A finish duration of 0 makes the footer leave its finished state without delay.
        cfSearchList.setFinishDuration(0);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rlvSearchList.setLayoutManager(manager);
        adapter = new FlowerAdapter(getContext(), items);
        adapter.setOnCommentItemClickListener(this);
        adapter.setOnCommentItemLongClickListener(this);
        adapter.setInteractListener(this);
        adapter.setOnItemClickListener(this);
        rlvSearchList.setAdapter(adapter);
        // Setting the pool size to zero for view type 0 means rows of that type are never reused
        // from the pool, so each one gets a freshly created holder.
        if (rlvSearchList.getRecycledViewPool() != null) {
            rlvSearchList.getRecycledViewPool().setMaxRecycledViews(0, 0);
        }
        // A single comment dialog is created here and reused for both new comments and replies.
        flowerCommentDialog = new FlowerCommentDialog(getContext(), R.style.dialog_comment);
        flowerCommentDialog.setOnFlowerCommentReplyListener(this);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {
        // Page 0 is reloaded only when SearchActivity has flagged a new search. The flag is then
        // cleared, so returning to this tab without a new keyword keeps the current list and
        // scroll state.
        if (SearchActivity.isLoad_flower) {
            isRefresh = false;
            nowpage = 0;
            // An earlier search may have reached its last page, so load-more is re-enabled for the
            // new keyword.
            srlSearchList.setNoMoreData(false);
            rlvSearchList.scrollToPosition(0);
            searchFlowerPost();
            SearchActivity.isLoad_flower = false;
        }

    }

    @Override
    protected void initData() {
        // First load runs with nowpage 0 and isRefresh false, so the blocking loading dialog is
        // shown.
        searchFlowerPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isRefresh = false;
        // The page number is raised before the request is sent. If the request fails, onError
        // lowers it again.
        nowpage = nowpage + 1;
        searchFlowerPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        nowpage = 0;
        // A refresh restarts from page 0 and clears any earlier end-of-data state, so load-more
        // works again.
        srlSearchList.setNoMoreData(false);
        searchFlowerPost();
    }

    //    搜索说说列表
    private void searchFlowerPost() {
        // The blocking dialog appears only for a first-page load that is not a pull-to-refresh,
        // such as initData or onVisible. Load-more and refresh rely on the layout's own
        // indicators.
        if (nowpage == 0 && !isRefresh) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        // uid is sent only for a logged-in user. An anonymous search leaves it out.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("nowpage", nowpage);
        map.put("pagecount", pagecount);
        // The keyword is read from SearchActivity's static field each time, so every page of a
        // search uses the current keyword.
        map.put("keyword", SearchActivity.keyword);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().searchFlower(json))
                .subscribe(new ProgressSubscriber<List<FlowerListEntity>>(getContext()) {
                    @Override
                    public void onNext(List<FlowerListEntity> flowerListEntities) {
                        super.onNext(flowerListEntities);
                        LoadingUtil.stopLoading(loadingDialog);
                        // The response can arrive after onDestroyView has unbound the views. In
                        // that case the list is left untouched and nothing is drawn.
                        if (srlSearchList != null) {
                            // Both finish calls are made because this handler does not know
                            // whether a refresh or a load-more started the request.
                            srlSearchList.finishLoadMore();
                            srlSearchList.finishRefresh();
                            // Page 0 replaces the list, while later pages append to it.
                            if (nowpage == 0) {
                                items.clear();
                            }
                            // An empty list gets a placeholder entry of type 1 first. For example,
                            // a page 0 result of 10 posts leaves items holding 11 entries, with
                            // the placeholder at index 0.
                            if (items == null || items.size() == 0) {
                                FlowerListEntity itm = new FlowerListEntity();
                                itm.setType(1);
                                items.add(itm);
                            }
                            if (flowerListEntities != null && flowerListEntities.size() > 0) {
                                srlSearchList.setVisibility(View.VISIBLE);
                                llNoContent.setVisibility(View.GONE);
                                items.addAll(flowerListEntities);
                                // setType_modle is passed 2 every time posts are added, before the
                                // whole list is redrawn.
                                adapter.setType_modle(2);
                                adapter.notifyDataSetChanged();
                            } else if (items == null || items.size() == 1) {
                                adapter.notifyDataSetChanged();
                                srlSearchList.setVisibility(View.GONE);
                                llNoContent.setVisibility(View.VISIBLE);
                            }
                            // Fewer than 10 results marks the last page. For example, 7 posts on
                            // page 2 turn load-more off until a refresh or a new search resets it.
                            if (flowerListEntities == null || flowerListEntities.size() < 10) {
                                srlSearchList.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        // The page number goes back only after a load-more, so the next pull asks
                        // for the same page again. Page 0 never goes below zero.
                        if (nowpage > 0) {
                            nowpage = nowpage - 1;
                        }
                        if (srlSearchList != null) {
                            // Passing false ends the indicators in their failed state rather than
                            // their success state.
                            srlSearchList.finishLoadMore(false);
                            srlSearchList.finishRefresh(false);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is stopped in case a request is still pending. Unbinding then nulls the view
        // fields, which the callbacks check.
        LoadingUtil.stopLoading(loadingDialog);
        ButterKnife.unbind(this);
    }

    //关注
    @Override
    public void onFollowClickListener(int position) {
        // Following needs a login. Without one, the login prompt dialog is shown instead.
        if (UserUtil.getLoginStatus()) {
            followPost(position);
        } else {
            UtilDialog.login(getContext());
        }
    }

    private void followPost(int pos) {
        Map<String, Object> map = new HashMap<>();
        // The author id is captured before the request so the callback can match every post by
        // that author, not just the tapped one.
        final String authorid = items.get(pos).getAuthorid();
        map.put("uid", UserUtil.getUserID());
        map.put("fid", authorid);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().followFriend(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(getContext(), resultEntity.getMsg());
                        //告诉这个作者的所有动态更新关注状态
                        for (int i = 0; i < items.size(); i++) {
                            if (authorid.equals(items.get(i).getAuthorid())) {
                                // Status 1 or 2 is copied into isfollow on each matching post. Any
                                // other status leaves the posts unchanged, but the server's
                                // message is still shown.
                                if (resultEntity.getStatus() == 1) {
                                    items.get(i).setIsfollow(1);
                                } else if (resultEntity.getStatus() == 2) {
                                    items.get(i).setIsfollow(2);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    //    点赞
    @Override
    public void onPraiseClickListener(ImageView view, int position) {
        if (UserUtil.getLoginStatus()) {
            praisePost(view, position);
        } else {
            UtilDialog.login(getContext());
        }
    }

    private void praisePost(final ImageView view, final int pos) {
        // The entity itself is captured, so the counts and like list update on that object. The
        // delayed redraw still uses pos.
        final FlowerListEntity item = items.get(pos);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", item.getTid());
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().praisePost(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        int like_count = 0;
                        // like_count is stored as a string, and a null value counts as 0.
                        if (item.getLike_count() != null) {
                            like_count = Integer.parseInt(item.getLike_count());
                        }
                        // Status 1 means the post is now liked: the current user is put at the
                        // front of the like list, the count rises by one and the like animation
                        // plays. Status 2 means the like was removed, and the opposite steps are
                        // taken.
                        if (resultEntity.getStatus() == 1) {
                            PraiseEntity praiseEntity = new PraiseEntity();
                            UserInfo userInfo = UserUtil.getUserInfo();
                            praiseEntity.setAuthorid(userInfo.getUid());
                            praiseEntity.setAvatar(userInfo.getAvatar());
                            praiseEntity.setDaren(userInfo.getDaren());
                            praiseEntity.setGroupid(userInfo.getGroupid());
                            praiseEntity.setGrouptitle(userInfo.getGrouptitle());
                            praiseEntity.setUsername(userInfo.getUsername());
                            if (item.getLikelist() == null) {
                                List<PraiseEntity> praiseEntities = new ArrayList<>();
                                praiseEntities.add(praiseEntity);
                                item.setLikelist(praiseEntities);
                            } else {
                                // The newest liker goes first, matching the order in which likes
                                // are shown.
                                item.getLikelist().add(0, praiseEntity);
                            }
                            item.setLike_count((String.valueOf(like_count + 1)));
                            item.setLikestatus(1);
                            view.setImageDrawable(animDrawable);
                            animDrawable.start();
                        } else if (resultEntity.getStatus() == 2) {
                            // For example, a count of "5" becomes "4". Then the current user's
                            // entry is removed from the like list by matching the author id.
                            item.setLike_count((String.valueOf(like_count - 1)));
                            if (item.getLikelist() != null && item.getLikelist().size() > 0) {
                                UserInfo userInfo = UserUtil.getUserInfo();
                                for (int i = 0; i < item.getLikelist().size(); i++) {
                                    if (item.getLikelist().get(i).getAuthorid().equals(userInfo.getUid())) {
                                        item.getLikelist().remove(i);
                                    }
                                }
                            }
                            item.setLikestatus(0);
                            view.setImageDrawable(animDrawable_cancle);
                            animDrawable_cancle.start();
                        }
                        // The row is redrawn only after the animation's total duration, so the
                        // animation on the ImageView can finish first. The non-null payload "123"
                        // asks the adapter for a partial rebind of that row rather than a full
                        // one.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemChanged(pos, "123");
                            }
                        }, duration);
                    }
                });
    }

    //    分享
    @Override
    public void onShareClickListener(int position) {
        if (UserUtil.getLoginStatus()) {
            // Sharing needs a login. The post's tid is used to fetch its share details.
            sharePost(items.get(position).getTid());
        } else {
            UtilDialog.login(getContext());
        }
    }

    private void sharePost(final String tid) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getSharePost(json))
                .subscribe(new ProgressSubscriber<CommunityShareEntity>(getContext()) {
                    @Override
                    public void onNext(CommunityShareEntity communityShareEntity) {
                        super.onNext(communityShareEntity);
                        if (communityShareEntity != null) {
                            popShare.setInfo(tid, communityShareEntity);
                            // tvNoContentDes serves only as the anchor view for the popup's
                            // window. The popup shows at the bottom of the screen.
                            popShare.showAtLocation(tvNoContentDes, Gravity.BOTTOM, 0, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed share request shows a short retry toast, and no popup opens.
                        ToastUtil.showMessage(getContext(), "请重试");
                    }
                });
    }

    //    评论
    @Override
    public void onCommentClickListener(int position) {
        if (UserUtil.getLoginStatus()) {
            // When MainActivity.speaking_not is set, the user has been muted by an administrator,
            // so commenting is blocked with a toast.
            if (MainActivity.speaking_not) {
                ToastUtil.showMessage(getContext(), "你已被管理员禁言");
            } else {
                flower_pos = position;
                // The reply target is cleared, so a plain comment is not sent as a reply to a
                // comment tapped earlier.
                repid = null;
                repname = null;
                repPeId = null;
                flowerCommentDialog.setRepname(repname);
                flowerCommentDialog.show();
            }
        } else {
            UtilDialog.login(getContext());
        }
    }

    @Override
    public void onCommentItemClick(int position, int pos) {
        // Logs the post index and comment index for debugging.
        CeShiShuChu.dayin("第" + position + "个说说，第" + pos + "个评论");
        if (UserUtil.getLoginStatus()) {
            if (MainActivity.speaking_not) {
                ToastUtil.showMessage(getContext(), "你已被管理员禁言");
            } else {
                flower_pos = position;
                // The tapped comment becomes the reply target. Its rid is sent as repid, and its
                // author name and id fill the local reply entry.
                repid = items.get(flower_pos).getComment().get(pos).getRid();
                repname = items.get(flower_pos).getComment().get(pos).getAuthor();
                repPeId = items.get(flower_pos).getComment().get(pos).getAuthorid();
                flowerCommentDialog.setRepname(repname);
                flowerCommentDialog.show();
            }
        } else {
            UtilDialog.login(getContext());
        }
    }

    @Override
    public void onFlowerCommentReplyListener(View view, String content) {
        // The dialog passes only the text. addCommentPost reads the post position and reply target
        // that were stored when the dialog opened.
        addCommentPost(content);
    }

    //    提交评论
    public void addCommentPost(final String message) {
        LoadingUtil.startLoading(loadingDialog);
        final FlowerListEntity item = items.get(flower_pos);
        Map<String, Object> map = new HashMap<>();
        map.put("tid", item.getTid());
        map.put("authorid", UserUtil.getUserID());
        // repid is sent only when replying, so a plain comment's request has no repid key.
        if (repid != null) {
            map.put("repid", repid);
        }
        map.put("message", message);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().addCommentPost(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        LoadingUtil.stopLoading(loadingDialog);
                        ToastUtil.showMessage(getContext(), resultEntity.getMsg());
                        if (resultEntity.getStatus() == 1) {
                            //获取用户积分信息
                            IntegralEntity jf_res = resultEntity.getJf_res();
                            // A points toast is shown only when jf_res is present and its message
                            // is not empty.
                            if (jf_res != null && !jf_res.getMessage().isEmpty()) {
                                ToastUtil.showMessageBottom(getContext(), jf_res.getName(), jf_res.getJifen());
                            }
                            // The stored count is a string. For example, "4" is parsed, raised and
                            // written back as "5".
                            int comment_count = Integer.parseInt(item.getComment_count()) + 1;
                            item.setComment_count(comment_count + "");
                            FlowerCommentEntity flowerCommentEntity = new FlowerCommentEntity();
                            UserInfo userInfo = UserUtil.getUserInfo();
                            flowerCommentEntity.setAuthor(userInfo.getUsername());
                            flowerCommentEntity.setAuthorid(userInfo.getUid());
                            // For a plain comment, repname and repPeId are both null, so the new
                            // entry has no reply author.
                            flowerCommentEntity.setRepauthor(repname);
                            flowerCommentEntity.setRepauthorid(repPeId);
                            flowerCommentEntity.setAvatar(userInfo.getAvatar());
                            flowerCommentEntity.setDaren(userInfo.getDaren());
                            flowerCommentEntity.setGroupid(userInfo.getGroupid());
                            flowerCommentEntity.setGrouptitle(userInfo.getGrouptitle());
                            flowerCommentEntity.setUsername(userInfo.getUsername());
                            flowerCommentEntity.setMessage(message);
                            if (item.getComment() == null) {
                                List<FlowerCommentEntity> flowerCommentEntities = new ArrayList<>();
                                flowerCommentEntities.add(flowerCommentEntity);
                                item.setComment(flowerCommentEntities);
                            } else {
                                // At most three preview comments are kept. With three shown, the
                                // one at index 2 is dropped before the new one goes to index 0, so
                                // [a, b, c] becomes [new, a, b].
                                if (item.getComment().size() >= 3) {
                                    item.getComment().remove(2);
                                }
                                item.getComment().add(0, flowerCommentEntity);
                            }
                        }
                        // The row is redrawn whatever the status, using the same partial-rebind
                        // payload as a like.
                        adapter.notifyItemChanged(flower_pos, "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        ToastUtil.showMessage(getContext(), "评论失败");
                    }
                });
    }

    //删除评论
    @Override
    public void onCommentItemLongClick(int position, int pos) {
        if (UserUtil.getLoginStatus()) {
            //等于1时能删除
            if ("1".equals(items.get(position).getComment().get(pos).getIsdel())) {
                // The indices are stored for delCommentPost, which runs only after the user
                // confirms the dialog.
                flower_pos = position;
                del_pos_comment = pos;
                // false sends the confirmation to comment deletion rather than post deletion.
                del_flower = false;
                UtilDialog.delDialog(getContext(), "提示", "确定要删除该评论吗?", "删除", this);
            }
        } else {
            UtilDialog.login(getContext());
        }
    }

    //    删除说说
    @Override
    public void onDelCardClickListener(int position) {
        // Unlike the other actions, deleting a post does not check the login status.
        flower_pos = position;
        del_flower = true;
        UtilDialog.delDialog(getContext(), "提示", "确定要删除该说说吗?", "删除", this);
    }

    //    确定删除评论或说说
    @Override
    public void onConfirmClick() {
        if (del_flower) {
            delThemePost();
        } else {
            delCommentPost();
        }

    }

    private void delThemePost() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        // The post is identified by its tid and the request is sent with the current user's id.
        map.put("tid", items.get(flower_pos).getTid());
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delThemePost(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(getContext(), resultEntity.getMsg());
                        if (resultEntity.getStatus() == 1) {
                            // The post is removed only when the status is 1. The whole list is
                            // then redrawn because every later position shifts.
                            items.remove(flower_pos);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void delCommentPost() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        // The comment's rid is sent under the key pid.
        map.put("pid", items.get(flower_pos).getComment().get(del_pos_comment).getRid());
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delCommentPost(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(getContext(), resultEntity.getMsg());
                        if (resultEntity.getStatus() == 1) {
                            // On success, the comment is removed from the preview list and the
                            // string count is lowered by one, so "5" becomes "4".
                            items.get(flower_pos).getComment().remove(del_pos_comment);
                            int comment_count = Integer.parseInt(items.get(flower_pos).getComment_count()) - 1;
                            items.get(flower_pos).setComment_count(comment_count + "");
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    //点击item
    @Override
    public void onItemClick(int position) {
        // The position is remembered so onActivityResult can remove this row if the detail screen
        // reports RESULT_OK.
        click_pos = position;
        FlowerListEntity item = items.get(position);
        Intent intent = new Intent(getContext(), FlowerDetailActivity.class);
        intent.putExtra("data", item.getTid());
        // Request code 101 is the value that onActivityResult checks for.
        startActivityForResult(intent, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the detail screen started with code 101 removes the post that was
        // opened there.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            items.remove(click_pos);
            adapter.notifyDataSetChanged();
        }
    }
}
