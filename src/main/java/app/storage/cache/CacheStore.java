package app.storage.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Persistent key/value cache of Serializable objects. Each value is Java-serialized, Base64-encoded
 * and kept in the app's SharedPreferences file "cache_store", so it survives an app restart; read
 * values are also held in memory. Until init() has run the cache works in memory only.
 */
public class CacheStore {

    public static final String PREFS_NAME = "cache_store";

    public static CacheStore instance;
    // Values already read or written, by key.
    public static final Map<String, Object> memory = new HashMap<>();

    public Context context;
    public SharedPreferences prefs;

    public CacheStore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * One store per application; a new application (e.g. a new test) gets a new store.
     */
    public static synchronized CacheStore getInstance(Context context) {
        if (instance == null || instance.context != (context.getApplicationContext() != null ? context.getApplicationContext() : context)) {
            instance = new CacheStore(context);
        }
        return instance;
    }

    /**
     * Opens the backing file; entries stored by an earlier run become readable.
     */
    public synchronized void init() {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        instance = this;
        synchronized (memory) {
            memory.clear();
        }
    }

    private static SharedPreferences prefs() {
        CacheStore store = instance;
        return store == null ? null : store.prefs;
    }

    /**
     * The value stored under key, or null when there is none.
     */
    public static Object get(String key) {
        if (key == null) return null;
        synchronized (memory) {
            if (memory.containsKey(key)) {
                return memory.get(key);
            }
            SharedPreferences sp = prefs();
            if (sp == null) return null;
            String encoded = sp.getString(key, null);
            if (encoded == null) return null;
            Object value = deserialize(encoded);
            if (value == null) {
                // Unreadable entry (e.g. written by an older class version): drop it.
                sp.edit().remove(key).apply();
                return null;
            }
            memory.put(key, value);
            return value;
        }
    }

    /**
     * The value stored under key, or def when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        Object value = get(key);
        return value == null ? def : (T) value;
    }

    public static int getInt(String key, int def) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return def;
    }

    /**
     * Stores value under key; a null value removes the key. The value must be Serializable to
     * outlive the process, otherwise it is kept in memory only.
     */
    public static void put(String key, Object value) {
        if (key == null) return;
        if (value == null) {
            remove(key);
            return;
        }
        synchronized (memory) {
            memory.put(key, value);
            SharedPreferences sp = prefs();
            if (sp == null) return;
            if (value instanceof Serializable) {
                String encoded = serialize((Serializable) value);
                if (encoded != null) {
                    sp.edit().putString(key, encoded).apply();
                    return;
                }
            }
            sp.edit().remove(key).apply();
        }
    }

    public static void remove(String key) {
        if (key == null) return;
        synchronized (memory) {
            memory.remove(key);
            SharedPreferences sp = prefs();
            if (sp != null) {
                sp.edit().remove(key).apply();
            }
        }
    }

    public static void deleteAll() {
        synchronized (memory) {
            memory.clear();
            SharedPreferences sp = prefs();
            if (sp != null) {
                sp.edit().clear().apply();
            }
        }
    }

    private static String serialize(Serializable value) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            oos.close();
            return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Object deserialize(String encoded) {
        try {
            byte[] bytes = Base64.decode(encoded, Base64.NO_WRAP);
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
