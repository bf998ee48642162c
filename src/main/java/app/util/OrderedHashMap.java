/*
 * A HashMap that also records keys in first-insertion order in a public list, so keys and values
 * can be fetched by position. Only put and the two-argument remove update that list; other
 * removals such as remove(key) or clear leave it unchanged.
 */
package app.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <br/>Title: OrderedHashMap
 * <br/>Description: 可索引化map
 */
public class OrderedHashMap<K, V> extends HashMap<K, V> {
    public List<K> list = new ArrayList<K>();

    public V get(int index) {
        return get(list.get(index));
    }

    public int getIndex(K key) {
        return list.indexOf(key);
    }

    /**
     * Returns null for an index outside the list, whereas get(int) throws.
     */
    public K getKey(int index) {
        K key = null;
        for (int i = 0; i < list.size(); i++) {
            if (index == i) {
                key = list.get(i);
                break;
            }
        }
        return key;
    }

    @Override
    public V put(K key, V value) {
        // A new key is appended; putting an existing key again keeps its index.
        if (!containsKey(key)) {
            list.add(key);
        }
        return super.put(key, value);
    }

    @Override
    public boolean remove(Object key, Object value) {
        list.remove(key);
        return super.remove(key, value);
    }
}
