/*
 * Binds the collection screen's 28 views to fields of the activity, and sends taps on six of them
 * to its one click handler. bind looks up each view by id in source, casts it to the field's type
 * and stores it on target. The six clickable views also get a debounced listener that passes the
 * tapped view to target.onViewClicked, which tells them apart by id. unbind sets every one of
 * those fields back to null, so the activity should use none of them before bind or after unbind.
 */
package com.ixnemex.yanghuadaquan.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.yanghuadaquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * The bound type T lets this binder serve CollectionActivity or any subclass of it, because every
 * assignment goes through fields that CollectionActivity declares.
 */
public class CollectionActivity$$ViewBinder<T extends com.ixnemex.yanghuadaquan.mine.CollectionActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails instead of returning null when the id is not in source. Its
     * description string names the field, and the method if there is one, that wanted the view. A
     * layout that lacks any of these ids therefore stops binding at that view, and no field after
     * it is set.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each view is stored in its field, and gets its
        // listener, before the next lookup overwrites the local.
        View view;
        view = finder.findRequiredView(source, R.id.tv_collect_back, "field 'tvCollectBack' and method 'onViewClicked'");
        target.tvCollectBack = finder.castView(view, R.id.tv_collect_back, "field 'tvCollectBack'");
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its
        // instances. After a click it blocks every debounced click until a runnable posted to the
        // view re-enables it, so a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view. onViewClicked switches on its id, so this same forwarding
                // body works for all six listeners.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_collect_all, "field 'tvCollectAll' and method 'onViewClicked'");
        target.tvCollectAll = finder.castView(view, R.id.tv_collect_all, "field 'tvCollectAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_collect_title, "field 'tvCollectTitle'");
        target.tvCollectTitle = finder.castView(view, R.id.tv_collect_title, "field 'tvCollectTitle'");
        // This view toggles edit mode. The text label is changed by the handler, not here.
        view = finder.findRequiredView(source, R.id.tv_collect_sure, "field 'tvCollectSure' and method 'onViewClicked'");
        target.tvCollectSure = finder.castView(view, R.id.tv_collect_sure, "field 'tvCollectSure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_collection_knowledge, "field 'tvCollectionKnowledge'");
        target.tvCollectionKnowledge = finder.castView(view, R.id.tv_collection_knowledge, "field 'tvCollectionKnowledge'");
        view = finder.findRequiredView(source, R.id.iv_collection_knowledge_line, "field 'ivCollectionKnowledgeLine'");
        target.ivCollectionKnowledgeLine = finder.castView(view, R.id.iv_collection_knowledge_line, "field 'ivCollectionKnowledgeLine'");
        // Tapping this container, and not only its text, switches to the first list.
        view = finder.findRequiredView(source, R.id.ll_collection_knowledge, "field 'llCollectionKnowledge' and method 'onViewClicked'");
        target.llCollectionKnowledge = finder.castView(view, R.id.ll_collection_knowledge, "field 'llCollectionKnowledge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_collection_tie, "field 'tvCollectionTie'");
        target.tvCollectionTie = finder.castView(view, R.id.tv_collection_tie, "field 'tvCollectionTie'");
        view = finder.findRequiredView(source, R.id.iv_collection_tie_line, "field 'ivCollectionTieLine'");
        target.ivCollectionTieLine = finder.castView(view, R.id.iv_collection_tie_line, "field 'ivCollectionTieLine'");
        view = finder.findRequiredView(source, R.id.ll_collection_tie, "field 'llCollectionTie' and method 'onViewClicked'");
        target.llCollectionTie = finder.castView(view, R.id.ll_collection_tie, "field 'llCollectionTie'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This tab row is hidden while the activity is in edit mode.
        view = finder.findRequiredView(source, R.id.ll_type, "field 'llType'");
        target.llType = finder.castView(view, R.id.ll_type, "field 'llType'");
        view = finder.findRequiredView(source, R.id.iv_collection_knowledge, "field 'ivCollectionKnowledge'");
        target.ivCollectionKnowledge = finder.castView(view, R.id.iv_collection_knowledge, "field 'ivCollectionKnowledge'");
        view = finder.findRequiredView(source, R.id.rlv_collection_knowledge, "field 'rlvCollectionKnowledge'");
        target.rlvCollectionKnowledge = finder.castView(view, R.id.rlv_collection_knowledge, "field 'rlvCollectionKnowledge'");
        view = finder.findRequiredView(source, R.id.cf_collection_knowledge, "field 'cfCollectionKnowledge'");
        target.cfCollectionKnowledge = finder.castView(view, R.id.cf_collection_knowledge, "field 'cfCollectionKnowledge'");
        view = finder.findRequiredView(source, R.id.srl_collection_knowledge, "field 'srlCollectionKnowledge'");
        target.srlCollectionKnowledge = finder.castView(view, R.id.srl_collection_knowledge, "field 'srlCollectionKnowledge'");
        view = finder.findRequiredView(source, R.id.iv_collection_tie, "field 'ivCollectionTie'");
        target.ivCollectionTie = finder.castView(view, R.id.iv_collection_tie, "field 'ivCollectionTie'");
        view = finder.findRequiredView(source, R.id.rlv_collection_tie, "field 'rlvCollectionTie'");
        target.rlvCollectionTie = finder.castView(view, R.id.rlv_collection_tie, "field 'rlvCollectionTie'");
        view = finder.findRequiredView(source, R.id.cf_collection_tie, "field 'cfCollectionTie'");
        target.cfCollectionTie = finder.castView(view, R.id.cf_collection_tie, "field 'cfCollectionTie'");
        view = finder.findRequiredView(source, R.id.srl_collection_tie, "field 'srlCollectionTie'");
        target.srlCollectionTie = finder.castView(view, R.id.srl_collection_tie, "field 'srlCollectionTie'");
        view = finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'");
        target.tvNoContentDes = finder.castView(view, R.id.tv_no_content_des, "field 'tvNoContentDes'");
        view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
        target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
        // The delete button opens a confirmation dialog in onViewClicked.
        view = finder.findRequiredView(source, R.id.tv_collection_del, "field 'tvCollectionDel' and method 'onViewClicked'");
        target.tvCollectionDel = finder.castView(view, R.id.tv_collection_del, "field 'tvCollectionDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The views from here to the end of bind make up the upload-progress overlay. It is driven
        // by bus messages in rxBusCall, not by the lists.
        view = finder.findRequiredView(source, R.id.iv_community_progress_img, "field 'ivCommunityProgressImg'");
        target.ivCommunityProgressImg = finder.castView(view, R.id.iv_community_progress_img, "field 'ivCommunityProgressImg'");
        view = finder.findRequiredView(source, R.id.iv_community_progress_video, "field 'ivCommunityProgressVideo'");
        target.ivCommunityProgressVideo = finder.castView(view, R.id.iv_community_progress_video, "field 'ivCommunityProgressVideo'");
        view = finder.findRequiredView(source, R.id.rl_video, "field 'rlVideo'");
        target.rlVideo = finder.castView(view, R.id.rl_video, "field 'rlVideo'");
        view = finder.findRequiredView(source, R.id.pb_community_progress, "field 'pbCommunityProgress'");
        target.pbCommunityProgress = finder.castView(view, R.id.pb_community_progress, "field 'pbCommunityProgress'");
        view = finder.findRequiredView(source, R.id.tv_community_progress, "field 'tvCommunityProgress'");
        target.tvCommunityProgress = finder.castView(view, R.id.tv_community_progress, "field 'tvCommunityProgress'");
        view = finder.findRequiredView(source, R.id.ll_community_progress, "field 'llCommunityProgress'");
        target.llCommunityProgress = finder.castView(view, R.id.ll_community_progress, "field 'llCommunityProgress'");
    }

    /**
     * Clears exactly the 28 fields that bind set, in the same order. After this the activity no
     * longer holds references to its views.
     */
    @Override
    public void unbind(T target) {
        target.tvCollectBack = null;
        target.tvCollectAll = null;
        target.tvCollectTitle = null;
        target.tvCollectSure = null;
        target.tvCollectionKnowledge = null;
        target.ivCollectionKnowledgeLine = null;
        target.llCollectionKnowledge = null;
        target.tvCollectionTie = null;
        target.ivCollectionTieLine = null;
        target.llCollectionTie = null;
        target.llType = null;
        target.ivCollectionKnowledge = null;
        target.rlvCollectionKnowledge = null;
        target.cfCollectionKnowledge = null;
        target.srlCollectionKnowledge = null;
        target.ivCollectionTie = null;
        target.rlvCollectionTie = null;
        target.cfCollectionTie = null;
        target.srlCollectionTie = null;
        target.tvNoContentDes = null;
        target.llNoContent = null;
        target.tvCollectionDel = null;
        target.ivCommunityProgressImg = null;
        target.ivCommunityProgressVideo = null;
        target.rlVideo = null;
        target.pbCommunityProgress = null;
        target.tvCommunityProgress = null;
        target.llCommunityProgress = null;
    }
}
