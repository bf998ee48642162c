/*
 * Contract for list items: a layout id plus the attach and bind steps for its view.
 */
package f.b.a.a.c.item;

import android.content.Context;
import android.view.View;

public interface ItemContract {

  int getLayoutId();

  void attach(Context context, View root);

  void bind(Context context, View root);
}
