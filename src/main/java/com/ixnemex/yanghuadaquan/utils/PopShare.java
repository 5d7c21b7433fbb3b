/*
 * Full-screen share sheet with four channel buttons and a cancel row. The caller picks a content
 * kind in the constructor. It must then call setInfo for kinds 1 and 3, or setKnowledgeInfo for
 * kind 2, before any click. On a click, onClick builds a page path string from the kind and id. It
 * then passes the stored entity's image, title, text and URL path to ShareUtil.onlyShare, with a
 * channel code chosen by the tapped button, and dismisses afterwards.
 */
package com.ixnemex.yanghuadaquan.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityShareEntity;
import com.ixnemex.yanghuadaquan.knowledge.knowledgedetail.KnowledgeShareEntity;

/**
 * 花花圈分享
 */

public class PopShare extends PopupWindow implements View.OnClickListener {

    private View view;
    private PopFlowerShareClickListener listener;
    /**
     * Content id shared by both setters and appended to the page path. It is null until a setter
     * runs, and string concatenation then puts "null" in the path.
     */
    private String tid;
    /**
     * Content kind, fixed at construction. It selects both the path template and which entity is
     * read.
     */
    private int type;
    private Context context;
    /**
     * Read for kinds 1 and 3; only setInfo sets it.
     */
    private CommunityShareEntity communityShareEntity;
    /**
     * Read for kind 2; only setKnowledgeInfo sets it.
     */
    private KnowledgeShareEntity shareEntity;
    /**
     * Picks cont_type 2 instead of 0 in the kind-2 path; it is false by default.
     */
    private boolean is_atlas;
    LinearLayout llPopFlowerShareQuan;
    LinearLayout llPopFlowerShareWechat;
    LinearLayout llPopFlowerShareQq;
    LinearLayout llPopFlowerShareLink;
    TextView tvPopFlowerShareCancle;

    //type  1社区  2文章 3花现
    public PopShare(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
        view = LayoutInflater.from(context).inflate(R.layout.pop_flower_share, null);
        llPopFlowerShareQuan = (LinearLayout) view.findViewById(R.id.ll_pop_flower_share_quan);
        llPopFlowerShareWechat = (LinearLayout) view.findViewById(R.id.ll_pop_flower_share_wechat);
        llPopFlowerShareQq = (LinearLayout) view.findViewById(R.id.ll_pop_flower_share_qq);
        llPopFlowerShareLink = (LinearLayout) view.findViewById(R.id.ll_pop_flower_share_link);
        tvPopFlowerShareCancle = (TextView) view.findViewById(R.id.tv_pop_flower_share_cancle);
        // Taps on the backdrop dismiss the sheet; button taps go to onClick instead.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        llPopFlowerShareQuan.setOnClickListener(this);
        llPopFlowerShareWechat.setOnClickListener(this);
        llPopFlowerShareQq.setOnClickListener(this);
        llPopFlowerShareLink.setOnClickListener(this);
        tvPopFlowerShareCancle.setOnClickListener(this);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        ColorDrawable dw = new ColorDrawable(0x30000000);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
    }

    public interface PopFlowerShareClickListener {
        void setOnPopFlowerShareItemClick(View view, String type, CommunityShareEntity communityShareEntity);
    }


    /**
     * Stores data for kinds 1 and 3. If only this setter is used with kind 2, shareEntity stays
     * null and the kind-2 branches throw NullPointerException on click.
     */
    public void setInfo(String tid, CommunityShareEntity communityShareEntity) {
        this.tid = tid;
        this.communityShareEntity = communityShareEntity;
    }

    /**
     * Stores data for kind 2. is_atlas affects only the cont_type query value.
     */
    public void setKnowledgeInfo(boolean is_atlas, String tid, KnowledgeShareEntity shareEntity) {
        this.is_atlas = is_atlas;
        this.tid = tid;
        this.shareEntity = shareEntity;
    }

    @Override
    public void onClick(View v) {
        // The path is built before the tapped button is checked, so a cancel tap builds it too. An
        // unknown kind leaves the path empty.
        String path = "";
        if (1 == type) {
            path = "pages/tab-page/tab-bbs/tiezi_detail/tiezi_detail?tid=" + tid;
        } else if (2 == type) {
            // Example: tid "42" with is_atlas true gives
            // pages/article-detail/article-detail?articleid=42&cont_type=2, and with is_atlas
            // false gives cont_type=0.
            if (is_atlas) {
                path = "pages/article-detail/article-detail?articleid=" + tid + "&cont_type=2";
            } else {
                path = "pages/article-detail/article-detail?articleid=" + tid + "&cont_type=0";
            }
        } else if (3 == type) {
            path = "pages/tab-page/tab-quan/huaxian-detail/huaxian-detail?tid=" + tid;
        }
        // The tapped button fixes ShareUtil's third argument: quan 3, wechat 2, qq 1, link 4. The
        // first argument repeats the kind. Cancel matches no case and falls through to dismiss,
        // and a kind outside 1 to 3 shares nothing.
        switch (v.getId()) {
            case R.id.ll_pop_flower_share_quan:
                if (1 == type) {
                    // Kinds 1 and 3 pass the same community entity fields and differ only in the
                    // kind code and the path.
                    ShareUtil.onlyShare(1, tid, 3, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), path);
                } else if (2 == type) {
                    // Kind 2 passes the knowledge entity's picture name, title and intro in the
                    // same argument order.
                    ShareUtil.onlyShare(2, tid, 3, context, shareEntity.getMt_picname(), shareEntity.getTitle(), shareEntity.getGalintro(), shareEntity.getUrl_path(), path);
                } else if (3 == type) {
                    ShareUtil.onlyShare(3, tid, 3, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), path);
                }
                break;
            case R.id.ll_pop_flower_share_wechat:
                if (1 == type) {
                    ShareUtil.onlyShare(1, tid, 2, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), path);
                } else if (2 == type) {
                    ShareUtil.onlyShare(2, tid, 2, context, shareEntity.getMt_picname(), shareEntity.getTitle(), shareEntity.getGalintro(), shareEntity.getUrl_path(), path);
                } else if (3 == type) {
                    ShareUtil.onlyShare(3, tid, 2, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), path);
                }
                break;
            case R.id.ll_pop_flower_share_qq:
                if (1 == type) {
                    ShareUtil.onlyShare(1, tid, 1, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), path);
                } else if (2 == type) {
                    ShareUtil.onlyShare(2, tid, 1, context, shareEntity.getMt_picname(), shareEntity.getTitle(), shareEntity.getGalintro(), shareEntity.getUrl_path(), path);
                } else if (3 == type) {
                    ShareUtil.onlyShare(3, tid, 1, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), path);
                }
                break;
            case R.id.ll_pop_flower_share_link:
                if (1 == type) {
                    ShareUtil.onlyShare(1, tid, 4, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), path);
                } else if (2 == type) {
                    ShareUtil.onlyShare(2, tid, 4, context, shareEntity.getMt_picname(), shareEntity.getTitle(), shareEntity.getGalintro(), shareEntity.getUrl_path(), path);
                } else if (3 == type) {
                    ShareUtil.onlyShare(3, tid, 4, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), path);
                }
                break;
        }
        // This runs after every click, cancel included, so the sheet closes whether or not a share
        // started.
        dismiss();
    }

    public void setPopFlowerShareClickListener(PopFlowerShareClickListener listener) {
        this.listener = listener;
    }
}
