package com.ixnemex.yanghuadaquan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files for upload: compressed copies, saved bitmaps, rotation and size.
 */
public class BitmapUtil {

    /** Longest side of a compressed upload image. */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;
    private static final int QUALITY_ORIGIN = 95;

    /**
     * A compressed JPEG copy of the image: at most 1280 px on its longest side, quality 80, turned
     * upright by its EXIF orientation. Returns the copy's path, or the given path when the file
     * cannot be decoded.
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= 0) {
            return path;
        }
        int sample = 1;
        while (side / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        bitmap = rotate(bitmap, readDegree(path));
        String out = write(bitmap, workDir(), QUALITY);
        bitmap.recycle();
        return out == null ? path : out;
    }

    /**
     * The "original image" choice: full size, upright by its EXIF orientation, high quality.
     * Returns the copy's path, or the given path when it cannot be decoded.
     */
    public static String compressImageO(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        bitmap = rotate(bitmap, readDegree(path));
        String out = write(bitmap, workDir(), QUALITY_ORIGIN);
        bitmap.recycle();
        return out == null ? path : out;
    }

    /** Saves the bitmap (a video's cover) as a JPEG in the app's cache and returns its path. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return write(bitmap, dir(context), QUALITY_ORIGIN);
    }

    /**
     * Rotates the image at path by the given degrees (clockwise) and returns the path of the
     * rotated copy; the original file is left as it is. Returns path when it cannot be decoded.
     */
    public static String getRotateAngle(Context context, int degrees, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        bitmap = rotate(bitmap, degrees);
        String out = write(bitmap, dir(context), QUALITY_ORIGIN);
        bitmap.recycle();
        return out == null ? path : out;
    }

    public static int getImgWidth(String path) {
        return bounds(path).outWidth;
    }

    public static int getImgHeight(String path) {
        return bounds(path).outHeight;
    }

    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    private static int readDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private static File dir(Context context) {
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        return dir;
    }

    /** Used where no Context is passed; on Android java.io.tmpdir is the app's cache folder. */
    private static File workDir() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "images");
        dir.mkdirs();
        return dir;
    }

    private static String write(Bitmap bitmap, File dir, int quality) {
        File file = new File(dir, "img_" + System.currentTimeMillis() + "_" + System.nanoTime() % 100000 + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
