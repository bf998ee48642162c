/*
 * Item style with an image, left and right text and a trailing icon. initViews looks each view up
 * by id in the item's root.
 */
package f.b.a.a.c.style;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cyvoto.doctor.common.R;
import com.cyvoto.doctor.common.widget.CustomTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import f.b.a.a.c.item.BaseItem;

/**
 * 描述 ：支持图片、文本、图片居右的样式，私有样式
 */
public class StyleOneItem extends BaseItem {

  public SimpleDraweeView image;
  public CustomTextView leftText, rightText;
  public ImageView icon;

  @Override
  public int getLayoutId() {
    return R.layout.sb_item_style1;
  }

  /**
   * Does not call super, which is empty in BaseItem. Any id missing from the layout leaves its
   * field null.
   */
  @Override
  public void initViews(Context context, View root) {
    image = (SimpleDraweeView) root.findViewById(R.id.sbitem1_sd);
    leftText = (CustomTextView) root.findViewById(R.id.sbitem1_tv_left);
    rightText = (CustomTextView) root.findViewById(R.id.sbitem1_tv_right);
    icon = (ImageView) root.findViewById(R.id.sbitem1_iv);
  }
}
