package app.core.biz.data.common;

import com.alvirex.model.AppConfigInfo;

import app.api.UserApi;
import app.net.http.TypedCallback;

/**
 * Holds the server configuration (index/config) of this run. It is null until a config is set.
 */
public class AppConfigManager {

    public static AppConfigManager instance;

    public AppConfigInfo config;
    // true while loadProtocol's request is running
    public boolean loading;

    public static AppConfigManager getInstance() {
        if (instance == null) {
            synchronized (AppConfigManager.class) {
                if (instance == null) {
                    instance = new AppConfigManager();
                }
            }
        }
        return instance;
    }

    public AppConfigInfo getConfig() {
        return config;
    }

    public void setConfig(AppConfigInfo config) {
        this.config = config;
    }

    /**
     * Makes sure the server config is there before a protocol page opens: requests it when none is
     * held yet. A failure keeps whatever was held.
     */
    public void loadProtocol() {
        if (config != null || loading) return;
        loading = true;
        new UserApi().loadAppConfig(new TypedCallback<AppConfigInfo>() {
            @Override
            public void onSuccess(AppConfigInfo data, String rawResponse, String msg) {
                loading = false;
                if (data != null) setConfig(data);
            }

            @Override
            public void onError(int code, String httpUrl, String msg) {
                loading = false;
            }
        });
    }
}
