/*
 * Builds and caches the Retrofit ApiFuncation instances for the current server address, and sends
 * raw OkHttp multipart and form posts whose outcome reaches a listener on the main thread. Each
 * getApiFuncation call rereads the address through checkBaseUrl and rebuilds both instances when
 * the address has changed, so a switched server takes effect on the next call. Every request,
 * Retrofit or raw, goes through one OkHttpClient with a 15 s connect and 30 s read timeout. Raw
 * requests pass through enqueue, which hands each listener the path or url the request was sent to
 * as its tag.
 */
package com.ixnemex.yanghuadaquan.http;

import android.os.Handler;
import android.os.Looper;

import com.ixnemex.yanghuadaquan.MyApplication;
import com.ixnemex.yanghuadaquan.utils.Global;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The way to the backend: the Retrofit calls of ApiFuncation, and plain OkHttp for uploads and forms. Every
 * address is taken from the server address setting (Global.getServerUrl).
 */
public class ServiceFactory {

    /**
     * The single instance; it owns the main-thread handler, while the API instances and their base
     * address are static and shared.
     */
    private static final ServiceFactory INSTANCE = new ServiceFactory();
    /**
     * Shared by both Retrofit instances and by the raw requests, so they share its connection pool
     * and timeouts.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * The address that api and shopApi were built for. It starts null, so the first checkBaseUrl
     * always builds them, and it is written only under checkBaseUrl's lock.
     */
    private static String baseUrl;
    private static ApiFuncation api;
    private static ApiFuncation shopApi;

    /**
     * Bound to the main looper, so enqueue can deliver listener callbacks on the UI thread rather
     * than on OkHttp's threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The tag is whatever enqueue was given: the relative path for uploads, the full url for
     * forms. The error is an exception message or, for a non-2xx reply, the reply body.
     */
    public interface OnDownDataListener {
        void onResponse(String tag, String body);

        void onFailure(String tag, String error);
    }

    public static ServiceFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The address is checked again on each call, so a caller that fetches the instance per request
     * always gets one built for the current server.
     */
    public static ApiFuncation getApiFuncation() {
        checkBaseUrl();
        return api;
    }

    /**
     * Type 1: the points shop's calls, under shop/.
     */
    public static ApiFuncation getApiFuncation(int type) {
        checkBaseUrl();
        // Every type other than 1 gets the main instance.
        return type == 1 ? shopApi : api;
    }

    private static synchronized void checkBaseUrl() {
        String url = Global.getServerUrl(MyApplication.getAppContext());
        // An unchanged address keeps the cached instances; a changed one replaces both together,
        // so the two always share one base.
        if (!url.equals(baseUrl)) {
            baseUrl = url;
            api = create(url);
            shopApi = create(url + "shop/");
        }
    }

    /**
     * Retrofit tries converters in the order they are added: Scalars first handles String and
     * primitive bodies as plain text, and Gson, with the app's shared instance, handles every
     * other type.
     */
    private static ApiFuncation create(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(CLIENT)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(Global.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiFuncation.class);
    }

    /**
     * The call runs on an IO thread and is answered on the main thread.
     */
    public <T> Observable<T> setObservable(Observable<T> observable) {
        // Only sets the schedulers; nothing is sent until the returned Observable is subscribed.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uploads the files at the given paths as the multipart field "file[]" to path (relative to the server).
     */
    public void putImgs(String path, List<String> files, OnDownDataListener listener) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String file : files) {
            File f = new File(file);
            builder.addFormDataPart("file[]", f.getName(), RequestBody.create(MediaType.parse("image/*"), f));
        }
        if (files.isEmpty()) {
            // A multipart body needs a part: with no file picked the upload still goes out (and answers []).
            builder.addFormDataPart("file[]", "");
        }
        // The builder is already FORM-typed, and the overload sets the type again for builders
        // that callers pass in directly.
        putImgs(path, builder, listener);
    }

    public void putImgs(String path, MultipartBody.Builder builder, OnDownDataListener listener) {
        // Brings baseUrl up to date before it is used, so a path such as "up/img" is joined to the
        // current server as baseUrl + "up/img".
        checkBaseUrl();
        enqueue(new Request.Builder().url(baseUrl + path).post(builder.setType(MultipartBody.FORM).build()).build(), path, listener);
    }

    /**
     * Posts each value of map as JSON in the form field fieldName to url.
     */
    public void postSubmitForm(String url, String fieldName, Map<String, Object> map, OnDownDataListener listener) {
        // The whole map becomes one JSON string in a single field. With fieldName "data" and map
        // {uid=5}, the body is data={"uid":5}, URL-encoded. The url is used as given and is not
        // joined to baseUrl.
        RequestBody body = new FormBody.Builder().add(fieldName, Global.getGson().toJson(map)).build();
        enqueue(new Request.Builder().url(url).post(body).build(), url, listener);
    }

    /**
     * Runs the request asynchronously and turns each outcome into a single listener call, posted
     * to the main thread.
     */
    private void enqueue(Request request, final String tag, final OnDownDataListener listener) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // String.valueOf turns a null message into the text "null", so the
                        // listener never receives a null error.
                        listener.onFailure(tag, String.valueOf(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful means a code from 200 to 299. The flag is captured here because the
                // body is read before the switch to the main thread.
                final boolean ok = response.isSuccessful();
                final String body;
                try {
                    // string() reads and closes the body on the OkHttp thread; a read error goes
                    // down the same failure path as a network error.
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            listener.onResponse(tag, body);
                        } else {
                            // A non-2xx reply hands its body text to onFailure in place of an
                            // exception message.
                            listener.onFailure(tag, body);
                        }
                    }
                });
            }
        });
    }
}
