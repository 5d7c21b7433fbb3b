/*
 * Shows a private chat with one other user, who is identified by the "title" and "targetId" query
 * parameters of the launching intent's data URI. On start it sets up swipe-back and the status
 * bar, fills the title, and registers a conversation click listener with RongIM. It then asks the
 * server whether this chat is allowed. The listener is a static RongIM setting, so onPause clears
 * it and onResume sets it again. The profile screen is opened with request code 17, and when it
 * returns OK with a non-empty "data" nickname, that nickname replaces the title used in later
 * launches.
 */
package com.ixnemex.yanghuadaquan.mine.privateletter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.utils.SwipeBackFragmentActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class ChatActivity extends SwipeBackFragmentActivity {

    @Bind(R.id.iv_chat_back)
    ImageView ivChatBack;
    @Bind(R.id.tv_chat_config)
    TextView tvChatConfig;
    @Bind(R.id.tv_chat_title)
    TextView tvChatTitle;
    @Bind(R.id.view_top)
    ImageView viewTop;
    /**
     * Taken from the base class in onCreate and limited to left-edge swipes, so only a drag from
     * the left edge closes the screen.
     */
    private SwipeBackLayout mSwipeBackLayout;
    /**
     * Keeps a reference to the activity, because inside anonymous callbacks `this` is the callback
     * object.
     */
    private ChatActivity self;
    /**
     * Display name of the other user; it starts as the URI "title" and is replaced by a nickname
     * returned from the profile screen.
     */
    private String title;
    /**
     * Id of the other user, from the URI "targetId"; it is sent as "fid" in the chat check and
     * passed as "data" to the profile screen.
     */
    private String uid;
    /**
     * Kept in a field so that onResume can register the same listener again after onPause has
     * cleared it.
     */
    private RongIM.ConversationClickListener conversationClickListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        self = this;
        setSwipeBackEnable(true);
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        StatusBarCompat.setStatusBarColor(ChatActivity.this, getResources().getColor(R.color.bk_w), true);
        initView();
    }

    /**
     * If the intent carries no data URI, getData() returns null and the query lookups below throw
     * a NullPointerException.
     */
    public void initView() throws NullPointerException {
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent intent = getIntent();
        title = intent.getData().getQueryParameter("title");
        uid = intent.getData().getQueryParameter("targetId");
        tvChatTitle.setText(title);
        conversationClickListener = new RongIM.ConversationClickListener() {

            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                // A tap on the current user's own portrait does nothing. A tap on any other
                // portrait opens the profile of uid, not of the tapped user, which is the same
                // user in a one-to-one chat.
                if (!userInfo.getUserId().equals(UserUtil.getUserID())) {
                    Intent intent = new Intent(self, ProfileActivity.class);
                    intent.putExtra("data", uid);
                    intent.putExtra("data2", title);
                    startActivityForResult(intent, 17);
                }
                // Returns true for every portrait tap, including the user's own, which marks the
                // tap as handled. The other callbacks return false and leave the default handling
                // in place.
                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }

        };
        RongIM.setConversationClickListener(conversationClickListener);
        // The first permission check runs as soon as the view is ready; tapping viewTop runs it
        // again.
        checkChatPost(uid, title);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers the listener again because onPause set the global listener to null.
        RongIM.setConversationClickListener(conversationClickListener);
    }

    @Override
    protected void onPause() {
        // The listener is static on RongIM and captures this activity, so it is cleared while the
        // screen is not in front; otherwise clicks in another chat screen would reach this one.
        RongIM.setConversationClickListener(null);
        super.onPause();
    }

    @OnClick({R.id.iv_chat_back, R.id.tv_chat_config, R.id.view_top})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_chat_back:
                finish();
                break;
            case R.id.tv_chat_config:
                // Opens the same profile screen as a portrait tap, with the same request code 17,
                // so onActivityResult handles both in one branch.
                intent = new Intent(this, ProfileActivity.class);
                intent.putExtra("data", uid);
                intent.putExtra("data2", title);
                startActivityForResult(intent, 17);
                break;
            case R.id.view_top:
                // viewTop is visible only after a check returned status 0, so tapping it runs the
                // check again.
                checkChatPost(uid, title);
                break;
        }
    }


    /**
     * Posts a JSON body with the current user as "uid" and the other user as "fid". Status 1 hides
     * the overlay view viewTop. Status 0 shows it and displays the server's message. Any other
     * status leaves its visibility as it was.
     */
    private void checkChatPost(String tuid, final String uname) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("fid", tuid);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(
                ServiceFactory.getApiFuncation().checkChat(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(this) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        if (resultEntity.getStatus() == 1) {
                            viewTop.setVisibility(View.GONE);
                        } else if (resultEntity.getStatus() == 0) {
                            viewTop.setVisibility(View.VISIBLE);
                            ToastUtil.showMessage(self, resultEntity.getMsg());
                        }
                    }

                });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request code 17, the profile screen, is handled; cancelled
        // or other results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 17) {
                String nickname = data.getStringExtra("data");
                // An empty nickname keeps the current title. A non-empty one is also stored in
                // title, so the next profile launch passes the new name as "data2".
                if (!nickname.isEmpty()) {
                    title = nickname;
                    tvChatTitle.setText(nickname);
                }
            }
        }
    }

}
