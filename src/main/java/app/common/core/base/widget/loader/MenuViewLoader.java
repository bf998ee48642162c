/*
 * Adds a vertical list of menu rows to a LinearLayout, each with the title and icon at its index,
 * and keeps them in items; the shared listener tells rows apart by view id, which equals the
 * index.
 */
package app.common.core.base.widget.loader;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvoto.doctor.common.widget.viewloader.MyItemView;

/**
 * 菜单 view loader：按 titleResIds / iconResIds 生成一组 MyItemView 行并加入容器。
 * 每行的 view id 为其序号 (0..count-1)，点击交给 listener。
 */
public class MenuViewLoader {
    public int[] titleResIds;
    public int[] iconResIds;
    public boolean showTopLine;
    public MyItemView[] items;

    public MenuViewLoader() {
    }

    /**
     * titleResIds and iconResIds must be set beforehand with at least count entries; each call
     * adds new rows without clearing the container.
     */
    public void build(Activity activity, LinearLayout container, int count, View.OnClickListener listener) {
        items = new MyItemView[count];
        for (int i = 0; i < count; i++) {
            MyItemView item = new MyItemView(activity);
            item.setId(i);
            item.setLeftText(activity.getString(titleResIds[i]));
            item.setLeftImage(iconResIds[i]);
            item.setNext(true);
            item.setLineVisible(false);
            item.setTopLineVisible(showTopLine && i == 0);
            item.setOnClickListener(listener);
            container.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            items[i] = item;
        }
    }
}
