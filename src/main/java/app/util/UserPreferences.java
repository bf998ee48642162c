/*
 * Scopes CacheStore entries to the logged-in user by appending the user id to each key, through a
 * lazily created shared instance. When no user is logged in, reads and writes fall back to the
 * bare key.
 */
package app.util;

import com.alvirex.model.UserInfo;

import app.core.biz.data.common.UserManager;
import app.storage.cache.CacheStore;

public class UserPreferences {
    public static UserPreferences instance;
    public static final String SPOUSE_KEY = "key_spouse";
    public static final String CHILDREN_HOME_KEY = "CHIILDREN_HOME";
    /**
     * buildFamilyKey prefixes a type with this, e.g. "spouse" becomes "family_list_spouse"; that
     * result is not user-scoped until it is passed to the other methods.
     */
    public String keyPrefix = "family_list_";

    public static UserPreferences getInstance() {
        if (instance == null) {
            synchronized (UserPreferences.class) {
                if (instance == null) {
                    instance = new UserPreferences();
                }
            }
        }
        return instance;
    }

    public Object getUserObject(String key) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            // Example: key "k" with user id 42 reads the entry stored under "k42".
            key = key + userInfo.getId();
        }
        return CacheStore.get(key);
    }

    public Object getUserCacheObject(String key) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            key = key + userInfo.getId();
        }
        return CacheStore.get(key);
    }

    public String buildFamilyKey(String type) {
        return keyPrefix + type;
    }

    public void putUserObject(String key, Object obj) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            key = key + userInfo.getId();
        }
        CacheStore.put(key, obj);
    }

    public int getUserInt(String key, int def) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            key = key + userInfo.getId();
        }
        return CacheStore.get(key, def);
    }

    public void removeUserObject(String key) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // Unlike the other methods, removal runs only for a logged-in user; without one nothing is
        // removed, so an entry written under the bare key stays.
        if (userInfo != null) {
            key = key + userInfo.getId();
            CacheStore.remove(key);
        }

    }

}
