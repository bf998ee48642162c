/*
 * Item style with a container, an image, three stacked texts, a right text and a divider. Each is
 * found by id in sb_item_style_v3 when bind runs initViews.
 */
package f.b.a.a.c.style;

import android.content.Context;
import android.view.View;

import com.cyvoto.doctor.common.R;
import com.cyvoto.doctor.common.widget.CustomTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import f.b.a.a.c.item.BaseItem;

public class StyleThreeItem extends BaseItem {

  public View container;
  public SimpleDraweeView image;
  public CustomTextView topText, midText, bottomText, rightText;
  public View divider;

  @Override
  public int getLayoutId() {
    return R.layout.sb_item_style_v3;
  }

  /**
   * The lookups repeat on each bind, so after a bind the fields refer to that bind's view. Any id
   * absent from the layout yields a null field.
   */
  @Override
  public void initViews(Context context, View root) {
    container = root.findViewById(R.id.sbitemv3_ly);
    image = (SimpleDraweeView) root.findViewById(R.id.sbitemv3_sd);
    topText = (CustomTextView) root.findViewById(R.id.sbitemv3_tv_top);
    midText = (CustomTextView) root.findViewById(R.id.sbitemv3_tv_mid);
    bottomText = (CustomTextView) root.findViewById(R.id.sbitemv3_tv_bottom);
    rightText = (CustomTextView) root.findViewById(R.id.sbitemv3_tv_right);
    divider = root.findViewById(R.id.sbitemv3_line);
  }
}
