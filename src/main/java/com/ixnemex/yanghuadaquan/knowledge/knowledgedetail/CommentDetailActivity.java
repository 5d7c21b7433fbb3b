/*
 * Shows one comment, passed in the intent under "data", as a header row above a paged list of its
 * replies. From this screen the user can reply to the comment or to a reply, praise a reply, or
 * open an author's moments page. getCommentListPost fetches ten replies per page and works with
 * the shared paging state nowpage and isFirstLoad. Pull-to-refresh and a successful reply reset
 * that state, so the next response replaces the list. Load-more advances it, so the next response
 * is appended. prid holds the rid of the comment the next reply targets, and it is set just before
 * the reply dialog opens.
 */
package com.ixnemex.yanghuadaquan.knowledge.knowledgedetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.moment.MomentsActivity;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;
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

/**
 * Acts as the listener for clicks, praise taps, refresh, load-more and submitted reply text, so
 * each of these callbacks comes back to this class.
 */
public class CommentDetailActivity extends MBaseAty implements RBaseAdapter.OnItemClickListener, CommentDetailAdapter.KnowledgePraiseListener, OnRefreshListener, OnLoadMoreListener, KnowledgeCommentDialog.KnowledgeReplyCommentListener {

    @Bind(R.id.iv_comment_list)
    ImageView ivCommentList;
    @Bind(R.id.rlv_comment_list)
    RecyclerView rlvCommentList;
    @Bind(R.id.cf_comment_list)
    ClassicsFooter cfCommentList;
    @Bind(R.id.srl_comment_list)
    SmartRefreshLayout srlCommentList;
    @Bind(R.id.tv_comment_list)
    TextView tvCommentList;

    /**
     * Reference to the activity, used as the context and listener from inside anonymous
     * subscribers.
     */
    private CommentDetailActivity self;
    private CommentDetailAdapter adapter;
    private List<KnowledgeReplyEntity> items;
    private KnowledgeDetailEntity item;

    /**
     * Zero-based page index sent to the server; each page holds 10 replies.
     */
    private int nowpage = 0;
    /**
     * While true, a request shows the loading dialog, and its successful response clears items
     * before adding the new rows.
     */
    private boolean isFirstLoad = true;
    private LoadingDialog loadingDialog;

    private String articleid;
    /**
     * rid of the comment whose replies are listed, taken from the intent entity.
     */
    private String rid;
    /**
     * rid of the reply target, set in onClick or onItemClick and read in
     * onKnowledgeReplyCommentListener.
     */
    private String prid;
    /**
     * Forwarded unchanged in the reply request, together with articleid.
     */
    private int cont_type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The bound fields must be set before initWeight runs, since it uses them directly.
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("评论详情");
        setSuretext("原文");
        gettvOkInclude().setTextColor(getResources().getColor(R.color.black));
        // Both clicks go to onClick, which tells them apart by view id.
        tvCommentList.setOnClickListener(self);
        gettvOkInclude().setOnClickListener(self);
        item = (KnowledgeDetailEntity) getIntent().getSerializableExtra("data");
        rid = item.getRid();
        cont_type = item.getCont_type();
        articleid = item.getArticleid();
        items = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        srlCommentList.setOnRefreshListener(self);
        srlCommentList.setOnLoadMoreListener(self);
        // A zero finish duration makes the footer close as soon as a load finishes, with no delay.
        cfCommentList.setFinishDuration(0);
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivCommentList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rlvCommentList.setLayoutManager(manager);
        adapter = new CommentDetailAdapter(this, R.layout.item_knowledge_comment);
        rlvCommentList.setAdapter(adapter);
        // The header is inflated from the same row layout as the replies, so the main comment
        // looks like a reply row; its views are kept in the fields declared below.
        final View header_view = LayoutInflater.from(this).inflate(R.layout.item_knowledge_comment, rlvCommentList, false);
        civ_knowledge_comment = (ImageView) header_view.findViewById(R.id.civ_knowledge_comment);
        tv_knowledge_comment_name = (TextView) header_view.findViewById(R.id.tv_knowledge_comment_name);
        tv_knowledge_comment_time = (TextView) header_view.findViewById(R.id.tv_knowledge_comment_time);
        ll_knowledge_comment_praise = (LinearLayout) header_view.findViewById(R.id.ll_knowledge_comment_praise);
        iv_knowledge_comment_praise = (ImageView) header_view.findViewById(R.id.iv_knowledge_comment_praise);
        tv_knowledge_comment_praise = (TextView) header_view.findViewById(R.id.tv_knowledge_comment_praise);
        tv_knowledge_comment_con = (TextView) header_view.findViewById(R.id.tv_knowledge_comment_con);
        civ_knowledge_comment.setOnClickListener(this);
        showHeadData();
        // With a header set, adapter positions are one ahead of indexes into items; see
        // onItemClick.
        adapter.setHeadView(header_view);
        adapter.setOnItemClickListener(self);
        adapter.setPraiseListener(self);
        // Loads the first page, page 0, with the loading dialog shown because isFirstLoad is still
        // true.
        getCommentListPost();
    }

    ImageView civ_knowledge_comment;
    TextView tv_knowledge_comment_name;
    TextView tv_knowledge_comment_time;
    LinearLayout ll_knowledge_comment_praise;
    ImageView iv_knowledge_comment_praise;
    TextView tv_knowledge_comment_praise;
    TextView tv_knowledge_comment_con;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_comment_list:
                prid = item.getRid();
                String name = item.getAuthor();
                createAndShowCommentDialog(name);
                break;
            case R.id.tv_ok_include:
                finish();
                break;
            case R.id.civ_knowledge_comment:
                MomentsActivity.qiDongMomentsActivity(self, item.getAuthorid());
                break;
        }
    }

    /**
     * Only a logged-in user gets the dialog; anyone else gets the login prompt. Submitted text
     * comes back through onKnowledgeReplyCommentListener.
     */
    private void createAndShowCommentDialog(String beihuiren) {
        if (UserUtil.getLoginStatus()) {
            KnowledgeCommentDialog commentDialog = new KnowledgeCommentDialog(self, R.style.dialog_comment, beihuiren);
            commentDialog.setOnKnowledgeReplyCommentListener(self);
            commentDialog.show();
        } else {
            UtilDialog.login(self);
        }
    }

    private void getCommentListPost() {
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        // uid is sent only when logged in.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("rid", rid);
        map.put("nowpage", nowpage);
        // Must match the size < 10 check below; changing one without the other breaks end-of-list
        // detection.
        map.put("pagecount", 10);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getCommentDetail(json))
                .subscribe(new ProgressSubscriber<List<KnowledgeReplyEntity>>(self) {
                    @Override
                    public void onNext(List<KnowledgeReplyEntity> items) {
                        super.onNext(items);
                        LoadingUtil.stopLoading(loadingDialog);
                        srlCommentList.finishLoadMore();
                        srlCommentList.finishRefresh();
                        if (items != null) {
                            // For example, 7 rows end the list. Exactly 10 rows keep load-more
                            // enabled, so if nothing is left, the next call returns 0 rows and
                            // then ends the list.
                            if (items.size() < 10) {
                                srlCommentList.finishLoadMoreWithNoMoreData();
                            }
                            // Clearing here, and not in onRefresh, keeps the old rows visible
                            // until the new page arrives.
                            if (isFirstLoad) {
                                CommentDetailActivity.this.items.clear();
                                isFirstLoad = false;
                            }
                            // An empty page leaves the adapter data unchanged.
                            if (items.size() > 0) {
                                CommentDetailActivity.this.items.addAll(items);
                                adapter.setDatas(CommentDetailActivity.this.items);
                            }
                        } else {
                            srlCommentList.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undoes the increment made in onLoadMore, so a retry asks for the same
                        // page; page 0 stays at 0.
                        if (nowpage > 0) {
                            nowpage--;
                        }
                        LoadingUtil.stopLoading(loadingDialog);
                        srlCommentList.finishLoadMore();
                        srlCommentList.finishRefresh();
                    }
                });
    }

    /**
     * Fills the header row from the intent entity; likestatus 1 shows the praised icon, and any
     * other value shows the unpraised one.
     */
    private void showHeadData() {
        Glide.with(this).load(item.getAvatar())
                .transform(new CenterCrop(this), new GlideRoundTransform(this, true))
                .into(civ_knowledge_comment);
        tv_knowledge_comment_name.setText(item.getAuthor());
        tv_knowledge_comment_time.setText(item.getDateline());
        tv_knowledge_comment_praise.setText(item.getRecommend_add() + "");
        tv_knowledge_comment_con.setText(item.getMessage());
        if (item.getLikestatus() == 1) {//1点赞了,2未点赞
            iv_knowledge_comment_praise.setImageResource(R.mipmap.knowledge_praised_icon);
        } else {
            iv_knowledge_comment_praise.setImageResource(R.mipmap.knowledge_unpraise_icon);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // The clicked reply becomes the reply target. position counts the header row, so the
        // reply is items[position - 1].
        prid = items.get(position - 1).getRid();
        String name = items.get(position - 1).getAuthor();
        createAndShowCommentDialog(name);
    }

    @Override
    public void setOnPraiseListener(View view, int position) {
        if (UserUtil.getLoginStatus()) {
            praisePost(UserUtil.getUserInfo().getUid(), position);
        } else {
            UtilDialog.login(self);
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears the no-more-data state that a short page may have set, so load-more works again
        // after the refresh.
        srlCommentList.setNoMoreData(false);
        nowpage = 0;
        isFirstLoad = true;
        getCommentListPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request; a failed request steps it back.
        nowpage++;
        getCommentListPost();
    }

    /**
     * The local item here is the tapped reply, not the header entity field. It is captured before
     * the request so the callback updates that same object.
     */
    public void praisePost(String uid, final int position) {
        final KnowledgeReplyEntity item = items.get(position);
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
                        // The server's status gives the new state: 1 means now praised, 2 means
                        // praise removed. Either way the count is taken from the response, and any
                        // other status only shows the toast.
                        if (resultEntity.getStatus() == 1) {//点赞
                            item.setLikestatus(1);
                            item.setRecommend_add(resultEntity.getRecommend_add());
                        } else if (resultEntity.getStatus() == 2) {//取消点赞
                            item.setLikestatus(2);
                            item.setRecommend_add(resultEntity.getRecommend_add());
                        }
                        // The whole list is redrawn so the changed row shows its new icon and
                        // count.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onKnowledgeReplyCommentListener(View view, String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());//	用户id
        map.put("articleid", articleid);
        map.put("rid", prid);
        map.put("cont_type", cont_type);
        map.put("message", content);//	回复内容
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().replyComment(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        if (resultEntity != null) {
                            ToastUtil.showMessage(self, resultEntity.getMsg());
                            // On success, the same reset as onRefresh reloads from page 0, so the
                            // new reply shows up in the list.
                            if (resultEntity.getStatus() == 1) {
                                srlCommentList.setNoMoreData(false);
                                nowpage = 0;
                                isFirstLoad = true;
                                getCommentListPost();
                            }
                        }
                    }
                });
    }

}
