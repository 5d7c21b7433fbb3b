// Part of the RongCloud IM stand-in (not served by any registry): small view helpers shared by the kit's
// fragments, which build their views in code.
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import io.rong.imlib.model.UserInfo;

final class RowViews {

    private RowViews() {
    }

    static int dp(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static GradientDrawable rounded(int color, float radiusPx) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radiusPx);
        return d;
    }

    /** Shows the user's portrait, or a grey disc when there is none. */
    static void portrait(ImageView view, UserInfo info) {
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(Color.parseColor("#CCCCCC"));
        view.setImageDrawable(disc);
        if (info != null && info.getPortraitUri() != null && !info.getPortraitUri().toString().isEmpty()) {
            Glide.with(view.getContext()).load(info.getPortraitUri()).placeholder(disc).into(view);
        }
    }
}
