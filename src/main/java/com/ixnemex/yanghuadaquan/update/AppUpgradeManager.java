/*
 * Asks the backend whether a newer app version exists and shows its reply as a toast. A single
 * shared instance keeps the installed version string. init must run before checkLatestVersion,
 * which sends that string as JSON and displays the server's message, whatever its status.
 */
package com.ixnemex.yanghuadaquan.update;

import android.app.Activity;

import com.hc.base.util.GetAppVersion;
import com.hc.base.util.ToastUtil;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.http.ProgressSubscriber;
import com.ixnemex.yanghuadaquan.http.ServiceFactory;
import com.ixnemex.yanghuadaquan.utils.Global;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the backend whether a newer version than this one exists and tells the user its answer.
 */
public class AppUpgradeManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AppUpgradeManager INSTANCE = new AppUpgradeManager();

    /**
     * Stays null until init runs. A check made before init sends a null version.
     */
    private String version;

    public static AppUpgradeManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        // Read once from the activity. Later calls to init overwrite it.
        version = GetAppVersion.getVersion(activity);
    }

    public void checkLatestVersion(final Activity activity) {
        Map<String, Object> map = new HashMap<>();
        // The version goes to the backend inside a JSON object under the "version" key.
        map.put("version", version);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getLatestVersion(Global.getGson().toJson(map)))
                .subscribe(new ProgressSubscriber<ResultEntity>(activity) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        // The message is shown for any status, so the server's text alone tells
                        // the user whether an update exists.
                        ToastUtil.showMessage(activity, resultEntity.getMsg());
                    }
                });
    }
}
