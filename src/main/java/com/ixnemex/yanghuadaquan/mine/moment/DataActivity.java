/*
 * Shows another user's profile, passed in as a serialized UserInfo, and lets the signed-in user
 * set a remark name, follow or unfollow, blacklist or complain about that user. initWeight fills
 * the texts from that UserInfo and starts two requests, one for the remark name and one for the
 * blacklist state kept in statusEntity; the blacklist switch and the add and remove requests all
 * read or update that same state. Each request posts a JSON map through ServiceFactory and handles
 * the reply in a ProgressSubscriber's onNext, and every tap handler first checks the login status
 * and shows the login dialog when it fails. A remark edited in RemarkActivity comes back through
 * onActivityResult and is also pushed to the RongIM user cache.
 */
package com.ixnemex.yanghuadaquan.mine.moment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.MBaseAty;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.entity.SpeakingStatusEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.privateletter.ComplainActivity;
import com.ixnemex.yanghuadaquan.mine.privateletter.RemarkActivity;
import com.ixnemex.yanghuadaquan.utils.UtilDialog;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataActivity extends MBaseAty {
    private DataActivity self;

    @Bind(R.id.tv_data_huahuano)
    TextView tvDataHuahuano;
    @Bind(R.id.tv_data_nickname)
    TextView tvDataNickname;
    @Bind(R.id.tv_data_remark)
    TextView tvDataRemark;
    @Bind(R.id.ll_data_remark)
    LinearLayout llDataRemark;
    @Bind(R.id.tv_data_sex)
    TextView tvDataSex;
    @Bind(R.id.tv_data_area)
    TextView tvDataArea;
    @Bind(R.id.tv_data_des)
    TextView tvDataDes;
    @Bind(R.id.iv_data_black)
    ImageView ivDataBlack;
    @Bind(R.id.ll_data_black)
    LinearLayout llDataBlack;
    @Bind(R.id.tv_data_unfollow)
    TextView tvDataUnfollow;
    @Bind(R.id.tv_data_complain)
    TextView tvDataComplain;
    @Bind(R.id.tv_data_daren)
    TextView tvDataDaren;

    /**
     * The profile being shown; its uid is the target of every request and screen started here.
     */
    private UserInfo userInfo;
    /**
     * The remark name currently shown, taken from the server list or from RemarkActivity's result,
     * and handed to RemarkActivity as its starting value.
     */
    private String nickname;
    /**
     * The blacklist state from the server. It is null until getStatusPost answers; state 0 leads
     * to the add-to-blacklist path, and any other value is treated as already blacklisted.
     */
    private SpeakingStatusEntity statusEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and binding come before super.onCreate, so the bound fields exist when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_data);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();

        setTitle("资料");

        // The caller must put a UserInfo under "data"; without it, the extras lookup or the uid
        // comparison below throws.
        userInfo = (UserInfo) getIntent().getExtras().getSerializable("data");
        // Viewing one's own profile hides the blacklist row and the complain action.
        if (userInfo.getUid().equals(UserUtil.getUserID())) {
            llDataBlack.setVisibility(View.GONE);
            tvDataComplain.setVisibility(View.GONE);
        } else {
            llDataBlack.setVisibility(View.VISIBLE);
            tvDataComplain.setVisibility(View.VISIBLE);
        }

        if (userInfo.getDarenname() != null) {
            tvDataDaren.setText(userInfo.getDarenname());
        }
        tvDataHuahuano.setText(userInfo.getHuahuano());
        tvDataNickname.setText(userInfo.getUsername());
        tvDataDes.setText(userInfo.getSightml());

        String gender = userInfo.getGender();
        // Gender codes 0, 1 and 2 pick the secret, male and female labels; any other code leaves
        // the layout's text.
        if ("0".equals(gender)) {
            tvDataSex.setText("保密");
        } else if ("1".equals(gender)) {
            tvDataSex.setText("男");
        } else if ("2".equals(gender)) {
            tvDataSex.setText("女");
        }
        tvDataArea.setText(userInfo.getResideprovince() + " " + userInfo.getResidecity());

        // isfollow values 1 and 3 both show the unfollow label, and 2 shows the follow label;
        // other values leave the layout text. followPost later sets the label from the server's
        // answer.
        int isfollow = userInfo.getIsfollow();
        if (1 == isfollow) {
            tvDataUnfollow.setText("取消关注");
        } else if (2 == isfollow) {
            tvDataUnfollow.setText("关注");
        } else if (3 == isfollow) {
            tvDataUnfollow.setText("取消关注");
        }

        if (userInfo.getHuahuano() != null) {
            tvDataHuahuano.setText(userInfo.getHuahuano());
        }
        // Both requests run on every initWeight. The blacklist request does nothing when the user
        // is logged out, which leaves statusEntity null.
        getRemarkOrNickname();
        getStatusPost();
    }

    @OnClick({R.id.iv_data_black, R.id.ll_data_remark, R.id.tv_data_unfollow, R.id.tv_data_complain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // If no status has been loaded yet, the tap only asks for it again and changes
            // nothing; a later tap then acts on it. Adding asks for confirmation first, but
            // removing happens at once.
            case R.id.iv_data_black:
                if (UserUtil.getLoginStatus()) {
                    if (statusEntity == null) {
                        getStatusPost();
                    } else if (0 == statusEntity.getState()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("提示").setMessage("加入黑名单后将看不到该好友动态").
                                setPositiveButton("加入", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        addBlackListPost();
                                    }
                                }).setNegativeButton("取消", null);
                        builder.create().show();
                    } else {
                        delBlackListPost();
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.ll_data_remark:
                if (UserUtil.getLoginStatus()) {
                    Intent intentBZ = new Intent(self, RemarkActivity.class);
                    intentBZ.putExtra("data", userInfo.getUid());
                    intentBZ.putExtra("data2", nickname);
                    // Request code 18 is matched in onActivityResult to take the new remark back.
                    startActivityForResult(intentBZ, 18);
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.tv_data_unfollow:
                if (UserUtil.getLoginStatus()) {
                    // The server decides whether this follows or unfollows, and the label is set
                    // from its reply.
                    followPost();
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.tv_data_complain:
                if (!UserUtil.getLoginStatus()) {
                    UtilDialog.login(self);
                } else {
                    Intent intentJB = new Intent(this, ComplainActivity.class);
                    intentJB.putExtra("data", userInfo.getUid());
                    startActivity(intentJB);
                }
                break;
        }
    }

    /**
     * 获取黑名单状态
     */
    public void getStatusPost() {
        // Sends {"uid": own id, "black_uid": shown uid}. The reply replaces statusEntity and
        // redraws the switch; errors go only to the base subscriber, so statusEntity stays as it
        // was.
        if (UserUtil.getLoginStatus()) {
            Map<String, Object> map = new HashMap<>();
            map.put("uid", UserUtil.getUserID());
            map.put("black_uid", userInfo.getUid());
            String json = new Gson().toJson(map);
            ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getSpeakingStatus(json))
                    .subscribe(new ProgressSubscriber<SpeakingStatusEntity>(this) {
                        @Override
                        public void onNext(SpeakingStatusEntity speakingStatusEntity) {
                            super.onNext(speakingStatusEntity);
                            statusEntity = speakingStatusEntity;
                            setStatus();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * Called only after statusEntity has been set. State 0 shows the switch off, and any other
     * state shows it on.
     */
    private void setStatus() {
        if (0 == statusEntity.getState()) {
            ivDataBlack.setImageResource(R.mipmap.switch_off);
        } else {
            ivDataBlack.setImageResource(R.mipmap.switch_on);
        }
    }

    /**
     * 获取备注昵称
     */
    private void getRemarkOrNickname() {
        // Gson turns the one-element array into a JSON list, e.g. {"uids":["42"]}. The first entry
        // of the reply supplies the remark name, and an empty reply leaves the field unchanged.
        // This request is sent even when the user is logged out.
        Map<String, Object> map = new HashMap<>();
        String[] uids = new String[1];
        uids[0] = userInfo.getUid();
        map.put("uids", uids);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getMyUserInfo(json))
                .subscribe(new ProgressSubscriber<List<UserListEntity>>(self) {
                    @Override
                    public void onNext(List<UserListEntity> userListEntities) {
                        super.onNext(userListEntities);
                        if (!userListEntities.isEmpty()) {
                            UserListEntity userInfo = userListEntities.get(0);
                            nickname = userInfo.getUsername();
                            tvDataRemark.setText(nickname);
                        }
                    }
                });
    }

    /**
     * 关注或取消关注
     */
    private void followPost() {
        // Only a status of 1 or 2 changes the label; the server's message is shown as a toast
        // whatever the status.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("fid", userInfo.getUid());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().followFriend(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        if (resultEntity.getStatus() == 1) {
                            tvDataUnfollow.setText("取消关注");
                        } else if (resultEntity.getStatus() == 2) {
                            tvDataUnfollow.setText("关注");
                        }
                    }
                });
    }

    /**
     * 添加黑名单
     */
    private void addBlackListPost() {
        // Reached only from the confirm dialog, which needs a loaded statusEntity, so statusEntity
        // is non-null in the reply. On status 1 the local state becomes 1 to match the server, so
        // the next tap takes the remove branch.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("black_uid", userInfo.getUid());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().addBlackList(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        if (resultEntity.getStatus() == 1) {
                            statusEntity.setState(1);
                            ivDataBlack.setImageResource(R.mipmap.switch_on);
                        }
                    }
                });
    }

    /**
     * 移除黑名单
     */
    private void delBlackListPost() {
        // Reached only when statusEntity is loaded and non-zero. On status 1 the state is reset to
        // 0, so the next tap asks for confirmation before adding again.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("black_uid", userInfo.getUid());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delBlackList(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        if (resultEntity.getStatus() == 1) {
                            statusEntity.setState(0);
                            ivDataBlack.setImageResource(R.mipmap.switch_off);
                        }
                    }
                });
    }

    /**
     * 备注返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the remark request that ends with RESULT_OK is handled; its "data" extra holds the
        // new remark name.
        if (resultCode == RESULT_OK && requestCode == 18) {
            nickname = data.getStringExtra("data");
            tvDataRemark.setText(nickname);
            // RongIM's cached entry for this user is refreshed with the remark as display name and
            // the existing avatar, so conversations show the new name.
            final io.rong.imlib.model.UserInfo userInfoo =
                    new io.rong.imlib.model.UserInfo(userInfo.getUid() + "", nickname, Uri.parse(userInfo.getAvatar()));
            RongIM.getInstance().refreshUserInfoCache(userInfoo);
            // The provider returns this one user only when its own id is asked for.
            RongIM.getInstance().setUserInfoProvider(new RongIM.UserInfoProvider() {
                @Override
                public io.rong.imlib.model.UserInfo getUserInfo(String s) {
                    return userInfoo.getUserId().equals(s) ? userInfoo : null;
                }
            }, true);
        }
    }
}
