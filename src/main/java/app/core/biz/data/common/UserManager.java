package app.core.biz.data.common;

import com.alvirex.model.UserInfo;

import app.storage.cache.CacheStore;

/**
 * Holds the logged-in user. The user is kept in CacheStore, so it survives an app restart until
 * clear() is called.
 */
public class UserManager {

    public static final String USER_KEY = "LOCAL_USER_INFO";

    public static UserManager instance;

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * The stored user, or null when nobody is logged in.
     */
    public UserInfo getUserInfo() {
        Object user = CacheStore.get(USER_KEY);
        return user instanceof UserInfo ? (UserInfo) user : null;
    }

    /**
     * Stores the user (with its token) as the current one.
     */
    public void saveUser(UserInfo userInfo) {
        CacheStore.put(USER_KEY, userInfo);
    }

    /**
     * A user counts as logged in when both its id and its token are set.
     */
    public boolean isLoggedIn() {
        UserInfo user = getUserInfo();
        return user != null && user.getId() != null && user.getToken() != null;
    }

    public void clear() {
        CacheStore.remove(USER_KEY);
    }
}
