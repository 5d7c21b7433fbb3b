/*
 * Runs a full-screen camera preview and records up to fifteen seconds of video into an app-owned
 * MP4 file, then hands the file path back to the caller and closes. The surface callbacks own the
 * Camera: it opens when the preview surface appears and is released when the surface goes. A start
 * tap unlocks the camera into a MediaRecorder and posts a once-a-second tick that counts up and
 * stops the recording at the limit. A second tap, the limit, or leaving the screen ends it. When
 * the gallery button is shown, a picked video's path is returned instead, tagged as local.
 */
package com.ixnemex.yanghuadaquan.flower.flowersend;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.utils.UriUtils;

import java.io.File;

/**
 * Records a short video with the camera and returns its path as "data". Started with
 * "data"="show" it also offers a video from the gallery, returned with "data2"="isLocal".
 */
public class RecordVideoActivity extends MBaseAty implements SurfaceHolder.Callback {

    /**
     * Ticks run once a second, so the recording stops on the fifteenth tick, about 15 s after
     * start; the idle label also shows this number.
     */
    private static final int MAX_SECONDS = 15;
    /**
     * Request code that lets onActivityResult tell the gallery picker's reply from any other.
     */
    private static final int REQUEST_LOCAL = 10;

    private RecordVideoActivity self;
    private SurfaceView svRecordVideo;
    private TextView tvRecordVideoTime;
    private TextView tvRecordVideoStart;
    private SurfaceHolder holder;
    private Camera camera;
    private MediaRecorder recorder;
    /**
     * True only between a successful recorder.start() and the stop, failure or pause that ends it;
     * the single start button toggles on it.
     */
    private boolean recording;
    /**
     * Output file of the current or last recording; stopRecord returns it, and the short-recording
     * and pause paths delete it.
     */
    private String path;
    /**
     * Whole seconds elapsed, reset to 0 on each start and advanced only by tick.
     */
    private int seconds;
    /**
     * Created with the activity, so tick runs on the main thread and may touch the views directly.
     */
    private final Handler handler = new Handler();
    /**
     * Reposts itself each second until the limit: after the 14th repost seconds reaches 15, and
     * stopRecord runs instead of another post.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            // Shows the count with a trailing double quote as the seconds mark, e.g. 7".
            tvRecordVideoTime.setText(seconds + "\"");
            if (seconds >= MAX_SECONDS) {
                stopRecord();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_record_video);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setSwipeBackEnable(false);
        svRecordVideo = (SurfaceView) findViewById(R.id.sv_record_video);
        tvRecordVideoTime = (TextView) findViewById(R.id.tv_record_video_time);
        tvRecordVideoStart = (TextView) findViewById(R.id.tv_record_video_start);
        TextView tvRecordVideoLocal = (TextView) findViewById(R.id.tv_record_video_local);
        tvRecordVideoStart.setOnClickListener(this);
        tvRecordVideoLocal.setOnClickListener(this);
        findViewById(R.id.tv_record_video_close).setOnClickListener(this);
        // The gallery button appears only when the extra equals "show"; a missing extra compares
        // false, so the button stays hidden.
        tvRecordVideoLocal.setVisibility("show".equals(getIntent().getStringExtra("data")) ? View.VISIBLE : View.GONE);
        holder = svRecordVideo.getHolder();
        // The camera is not opened here; surfaceCreated does it once the preview surface exists.
        holder.addCallback(this);
        // The answer to this request is not waited for; startRecord checks the grant again each
        // time, so a later grant adds sound to the next recording.
        if (ContextCompat.checkSelfPermission(self, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(self, new String[]{Manifest.permission.RECORD_AUDIO}, 1001);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_record_video_start:
                // One button both starts and stops, chosen by the recording flag.
                if (recording) {
                    stopRecord();
                } else {
                    startRecord();
                }
                break;
            case R.id.tv_record_video_local:
                // The picked video comes back through onActivityResult under REQUEST_LOCAL.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_LOCAL);
                break;
            case R.id.tv_record_video_close:
                finish();
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            // Camera.open() returns null on a device with no back-facing camera; the next line
            // then throws, and the catch leaves camera null.
            camera = Camera.open();
            // Rotates only the preview; setOrientationHint(90) in startRecord rotates the saved
            // file to match.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            // With camera left null, startRecord refuses to record and shows the same message.
            releaseCamera();
            ToastUtil.showMessage(self, "无法打开相机");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Releases the camera whenever the surface goes; surfaceCreated reopens it if the surface
        // is created again.
        releaseCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen mid-recording drops the unfinished file.
        if (recording) {
            // Stopping the tick first keeps a pending run from calling stopRecord on a released
            // recorder.
            handler.removeCallbacks(tick);
            releaseRecorder();
            new File(path).delete();
            resetButton();
        }
    }

    private void startRecord() {
        if (camera == null) {
            ToastUtil.showMessage(self, "无法打开相机");
            return;
        }
        // App-specific movies folder on external storage; getExternalFilesDir returns null when
        // that storage is unavailable, hence the internal fallback.
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = getFilesDir();
        }
        // A millisecond timestamp gives each recording its own file name, e.g. video_1234.mp4.
        path = new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        try {
            // The camera must be unlocked before MediaRecorder.setCamera can take it;
            // releaseRecorder locks it again.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // Uses the 480p profile when the device has one, else the lowest-quality profile.
            CamcorderProfile profile = CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)
                    ? CamcorderProfile.get(CamcorderProfile.QUALITY_480P) : CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
            // Without the microphone permission the video is recorded silent.
            boolean audio = ContextCompat.checkSelfPermission(self, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            // Sources must be set before the output format, which setProfile or setOutputFormat
            // sets next.
            if (audio) {
                recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            }
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // setProfile also configures audio encoding, which needs an audio source, so without
            // one only the video parts of the profile are copied by hand.
            if (audio) {
                recorder.setProfile(profile);
            } else {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                recorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
                recorder.setVideoFrameRate(profile.videoFrameRate);
                recorder.setVideoEncodingBitRate(profile.videoBitRate);
            }
            // Must come before prepare(); stores a 90-degree rotation in the file so players show
            // it as it was previewed.
            recorder.setOrientationHint(90);
            recorder.setOutputFile(path);
            recorder.setPreviewDisplay(holder.getSurface());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // A failed setup frees the recorder and relocks the camera, leaving recording false so
            // the button stays a start button.
            releaseRecorder();
            ToastUtil.showMessage(self, "录制失败");
            return;
        }
        // State and labels change only after start() has succeeded.
        recording = true;
        seconds = 0;
        tvRecordVideoTime.setText("0\"");
        tvRecordVideoStart.setText("停止");
        // First tick one second from now.
        handler.postDelayed(tick, 1000);
    }

    private void stopRecord() {
        // Cancels the pending tick so a manual stop is not followed by a second stopRecord from
        // the limit.
        handler.removeCallbacks(tick);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopping right after the start leaves no playable file.
            releaseRecorder();
            new File(path).delete();
            resetButton();
            ToastUtil.showMessage(self, "录制时间太短");
            return;
        }
        // Success path: the recorder is freed before finishing, and the path goes back as the
        // "data" extra.
        releaseRecorder();
        recording = false;
        Intent data = new Intent();
        data.putExtra("data", path);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Returns the screen to its idle state after a discarded recording; the activity stays open
     * for another try.
     */
    private void resetButton() {
        recording = false;
        tvRecordVideoStart.setText("录制");
        tvRecordVideoTime.setText("最长" + MAX_SECONDS + "秒");
    }

    /**
     * reset() before release() returns the recorder to idle first; relocking hands the camera back
     * to this activity for preview and release, and a lock failure is ignored so cleanup always
     * finishes.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
            }
        }
    }

    /**
     * Nulling the field makes repeat calls harmless, since both the failure path in surfaceCreated
     * and surfaceDestroyed reach it.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick that carries a URI is handled; a cancel leaves the screen
        // open.
        if (requestCode == REQUEST_LOCAL && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String local = UriUtils.getPath(self, data.getData());
            // When the URI cannot be turned into a file path, the screen stays open with a
            // message.
            if (local == null) {
                ToastUtil.showMessage(self, "无法读取该视频");
                return;
            }
            Intent result = new Intent();
            result.putExtra("data", local);
            // The "isLocal" tag in "data2" sets a picked video apart from a recorded one, which
            // carries only "data".
            result.putExtra("data2", "isLocal");
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
