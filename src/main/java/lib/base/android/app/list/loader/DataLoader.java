package lib.base.android.app.list.loader;

import app.common.core.ui.list.callback.ItemCallback;
import app.list.multitype.MultiTypeAdapter;
import f.b.a.a.c.item.BaseItem;

import java.util.List;

/**
 * Binds list items to item holders for MultiTypeAdapter. Subclasses extend it directly with
 * exactly two type arguments and a static holder class, because MultiTypeAdapter.setLoader reads
 * the first type argument as the holder class.
 */
public abstract class DataLoader<H extends BaseItem, T> {

    /**
     * Clicks are ignored until a callback is set.
     */
    public ItemCallback<T> itemCallback;
    public MultiTypeAdapter adapter;
    /**
     * The adapter's item list, shared with it.
     */
    public List items;

    public DataLoader() {
    }

    public void setItemCallback(ItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    public void setAdapter(MultiTypeAdapter adapter) {
        this.adapter = adapter;
    }

    public void setItems(List items) {
        this.items = items;
    }

    /**
     * Runs before bind whenever a holder's item has not been initialized yet.
     */
    public void prepare() {
    }

    /**
     * A null type name means the default item class registered by setLoader.
     */
    public String typeOf(Object item, int position) {
        return null;
    }

    public abstract void bind(H holder, T item, int position);
}
