/*
 * Full-screen video player that gets its video address, cover image URL and a hide-download flag
 * through intent extras. initWeight sets up the player: the cover shows until rendering starts, a
 * spinner follows buffering, playback loops on completion, and the view is resized to the video
 * once it is prepared. The download label first checks write-storage permission; when it is held,
 * or granted through onRequestPermissionsResult, downloadVideo shows a DownLoadPopupWindow with a
 * timestamped file name. Tapping the cover overlay or pressing back closes the page with a fade.
 */
package com.ixnemex.yanghuadaquan.flower;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.wedgit.PlayView;

/**
 * 视频播放页面，可以下载视频
 */

public class VideoPlayActivity extends MBaseAty {

    @Bind(R.id.vv_video_play)
    PlayView vvVideoPlay;
    @Bind(R.id.iv_video_play)
    ImageView ivVideoPlay;
    @Bind(R.id.pb_video_play)
    ProgressBar pbVideoPlay;
    @Bind(R.id.iv_video_play_cover)
    ImageView ivVideoPlayCover;
    @Bind(R.id.tv_load)
    TextView tvLoad;
    /**
     * Points to this activity for use inside the anonymous listeners.
     */
    private VideoPlayActivity self;
    private Uri uri;
    private String videourl;
    private String imgthumb;
    private boolean notShowDownLoad;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout, the view binding and self are all set before super.onCreate, so they are
        // ready for any setup it runs.
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        //获取视频播放地址
        videourl = getIntent().getStringExtra("data");
        //将视频地址转化为Uri
        if (videourl!=null&&!videourl.isEmpty()){
            // uri is set only for a non-empty address; otherwise it keeps its earlier value, which
            // is null on first setup.
            uri = Uri.parse(videourl);
        }
        //获取视频封面
        imgthumb = getIntent().getStringExtra("data2");
        //是否隐藏下载，默认否
        notShowDownLoad=getIntent().getBooleanExtra("data3",false);
        // When extra data3 is true, the download label is removed from the layout; a false or
        // missing flag leaves it shown.
        if (notShowDownLoad){
            tvLoad.setVisibility(View.GONE);
        }

        //设置播放控制器
        MediaController mc = new MediaController(this);
        // The controller is attached but hidden, so no playback controls appear.
        mc.setVisibility(View.INVISIBLE);
        vvVideoPlay.setMediaController(mc);
        vvVideoPlay.setVideoURI(uri);
        //加载视频封面
        Glide.with(self).load(imgthumb).into(ivVideoPlay);
        // Returning true marks each info event as handled; other info codes pass through the
        // switch with no effect.
        vvVideoPlay.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                switch (what) {
                    // 播放器开始渲染
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        // Once the first frame is drawn, the cover image and the spinner are
                        // hidden.
                        ivVideoPlay.setVisibility(View.GONE);
                        pbVideoPlay.setVisibility(View.GONE);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:    //MediaPlayer暂时不播放，以缓冲更多的数据
                        pbVideoPlay.setVisibility(View.VISIBLE);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:      //填充缓冲区后，MediaPlayer恢复播放/暂停
                        pbVideoPlay.setVisibility(View.GONE);
                        break;
                }
                return true;
            }
        });
        //播放完毕监听，循环操作
        vvVideoPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Starting again from the completion callback makes the video loop with no end.
                vvVideoPlay.start();
            }
        });
        //准备监听，主要目的是获取视频长宽，使展现效果合理
        vvVideoPlay.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int vWidth = mp.getVideoWidth();
                int vHeight = mp.getVideoHeight();
                // The reported video size is passed to PlayView before requestLayout so the next
                // measure pass can use it; playback starts only after preparation.
                vvVideoPlay.setSizeH(vHeight);
                vvVideoPlay.setSizeW(vWidth);
                vvVideoPlay.requestLayout();
                vvVideoPlay.start();
            }
        });
        //点击屏幕，关闭页面
        ivVideoPlayCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Fade animations replace the default closing transition, the same as for the back
                // key below.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        //点击下载视频
        tvLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              requestPower();
            }
        });
        //在屏幕锁定时，暂停播放视频
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Checked once during setup: if the screen is already off, playback is paused.
        boolean screenOn = powerManager.isScreenOn();
        if (!screenOn){
            vvVideoPlay.pause();
        }
    }

    //请求权限
    public void requestPower(){
        //1.首先判断是否已经赋予该权限
        if (ContextCompat.checkSelfPermission(VideoPlayActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //2.用户拒绝过一次时先说明用途，再申请该权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(VideoPlayActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The rationale toast shows only after the user has refused once; the request is
                // made either way, with request code 1 matched in onRequestPermissionsResult.
                ToastUtil.showMessage(self, "下载视频需要存储权限");
            }
            ActivityCompat.requestPermissions(VideoPlayActivity.this, new
                    String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {

            // The permission is already held, so the download starts at once.
            downloadVideo();

        }
    }

    //下载视频，这个需要读写权限，所以需要申请
    private void downloadVideo() {
        //下载地址，存放文件名
        DownLoadPopupWindow downLoadPopupWindow = new DownLoadPopupWindow(self, videourl, "save_" + System.currentTimeMillis() + ".mp4");
        //居中显示
        downLoadPopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 处理权限申请的回调
     *
     * @param requestCode  请求码
     * @param permissions  权限组
     * @param grantResults 是否允许
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 from requestPower is handled; downloadVideo runs once for each
        // granted entry in grantResults.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    downloadVideo();
                }
            }
        }
    }

    //物理按键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the page with a fade and returns false; every other key goes to the
        // default handling.
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }
}
