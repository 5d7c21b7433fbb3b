/*
 * A Glide 3 transformation that redraws a bitmap through a BitmapShader onto a fresh ARGB_8888
 * bitmap. With circle it draws the largest centred circle; otherwise it draws a rectangle with
 * rounded corners. The target bitmap is taken from Glide's pool when one fits, otherwise it is
 * newly created. getId gives each shape and radius its own cache key, so differently cut copies of
 * one image are kept apart.
 */
package com.ixnemex.yanghuadaquan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 3 transformation that clips the picture to a circle (avatars) or to rounded corners of a
 * radius in dp. Usually placed after CenterCrop.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final boolean circle;
    private final float radiusPx;
    /**
     * Kept only for getId; radiusPx, the density-scaled value, is what the drawing uses.
     */
    private final int radiusDp;

    /** circle true: clipped to the largest centred circle; false: square corners kept. */
    public GlideRoundTransform(Context context, boolean circle) {
        super(context);
        this.circle = circle;
        this.radiusDp = 0;
        this.radiusPx = 0;
    }

    /** Corners rounded with the given radius in dp. */
    public GlideRoundTransform(Context context, int radiusDp) {
        super(context);
        this.circle = false;
        this.radiusDp = radiusDp;
        // Example: 4 dp on a screen of density 3 gives a 12 px corner radius.
        this.radiusPx = context.getResources().getDisplayMetrics().density * radiusDp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        // outWidth and outHeight are not used; the result takes its size from the source bitmap.
        return circle ? circleCrop(pool, toTransform) : roundCrop(pool, toTransform);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Example: a 300×200 source gives size 200, x = 50, y = 0, so the middle 200×200 square is
        // used.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap result = obtain(pool, size, size);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        // The shader is shifted by the offset so the centred square, not the top-left corner,
        // lands under the circle.
        if (x != 0 || y != 0) {
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        // The circle=false constructor sets the radius to 0, so that case hands back the source
        // unchanged.
        if (radiusPx <= 0) {
            return source;
        }
        Bitmap result = obtain(pool, source.getWidth(), source.getHeight());
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        RectF rect = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rect, radiusPx, radiusPx, paint);
        return result;
    }

    private static Bitmap obtain(BitmapPool pool, int width, int height) {
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        return result;
    }

    @Override
    public String getId() {
        // The key must change with any setting that changes the output, e.g. radius 4 gives a key
        // ending ".round4".
        return getClass().getName() + (circle ? ".circle" : ".round" + radiusDp);
    }
}
