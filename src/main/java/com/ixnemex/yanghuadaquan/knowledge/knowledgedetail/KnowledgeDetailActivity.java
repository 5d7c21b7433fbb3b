/*
 * Shows one knowledge item, either an article or an atlas, as a single list: a web page row, then
 * related readings, then pages of comments, with a bottom bar to comment, collect and share.
 * initWeight reads the id and kind from the intent, builds the page URL and starts the requests.
 * getRelatedReadingsPost fills relatedItems and then calls getCommentPost, which on a first load
 * rebuilds the adapter's items list from relatedItems before appending comments. Load-more, a new
 * comment and a new reply all lead back to getCommentPost, steered by the shared nowpage and
 * isFirstLoad fields.
 */
package com.ixnemex.yanghuadaquan.knowledge.knowledgedetail;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.MainActivity;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.integral.IntegralEntity;
import com.ixnemex.yanghuadaquan.utils.DeviceIDUtil;
import com.ixnemex.yanghuadaquan.utils.Global;
import com.ixnemex.yanghuadaquan.utils.PopShare;
import com.ixnemex.yanghuadaquan.utils.UtilDialog;
import com.ixnemex.yanghuadaquan.utils.viewpictures.PreviewPicturesDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeDetailActivity extends MBaseAty implements OnLoadMoreListener, KnowledgeCommentDialog.KnowledgeCommentListener, KnowledgeDetailAdapter.ReplyListener, KnowledgeDetailAdapter.KnowledgePraiseListener, KnowledgeCommentDialog.KnowledgeReplyCommentListener, KnowledgeDetailAdapter.ShowDialogListener {

    @Bind(R.id.rlv_knowledge_detail)
    RecyclerView rlvKnowledgeDetail;
    @Bind(R.id.cf_knowledge_detail)
    ClassicsFooter cfKnowledgeDetail;
    @Bind(R.id.srl_knowledge_detail)
    SmartRefreshLayout srlKnowledgeDetail;
    @Bind(R.id.tv_knowledge_detail)
    TextView tvKnowledgeDetail;
    @Bind(R.id.iv_knowledge_detail_comment)
    ImageView ivKnowledgeDetailComment;
    @Bind(R.id.tv_knowledge_detail_comment_num)
    TextView tvKnowledgeDetailCommentNum;
    @Bind(R.id.iv_knowledge_detail_collection)
    ImageView ivKnowledgeDetailCollection;
    @Bind(R.id.iv_knowledge_detail_share)
    ImageView ivKnowledgeDetailShare;

    /**
     * Id of the shown article or atlas. It is read once from the intent and sent with every
     * request.
     */
    private String article_id;
    /**
     * Picks the atlas or article variant of each request: different URL paths, and a different
     * cont_type value.
     */
    private boolean is_atlas;
    private LoadingDialog loadingDialog;
    private KnowledgeDetailAdapter adapter;
    /**
     * Backing list of the adapter, shared by reference. It is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<KnowledgeDetailEntity> items;
    /**
     * Holds the web row, the related-readings header and the related entries, kept so a first-page
     * reload can rebuild items without fetching them again.
     */
    private List<KnowledgeDetailEntity> relatedItems;
    private List<KnowledgeDetailEntity> commentItems;
    /**
     * When true, the next comment response starts the list over from relatedItems. It is set back
     * to true after a successful comment or reply.
     */
    private boolean isFirstLoad = true;
    private KnowledgeCommentDialog commentDialog;
    /**
     * Zero-based comment page index. onLoadMore increments it before the request, and the error
     * path undoes that increment.
     */
    private int nowpage = 0;
    private String web_url;
    /**
     * Collection record id, taken from checkCollection or addCollectionPost. delCollectionPost
     * needs it to remove the entry.
     */
    private String cid;
    private PopShare popShare;
    /**
     * Refers to this same activity. Anonymous subscribers and listeners use it as the context.
     */
    private KnowledgeDetailActivity self;
    private AudioManager mAudioManager;
    /**
     * Tracks whether the activity is paused, read by the audio focus listener.
     */
    private boolean isPause = false;
    private boolean isCollection = false;
    /**
     * Set only together with popShare in getSharePost, so a non-null value means the share popup
     * exists as well.
     */
    private KnowledgeShareEntity shareEntity;
    /**
     * Target comment id for the next reply, stored when a reply dialog opens.
     */
    private String rid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The views are bound and self is set before super.onCreate, so any setup that base call
        // triggers sees non-null fields.
        setContentView(R.layout.activity_knowledge_detail);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();
        relatedItems = new ArrayList<>();
        commentItems = new ArrayList<>();
        // Pull-to-refresh is turned off. The layout only loads more comments from the bottom.
        srlKnowledgeDetail.setEnableRefresh(false);
        // A zero finish duration closes the footer at once after each page.
        cfKnowledgeDetail.setFinishDuration(0);
        srlKnowledgeDetail.setOnLoadMoreListener(self);
        ivKnowledgeDetailCollection.setOnClickListener(self);
        ivKnowledgeDetailComment.setOnClickListener(self);
        ivKnowledgeDetailShare.setOnClickListener(self);
        tvKnowledgeDetail.setOnClickListener(self);
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvKnowledgeDetail.setLayoutManager(manager);

        adapter = new KnowledgeDetailAdapter(items, self, true);
        adapter.setReplyListener(self);
        adapter.setPraiseListener(self);
        rlvKnowledgeDetail.setAdapter(adapter);

        // Two launch formats: without a "type" extra, the id is in "data" and the atlas flag in
        // "data2". With one, the id is in "id" and type "0" means article; any other value, such
        // as "1", means atlas.
        Intent intent = getIntent();
        String atlas = intent.getStringExtra("type");
        if (atlas == null || atlas.isEmpty()) {
            article_id = intent.getStringExtra("data");
            is_atlas = intent.getBooleanExtra("data2", false);
        } else {
            article_id = intent.getStringExtra("id");
            if ("0".equals(atlas)) {
                is_atlas = false;
            } else {
                is_atlas = true;
            }
        }

        // For example, atlas id 42 gives server URL + "index.php/V4/Content/tkHtml/articleid/42",
        // and an article uses artiHtml instead.
        if (is_atlas) {
            web_url = Global.getServerUrl(this) + "index.php/V4/Content/tkHtml/articleid/" + article_id;
        } else {
            web_url = Global.getServerUrl(this) + "index.php/V4/Content/artiHtml/articleid/" + article_id;
        }
        adapter.setWebUrl(web_url);
        adapter.setLoadingDialog(loadingDialog);
        adapter.setShowDialogListener(self);

        // These requests start in parallel. Only the comment list waits for related readings,
        // because getRelatedReadingsPost calls getCommentPost.
        getRelatedReadingsPost();
        getSharePost();
        // Collection state is a per-user lookup, so it is fetched only when logged in. Otherwise
        // the icon keeps its layout default.
        if (UserUtil.getLoginStatus()) {
            checkCollection();
        }
        getCommentNum();
        // The shared comment dialog is for top-level comments (null author). Replies open their
        // own dialog in setOnReplyListener.
        commentDialog = new KnowledgeCommentDialog(self, R.style.dialog_comment, null);
        commentDialog.setOnKnowledgeCommentListener(self);
        addJiFenPost();
        addHistoryPost();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_knowledge_detail:
                if (UserUtil.getLoginStatus()) {
                    // A logged-in user flagged as muted gets a toast instead of the comment box.
                    if (MainActivity.speaking_not) {
                        ToastUtil.showMessage(self, "你已被管理员禁言");
                        return;
                    }
                    commentDialog.show();
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.iv_knowledge_detail_comment:
                Intent intent = new Intent(self, CommentListActivity.class);
                intent.putExtra("data", article_id);
                intent.putExtra("data2", is_atlas);
                startActivity(intent);
                break;
            case R.id.iv_knowledge_detail_collection:
                if (UserUtil.getLoginStatus()) {
                    // isCollection, kept in step by the three collection requests, decides whether
                    // a tap adds or removes.
                    if (isCollection) {
                        delCollectionPost();
                    } else {
                        addCollectionPost();
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.iv_knowledge_detail_share:
            // The bottom share icon and the header's right image run the same share code.
            case R.id.right_image_include:
                if (shareEntity != null) {
                    popShare.setKnowledgeInfo(is_atlas, article_id, shareEntity);
                    popShare.showAtLocation(llAll, Gravity.BOTTOM, 0, 0);
                } else {
                    getSharePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
        }
    }

    private void getCommentNum() {
        Map<String, Object> map = new HashMap<>();
        map.put("articleid", article_id);
        if (is_atlas) {
            map.put("cont_type", 2);
        } else {
            map.put("cont_type", 0);
        }
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getCommentNum(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        if (entity != null) {
                            int quantity = entity.getQuantity();
                            // The badge shows 1 to 99 as digits and anything above as "..". So 5
                            // shows "5", 150 shows "..", 0 hides the badge, and a negative count
                            // leaves it unchanged.
                            if (quantity > 0 && quantity <= 99) {
                                tvKnowledgeDetailCommentNum.setVisibility(View.VISIBLE);
                                tvKnowledgeDetailCommentNum.setText(quantity + "");
                            } else if (quantity > 99) {
                                tvKnowledgeDetailCommentNum.setVisibility(View.VISIBLE);
                                tvKnowledgeDetailCommentNum.setText("..");
                            } else if (quantity == 0) {
                                tvKnowledgeDetailCommentNum.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void checkCollection() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("artiid", article_id);
        if (is_atlas) {
            map.put("cont_type", 2);
        } else {
            map.put("cont_type", 0);
        }
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().checkCollection(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        if (entity != null) {
                            // Status 1 means already collected and carries the cid that a later
                            // delete needs. Other statuses leave the state unchanged.
                            if (entity.getStatus() == 0) {
                                isCollection = false;
                                ivKnowledgeDetailCollection.setImageResource(R.mipmap.knowledge_uncollect_icon);
                            } else if (entity.getStatus() == 1) {
                                isCollection = true;
                                cid = entity.getCid();
                                ivKnowledgeDetailCollection.setImageResource(R.mipmap.knowledge_collect_icon);
                            }
                        }
                    }
                });
    }

    private void addCollectionPost() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("artiid", article_id);
        if (is_atlas) {
            map.put("cont_type", 2);
        } else {
            map.put("cont_type", 0);
        }
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().addCollection(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        if (entity != null) {
                            // The server message is shown whatever the status. State and icon
                            // change only on status 1.
                            ToastUtil.showMessage(self, entity.getMsg());
                            if (entity.getStatus() == 1) {
                                isCollection = true;
                                cid = entity.getCid();
                                ivKnowledgeDetailCollection.setImageResource(R.mipmap.knowledge_collect_icon);
                            }
                        }
                    }
                });
    }

    private void delCollectionPost() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        // Deletion is by collection id, not article id, so it depends on cid having been set
        // earlier.
        map.put("cid", cid);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delCollection(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        if (entity != null) {
                            ToastUtil.showMessage(self, entity.getMsg());
                            if (entity.getStatus() == 1) {
                                isCollection = false;
                                ivKnowledgeDetailCollection.setImageResource(R.mipmap.knowledge_uncollect_icon);
                            }
                        }
                    }
                });
    }

    /**
     * 获取延展阅读
     */
    public void getRelatedReadingsPost() {
        // The loading dialog opened here is closed in this file only on the error paths of this
        // request and the comment request.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("articleid", article_id);
        String json = Global.getGson().toJson(map);
        String con_url;
        if (is_atlas) {
            con_url = "tkrel";
        } else {
            con_url = "artirel";
        }
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().getRelatedReadingsPost(con_url, json))
                .subscribe(new ProgressSubscriber<List<KnowledgeDetailEntity>>(self) {
                    @Override
                    public void onNext(List<KnowledgeDetailEntity> entities) {
                        super.onNext(entities);
                        if (entities == null) {
                            entities = new ArrayList<>();
                        }
                        if (entities != null) {
                            // Every related entry is tagged RELATED_TYPE first. Then the web row
                            // goes to index 0 and the header to index 1, so the list reads web
                            // page, header, entries.
                            for (int i = 0; i < entities.size(); i++) {
                                entities.get(i).setType(KnowledgeDetailEntity.RELATED_TYPE);
                            }
                            KnowledgeDetailEntity webItem = new KnowledgeDetailEntity();
                            webItem.setType(KnowledgeDetailEntity.WEB_TYPE);
                            entities.add(0, webItem);
                            KnowledgeDetailEntity relatedLine = new KnowledgeDetailEntity();
                            relatedLine.setType(KnowledgeDetailEntity.WEB_RELATED_LINE);
                            relatedLine.setTitle("延展阅读");
                            entities.add(1, relatedLine);
                            // The list is replaced, not appended, so a repeat call does not stack
                            // duplicate related rows.
                            relatedItems.clear();
                            relatedItems.addAll(entities);
                            // Comments are fetched only after related readings arrive. A null
                            // response is handled as an empty list.
                            getCommentPost();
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
     * 获取评论列表
     */

    private void getCommentPost() {
        Map<String, Object> map = new HashMap<>();
        // uid is sent only when logged in, which lets the response carry the user's own like
        // state.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("articleid", article_id);
        map.put("nowpage", nowpage);
        if (is_atlas) {
            map.put("cont_type", 2);
        } else {
            map.put("cont_type", 0);
        }
        // The page size of 10 here must match the threshold below that ends paging.
        map.put("pagecount", 10);

        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getCommentPost(json))
                .subscribe(new ProgressSubscriber<List<KnowledgeDetailEntity>>(self) {
                    @Override
                    public void onNext(List<KnowledgeDetailEntity> entities) {
                        super.onNext(entities);
                        if (entities != null) {
                            for (int i = 0; i < entities.size(); i++) {
                                entities.get(i).setType(KnowledgeDetailEntity.REPLY_TYPE);
                            }
                            // On a first load the header is put in front, load-more is switched
                            // back on, and items is rebuilt as relatedItems followed by this
                            // page's comments.
                            if (isFirstLoad) {
                                KnowledgeDetailEntity replyLine = new KnowledgeDetailEntity();
                                replyLine.setType(KnowledgeDetailEntity.RELATED_REPLY_LINE);
                                replyLine.setTitle("妙语连珠");
                                entities.add(0, replyLine);
                                srlKnowledgeDetail.setEnableLoadMore(true);
                                srlKnowledgeDetail.setNoMoreData(false);
                                // Size 1 means only the header, so there are no comments: an
                                // empty-state row is added and load-more stays off.
                                if (entities.size() == 1) {
                                    KnowledgeDetailEntity kong = new KnowledgeDetailEntity();
                                    kong.setType(KnowledgeDetailEntity.NO_CONTENT);
                                    srlKnowledgeDetail.setEnableLoadMore(false);
                                    entities.add(kong);
                                }
                                commentItems.clear();
                                if (items != null && items.size() > 0) {
                                    items.clear();
                                }
                                items.addAll(relatedItems);
                                isFirstLoad = false;
                            }
                            commentItems.addAll(entities);
                            items.addAll(entities);
                            adapter.notifyDataSetChanged();
                            // The check counts the added rows too. On a first page, 9 comments
                            // plus the header make 10 and call finishLoadMore, while 3 comments
                            // make 4 and end paging.
                            if (entities.size() < 10) {
                                srlKnowledgeDetail.finishLoadMoreWithNoMoreData();
                            } else {
                                srlKnowledgeDetail.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // onLoadMore raised nowpage before this request, so it is lowered again
                        // and a retry asks for the same page. Page 0 is never taken below zero.
                        if (nowpage > 0) {
                            nowpage--;
                        }
                        srlKnowledgeDetail.finishLoadMore();
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    private void getSharePost() {
        Map<String, Object> map = new HashMap<>();
        map.put("articleid", article_id);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String json = Global.getGson().toJson(map);
        String share_url;
        if (is_atlas) {
            share_url = "tkShare";
        } else {
            share_url = "artiShare";
        }
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().getSharePost(share_url, json))
                .subscribe(new ProgressSubscriber<List<KnowledgeShareEntity>>(self) {
                    @Override
                    public void onNext(List<KnowledgeShareEntity> list) {
                        super.onNext(list);
                        if (list != null && list.size() != 0) {
                            shareEntity = list.get(0);
                            // The popup is created only once share data exists, so it never opens
                            // without an entity.
                            popShare = new PopShare(self, 2);
                        }
                    }
                });
    }

    /**
     * 上拉加载
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page counter moves first, and getCommentPost sends the new value. Its error path
        // rolls the counter back.
        nowpage += 1;
        getCommentPost();
    }

    /**
     * 评论
     *
     * @param view
     * @param content
     */
    @Override
    public void onKnowledgeCommentListener(View view, String content) {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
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
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        LoadingUtil.stopLoading(loadingDialog);
                        if (entity != null) {
                            ToastUtil.showMessage(self, entity.getMsg());
                            if (entity.getStatus() == 1) {
                                // The badge is updated only for a positive count; a zero or
                                // negative count leaves it as it was.
                                int quantity = entity.getQuantity();
                                if (quantity > 0) {
                                    tvKnowledgeDetailCommentNum.setVisibility(View.VISIBLE);
                                    tvKnowledgeDetailCommentNum.setText(quantity > 99 ? ".." : quantity + "");
                                }
                                // Going back to page 0 with isFirstLoad set makes getCommentPost
                                // rebuild the whole list, so the new comment appears in the first
                                // page.
                                nowpage = 0;
                                isFirstLoad = true;
                                getCommentPost();
                            }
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
     * 点赞/取消点赞
     */
    public void praisePost(String uid, int position) {
        // The entity is taken at call time and changed in place when the response arrives, so the
        // change follows that object even if items is rebuilt meanwhile.
        KnowledgeDetailEntity item = items.get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("rid", item.getRid());

        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().likeComment(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        if (entity == null) {
                            return;
                        }
                        ToastUtil.showMessage(self, entity.getMsg());
                        // Statuses 1 and 2 each set the like status and count from the response.
                        // Any other status only shows the message.
                        if (entity.getStatus() == 1) {
                            item.setLikestatus(1);
                            item.setRecommend_add(entity.getRecommend_add());
                        } else if (entity.getStatus() == 2) {
                            item.setLikestatus(2);
                            item.setRecommend_add(entity.getRecommend_add());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 回复评论
     *
     * @param view 点击view
     */
    @Override
    public void onKnowledgeReplyCommentListener(View view, String content) {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("articleid", article_id);
        // rid is whatever setOnReplyListener stored last, so the reply goes to the most recently
        // opened reply target.
        map.put("rid", rid);
        if (is_atlas) {
            map.put("cont_type", 2);
        } else {
            map.put("cont_type", 0);
        }
        map.put("message", content);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().replyComment(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        LoadingUtil.stopLoading(loadingDialog);
                        if (entity != null) {
                            ToastUtil.showMessage(self, entity.getMsg());
                            if (entity.getStatus() == 1) {
                                int quantity = entity.getQuantity();
                                if (quantity > 0) {
                                    tvKnowledgeDetailCommentNum.setVisibility(View.VISIBLE);
                                    tvKnowledgeDetailCommentNum.setText(quantity > 99 ? ".." : quantity + "");
                                }
                                // As with a new comment, the list restarts from page 0 so the
                                // reply shows up.
                                nowpage = 0;
                                isFirstLoad = true;
                                getCommentPost();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    private void addHistoryPost() {
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        // The device key is always sent, so history is recorded even without a login; uid is added
        // only when logged in.
        map.put("key", DeviceIDUtil.getUniqueId(getApplicationContext()));
        map.put("aid", article_id);
        if (is_atlas) {
            map.put("cont_type", 2);
        } else {
            map.put("cont_type", 0);
        }
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().removeOrAddHistory(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                    }
                });
    }

    /**
     * 添加积分
     */
    private void addJiFenPost() {
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("id", article_id);
        if (is_atlas) {
            // This request uses 1 for an atlas, where the other requests in this class use 2.
            // Articles use 0 throughout.
            map.put("cont_type", 1);
        } else {
            map.put("cont_type", 0);
        }
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().addJiFenPost(json))
                .subscribe(new ProgressSubscriber<IntegralEntity>(self) {
                    @Override
                    public void onNext(IntegralEntity entity) {
                        super.onNext(entity);
                        // The toast shows only when both the message and the points value are
                        // non-empty.
                        if (entity != null && !entity.getMessage().isEmpty() && !entity.getJifen().isEmpty()) {
                            ToastUtil.showMessageBottom(self, entity.getName(), entity.getJifen());
                        }
                    }
                });
    }

    /**
     * 回复
     *
     * @param view 点击view
     */
    @Override
    public void setOnReplyListener(View view, String author, String rid) {
        // A new dialog is built for each reply so it can show the author. Its send action calls
        // onKnowledgeReplyCommentListener.
        KnowledgeCommentDialog commentDialog = new KnowledgeCommentDialog(self, R.style.dialog_comment, author);
        commentDialog.setOnKnowledgeReplyCommentListener(self);
        commentDialog.show();
        // Set right after the dialog opens, before the user can submit it.
        self.rid = rid;
    }

    /**
     * 点赞
     *
     * @param view     点击view
     * @param position 位置
     */
    @Override
    public void setOnPraiseListener(View view, int position) {
        if (UserUtil.getLoginStatus()) {
            // The uid comes from the stored user info, where the other requests use
            // UserUtil.getUserID().
            praisePost(UserUtil.getUserInfo().getUid(), position);
        } else {
            UtilDialog.login(self);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView and the audio focus release are both guarded by the adapter having created a
        // WebView.
        if (adapter.webView != null) {
            adapter.webView.destroy();
            mAudioManager.abandonAudioFocus(audioFocusChangeListener);
        }
    }

    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Only a permanent focus loss while the activity is paused triggers a new request.
            // Transient losses, and any loss while in front, are ignored.
            if (isPause && focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                requestAudioFocus();
            }
        }
    };

    private void requestAudioFocus() {
        // The request asks for transient focus on the music stream and uses the same listener, so
        // a later loss reaches the check above again.
        mAudioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    @Override
    public void setOnShowDialogListener(final ArrayList<String> listImgs, final int index) {
        // The dialog is posted to the UI thread, so it is built there whichever thread the adapter
        // calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PreviewPicturesDialog pop = new PreviewPicturesDialog(self, R.style.dialog_preview, listImgs, index);
                pop.show();
            }
        });
    }
}
