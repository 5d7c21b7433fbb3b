/*
 * Full-screen image rotator: it loads the file path passed as the "data" extra, lets the user
 * rotate it in 90-degree steps through BitmapUtil, and returns the resulting path under the same
 * "data" key. Cancel finishes without setting a result, so the caller gets Activity's default
 * RESULT_CANCELED and no data.
 */
package com.ixnemex.yanghuadaquan.community.communitysend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.utils.BitmapUtil;

public class RotateActivity extends Activity {
    @Bind(R.id.iv_rotate_img)
    ImageView ivRotateImg;
    @Bind(R.id.tv_rotate_cancle)
    TextView tvRotateCancle;
    @Bind(R.id.tv_rotate_ok)
    TextView tvRotateOk;
    @Bind(R.id.iv_rotate)
    ImageView ivRotate;
    private String filePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.img_rotate);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        // filePath is the working path; each rotation replaces it with the value BitmapUtil
        // returns.
        filePath = intent.getStringExtra("data");
        Glide.with(this)
                .load(filePath)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(ivRotateImg);
    }

    @OnClick({R.id.iv_rotate, R.id.tv_rotate_cancle, R.id.tv_rotate_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_rotate:
                // Passes 90 and the current path to BitmapUtil.getRotateAngle and keeps the
                // returned path, so later rotations and OK both use the latest file. Reloading
                // with both caches skipped keeps Glide from showing an earlier cached image.
                filePath = BitmapUtil.getRotateAngle(this, 90, filePath);
                Glide.with(this)
                        .load(filePath)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontAnimate()
                        .into(ivRotateImg);
                break;
            // Leaves without setResult, discarding any rotations from the caller's point of view.
            case R.id.tv_rotate_cancle:
                finish();
                break;
            case R.id.tv_rotate_ok:
                // Returns the latest path as RESULT_OK; with no rotation this is the path that was
                // passed in.
                Intent intent = new Intent();
                intent.putExtra("data", filePath);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
