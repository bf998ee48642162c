package app.core.biz.data.common;

import com.alvirex.model.AppConfigInfo;

import app.api.UserApi;
import app.net.http.TypedCallback;
import app.storage.cache.CacheStore;

/**
 * Holds the server configuration (index/config). The last config is kept in CacheStore, so a new
 * launch starts with the previous run's config; it is null until a config was ever set.
 */
public class AppConfigManager {

    public static final String CONFIG_KEY = "LOCAL_APP_CONFIG";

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
        if (config == null) {
            Object stored = CacheStore.get(CONFIG_KEY);
            if (stored instanceof AppConfigInfo) config = (AppConfigInfo) stored;
        }
        return config;
    }

    public void setConfig(AppConfigInfo config) {
        this.config = config;
        CacheStore.put(CONFIG_KEY, config);
    }

    /**
     * Makes sure the server config is there before a protocol page opens: requests it when none is
     * held yet. A failure keeps whatever was held.
     */
    public void loadProtocol() {
        if (getConfig() != null || loading) return;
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
