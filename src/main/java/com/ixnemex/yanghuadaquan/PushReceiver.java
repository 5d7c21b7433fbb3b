/*
 * Broadcast receiver for push-service intents. Registration, custom-message and
 * notification-received actions are only logged. A tapped notification has its extra JSON parsed
 * into a PushEntity and routed to a screen by its type. onReceive creates the Gson that handlePush
 * then uses, so handlePush must run after it; the parsed entity is kept in a field between calls.
 * Each launch adds FLAG_ACTIVITY_NEW_TASK because a receiver's context is not an activity.
 */
package com.ixnemex.yanghuadaquan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.hc.base.util.SPHelper;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.yanghuadaquan.entity.PushEntity;
import com.ixnemex.yanghuadaquan.flower.FlowerDetailActivity;
import com.ixnemex.yanghuadaquan.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.yanghuadaquan.mine.integral.DailyBonusActivity;

/**
 * 自定义接收器
 */
public class PushReceiver extends BroadcastReceiver {
    private String TAG = "极光推送";
    private Gson gson;
    private PushEntity item;

    @Override
    public void onReceive(Context context, Intent intent) {
        gson = new Gson();
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction());
        // Each comparison calls equals on the constant, so a null action falls through to the
        // final logging branch.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "收到了自定义消息。消息内容是：" +
                    bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "收到了通知");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
            // This extra carries the JSON payload of the opened notification, which handlePush
            // decodes.
            String str = intent.getExtras().getString("cn.jpush.android.EXTRA");
            Log.d(TAG, "用户点击打开了通知" + str);
            handlePush(context, str);
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Maps the entity type to a target. "1" opens knowledge detail, "2" community detail and "3"
     * flower detail; each gets the id as "data" and is skipped when the id is "-1". "4" opens
     * daily bonus. "5" sets a preference flag and then opens the main screen. "6", "88" and any
     * other type do nothing.
     */
    private void handlePush(Context context, String data) {
        item = gson.fromJson(
                data, PushEntity.class);
        // A null payload gives a null entity, and a payload without a type leaves getType null;
        // both cases end here without opening anything.
        if (item == null || item.getType() == null) {
            return;
        }
        switch (item.getType()) {
            case "1":
                if (!item.getId().equals("-1")) {
                    Intent i2 = new Intent(context, KnowledgeDetailActivity.class);
                    i2.putExtra("data", item.getId());
                    // For example, contype "0" puts data2=false, and any other value, null
                    // included, puts data2=true.
                    if ("0".equals(item.getContype())) {
                        i2.putExtra("data2", false);
                    } else {
                        i2.putExtra("data2", true);
                    }
                    i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i2);
                }

                break;
            case "2":
                if (!item.getId().equals("-1")) {
                    Intent i = new Intent(context, CommunityDetailActivity.class);
                    i.putExtra("data", item.getId());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }

                break;

            case "3":
                if (!item.getId().equals("-1")) {
                    Intent i = new Intent(context, FlowerDetailActivity.class);
                    i.putExtra("data", item.getId());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
                break;
            case "4":
                Intent i4 = new Intent(context, DailyBonusActivity.class);
                i4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i4);
                break;
            case "5":
                // This is saved before the start call, so the value is already stored when
                // MainActivity is launched.
                SPHelper.saveBoolean(context, "push_flower_fragment", true);
                Intent i = new Intent(context, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                break;
            case "6":

                break;
            case "88":


                break;
        }
    }

}
