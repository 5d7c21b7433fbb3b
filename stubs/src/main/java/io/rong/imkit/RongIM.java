// Stand-in for RongCloud IMKit's RongIM (not served by any registry): a small IM for one device. connect(token)
// signs in as the user id the token carries (the part before the first '|', or the whole token); messages,
// conversations, pins and blacklists live in the local store (io.rong.imlib.MessageStore) and are shown by
// ConversationListFragment and ConversationFragment. startConversation opens the screen the app's manifest routes
// for rong://<package>/conversation/<type>?targetId=..&title=.. . Results reach the callbacks on the main thread.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    /** Taps in the conversation screen; return true when handled. */
    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        RongContext.init(context);
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        RongContext.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                int bar = token.indexOf('|');
                String userId = bar >= 0 ? token.substring(0, bar) : token;
                if (userId.isEmpty()) {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                RongContext.setCurrentUserId(userId);
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }
        });
    }

    public void logout() {
        RongContext.setCurrentUserId(null);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongContext.setUserInfoProvider(provider, isCacheUserInfo);
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        RongContext.setConversationClickListener(listener);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            RongContext.refreshUserInfo(userInfo);
        }
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        String pkg = context.getApplicationInfo().packageName;
        Uri uri = Uri.parse("rong://" + pkg).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(pkg);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        answer(callback, new Work<Integer>() {
            @Override
            public Integer run(String me) {
                return RongContext.store().unreadCount(me);
            }
        });
    }

    public void getConversation(final Conversation.ConversationType type, final String targetId,
                                RongIMClient.ResultCallback<Conversation> callback) {
        answer(callback, new Work<Conversation>() {
            @Override
            public Conversation run(String me) {
                return RongContext.store().getConversation(me, type, targetId);
            }
        });
    }

    public void setConversationToTop(final Conversation.ConversationType type, final String targetId, final boolean isTop,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        answer(callback, new Work<Boolean>() {
            @Override
            public Boolean run(String me) {
                RongContext.store().setTop(me, type, targetId, isTop);
                return true;
            }
        });
    }

    public void clearMessages(final Conversation.ConversationType type, final String targetId,
                              RongIMClient.ResultCallback<Boolean> callback) {
        answer(callback, new Work<Boolean>() {
            @Override
            public Boolean run(String me) {
                RongContext.store().clearMessages(me, type, targetId);
                return true;
            }
        });
    }

    public void getBlacklistStatus(final String userId, RongIMClient.ResultCallback<RongIMClient.BlacklistStatus> callback) {
        answer(callback, new Work<RongIMClient.BlacklistStatus>() {
            @Override
            public RongIMClient.BlacklistStatus run(String me) {
                return RongContext.store().isBlocked(me, userId)
                        ? RongIMClient.BlacklistStatus.IN_BLACK_LIST : RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST;
            }
        });
    }

    public void addToBlacklist(String userId, RongIMClient.OperationCallback callback) {
        setBlocked(userId, true, callback);
    }

    public void removeFromBlacklist(String userId, RongIMClient.OperationCallback callback) {
        setBlocked(userId, false, callback);
    }

    private void setBlocked(final String userId, final boolean blocked, final RongIMClient.OperationCallback callback) {
        final String me = RongContext.getCurrentUserId();
        RongContext.post(new Runnable() {
            @Override
            public void run() {
                if (me == null) {
                    callback.onError(RongIMClient.ErrorCode.IPC_DISCONNECT);
                } else if (TextUtils.isEmpty(userId)) {
                    callback.onError(RongIMClient.ErrorCode.PARAMETER_ERROR);
                } else {
                    RongContext.store().setBlocked(me, userId, blocked);
                    callback.onSuccess();
                }
            }
        });
    }

    /** What a call reads or changes in the signed-in user's store. */
    private interface Work<T> {
        T run(String me);
    }

    /** Runs the work for the signed-in user on the main thread and answers with its result; signed out, IPC_DISCONNECT. */
    private static <T> void answer(final RongIMClient.ResultCallback<T> callback, final Work<T> work) {
        final String me = RongContext.getCurrentUserId();
        RongContext.post(new Runnable() {
            @Override
            public void run() {
                if (me == null) {
                    callback.onError(RongIMClient.ErrorCode.IPC_DISCONNECT);
                } else {
                    callback.onSuccess(work.run(me));
                }
            }
        });
    }
}
