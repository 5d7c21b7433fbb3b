/*
 * Shows one entry's logo, name and a shared description text. The caller supplies the id and name
 * through the "data" and "data2" extras. Setup shows the name at once, then starts two independent
 * requests. The details request for this id replaces the name and loads the logo; the other
 * request fills the description. Only the details request drives the loading dialog, so the
 * description may arrive before or after the dialog closes.
 */
package com.ixnemex.yanghuadaquan.mine.editprofile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.hc.base.base.BaseActivity;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.SPHelper;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.utils.GlideRoundTransform;

import java.util.HashMap;
import java.util.Map;

public class DarenActivity extends BaseActivity {
    @Bind(R.id.iv_daren_logo)
    ImageView ivDarenLogo;
    @Bind(R.id.tv_daren_name)
    TextView tvDarenName;
    @Bind(R.id.tv_daren_des)
    TextView tvDarenDes;
    private DarenActivity self;
    private LoadingDialog loadingDialog;
    private String id;
    private String name;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout and bindings are set before super.onCreate, so the views are bound before the
        // superclass's onCreate runs.
        setContentView(R.layout.activity_daren);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // Both branches use the same colour and differ only in the last flag. It is false when the
        // stored night-mode preference is true, and true otherwise, including when the preference
        // was never stored.
        if (SPHelper.getBoolean(self, "is_nightmode", false)) {
            StatusBarCompat.setStatusBarColor(self, getResources().getColor(R.color.bk_w), false);
        } else {
            StatusBarCompat.setStatusBarColor(self, getResources().getColor(R.color.bk_w), true);
        }
        id = getIntent().getStringExtra("data");
        name = getIntent().getStringExtra("data2");
        // Without a name extra, the title and the name view keep their layout values until the
        // details reply sets the name.
        if (name != null) {
            setTitle(name);
            tvDarenName.setText(name);
        }
        // The dialog is created before the requests start, because getDarenInfoPost shows it
        // straight away.
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        getDarenInfoPost();
        getDarenDesPost();
    }

    private void getDarenInfoPost() {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        Gson gson = new Gson();
        String strEntity = gson.toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getDarenInfo(strEntity))
                .subscribe(new ProgressSubscriber<DarenEntity>(self) {
                    @Override
                    public void onNext(DarenEntity darenEntity) {
                        super.onNext(darenEntity);
                        // The dialog is stopped on both success and error, so it does not stay
                        // open after either outcome.
                        LoadingUtil.stopLoading(loadingDialog);
                        tvDarenName.setText(darenEntity.getName());
                        // Transforms run in array order: the image is centre-cropped to the view
                        // first, then passed to GlideRoundTransform with 6. dontAnimate turns off
                        // the fade-in.
                        Glide.with(self)
                                .load(darenEntity.getImg())
                                .dontAnimate()
                                .transform(new BitmapTransformation[]{new CenterCrop(self), new GlideRoundTransform(self, 6)})
                                .into(ivDarenLogo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    private void getDarenDesPost() {
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getDarenDes())
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity strResult) {
                        super.onNext(strResult);
                        // A null or empty html string keeps the description view's existing text.
                        if (strResult.getHtml() == null || strResult.getHtml().isEmpty()) {
                            return;
                        }
                        tvDarenDes.setText(strResult.getHtml());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

}
