/*
 * Binds the VideoPlayActivity view fields for ButterKnife. bind looks up each of the five views by
 * id in the given source and assigns it to the matching field, and unbind sets the same fields
 * back to null. The quoted field names are used only in the error raised when a required view is
 * missing.
 */
package com.ixnemex.yanghuadaquan.flower;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.yanghuadaquan.R;

public class VideoPlayActivity$$ViewBinder<T extends VideoPlayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null, so each field is either set or
        // binding stops.
        view = finder.findRequiredView(source, R.id.vv_video_play, "field 'vvVideoPlay'");
        target.vvVideoPlay = finder.castView(view, R.id.vv_video_play, "field 'vvVideoPlay'");
        view = finder.findRequiredView(source, R.id.iv_video_play, "field 'ivVideoPlay'");
        target.ivVideoPlay = finder.castView(view, R.id.iv_video_play, "field 'ivVideoPlay'");
        view = finder.findRequiredView(source, R.id.pb_video_play, "field 'pbVideoPlay'");
        target.pbVideoPlay = finder.castView(view, R.id.pb_video_play, "field 'pbVideoPlay'");
        view = finder.findRequiredView(source, R.id.iv_video_play_cover, "field 'ivVideoPlayCover'");
        target.ivVideoPlayCover = finder.castView(view, R.id.iv_video_play_cover, "field 'ivVideoPlayCover'");
        view = finder.findRequiredView(source, R.id.tv_load, "field 'tvLoad'");
        target.tvLoad = finder.castView(view, R.id.tv_load, "field 'tvLoad'");
    }

    @Override
    public void unbind(T target) {
        target.vvVideoPlay = null;
        target.ivVideoPlay = null;
        target.pbVideoPlay = null;
        target.ivVideoPlayCover = null;
        target.tvLoad = null;
    }
}
