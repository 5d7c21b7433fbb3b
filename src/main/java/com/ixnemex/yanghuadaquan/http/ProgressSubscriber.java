package com.ixnemex.yanghuadaquan.http;

import android.content.Context;
import android.util.Log;

import com.hc.base.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The observer of every backend call. Subclasses override onNext (and onError) and call super first; the base
 * class only reports a failed call. Any Context does, also the application's.
 */
public class ProgressSubscriber<T> implements Observer<T> {

    private final Context context;

    public ProgressSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Log.w("ProgressSubscriber", "request failed", e);
        if (context != null) {
            ToastUtil.showMessage(context, "网络异常，请稍后重试");
        }
    }

    @Override
    public void onComplete() {
    }
}
