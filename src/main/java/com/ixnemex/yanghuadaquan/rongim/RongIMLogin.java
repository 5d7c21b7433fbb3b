/*
 * Links the signed-in user to the RongIM chat service in two steps. getToken first asks the
 * backend for a chat token with the user id; on success, connect hands that token to RongIM. Once
 * chat sign-in succeeds, the unread-letter display on the mine screen is refreshed. Both methods
 * are static and keep no state.
 */
package com.ixnemex.yanghuadaquan.rongim;

import android.content.Context;

import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;
import com.ixnemex.yanghuadaquan.mine.MineFragment;
import com.ixnemex.yanghuadaquan.utils.CeShiShuChu;
import com.ixnemex.yanghuadaquan.utils.Global;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * Signs the signed-in user in to the chat service with the token the backend issues.
 */
public class RongIMLogin {

    public static void getToken(Context context) {
        // Does nothing for a signed-out user, so no request is made and no chat sign-in happens.
        if (!UserUtil.getLoginStatus()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        // The request body is the uid map serialized to a JSON string.
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getRongToken(Global.getGson().toJson(map)))
                .subscribe(new ProgressSubscriber<ResultEntity>(context) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        // Only status 1 leads to a chat sign-in. Any other status is dropped
                        // without a message here.
                        if (resultEntity.getStatus() == 1) {
                            connect(resultEntity.getToken());
                        }
                    }
                });
    }

    /**
     * Connects RongIM with the given token. Only success has a follow-up, refreshing the unread
     * letters. A refused token and other errors are only logged, and nothing retries.
     */
    private static void connect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                CeShiShuChu.dayin("chat token refused");
            }

            @Override
            public void onSuccess(String userId) {
                CeShiShuChu.dayin("chat signed in as " + userId);
                // Runs only after a successful connection, so the unread count can be read from
                // the chat service.
                MineFragment.showUnreadLetters();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                CeShiShuChu.dayin("chat sign-in failed: " + errorCode);
            }
        });
    }
}
