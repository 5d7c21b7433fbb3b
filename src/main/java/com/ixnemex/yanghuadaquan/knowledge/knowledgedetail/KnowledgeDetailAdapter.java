/*
 * Renders a knowledge article screen as one RecyclerView whose rows follow each entity's type: the
 * article page in a WebView, related-article cards, split lines, comments with nested replies, and
 * an empty placeholder. Once the page finishes loading, injected script reports each image address
 * into listimg and sends image taps to ShowDialogListener with that list and an index. Comment
 * rows hand praise and reply taps to the host's listeners. web_url is read when the web row binds,
 * and the listeners are read when rows are tapped. Page video goes full screen in a black
 * container laid over the activity's decor view while the status bar is hidden.
 */
package com.ixnemex.yanghuadaquan.knowledge.knowledgedetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.mine.moment.MomentsActivity;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private WebSettings wv;
    private List<KnowledgeDetailEntity> items;
    /**
     * Kept as an Activity rather than a plain Context because the full-screen code needs its
     * Window and decor view.
     */
    private Activity context;
    private LayoutInflater inflater;
    private KnowledgePraiseListener praiseListener;
    private ReplyListener replyListener;
    /**
     * Points at the WebView of the most recently created WebHolder, because the WebHolder
     * constructor assigns it. The chrome client and hideCustomView both go through this field.
     */
    public WebView webView;
    /**
     * When true, a tap on a comment or nested reply asks replyListener to start a reply. When
     * false, a comment tap opens its detail screen and reply taps do nothing.
     */
    private boolean isReply = true;
    /**
     * Loaded into the web row on every bind of that row. It stays null until setWebUrl is called.
     */
    private String web_url = null;
    private LoadingDialog loadingDialog = null;
    /**
     * Image addresses reported by the page script, in document order. The list is cleared before
     * each injection, and this same list object is handed to ShowDialogListener.
     */
    private ArrayList<String> listimg;
    private ShowDialogListener showDialogListener;

    /**
     * isReply is fixed here for the adapter's life. The list is kept by reference, so later
     * changes to it show up after a RecyclerView notify call.
     */
    public KnowledgeDetailAdapter(List<KnowledgeDetailEntity> items, Activity context, boolean isReply) {
        this.items = items;
        this.isReply = isReply;
        this.context = context;
        inflater = LayoutInflater.from(context);
        listimg = new ArrayList<>();
    }

    public void setWebUrl(String web_url) {
        this.web_url = web_url;
    }

    public void setLoadingDialog(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }


    public void setPraiseListener(KnowledgePraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }


    public void setShowDialogListener(ShowDialogListener showDialogListener) {
        this.showDialogListener = showDialogListener;
    }

    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    public interface ReplyListener {
        /**
         * Receives the tapped view, the author name to answer and the rid of the tapped comment or
         * reply.
         */
        void setOnReplyListener(View view, String authosr, String rid);
    }

    public interface ShowDialogListener {
        /**
         * Receives the page's whole image list and the position of the tapped image in it, which
         * is 0 when no entry matches.
         */
        void setOnShowDialogListener(ArrayList<String> arrayList, int index);
    }

    public interface KnowledgePraiseListener {
        /**
         * Receives the tapped praise area and the adapter position the row had when it was bound.
         */
        void setOnPraiseListener(View view, int position);
    }

    /**
     * Returns the entity's own type code unchanged. The codes must therefore be the
     * KnowledgeDetailEntity constants that onCreateViewHolder handles.
     */
    @Override
    public int getItemViewType(int position) {
        int type = items.get(position).getType();
        return type;
    }

    /**
     * Maps each type code to a layout and a holder. Both split-line codes share SplitHolder and
     * item_split_line. A code outside these five branches leaves the holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == KnowledgeDetailEntity.WEB_TYPE) {
            v = inflater.inflate(R.layout.web_knowledge, parent, false);
            viewHolder = new WebHolder(v);
        } else if (viewType == KnowledgeDetailEntity.REPLY_TYPE) {
            v = inflater.inflate(R.layout.item_knowledge_comment, parent, false);
            viewHolder = new CommentHolder(v);
        } else if (viewType == KnowledgeDetailEntity.RELATED_TYPE) {
            v = inflater.inflate(R.layout.item_first_other_page, parent, false);
            viewHolder = new RelatedHoler(v);
        } else if (viewType == KnowledgeDetailEntity.WEB_RELATED_LINE
                || viewType == KnowledgeDetailEntity.RELATED_REPLY_LINE) {
            v = inflater.inflate(R.layout.item_split_line, parent, false);
            viewHolder = new SplitHolder(v);
        } else if (viewType == KnowledgeDetailEntity.NO_CONTENT) {
            v = inflater.inflate(R.layout.no_content, parent, false);
            viewHolder = new NoContentHolder(v);
        }
        return viewHolder;
    }

    /**
     * Fills the row according to its holder class. The click listeners capture the bound item and
     * position as finals, so a tap reports the row as it was at bind time.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final KnowledgeDetailEntity item = items.get(position);

        if (holder instanceof WebHolder) {// 网页内容
            ((WebHolder) holder).webView.getSettings().setJavaScriptEnabled(true);
            ((WebHolder) holder).webView.setFocusable(false);
            ((WebHolder) holder).webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            ((WebHolder) holder).webView.getSettings().setUseWideViewPort(true);
            // setMixedContentMode exists only from API 21, hence the version guard. Compatibility
            // mode lets an https page load some http subresources.
            if (Build.VERSION.SDK_INT >= 21) {
                ((WebHolder) holder).webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            ((WebHolder) holder).webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            ((WebHolder) holder).webView.getSettings().setAllowFileAccess(true);
            ((WebHolder) holder).webView.getSettings().setLoadWithOverviewMode(true);
            ((WebHolder) holder).webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            ((WebHolder) holder).webView.addJavascriptInterface(new JavascriptInterface(context), "imagelistner");

            ((WebHolder) holder).webView.setWebViewClient(new WebViewClient() {
                // Loads every followed link inside this same WebView rather than leaving the page.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }

                // Once the page is loaded, this hides the tv_web placeholder, stops the loading
                // dialog and injects the image hooks. The script needs the finished document to
                // find its img elements.
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    ((WebHolder) holder).tv_web.setVisibility(View.GONE);
                    // 为图片注入JS点击事件
                    LoadingUtil.stopLoading(loadingDialog);
                    addImageListner(view);
                }
            });
            // Set through the adapter field, which holds the WebView of the latest WebHolder
            // created, rather than through the holder. It routes page video to showCustomView and
            // hideCustomView.
            webView.setWebChromeClient(new WebChromeClient() {
                // Supplies an empty full-size frame as the view shown while a video is loading.
                @Override
                public View getVideoLoadingProgressView() {
                    FrameLayout frameLayout = new FrameLayout(context);
                    frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return frameLayout;
                }

                // Called when the page asks to show a view full screen.
                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    showCustomView(view, callback);
                }

                @Override
                public void onHideCustomView() {
                    hideCustomView();
                }
            });
            ((WebHolder) holder).webView.loadUrl(web_url);//加载网页
        } else if (holder instanceof RelatedHoler) {// 相关内容
            ((RelatedHoler) holder).tvFirstPageItemTitle.setText(item.getTitle());//标题
            ((RelatedHoler) holder).tvFirstPageItemDes.setText(item.getDaodu());//介绍
            ((RelatedHoler) holder).tvFirstPageItemType.setText(item.getCat_name());//类型
            ((RelatedHoler) holder).tvFirstPageItemNum.setText(item.getClicksum() + " 浏览");//浏览数

            // Glide is bound to the activity, so the request follows that activity's lifecycle.
            Glide.with(context).load(item.getPicname()).into(((RelatedHoler) holder).rivFirstPageItemPic);//图片
            ((RelatedHoler) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A cont_type of 2 sends data2 = true. For example, cont_type 1 opens the same
                    // screen with data2 = false.
                    boolean tupu = false;
                    if (item.getCont_type() == 2) {
                        tupu = true;
                    }
                    // Opens a new KnowledgeDetailActivity for the related item, keyed by its id in
                    // the data extra.
                    Intent i = new Intent(context, KnowledgeDetailActivity.class);
                    i.putExtra("data", item.getId());
                    i.putExtra("data2", tupu);
                    context.startActivity(i);
                }
            });
        } else if (holder instanceof CommentHolder) {// 评论
            // The avatar falls back to head_pic on error. CenterCrop runs before
            // GlideRoundTransform, so the rounding is applied to the already cropped image.
            Glide.with(context)
                    .load(item.getAvatar())
                    .error(R.mipmap.head_pic)
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, true))
                    .into(((CommentHolder) holder).civ_knowledge_comment);

            ((CommentHolder) holder).tv_knowledge_comment_name.setText(item.getAuthor());
            ((CommentHolder) holder).tv_knowledge_comment_time.setText(item.getDateline());
            ((CommentHolder) holder).tv_knowledge_comment_praise.setText(item.getRecommend_add() + "");
            ((CommentHolder) holder).tv_knowledge_comment_con.setText(item.getMessage());
            // A likestatus of 1 shows the praised icon in praise_red, and every other value, such
            // as 0, shows the unpraised icon in word_black. Both branches set the icon and the
            // color, so a recycled row never keeps the previous row's state.
            if (item.getLikestatus() == 1) {
                ((CommentHolder) holder).iv_knowledge_comment_praise.setImageResource(R.mipmap.knowledge_praised_icon);
                ((CommentHolder) holder).tv_knowledge_comment_praise.setTextColor(context.getResources().getColor(R.color.praise_red));
            } else {
                ((CommentHolder) holder).iv_knowledge_comment_praise.setImageResource(R.mipmap.knowledge_unpraise_icon);
                ((CommentHolder) holder).tv_knowledge_comment_praise.setTextColor(context.getResources().getColor(R.color.word_black));
            }
            // A null or empty reference list hides the nested list. Otherwise a new layout manager
            // and a new KnowledgeReplyAdapter are built on every bind.
            if (item.getReference() == null || item.getReference().size() == 0) {
                ((CommentHolder) holder).rlv_knowledge_comment_con.setVisibility(View.GONE);
            } else {
                ((CommentHolder) holder).rlv_knowledge_comment_con.setVisibility(View.VISIBLE);
                final List<KnowledgeReplyEntity> zhuis = item.getReference();
                LinearLayoutManager manager = new LinearLayoutManager(context);
                ((CommentHolder) holder).rlv_knowledge_comment_con.setLayoutManager(manager);
                KnowledgeReplyAdapter adapter = new KnowledgeReplyAdapter(context, R.layout.item_knowledge_reply);
                adapter.setDatas(zhuis);
                adapter.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        // A tap on a reply answers that reply's author and rid, and only when
                        // isReply is true.
                        if (isReply) {
                            replyListener.setOnReplyListener(view, zhuis.get(pos).getAuthor(), zhuis.get(pos).getRid());
                        }
                    }
                });
                ((CommentHolder) holder).rlv_knowledge_comment_con.setAdapter(adapter);
            }
            ((CommentHolder) holder).civ_knowledge_comment.setOnClickListener(new View.OnClickListener() {
                // A tap on the avatar opens the commenter's moments page, looked up by authorid.
                @Override
                public void onClick(View v) {
                    MomentsActivity.qiDongMomentsActivity(context, item.getAuthorid());
                }
            });
            ((CommentHolder) holder).ll_knowledge_comment_praise.setOnClickListener(new View.OnClickListener() {
                // Forwards the position captured at bind time. praiseListener must be set before
                // the first tap.
                @Override
                public void onClick(View v) {
                    praiseListener.setOnPraiseListener(v, position);
                }
            });
            ((CommentHolder) holder).ll_knowledge_comment.setOnClickListener(new View.OnClickListener() {
                // With isReply set, the tap starts a reply to this comment's author. Otherwise it
                // opens CommentDetailActivity with the whole entity in the data extra.
                @Override
                public void onClick(View v) {
                    if (isReply) {
                        replyListener.setOnReplyListener(v, item.getAuthor(), item.getRid());
                    } else {
                        Intent i = new Intent(context, CommentDetailActivity.class);
                        i.putExtra("data", item);
                        context.startActivity(i);
                    }
                }
            });
        } else if (holder instanceof SplitHolder) { // 分割线
            ((SplitHolder) holder).tv_item_split_line.setText(item.getTitle());
        } else if (holder instanceof NoContentHolder) { // 无内容
            ((NoContentHolder) holder).ll_no_content.setVisibility(View.VISIBLE);
            ((NoContentHolder) holder).tv_no_content_des.setText("快来发表你的看法");
        }

    }

    /**
     * Every entity counts as a row, including split lines and the placeholder.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the article WebView, its tv_web placeholder and videoLayout. Creating one also points
     * the adapter's webView field at this WebView.
     */
    protected class WebHolder extends RecyclerView.ViewHolder {
        WebView webView;
        RelativeLayout videoLayout;
        TextView tv_web;

        public WebHolder(View itemView) {
            super(itemView);
            webView = (WebView) itemView.findViewById(R.id.web_knowlwdge);
            tv_web = (TextView) itemView.findViewById(R.id.tv_web);
            videoLayout = (RelativeLayout) itemView.findViewById(R.id.videoLayout);
            KnowledgeDetailAdapter.this.webView = webView;
        }
    }


    /**
     * Views of one comment row, including the nested RecyclerView that lists its replies.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        ImageView civ_knowledge_comment;
        LinearLayout ll_knowledge_comment;
        TextView tv_knowledge_comment_name;
        TextView tv_knowledge_comment_time;
        LinearLayout ll_knowledge_comment_praise;
        ImageView iv_knowledge_comment_praise;
        TextView tv_knowledge_comment_praise;
        TextView tv_knowledge_comment_con;
        RecyclerView rlv_knowledge_comment_con;

        public CommentHolder(View itemView) {
            super(itemView);
            civ_knowledge_comment = (ImageView) itemView.findViewById(R.id.civ_knowledge_comment);
            ll_knowledge_comment = (LinearLayout) itemView.findViewById(R.id.ll_knowledge_comment);
            tv_knowledge_comment_name = (TextView) itemView.findViewById(R.id.tv_knowledge_comment_name);
            tv_knowledge_comment_time = (TextView) itemView.findViewById(R.id.tv_knowledge_comment_time);
            ll_knowledge_comment_praise = (LinearLayout) itemView.findViewById(R.id.ll_knowledge_comment_praise);
            iv_knowledge_comment_praise = (ImageView) itemView.findViewById(R.id.iv_knowledge_comment_praise);
            tv_knowledge_comment_praise = (TextView) itemView.findViewById(R.id.tv_knowledge_comment_praise);
            tv_knowledge_comment_con = (TextView) itemView.findViewById(R.id.tv_knowledge_comment_con);
            rlv_knowledge_comment_con = (RecyclerView) itemView.findViewById(R.id.rlv_knowledge_comment_con);
        }
    }

    /**
     * Views of a related-article card: picture, title, description, category and view count.
     */
    class RelatedHoler extends RecyclerView.ViewHolder {
        ImageView rivFirstPageItemPic;
        TextView tvFirstPageItemDes;
        TextView tvFirstPageItemNum;
        TextView tvFirstPageItemType;
        TextView tvFirstPageItemTitle;

        public RelatedHoler(View itemView) {
            super(itemView);
            rivFirstPageItemPic = (ImageView) itemView.findViewById(R.id.riv_first_page_item_pic);
            tvFirstPageItemDes = (TextView) itemView.findViewById(R.id.tv_first_page_item_des);
            tvFirstPageItemNum = (TextView) itemView.findViewById(R.id.tv_first_page_item_num);
            tvFirstPageItemType = (TextView) itemView.findViewById(R.id.tv_first_page_item_type);
            tvFirstPageItemTitle = (TextView) itemView.findViewById(R.id.tv_first_page_item_title);
        }
    }

    /**
     * Views of the empty placeholder, which onBindViewHolder makes visible and fills with a
     * prompt.
     */
    class NoContentHolder extends RecyclerView.ViewHolder {
        TextView tv_no_content_des;
        LinearLayout ll_no_content;

        public NoContentHolder(View itemView) {
            super(itemView);
            tv_no_content_des = (TextView) itemView.findViewById(R.id.tv_no_content_des);
            ll_no_content = (LinearLayout) itemView.findViewById(R.id.ll_no_content);
        }
    }

    /**
     * Single label used for both kinds of split line, showing the entity's title.
     */
    class SplitHolder extends RecyclerView.ViewHolder {
        TextView tv_item_split_line;

        public SplitHolder(View itemView) {
            super(itemView);
            tv_item_split_line = (TextView) itemView.findViewById(R.id.tv_item_split_line);
        }
    }

    /**
     * Bridge object registered under the name imagelistner, which must match window.imagelistner
     * in the injected script.
     */
    class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Called from page script once per img element. Duplicates are kept, so the same address
         * can appear twice.
         */
        @android.webkit.JavascriptInterface
        public void readImageUrl(String img) {
            listimg.add(img);
        }

        /**
         * Finds the tapped address with indexOf, which gives its first position. With [a, b, b], a
         * tap on b yields 1, and an address not in the list yields 0.
         */
        @android.webkit.JavascriptInterface
        public void openImage(String clickimg) {
            int index = 0;
            for (String s2 : listimg) {
                if (s2.equals(clickimg)) {
                    index = listimg.indexOf(clickimg);
                }
            }
            // Passes the shared listimg itself to the listener.
            showDialogListener.setOnShowDialogListener(listimg, index);
        }
    }

    /**
     * Clears listimg, then runs a javascript: URL that reports each img src through readImageUrl
     * and sets each img's onclick to openImage(this.src). Clearing first limits the list to the
     * page just loaded.
     */
    private void addImageListner(WebView webview) {
        listimg.clear();
        webview.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++) " +
                " {window.imagelistner.readImageUrl(objs[i].src);  " + " objs[i].onclick=function()  " + " {  " + " window.imagelistner.openImage(this.src);   " +
                " }  " + "}})()");
    }

    /**
     * Black container added to the decor view while a custom view is shown, and null otherwise.
     */
    private FrameLayout fullscreenContainer;
    /**
     * The callback that came with the page's full-screen request. It is told when that view is
     * dismissed.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Non-null only while full screen is active. Both showCustomView and hideCustomView check it
     * first.
     */
    private View customView;
    /**
     * Fill-parent params shared by the container and the view it wraps.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Shows the page's view full screen by wrapping it in a FullscreenHolder, adding that over the
     * decor view and hiding the status bar. Only one such view is active at a time, and a second
     * request is ended at once through its own callback.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // The decor view is cast to FrameLayout so the container can be layered on top of all
        // existing content.
        FrameLayout decor = (FrameLayout) context.getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(context);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * Undoes showCustomView in this order: restores the status bar, removes the container, clears
     * the fields, tells the page's callback and makes the WebView visible. It does nothing when no
     * view is shown.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) context.getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Black full-screen backdrop whose onTouchEvent returns true, so touches that reach it are
     * consumed and do not fall through to the list beneath.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags uses FLAG_FULLSCREEN as its mask, so only that bit changes. Passing false sets
        // the bit (flag = FLAG_FULLSCREEN), and passing true clears it (flag = 0).
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        context.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
