/*
 * Lets the user pick entries from two server-supplied lists, write a description and submit them
 * as one application. initWeight reads two intent extras, sets up both grids and calls
 * getDarenType, whose response fills the adapters. The button then runs onViewClicked, which
 * gathers the checked entries and passes them to putDarenPost. The adapters' checkStatus maps,
 * keyed by row index, are the shared state that ties the loaded lists to what is sent. The show
 * extra decides whether the two lists take part at all.
 */
package com.ixnemex.yanghuadaquan.mine.editprofile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.hc.base.base.BaseActivity;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.login.user.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DarenTypeActivity extends BaseActivity {
    @Bind(R.id.rlv_daren_type1)
    RecyclerView rlvDarenType1;
    @Bind(R.id.rlv_daren_type2)
    RecyclerView rlvDarenType2;
    @Bind(R.id.et_daren_type_des)
    EditText etDarenTypeDes;
    @Bind(R.id.btn_daren_type)
    Button btnDarenType;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.view)
    View view;
    /**
     * self is this activity, used as the Context for dialogs, toasts and subscribers inside the
     * anonymous classes.
     */
    private DarenTypeActivity self;
    private DarenTypeAdapter adapter1;
    private DarenTypeAdapter adapter2;
    /**
     * fields and type hold the loaded lists. The row indexes in the adapters' checkStatus maps
     * index into them, so the lists must stay in step with what the adapters show.
     */
    private List<String> fields;
    private List<String> type;
    private LoadingDialog loadingDialog;
    /**
     * did comes from the "data" extra and is sent back unchanged with the application. show comes
     * from "data2" and controls the picker, where 0 hides it.
     */
    private int did;
    private int show;//是否显示擅长领域与品种的选择

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and binding run before super.onCreate, so the bound fields are already set before
        // any base-class setup runs.
        setContentView(R.layout.activity_daren_type);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();

        /****状态栏***/
        boolean nightMode = SPHelper.getBoolean(this, "is_nightmode", false);
        // Both branches use the same color. Only the third argument, the light-status-bar flag,
        // differs, following the stored night-mode setting.
        if(nightMode){
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bk_w), false);
        }else {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bk_w), true);
        }
        /****title***/
        setTitle("");
        did = getIntent().getIntExtra("data", 0);
        show = getIntent().getIntExtra("data2", 0);
        // Any nonzero show makes the picker visible. The checks in onViewClicked and the extra
        // keys in putDarenPost apply only when show is exactly 1.
        if (show == 0) {
            ll.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }else {
            ll.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }
        // Both lists start empty; getDarenType replaces them with the server lists.
        fields = new ArrayList<>();
        type = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // Fields are shown four per row and types three per row.
        GridLayoutManager manager1 = new GridLayoutManager(self, 4);
        rlvDarenType1.setLayoutManager(manager1);
        adapter1 = new DarenTypeAdapter(self, R.layout.item_daren_type);
        rlvDarenType1.setAdapter(adapter1);
        GridLayoutManager manager2 = new GridLayoutManager(self, 3);
        rlvDarenType2.setLayoutManager(manager2);
        adapter2 = new DarenTypeAdapter(self, R.layout.item_daren_type);
        rlvDarenType2.setAdapter(adapter2);
        getDarenType();
    }

    /**
     * Shows the loading dialog, requests both lists, and hides the dialog on success or error.
     */
    private void getDarenType() {
        LoadingUtil.startLoading(loadingDialog);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().getDarentype())
                .subscribe(new ProgressSubscriber<DarenTypeEntity>(self) {
                    @Override
                    public void onNext(DarenTypeEntity darenTypeEntity) {
                        super.onNext(darenTypeEntity);
                        LoadingUtil.stopLoading(loadingDialog);
                        fields = darenTypeEntity.getFields();
                        type = darenTypeEntity.getType();
                        adapter1.setDatas(fields);
                        // initCheckBox resets every row to unchecked. With -1 any number of fields
                        // can be picked, while types are capped at 3.
                        adapter1.initCheckBox(fields.size(),-1);
                        adapter2.setDatas(type);
                        adapter2.initCheckBox(type.size(),3);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    @OnClick(R.id.btn_daren_type)
    public void onViewClicked() {
        // Turns each adapter's index-to-checked map into the list of checked texts. For example,
        // fields [a, b, c] with status {0:true, 1:false, 2:true} gives [a, c].
        Map<Integer, Boolean> checkStatusFields = adapter1.getCheckStatus();
        Set<Integer> setFields = checkStatusFields.keySet();
        List<String> putFields = new ArrayList<>();
        for (Integer key : setFields) {
            int index = key;
            boolean checked = checkStatusFields.get(index);
            if (checked) {
                putFields.add(fields.get(index));
            }
        }

        Map<Integer, Boolean> checkStatusType = adapter2.getCheckStatus();
        Set<Integer> setType = checkStatusType.keySet();
        List<String> putType = new ArrayList<>();
        for (Integer key : setType) {
            int index = key;
            boolean checked = checkStatusType.get(index);
            if (checked) {
                putType.add(type.get(index));
            }
        }
        // With show == 1, at least one field and one type are required; otherwise the two lists
        // are not checked here.
        if (show == 1) {
            if (putFields.size() == 0) {
                ToastUtil.showMessage(self, "请选择擅长领域");
                return;
            }
            if (putType.size() == 0) {
                ToastUtil.showMessage(self, "请选择擅长品种");
                return;
            }
        }
        // The description is required in every mode and is sent trimmed.
        if (etDarenTypeDes.getText().toString().trim() == null || etDarenTypeDes.getText().toString().trim().isEmpty()) {
            ToastUtil.showMessage(self, "阐述自己申请达人的优势");
            return;
        } else {
            putDarenPost(etDarenTypeDes.getText().toString().trim(), putFields, putType);
        }
    }

    /**
     * Builds a JSON object with uid, did, des and, when show == 1, the two lists. It sends that
     * object as the single jsonStr parameter.
     */
    private void putDarenPost(String des, List<String> putFields, List<String> putType) {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("did", did);
        if (show == 1) {
            map.put("fields", putFields);
            map.put("type", putType);
        }
        map.put("des", des);
        // Gson writes the lists as JSON arrays, e.g. "fields":["a","c"], and the whole object
        // travels as one string value.
        String json = new Gson().toJson(map);
        Map<String, String> putMap = new HashMap<>();
        putMap.put("jsonStr", json);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().putDarenPost(putMap))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        LoadingUtil.stopLoading(loadingDialog);
                        // The activity closes only when status is 1. The server's message is
                        // toasted either way.
                        if(resultEntity.getStatus()==1){
                            self.finish();
                        }
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog is hidden and the screen stays open with the
                        // user's selections intact.
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }
}
