/*
 * Full-screen popup that lets the current user switch two settings for another user, black_uid:
 * black-listing and silencing. setStatus draws both switches from the shared static
 * MomentsActivity.speakingStatus, and each server reply with status 1 updates that shared status
 * and the switch icon together. Turning silencing on is a chain of calls: fetch the duration
 * options, then the reason options, then open a PopSpeakType picker whose choice comes back
 * through setOnPopDelItemClick and is sent by setSpeakingPost. Turning silencing off skips the
 * picker and posts speaktype 0 straight away.
 */
package com.ixnemex.yanghuadaquan.mine.moment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.community.communitydetail.DelTypeEntity;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.PopSpeakType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopMoment extends PopupWindow implements View.OnClickListener, PopSpeakType.PopDelClickListener {

    View viewBk;
    ImageView ivPopMomentBlack;
    @Bind(R.id.ll_pop_moment_black)
    LinearLayout llPopMomentBlack;
    ImageView ivPopMomentSpeak;
    LinearLayout llPopMomentSpeak;
    TextView tvPopMomentCancle;
    private Context context;
    /**
     * The other user these actions target; it is sent as black_uid in the black-list requests but
     * as uid in the silencing request.
     */
    private String black_uid;
    private List<DelTypeEntity> datas;
    /**
     * Created on first use in showSpeakingTimes and reused afterwards, so its listener is
     * registered only once.
     */
    private PopSpeakType popSpeakType;

    public PopMoment(Context context, AttributeSet attrs, String black_uid) {
        super(context, attrs);
        this.context = context;
        this.black_uid = black_uid;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_moment_more, null);
        viewBk = view.findViewById(R.id.view_bk);
        ivPopMomentBlack = view.findViewById(R.id.iv_pop_moment_black);
        llPopMomentBlack = view.findViewById(R.id.ll_pop_moment_black);
        ivPopMomentSpeak = view.findViewById(R.id.iv_pop_moment_speak);
        llPopMomentSpeak = view.findViewById(R.id.ll_pop_moment_speak);
        tvPopMomentCancle = view.findViewById(R.id.tv_pop_moment_cancle);
        setContentView(view);
        // Width and height are both MATCH_PARENT, so the popup covers the screen and viewBk works
        // as a tinted backdrop that dismisses it when tapped.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A semi-transparent black background drawable is set together with outside-touchable, so
        // touches outside the content can close the popup.
        setBackgroundDrawable(new ColorDrawable(0x30000000));
        setOutsideTouchable(true);
        setTouchable(true);
        viewBk.setOnClickListener(this);
        ivPopMomentBlack.setOnClickListener(this);
        ivPopMomentSpeak.setOnClickListener(this);
        tvPopMomentCancle.setOnClickListener(this);
        // Runs after every view above has been found, and needs MomentsActivity.speakingStatus to
        // be non-null, because it reads that status straight away.
        setStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_bk:
                dismiss();
                break;
            case R.id.iv_pop_moment_black:
                // State 0 means not black-listed (setStatus shows switch_off), so a tap adds the
                // user; any other state removes them.
                if (MomentsActivity.speakingStatus.getState() == 0) {
                    addBlackListPost();
                } else {
                    delBlackListPost();
                }
                break;
            case R.id.iv_pop_moment_speak:
                // Speaking 0 means not silenced: this popup closes first, and the two option
                // requests then lead to the picker. Otherwise silencing is lifted by posting
                // speaktype 0 with no reason (-1).
                if (MomentsActivity.speakingStatus.getSpeaking() == 0) {
                    dismiss();
                    getSpeakingTimePost();
                } else {
                    setSpeakingPost(0, -1);
                }
                break;
            case R.id.tv_pop_moment_cancle:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setStatus() {
        if (MomentsActivity.speakingStatus.getState() == 0) {
            ivPopMomentBlack.setImageResource(R.mipmap.switch_off);
        } else {
            ivPopMomentBlack.setImageResource(R.mipmap.switch_on);
        }
        // A setspeak of 0 hides the whole silencing row, so only the black-list switch is left.
        if (MomentsActivity.speakingStatus.getSetspeak() == 0) {
            llPopMomentSpeak.setVisibility(View.GONE);
        } else {
            llPopMomentSpeak.setVisibility(View.VISIBLE);
            if (MomentsActivity.speakingStatus.getSpeaking() == 0) {
                ivPopMomentSpeak.setImageResource(R.mipmap.switch_off);
            } else {
                ivPopMomentSpeak.setImageResource(R.mipmap.switch_on);
            }
        }
    }

    /**
     * 加入黑名单
     */
    private void addBlackListPost() {
        // The request body is a JSON object with the current user's id as uid and the target as
        // black_uid.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("black_uid", black_uid);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().addBlackList(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(context) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(context, resultEntity.getMsg());
                        // The toast shows the server message in every case, but the shared state
                        // and the icon change only when status is 1, so a failed request leaves
                        // both as they were.
                        if (resultEntity.getStatus() == 1) {
                            MomentsActivity.speakingStatus.setState(1);
                            ivPopMomentBlack.setImageResource(R.mipmap.switch_on);
                        }
                    }
                });
    }

    /**
     * 移除黑名单
     */
    private void delBlackListPost() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("black_uid", black_uid);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delBlackList(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(context) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(context, resultEntity.getMsg());
                        if (resultEntity.getStatus() == 1) {
                            MomentsActivity.speakingStatus.setState(0);
                            ivPopMomentBlack.setImageResource(R.mipmap.switch_off);
                        }
                    }
                });
    }

    /**
     * @param speaktype 禁言时间
     * @param id        禁言原因
     */
    private void setSpeakingPost(final int speaktype, int id) {
        // Builds the body with keys uid, speaktype and stype. A speaktype of 0 is sent as the
        // string "0" with no stype, and any other value is sent as a number, plus stype unless id
        // is -1. For example, (3, 2) sends speaktype 3 and stype 2, while (0, -1) sends only uid
        // and speaktype "0".
        Map<String, Object> map = new HashMap<>();
        map.put("uid", black_uid);
        if (speaktype == 0) {
            map.put("speaktype", "0");
        } else {
            map.put("speaktype", speaktype);
            if (id != -1) {
                map.put("stype", id);
            }
        }
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().setSpeaking(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(context) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(context, resultEntity.getMsg());
                        if (resultEntity.getStatus() == 1) {
                            // The final speaktype captured by the callback decides the new state:
                            // 0 means not silenced, and any other value means silenced.
                            if (speaktype == 0) {
                                MomentsActivity.speakingStatus.setSpeaking(0);
                                ivPopMomentSpeak.setImageResource(R.mipmap.switch_off);
                            } else {
                                MomentsActivity.speakingStatus.setSpeaking(1);
                                ivPopMomentSpeak.setImageResource(R.mipmap.switch_on);
                            }
                            // The popup is dismissed only on success, so after a failure it stays
                            // open for another try.
                            dismiss();
                        }
                    }
                });
    }

    private void getSpeakingTimePost() {
        // First step of the chain: the duration list received here is passed into
        // getSpeakingTypePost, so showSpeakingTimes gets both lists together.
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().speakTimeType())
                .subscribe(new ProgressSubscriber<List<SpeakTimeItemEntity>>(context) {
                    @Override
                    public void onNext(List<SpeakTimeItemEntity> List) {
                        super.onNext(List);
                        getSpeakingTypePost(List);
                    }
                });
    }

    private void getSpeakingTypePost(final List<SpeakTimeItemEntity> speakTime) {
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().speakType())
                .subscribe(new ProgressSubscriber<List<DelTypeEntity>>(context) {
                    @Override
                    public void onNext(List<DelTypeEntity> List) {
                        super.onNext(List);
                        showSpeakingTimes(speakTime, List);
                    }
                });
    }

    private void showSpeakingTimes(List<SpeakTimeItemEntity> speakTime, List<DelTypeEntity> List) {
        if (popSpeakType == null) {
            popSpeakType = new PopSpeakType(context);
            popSpeakType.setPopDelClickListener(this);
        }
        // Checks only the first entry of each list and clears the rest, so the picker opens with
        // the first reason and the first duration chosen even when it is reused. An empty list is
        // simply left unchecked.
        for (int i = 0; i < List.size(); i++) {
            if (i == 0) {
                List.get(i).setChecked(true);
            } else {
                List.get(i).setChecked(false);
            }
        }
        for (int i = 0; i < speakTime.size(); i++) {
            if (i == 0) {
                speakTime.get(i).setChecked(true);
            } else {
                speakTime.get(i).setChecked(false);
            }
        }
        popSpeakType.setDatas(List, speakTime);
        // tvPopMomentCancle serves only as the anchor for showAtLocation, which shows the picker
        // at the bottom of that view's window.
        popSpeakType.showAtLocation(tvPopMomentCancle, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void setOnPopDelItemClick(View view, int speak, int type) {
        ToastUtil.showMessage(context, "禁言时间：" + speak + "     禁言原因：" + type);
        setSpeakingPost(speak, type);
    }
}
