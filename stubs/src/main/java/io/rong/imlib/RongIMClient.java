// Stand-in for RongCloud IMLib's RongIMClient (not served by any registry): the callback and status types the
// IM calls report with.
package io.rong.imlib;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN, PARAMETER_ERROR, IPC_DISCONNECT, RC_CONN_USER_OR_PASSWD_ERROR, REJECTED_BY_BLACKLIST
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST, NOT_IN_BLACK_LIST
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    /** Result of RongIM.connect: onSuccess gets the signed-in user id. */
    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }
}
