/*
 * Shows a detail screen with three texts taken from the starting Intent and a button that leads to
 * MainActivity. onCreate sets the layout and binds the views, initWeight styles the title bar and
 * fills the texts, and onViewClicked saves a preference flag, opens MainActivity and closes this
 * screen.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.hc.base.util.SPHelper;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.MainActivity;
import com.ixnemex.yanghuadaquan.R;

public class CommentActivity extends MBaseAty {
    @Bind(R.id.tv_integral_comment_pro)
    TextView tvIntegralCommentPro;
    @Bind(R.id.tv_integral_comment_integral)
    TextView tvIntegralCommentIntegral;
    @Bind(R.id.tv_integral_comment_des)
    TextView tvIntegralCommentDes;
    @Bind(R.id.tv_integral_comment_go)
    TextView tvIntegralCommentGo;
    /**
     * Same object as this; used as the Context for SPHelper.
     */
    private CommentActivity self;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and binding come before super.onCreate; the TextViews that initWeight writes to
        // stay null until ButterKnife.bind has run.
        setContentView(R.layout.activity_integral_comment);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.system_color), false);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("详情");
        setTitleColor(R.color.white);
        setTopBackground(R.color.system_color);
        setLeftImg(R.mipmap.white_back);
        Intent intent = getIntent();
        String pro = intent.getStringExtra("wcqk");
        String integral = intent.getStringExtra("jf");
        String des = intent.getStringExtra("ms");
        // All three extras must be present and non-empty or none is shown: with "wcqk" set to
        // "80%", "jf" to "10" and "ms" missing, the method returns and all three views keep their
        // layout text.
        if (pro == null || pro.isEmpty() || integral == null || integral.isEmpty() || des == null || des.isEmpty())
            return;
        tvIntegralCommentPro.setText(pro);
        tvIntegralCommentIntegral.setText(integral);
        tvIntegralCommentDes.setText(des);
    }

    @OnClick(R.id.tv_integral_comment_go)
    public void onViewClicked() {
        // The flag is saved before MainActivity starts, and finish() then removes this screen so
        // Back does not return here.
        SPHelper.saveBoolean(self, "integral_fragment_flower", true);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
