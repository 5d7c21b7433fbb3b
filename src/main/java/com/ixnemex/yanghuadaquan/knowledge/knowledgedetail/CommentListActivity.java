/*
 * Shows the paged comment list for one article, lets a logged-in user post a comment or like a
 * comment, and reloads the list after a successful post. The article id and the atlas flag come
 * from the intent extras "data" and "data2", and both go into every list and post request. nowpage
 * and isFirstLoad hold the paging state. Refresh and a successful post reset both, and load-more
 * advances nowpage. getCommentListPost reads them to decide whether to show the loading dialog and
 * whether to replace or append rows. The same items list backs the adapter and is indexed by
 * praisePost.
 */
package com.ixnemex.yanghuadaquan.knowledge.knowledgedetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.utils.Global;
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

public class CommentListActivity extends MBaseAty implements KnowledgeCommentDialog.KnowledgeCommentListener, KnowledgeDetailAdapter.KnowledgePraiseListener, OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.rlv_comment_list)
    RecyclerView rlvCommentList;
    @Bind(R.id.tv_comment_list)
    TextView tvCommentList;
    @Bind(R.id.iv_comment_list)
    ImageView ivCommentList;
    @Bind(R.id.cf_comment_list)
    ClassicsFooter cfCommentList;
    @Bind(R.id.srl_comment_list)
    SmartRefreshLayout srlCommentList;
    private CommentListActivity self;
    private String article_id;
    private boolean is_atlas;
    private KnowledgeCommentDialog commentDialog;
    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so it must not be swapped for a new list.
     */
    private List<KnowledgeDetailEntity> items;
    private LoadingDialog loadingDialog;
    /**
     * True until the first page of a load cycle succeeds with a non-null list. While it is true,
     * the loading dialog is shown, the next result replaces items instead of appending, and a
     * failed request does not roll back nowpage.
     */
    private boolean isFirstLoad = true;
    /**
     * Zero-based page index sent as nowpage; each request asks for 10 rows.
     */
    private int nowpage = 0;
    private KnowledgeDetailAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind looks views up in the content view, so setContentView must come before
        // it.
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("评论");
        // A null reply name makes the dialog route send to onKnowledgeCommentListener, which this
        // activity implements.
        commentDialog = new KnowledgeCommentDialog(self, R.style.dialog_comment, null);
        commentDialog.setOnKnowledgeCommentListener(self);
        article_id = getIntent().getStringExtra("data");
        is_atlas = getIntent().getBooleanExtra("data2", false);
        loadingDialog = LoadingUtil.creatLoadingDialog(self);

        items = new ArrayList<>();

        Glide.with(self).load(R.mipmap.loading).asGif().into(ivCommentList);
        srlCommentList.setOnRefreshListener(self);
        srlCommentList.setOnLoadMoreListener(self);
        cfCommentList.setFinishDuration(0);


        LinearLayoutManager manager = new LinearLayoutManager(this);
        rlvCommentList.setLayoutManager(manager);
        adapter = new KnowledgeDetailAdapter(items, this, false);
        adapter.setPraiseListener(self);
        rlvCommentList.setAdapter(adapter);
        getCommentListPost();
    }

    @OnClick(R.id.tv_comment_list)
    public void onViewClicked() {
        // Posting needs a logged-in user; without one, the login dialog opens instead of the
        // comment box.
        if (UserUtil.getLoginStatus()) {
            commentDialog.show();
        } else {
            UtilDialog.login(self);
        }
    }

    /**
     * 获取评论列表
     */
    private void getCommentListPost() {
        // Only the first page of a cycle shows the blocking loading dialog; load-more pages rely
        // on the refresh layout's own indicator.
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        // uid is sent only when logged in, so guest requests carry no uid key.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("articleid", article_id);
        map.put("nowpage", nowpage);
        // cont_type is 2 when the atlas flag is set and 0 otherwise, the same value sent with a
        // new comment.
        if (is_atlas) {
            map.put("cont_type", 2);
        } else {
            map.put("cont_type", 0);
        }
        map.put("pagecount", 10);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getCommentPost(json))
                .subscribe(new ProgressSubscriber<List<KnowledgeDetailEntity>>(self) {
                    @Override
                    public void onNext(List<KnowledgeDetailEntity> knowledgeDetailEntities) {
                        super.onNext(knowledgeDetailEntities);
                        LoadingUtil.stopLoading(loadingDialog);
                        // Both finish calls run on every success because this one method serves
                        // the initial load, refresh and load-more.
                        srlCommentList.finishLoadMore();
                        srlCommentList.finishRefresh();
                        if (knowledgeDetailEntities != null) {
                            for (int i = 0; i < knowledgeDetailEntities.size(); i++) {
                                // Every returned row is tagged REPLY_TYPE before it reaches the
                                // adapter.
                                knowledgeDetailEntities.get(i).setType(KnowledgeDetailEntity.REPLY_TYPE);
                            }
                            if (isFirstLoad) {
                                // An empty first page becomes a single NO_CONTENT placeholder row,
                                // and both refresh and load-more are turned off. onRefresh and a
                                // successful post turn them back on.
                                if (knowledgeDetailEntities.size() == 0) {
                                    KnowledgeDetailEntity kong = new KnowledgeDetailEntity();
                                    kong.setType(KnowledgeDetailEntity.NO_CONTENT);
                                    srlCommentList.setEnableLoadMore(false);
                                    srlCommentList.setEnableRefresh(false);
                                    knowledgeDetailEntities.add(kong);
                                }
                                // Clearing only after the response arrives keeps the old rows
                                // visible while a refresh is in flight.
                                items.clear();
                                isFirstLoad = false;
                            }
                            items.addAll(knowledgeDetailEntities);
                            adapter.notifyDataSetChanged();
                        }
                        // A short page ends paging. For example, 7 rows on page 2 calls
                        // finishLoadMoreWithNoMoreData, while exactly 10 rows keeps load-more
                        // open. A null list also ends paging and leaves items and isFirstLoad
                        // unchanged.
                        if (knowledgeDetailEntities == null || knowledgeDetailEntities.size() < 10) {
                            srlCommentList.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        // Undoes the load-more increment so the same page is requested again. For
                        // example, if page 1 fails, nowpage returns to 0 and the next load-more
                        // retries page 1. On a first load nowpage is already 0 and stays there.
                        if (!isFirstLoad) {
                            nowpage--;
                        }
                        srlCommentList.finishLoadMore();
                        srlCommentList.finishRefresh();
                    }
                });
    }

    /**
     * 点赞
     */
    public void praisePost(String uid, int position) {
        // The row is taken by position now, and the callback updates this captured object, not
        // whatever sits at that position when the response arrives.
        KnowledgeDetailEntity item = items.get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("rid", item.getRid());
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().likeComment(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        // Statuses 1 and 2 both store the returned like state and count; any other
                        // status only shows the server message.
                        if (resultEntity.getStatus() == 1) {
                            item.setLikestatus(1);
                            item.setRecommend_add(resultEntity.getRecommend_add());
                        } else if (resultEntity.getStatus() == 2) {
                            item.setLikestatus(2);
                            item.setRecommend_add(resultEntity.getRecommend_add());
                        }

                        adapter.notifyDataSetChanged();
                    }

                });
    }

    /**
     * 回复框中的评论点击
     */
    @Override
    public void onKnowledgeCommentListener(View view, String content) {
        //评论
        Map<String, Object> map = new HashMap<>();
        // There is no login check here because the dialog is shown only from onViewClicked, after
        // its login check.
        map.put("uid", UserUtil.getUserID());
        map.put("articleid", article_id);
        if (is_atlas) {
            map.put("cont_type", 2);
        } else {
            map.put("cont_type", 0);
        }
        map.put("message", content);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().sendComment(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        if (resultEntity != null) {
                            ToastUtil.showMessage(self, resultEntity.getMsg());
                            // A successful post resets paging the same way onRefresh does and
                            // reloads page 0, which also undoes an empty-list placeholder and the
                            // disabled gestures.
                            if (resultEntity.getStatus() == 1) {
                                srlCommentList.setNoMoreData(false);
                                srlCommentList.setEnableLoadMore(true);
                                srlCommentList.setEnableRefresh(true);
                                nowpage = 0;
                                isFirstLoad = true;
                                getCommentListPost();
                            }
                        }
                    }

                });
    }

    /**
     * 点赞监听
     */
    @Override
    public void setOnPraiseListener(View view, int position) {
        // Liking needs a logged-in user, and the uid comes from the stored user info.
        if (UserUtil.getLoginStatus()) {
            praisePost(UserUtil.getUserInfo().getUid(), position);
        } else {
            UtilDialog.login(self);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Re-enables load-more and refresh, because an empty first page turns both off, and clears
        // the no-more-data state set by a short page.
        srlCommentList.setNoMoreData(false);
        nowpage = 0;
        isFirstLoad = true;
        srlCommentList.setEnableLoadMore(true);  //刷新之后滑动可以加载征程
        srlCommentList.setEnableRefresh(true);
        getCommentListPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances before the request; onError steps it back if that page fails.
        nowpage++;
        getCommentListPost();
    }
}
