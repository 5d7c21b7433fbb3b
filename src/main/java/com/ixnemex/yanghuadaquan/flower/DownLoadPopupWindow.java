/*
 * Shows a full-screen popup that downloads a video into a folder on external storage, shows its
 * progress and closes itself when the download ends. The constructor builds the view, creates the
 * target folder and starts the download task right away, so downloading begins before the window
 * is shown. Progress callbacks update a bar and the title text. Completion registers the file with
 * the media scanner, and both completion and error call dismiss. One shared ValueAnimator fades
 * the host activity window's alpha from 1.0 to 0.8 on show and back to 1.0 on dismiss; dimAmount
 * is raised on show and cleared only after the fade-out ends.
 */
package com.ixnemex.yanghuadaquan.flower;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.media.MediaScannerConnection;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hc.base.util.ToastUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.ixnemex.yanghuadaquan.R;

import java.io.File;

/**
 * 下载视频弹窗
 */
public class DownLoadPopupWindow extends PopupWindow {
    /**
     * Host activity window whose attributes the fades change; it is taken from the constructor's
     * context.
     */
    private Window window;

    /**
     * A single animator serves both fades. Its update listener, added once in the constructor,
     * writes each value into the window alpha, while its end listeners are replaced on every show
     * and dismiss.
     */
    private ValueAnimator alphaAnimator;
    private String url;
    private String name;

    /**
     * The context must be an Activity, because it is cast to Activity below to reach the host
     * window. The name becomes the file name inside the videos folder.
     */
    public DownLoadPopupWindow(Context context, String url, String name) {
        super(context);
        this.url = url;
        this.name = name;
        View mPopView = View.inflate(context, R.layout.pop_download, null);
        setContentView(mPopView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        final TextView tvTitle = (TextView) mPopView.findViewById(R.id.tv_title);
        final ProgressBar progress = (ProgressBar) mPopView.findViewById(R.id.progress);

        // The downloader library is initialised with the context before getImpl is used to create
        // the task.
        FileDownloader.setup(context);
        String pth = Environment.getExternalStorageDirectory() + "/yhdq/videos";
        File pictureFolder = new File(pth);
        // mkdirs also creates any missing parent folders on the way to the videos folder.
        if (!pictureFolder.exists()) {
            pictureFolder.mkdirs();
        }
        // For example, the name a.mp4 gives <external storage>/yhdq/videos/a.mp4. The same path is
        // handed to the media scanner on completion.
        final String path = pictureFolder.getPath() + "/" + name;

        // The large-file listener reports byte counts as long, so files above 2 GB do not overflow
        // the counts. start() queues the task at once.
        FileDownloader.getImpl().create(url).setPath(path)
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        // An unknown or zero total skips the update, which avoids dividing by a
                        // zero total.
                        if (totalBytes <= 0) {
                            return;
                        }
                        // The percentage is truncated: 512 of 2048 bytes gives 0.25, shown as 25,
                        // and 2047 of 2048 still shows 99.
                        float pp = (float) (soFarBytes) / totalBytes;
                        int s = (int) (pp * 100);
                        progress.setMax(100);
                        progress.setProgress(s);
                        tvTitle.setText("下载进度(" + s + "%)");
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        ToastUtil.showMessage(context, "下载完成");
                        // Registers the saved file in the media store (MediaStore refuses a given _data path).
                        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"video/mp4"}, null);
                        // Goes through the overridden dismiss, so the host window fades back and
                        // its dim is cleared.
                        dismiss();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // On error a message is shown and the window closes.
                        ToastUtil.showMessage(context, "下载失败");
                        dismiss();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                }).start();
        // Focusable so the popup takes key input; outside touches do not close it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.AnimPopupWindow);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window = ((Activity) context).getWindow();
        // This params object is captured once; the update listener changes its alpha and reapplies
        // it on every animation frame.
        final WindowManager.LayoutParams params = window.getAttributes();
        alphaAnimator = new ValueAnimator();
        // Each fade, in or out, lasts 250 ms.
        alphaAnimator.setDuration(250);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(params);
            }
        });
        update();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Dim is set to full before showing and is reset to 0 only when the dismiss fade ends.
            params.dimAmount = 1.0f;
            window.setAttributes(params);
        }
        alphaAnimator.setFloatValues(1.0f, 0.8f);
        // Removes the end listener left by an earlier dismiss, so it cannot clear dimAmount at the
        // end of this fade-in. The alpha update listener stays, because removeAllListeners leaves
        // update listeners in place.
        alphaAnimator.removeAllListeners();
        alphaAnimator.start();
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // Reverse fade, from 0.8 back to fully opaque 1.0.
        alphaAnimator.setFloatValues(0.8f, 1.0f);
        alphaAnimator.removeAllListeners();
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != window) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.dimAmount = 0.0f;
                    window.setAttributes(params);
                }
            }
        });
        // super.dismiss runs straight after start, so the popup disappears at once while the host
        // window's alpha keeps animating for 250 ms.
        alphaAnimator.start();
        super.dismiss();
    }
}
