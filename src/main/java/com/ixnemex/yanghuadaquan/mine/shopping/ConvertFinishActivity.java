/*
 * Confirms a finished points exchange and shows the order number it was started with. Its two
 * buttons either open that order's detail screen or close this screen. Both paths finish this
 * activity, so it never stays on the back stack.
 */
package com.ixnemex.yanghuadaquan.mine.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;

/**
 * Shown after a points exchange; "data" is the new order number.
 */
public class ConvertFinishActivity extends MBaseAty {

    private ConvertFinishActivity self;
    private String newOID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout and self are set before super.onCreate, so the layout is already in place
        // when the base class's onCreate runs.
        setContentView(R.layout.activity_convert_finish);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("兑换成功");
        // The extra may be absent, which leaves newOID null.
        newOID = getIntent().getStringExtra("data");
        TextView tvConvertFinishNum = (TextView) findViewById(R.id.tv_convert_finish_num);
        // A null order number shows the "订单号：" prefix alone rather than the word "null".
        tvConvertFinishNum.setText("订单号：" + (newOID == null ? "" : newOID));
        findViewById(R.id.tv_convert_finish_order).setOnClickListener(this);
        findViewById(R.id.tv_convert_finish_shop).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_convert_finish_order:
                // Passes the same order number on under the same "data" key, then finishes, so
                // Back from the detail screen skips this confirmation.
                Intent intent = new Intent(self, OrderDetailActivity.class);
                intent.putExtra("data", newOID);
                startActivity(intent);
                finish();
                break;
            // The shop button only closes this screen and returns to whatever opened it.
            case R.id.tv_convert_finish_shop:
                finish();
                break;
        }
    }
}
