/*
 * Lets the user look up another user by a typed keyword and, when nothing is found for a mobile
 * number, offers to recommend the app to it by SMS. Pressing search on the keyboard sends the
 * trimmed keyword as JSON to the searchFriend API. A returned uid opens that user's moments page;
 * otherwise a not-found label shows, along with a recommendation row only for an 11-character
 * mobile number. Tapping that row fetches share content and passes its SMS text to
 * ShareUtil.smsShare, while cancel closes the screen.
 */
package com.ixnemex.yanghuadaquan.mine.privateletter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.mine.AppShareEntity;
import com.ixnemex.yanghuadaquan.mine.moment.MomentsActivity;
import com.ixnemex.yanghuadaquan.utils.CheckPhoneNumUtil;
import com.ixnemex.yanghuadaquan.utils.ShareUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索添加好友页面
 */
public class SearchFriendAddActivity extends MBaseAty {
    @Bind(R.id.tv_search_friend_cancle)
    TextView tvSearchFriendCancle;//取消
    @Bind(R.id.et_search_friend_num)
    EditText etSearchFriendNum;//输入框
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.tv_search_friend_recommend_num)
    TextView tvSearchFriendRecommendNum;//推广手机号
    @Bind(R.id.ll_search_friend_recommend)
    LinearLayout llSearchFriendRecommend;//推广手机号容器
    /**
     * Keeps a reference to the activity for the anonymous listeners and subscribers, where this
     * means the inner object.
     */
    private SearchFriendAddActivity self;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and ButterKnife binding happen before super.onCreate, so the view fields are
        // already set if the base class uses them while creating.
        setContentView(R.layout.activity_search_friend_add);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // Making the box focusable and requesting focus, with the soft input state set to always
        // visible, opens the keyboard on this field as soon as the screen shows.
        etSearchFriendNum.setFocusable(true);
        etSearchFriendNum.setFocusableInTouchMode(true);
        etSearchFriendNum.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        etSearchFriendNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 0 is EditorInfo.IME_NULL, which an Enter key press reports, so both the search
                // key and Enter start a search; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == 0) {
                    searchFriend();
                    return true;
                }
                return false;
            }
        });
    }


    @OnClick({R.id.tv_search_friend_cancle, R.id.ll_search_friend_recommend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search_friend_cancle://取消
                finish();
                break;
            case R.id.ll_search_friend_recommend: //推荐
                getInfoPost();
                break;
            default:
                break;
        }
    }

    /**
     * 搜索用户
     */
    private void searchFriend() {
        Map<String, Object> map = new HashMap<>();
        // The trimmed keyword is final so the callback can reuse it for the recommendation row; an
        // empty input is still sent.
        final String trim = etSearchFriendNum.getText().toString().trim();
        map.put("keyword", trim);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().searchFriend(json)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity resultEntity) {
                super.onNext(resultEntity);
                String uid = resultEntity.getUid();
                // A non-empty uid counts as a match: the not-found label and recommendation row
                // are hidden before the moments page opens for that uid.
                if (uid != null && !uid.isEmpty()) {
                    tv.setVisibility(View.GONE);
                    llSearchFriendRecommend.setVisibility(View.GONE);
                    MomentsActivity.qiDongMomentsActivity(self, uid);
                } else {
                    tv.setVisibility(View.VISIBLE);
                    // The row needs both checks: an 11-character keyword that passes isMobileNO
                    // shows the row with that text, while a 10-digit keyword, or an 11-character
                    // one that fails isMobileNO, hides it.
                    if (CheckPhoneNumUtil.isMobileNO(trim) && trim.length() == 11) {
                        llSearchFriendRecommend.setVisibility(View.VISIBLE);
                        tvSearchFriendRecommendNum.setText(trim);
                    } else {
                        llSearchFriendRecommend.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    /**
     * 推荐注册给手机联系人
     */
    private void getInfoPost() {
        Map<String, Object> map = new HashMap<>();
        // The request has no parameters, so Gson turns the empty map into the body {}.
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().shareApp(json)).subscribe(new ProgressSubscriber<AppShareEntity>(self) {
            @Override
            public void onNext(AppShareEntity appShareEntity) {
                super.onNext(appShareEntity);
                // A null reply shows a retry message instead of opening the SMS share.
                if (appShareEntity != null) {
                    ShareUtil.smsShare(self, appShareEntity.getSmscon());
                } else {
                    ToastUtil.showMessage(self, "请重试");
                }
            }
        });
    }

}
