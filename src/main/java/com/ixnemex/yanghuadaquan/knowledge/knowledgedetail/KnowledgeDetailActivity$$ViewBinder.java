/*
 * Binds and releases the eight view fields of a KnowledgeDetailActivity for ButterKnife. bind
 * looks up each view by its resource id in the given source, casts it to the field's declared type
 * and assigns it. unbind sets the same eight fields back to null, so the activity must not use
 * them after that call.
 */
package com.ixnemex.yanghuadaquan.knowledge.knowledgedetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class KnowledgeDetailActivity$$ViewBinder<T extends KnowledgeDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at once when the layout lacks this id, instead of returning null.
        // The quoted text names the field in that failure message.
        view = finder.findRequiredView(source, R.id.rlv_knowledge_detail, "field 'rlvKnowledgeDetail'");
        // castView takes its type from the generic return, so the cast target is the declared type
        // of the field being assigned.
        target.rlvKnowledgeDetail = finder.castView(view, R.id.rlv_knowledge_detail, "field 'rlvKnowledgeDetail'");
        view = finder.findRequiredView(source, R.id.cf_knowledge_detail, "field 'cfKnowledgeDetail'");
        target.cfKnowledgeDetail = finder.castView(view, R.id.cf_knowledge_detail, "field 'cfKnowledgeDetail'");
        view = finder.findRequiredView(source, R.id.srl_knowledge_detail, "field 'srlKnowledgeDetail'");
        target.srlKnowledgeDetail = finder.castView(view, R.id.srl_knowledge_detail, "field 'srlKnowledgeDetail'");
        view = finder.findRequiredView(source, R.id.tv_knowledge_detail, "field 'tvKnowledgeDetail'");
        target.tvKnowledgeDetail = finder.castView(view, R.id.tv_knowledge_detail, "field 'tvKnowledgeDetail'");
        view = finder.findRequiredView(source, R.id.iv_knowledge_detail_comment, "field 'ivKnowledgeDetailComment'");
        target.ivKnowledgeDetailComment = finder.castView(view, R.id.iv_knowledge_detail_comment, "field 'ivKnowledgeDetailComment'");
        view = finder.findRequiredView(source, R.id.tv_knowledge_detail_comment_num, "field 'tvKnowledgeDetailCommentNum'");
        target.tvKnowledgeDetailCommentNum = finder.castView(view, R.id.tv_knowledge_detail_comment_num, "field 'tvKnowledgeDetailCommentNum'");
        view = finder.findRequiredView(source, R.id.iv_knowledge_detail_collection, "field 'ivKnowledgeDetailCollection'");
        target.ivKnowledgeDetailCollection = finder.castView(view, R.id.iv_knowledge_detail_collection, "field 'ivKnowledgeDetailCollection'");
        view = finder.findRequiredView(source, R.id.iv_knowledge_detail_share, "field 'ivKnowledgeDetailShare'");
        target.ivKnowledgeDetailShare = finder.castView(view, R.id.iv_knowledge_detail_share, "field 'ivKnowledgeDetailShare'");
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind is cleared here, so the views are no longer held through
        // the activity.
        target.rlvKnowledgeDetail = null;
        target.cfKnowledgeDetail = null;
        target.srlKnowledgeDetail = null;
        target.tvKnowledgeDetail = null;
        target.ivKnowledgeDetailComment = null;
        target.tvKnowledgeDetailCommentNum = null;
        target.ivKnowledgeDetailCollection = null;
        target.ivKnowledgeDetailShare = null;
    }
}
