/*
 * Plays a video whose URI string arrives in the "data" intent extra. Once the video is prepared,
 * the PlayView is sized to the video's pixel dimensions and playback starts. Each completion
 * restarts the video, so it loops. The back and OK buttons and the hardware back key all close the
 * screen with a fade. Only OK first sets RESULT_OK, so the starting screen can tell a confirmation
 * from a dismissal.
 */
package com.ixnemex.yanghuadaquan.flower.flowersend;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.wedgit.PlayView;

public class VideoDemoActivity extends MBaseAty {


    @Bind(R.id.vv_video_demo)
    PlayView vvVideoDemo;
    @Bind(R.id.iv_video_demo_back)
    ImageView ivVideoDemoBack;
    @Bind(R.id.iv_video_demo_ok)
    ImageView ivVideoDemoOk;
    private VideoDemoActivity self;
    private Uri uri;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is inflated and bound before super.onCreate, so the bound fields are already
        // set whenever the base class acts during its own onCreate.
        setContentView(R.layout.activity_video_demo);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // A missing "data" extra makes Uri.parse fail with a NullPointerException, which matches
        // this method's throws clause.
        uri = Uri.parse(getIntent().getStringExtra("data"));
        vvVideoDemo.setMediaController(new MediaController(this));
        vvVideoDemo.setVideoURI(uri);
        // Calling start again on completion makes the video play in a loop until the screen
        // closes.
        vvVideoDemo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                vvVideoDemo.start();
            }
        });
        vvVideoDemo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                //获取视频资源的宽
                int videoWidth = mp.getVideoWidth();
                //获取视频资源的高
                int videoHeight = mp.getVideoHeight();
                //视频控件的宽高
                vvVideoDemo.setSizeH(videoHeight);
                vvVideoDemo.setSizeW(videoWidth);
                //调用requestLayout()可以使这里设置宽高生效，如果不调用这个方法，则无效
                vvVideoDemo.requestLayout();
                //开始播放
                vvVideoDemo.start();
            }
        });
        // The screen state is read once, here during setup, and not watched afterwards.
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // true为打开，false为关闭
        boolean isScreenOn = pm.isScreenOn();
        if (!isScreenOn) {
            //锁屏暂停视频
            vvVideoDemo.pause();
        }
    }


    @OnClick({R.id.iv_video_demo_back, R.id.iv_video_demo_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_video_demo_back:
                finish();
                // Applied right after finish, the fade replaces the default close animation; the
                // same pair is used on every exit path.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.iv_video_demo_ok:
                // The result is set before finish so that it is delivered to the activity that
                // started this one.
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }

    /**
     * 按下后退键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is taken over here so that it uses the same fade exit; every other key goes
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
