/*
 * Computes screen coordinates for a dropdown. The popup goes below the anchor view if it fits
 * under it, otherwise above, and it is always right-aligned to the screen edge.
 */
package app.util;

import android.view.View;

import com.blankj.utilcode.utils.ScreenUtils;
import com.alvirex.passeger.R;

/**
 * @Description: 弹出下拉框的位置计算
 */
public class PopupPositioner {
	/**
	 * 计算弹出窗口的位置
	 * 
	 * @param anchorView
	 *            基于哪个view
	 * @return x,y数组
	 */
	public static int[] calculatePopupPosition(View anchorView, View contentView) {
		int[] pos = new int[2];
		int[] location = new int[2];
		anchorView.getLocationOnScreen(location);

		final int anchorHeight = anchorView.getHeight();
		final int screenHeight = ScreenUtils.getScreenHeight();
		final int screenWidth = ScreenUtils.getScreenWidth();
		
		// Zero measure specs are UNSPECIFIED, so the content view reports its natural size before
		// it is shown.
		contentView.measure(0, 0);
		
		int popupHeight = contentView.getMeasuredHeight();
		int popupWidth = contentView.getMeasuredWidth();
		// 1，确定在view的上方还是在view的下方
		final int distanceToBottom = screenHeight - location[1] - anchorHeight;
		// Example: screen height 1920 with an anchor top of 1700 and height 100 leaves 120 pixels
		// below. A 300-pixel popup then goes above, at y = 1400.
		final boolean isNeedShowUp = distanceToBottom < popupHeight;
		if (isNeedShowUp) {
			// 在上面显示
			pos[0] = screenWidth- popupWidth;
			pos[1] = location[1] - popupHeight;
			contentView.setBackgroundResource(R.drawable.select_bg);
		} else {
			// 在下面显示
			pos[0] = screenWidth- popupWidth;
			pos[1] = location[1] + anchorHeight;
			contentView.setBackgroundResource(R.drawable.select_bg);
		}

		return pos;
	}}
