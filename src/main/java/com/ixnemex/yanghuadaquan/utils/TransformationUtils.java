package com.ixnemex.yanghuadaquan.utils;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * Glide 3 bitmap target that shows the whole picture: the ImageView keeps its width and takes the
 * height the picture's aspect ratio gives at that width.
 */
public class TransformationUtils extends ImageViewTarget<Bitmap> {

    public TransformationUtils(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
        if (resource == null || resource.getWidth() == 0) {
            return;
        }
        int width = view.getWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (width <= 0 && params != null && params.width > 0) {
            width = params.width;
        }
        if (width <= 0 || params == null) {
            // Not laid out yet: nothing to scale against, the view's own size stays.
            return;
        }
        int height = Math.round(width * (float) resource.getHeight() / resource.getWidth());
        int padding = view.getPaddingTop() + view.getPaddingBottom();
        if (params.height != height + padding) {
            params.height = height + padding;
            view.setLayoutParams(params);
        }
    }
}
