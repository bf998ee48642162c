/*
 * Shows a list whose rows can each use a different BaseItem class, with an optional header first,
 * an optional footer last, and a placeholder mode that replaces everything with a single row.
 * getItemViewType maps each item to a type id through the loader's typeOf and the name-to-id map
 * that registerType fills. onCreateViewHolder turns that id back into a class and instantiates it,
 * and bindHolder hands the item and its position to the loader. setLoader must run before data
 * rows are shown, since both typeOf and the TYPE_ITEM class come from the loader.
 */
package app.list.multitype;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import f.b.a.a.c.item.BaseItem;
import f.b.a.a.c.item.ItemContract;
import f.b.a.a.c.item.ItemViewHolder;
import lib.base.android.app.list.loader.DataLoader;
import app.live.util.ViewUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiTypeAdapter extends BaseTypeAdapter {
    // 类型
    public static final int TYPE_PLACEHOLDER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_HEADER = 2;
    public static final int TYPE_FOOTER = 3;

    public boolean placeholder;// 是否显示placeholder

    public View placeholderView;
    public View headerView;
    public View footerView;

    public Class holderClass;// 数据view的class
    /**
     * Starts as an empty list. setLoader passes the list held at that moment to the loader, and a
     * later setItems call does not pass the new list on.
     */
    public List items = new ArrayList();

    // 不同的Item对应不同的类型
    public Map<Integer, Class<BaseItem>> typeClasses = new HashMap<>();
    /**
     * Registering the same name twice points it at the new id; the class stored under the old id
     * stays in typeClasses.
     */
    public Map<String, Integer> typeIds = new HashMap<>();

    public DataLoader loader;
    public ItemContract config;

    /**
     * Incremented before use, so the first registered type gets id 5 and the second gets 6; id 4
     * is never handed out.
     */
    public int nextTypeId = 4;

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // In placeholder mode every holder, whatever its type, wraps placeholderView, or a new
        // empty View when none is set.
        if (placeholder) {
            if (placeholderView != null) {
                return new RecyclerView.ViewHolder(placeholderView) {
                };
            }
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        if (viewType == TYPE_HEADER) {
            // 避免重复一个view不能同时拥有两个父布局
            ViewUtils.removeFromParent(headerView);
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        if (viewType == TYPE_FOOTER) {
            ViewUtils.removeFromParent(footerView);
            return new RecyclerView.ViewHolder(footerView) {
            };
        }

        // get item type
        Class<BaseItem> itemClass = typeClasses.get(viewType);
        if (itemClass != null) {
            try {
                // newInstance needs an accessible no-argument constructor on the item class.
                BaseItem itemInstance = itemClass.newInstance();

                return super.createHolder(parent, itemInstance);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                throw new IllegalArgumentException("检查holder public");
            } catch (InstantiationException e) {
                // A class that cannot be instantiated, such as an abstract one, falls through to
                // the exception for an unknown type below.
                e.printStackTrace();
            }
        }
        throw new IllegalArgumentException("RecyclerView 没有找到对应的 type");
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder holder, int position) {
        if (placeholder) {
            return;
        }

        // position 前移除去header
        if (headerView != null) {
            if (position == 0) {
                return;
            }
            position -= 1;
        }
        // 是否已经超过
        if (position >= items.size()) {
            // Positions at or past the item count are the footer row, which is not bound.
            return;
        }

        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        Object item = items.get(position);

        // With no loader, data rows are created but left unbound. When markInitialized returns
        // false, the loader's prepare runs before this bind.
        if (loader != null) {
            BaseItem itemHolder = itemViewHolder.getItem();
            if (!itemHolder.markInitialized()) {
                loader.prepare();
            }
            loader.bind(itemHolder, item, position);
        }
    }

    @Override
    public int getDataCount() {
        if (placeholder) {
            return 1;
        }

        int extra = 0;
        // 有头部
        extra += headerView == null ? 0 : 1;
        // 有尾部
        extra += footerView == null ? 0 : 1;

        // Example: 3 items with a header and a footer give 5 rows; when items is null, only the
        // header and footer are counted.
        return items != null ? items.size() + extra : extra;

    }

    public List getItems() {
        return items;
    }

    public void setLoader(DataLoader loader) {
        if (loader == null) {
            throw new IllegalArgumentException("loader 不能为空");
        }

        this.loader = loader;
        this.loader.setItems(items);

        Type genericSuperclass = loader.getClass().getGenericSuperclass();
        // The loader's class must directly extend a parameterized type, or this cast throws
        // ClassCastException.
        ParameterizedType type = (ParameterizedType) genericSuperclass;
        Type[] actualTypeArguments = type.getActualTypeArguments();
        if (actualTypeArguments != null && actualTypeArguments.length == 2) {
            try {
                // The first of the two type arguments becomes the class for TYPE_ITEM. If it is
                // not a plain Class, the cast fails and the failure is rethrown as
                // IllegalArgumentException.
                holderClass = (Class) actualTypeArguments[0];
                typeClasses.put(TYPE_ITEM, holderClass);
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalArgumentException("loader holder 内部类时必须为静态");
            }
        }
    }

    public void setHeader(View view) {
        this.headerView = view;
    }

    @Override
    public void registerType(String type, Class clazz) {
        nextTypeId += 1;

        typeClasses.put(nextTypeId, clazz);
        typeIds.put(type, nextTypeId);
    }

    public void setPlaceholderView(View view) {
        this.placeholderView = view;
    }

    @Override
    public int getItemViewType(int position) {
        if (placeholder) {
            return TYPE_PLACEHOLDER;
        }

        // position 前移除去header
        if (headerView != null) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            position -= 1;
        }

        int size = items.size();
        // Example: with a header, a footer and 4 items, position 5 becomes 4 after the shift,
        // which equals the size, so it is the footer.
        if (footerView != null && position == size) {// 尾部
            return TYPE_FOOTER;
        }

        Object o = items.get(position);
        String type = loader.typeOf(o, position);
        if (type == null) {
            return TYPE_ITEM;
        }

        // Every non-null name that typeOf returns must be registered first, because the lookup is
        // unboxed to int and a missing entry throws NullPointerException.
        return typeIds.get(type);
    }


    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public void setFooter(View footerView) {
        this.footerView = footerView;
    }
}
