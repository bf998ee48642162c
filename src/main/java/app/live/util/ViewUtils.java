/*
 * Static helpers that size, position, decorate and animate Android views. Dp-based setters convert
 * through dpToPx, which multiplies by the shared static density field; that field stays 1 until
 * initDensity or dpToPxWithDensity stores the display density, so those need to run before dp
 * values map to real pixels. Most shape backgrounds go through setStrokeBackground, which builds a
 * GradientDrawable from hex color strings via createGradientDrawable. The TextView drawable
 * helpers give each drawable bounds before calling setCompoundDrawables, because that call draws
 * drawables at their existing bounds.
 */
package app.live.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.Utils;

public class ViewUtils {
    /**
     * Hex color strings in the form Color.parseColor accepts, for the String color parameters of
     * the background helpers below.
     */
    public static final String COLOR_DARK_GRAY = "#434343";
    public static final String COLOR_LIGHT_GRAY = "#CCCCCC";
    public static final String COLOR_BLUE = "#51AFF0";
    public static final String COLOR_ORANGE = "#FF723C";
    public static final String COLOR_WHITE = "#FFFFFF";

    /**
     * A negative width or height leaves that dimension unchanged. As a result MATCH_PARENT (-1)
     * and WRAP_CONTENT (-2) cannot be set through this method.
     */
    public static void setSizeDp(View v, int width, int height) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (width >= 0) {
            layoutParams.width = dpToPx(width);
        }
        if (height >= 0) {
            layoutParams.height = dpToPx(height);
        }
        v.setLayoutParams(layoutParams);
    }

    /**
     * Same skip rule as setSizeDp, but the values are already pixels. Use setWidth or setHeight to
     * apply MATCH_PARENT or WRAP_CONTENT.
     */
    public static void setSize(View v, int width, int height) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (width >= 0) {
            layoutParams.width = width;
        }
        if (height >= 0) {
            layoutParams.height = height;
        }
        v.setLayoutParams(layoutParams);
    }

    /**
     * Unlike setSize, no negative check is made, so MATCH_PARENT or WRAP_CONTENT can be applied
     * here. It requires the view to already have layout params.
     */
    public static void setWidth(View v, int width) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = width;
        v.setLayoutParams(layoutParams);
    }

    public static void setImageResource(ImageView imageView, Context context, int res) {
        imageView.setImageDrawable(context.getResources().getDrawable(res));
    }


    /**
     * A null view yields an empty rect at the origin. Right and bottom come from the current
     * measured size, so before layout the rect has zero width and height.
     */
    public static Rect getBoundsOnScreen(View v) {
        if (v == null) {
            return new Rect(0, 0, 0, 0);
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel. At density
     * 2.75, 16 dp gives 44.0 + 0.5 = 44.5, cast to 44. At density 1.5, 5 dp gives 7.5 + 0.5 = 8.0,
     * cast to 8.
     */
    public static int dpToPx(float dpValue) {
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * The cast requires the parent's layout params to be MarginLayoutParams; otherwise a
     * ClassCastException is thrown. Any negative argument keeps the existing margin on that side.
     */
    public static void setMargins(View v, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        if (leftMargin >= 0) {
            layoutParams.leftMargin = leftMargin;
        }
        if (rightMargin >= 0) {
            layoutParams.rightMargin = rightMargin;
        }
        if (topMargin >= 0) {
            layoutParams.topMargin = topMargin;
        }
        if (bottomMargin >= 0) {
            layoutParams.bottomMargin = bottomMargin;
        }
        v.setLayoutParams(layoutParams);
    }

    /**
     * 返回View在所在窗口中的区域，view为null时返回(0,0,0,0)
     *
     * @param v 目标view
     * @return View在窗口中的区域
     */
    public static Rect getBoundsInWindow(View v) {
        if (v == null) {
            return new Rect(0, 0, 0, 0);
        }
        int[] location = new int[2];
        v.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
    }

    /**
     * This returns the layout-params value, not the measured size, so it can be MATCH_PARENT (-1)
     * or WRAP_CONTENT (-2).
     */
    public static int getHeight(View v) {
        return v.getLayoutParams().height;
    }

    public static int getWidth(View v) {
        return v.getLayoutParams().width;
    }

    public static void setHeight(View v, int height) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.height = height;
        v.setLayoutParams(layoutParams);
    }

    public static void setHeightDp(View v, int height) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.height = dpToPx(height);
        v.setLayoutParams(layoutParams);
    }

    public static void setHeightDp(View v, float height){
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.height = dpToPx(height);
        v.setLayoutParams(layoutParams);
    }

    public static void setPaddingDp(View v, int left, int top, int right, int bottom) {
        v.setPadding(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom));
    }


    /**
     * Values are converted before setMargins checks for negatives. At density 1, -1 dp becomes
     * (int)(-0.5) = 0, so that margin is set to 0. At density 3, -1 becomes (int)(-2.5) = -2,
     * which is skipped.
     */
    public static void setMarginsDp(View v, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        setMargins(v, dpToPx(leftMargin), dpToPx(topMargin), dpToPx(rightMargin), dpToPx(bottomMargin));
    }

    /**
     * A radius of 1000 px exceeds half of any usual view height. GradientDrawable clamps the
     * radius to half the shorter side, which gives fully semicircular ends.
     */
    public static void setPillBackground(final View v, String color) {
        setStrokeBackground(v, 0, 1000, null, color);
    }

    public static void setPillBackgroundWithStroke(final View v, int strokeWidth, String strokeColor, String color) {
        setStrokeBackground(v, strokeWidth, 1000, strokeColor, color);
    }

    /**
     * The single color is used as the stroke color and the fill is left empty, so only an outline
     * is drawn.
     */
    public static void setStrokeBackgroundDp(final View v, int strokeWidth, int cornerRadius, String color) {
        setStrokeBackground(v, dpToPx(strokeWidth), dpToPx(cornerRadius), color, null);
    }

    public static void setStrokeDp(final View v, int strokeWidth, int cornerRadius, String color) {
        setStrokeBackground(v, dpToPx(strokeWidth), dpToPx(cornerRadius), color, null);
    }

    /**
     * The cornerRadius is taken as pixels here, unlike setCornerBackgroundDp.
     */
    public static void setCornerFillBackground(final View v, int cornerRadius, String color) {
        setStrokeBackground(v, 0, cornerRadius, null, color);
    }

    public static void setCornerBackgroundDp(final View v, int cornerRadius, String color) {
        setStrokeBackground(v, 0, dpToPx(cornerRadius), null, color);
    }

    /**
     * Radii come in x/y pairs in the order top-left, top-right, bottom-right, bottom-left. Here
     * top-left gets x 0 and y cornerRadius, the two right corners get full radii, and bottom-left
     * stays square. The width is truncated to an int stroke width.
     */
    public static void setPartialCornerBackground(final View v, int cornerRadius, float width, String strokeColor, String fillColor) {
        GradientDrawable gradientDrawable =
                createGradientDrawable((int) width, cornerRadius, strokeColor, fillColor);
        gradientDrawable.setCornerRadii(new float[]{0, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, 0, 0});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(gradientDrawable);
        }
    }

    /**
     * Both colors are null, so fill and stroke are 0 (fully transparent) and only the shape is
     * set.
     */
    public static void setCornerBackground(final View v, int cornerRadius) {
        setStrokeBackground(v, 0, cornerRadius, null, null);
    }

    // 以布局宽度作为圆角半径
    public static void setCornerBackgroundByWidth(final View v) {
        // The radius is the layout-params width rather than the measured width, so it is a pixel
        // value only when the layout gives this view a fixed width.
        setStrokeBackground(v, 0, getWidth(v), null, null);
    }

    public static void setTopRoundedBackground(final View v, int cornerRadius, float width, String strokeColor, String fillColor) {
        GradientDrawable gradientDrawable =
                createGradientDrawable((int) width, cornerRadius, strokeColor, fillColor);
        // Same x/y pair order. Top-left and bottom-left are rounded by cornerRadius, and the two
        // right corners stay square.
        gradientDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, 0, 0,
                0, 0, cornerRadius, cornerRadius});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(gradientDrawable);
        }
    }


    /**
     * The parent is cast to ViewGroup. A null view or a detached view is ignored.
     */
    public static void removeFromParent(View v) {
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
        }
    }

    /**
     * Hiding uses GONE, so the view also gives up its layout space. The checks skip setVisibility
     * when the state already matches.
     */
    public static void setVisible(View v, boolean visible) {
        if (visible) {
            if (v.getVisibility() != View.VISIBLE) {
                v.setVisibility(View.VISIBLE);
            }
        } else {
            if (v.getVisibility() != View.GONE) {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shared by every dp conversion in this class. It stays 1 until initDensity or
     * dpToPxWithDensity stores the display density.
     */
    public static float density = 1f;

    public static void initDensity(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }


    /**
     * This also overwrites the shared density field, so later dpToPx calls use this context's
     * density as well.
     */
    public static int dpToPxWithDensity(Context context, float dpValue) {
        density = context.getResources().getDisplayMetrics().density;
        return dpToPx(dpValue);
    }


    public static void animateSlideX(View v, boolean fromRightToLeft) {
        Animation nextAnimation;
        // Offsets are fractions of the view's own width. Sliding right to left moves from one full
        // width to the right into place; otherwise it moves from place out to one width right.
        // Only drawing is translated, and the layout position stays where it was.
        nextAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, fromRightToLeft ? 1 : 0, TranslateAnimation.RELATIVE_TO_SELF, fromRightToLeft ? 0 : 1, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
        nextAnimation.setDuration(400);
        // Fill-after keeps the view drawn at its final offset once the 400 ms run ends, instead of
        // snapping back.
        nextAnimation.setFillAfter(true);
        v.startAnimation(nextAnimation);
    }

    /**
     * The drawable is built even when the view is null and is then discarded. Below API 16
     * (JELLY_BEAN) the background is left unchanged, since View.setBackground needs that level.
     */
    public static void setStrokeBackground(final View v, int strokeWidth, int cornerRadius, String strokeColor, String fillColor) {
        GradientDrawable gradientDrawable =
                createGradientDrawable(strokeWidth, cornerRadius, strokeColor, fillColor);
        if (v != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                v.setBackground(gradientDrawable);
            }
        }
    }

    public static void setRightDrawable(Context context, TextView tv, int id) {
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), id, null);
        // Bounds come from the drawable's minimum size because setCompoundDrawables uses the
        // bounds as given. The other three existing compound drawables are kept.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable[] array = tv.getCompoundDrawables();
        tv.setCompoundDrawables(array[0], array[1], drawable, array[3]);
    }

    public static void setBackgroundDrawable(Context context, View v, int id) {
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), id, null);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(drawable);
        }
    }

    /**
     * Empty, null or unparsable color strings become 0, which is fully transparent. For example, a
     * null strokeColor with width 0 draws no border, and an invalid fillColor leaves the shape
     * unfilled instead of throwing.
     */
    public static GradientDrawable createGradientDrawable(int strokeWidth, int cornerRadius, String strokeColor, String fillColor) {
        int strokeColorInt = 0;
        if (!TextUtils.isEmpty(strokeColor)) {
            try {
                strokeColorInt = Color.parseColor(strokeColor);
            } catch (IllegalArgumentException e) {
                strokeColorInt = 0;
            }
        }
        int fillColorInt = 0;
        if (!TextUtils.isEmpty(fillColor)) {
            try {
                fillColorInt = Color.parseColor(fillColor);
            } catch (IllegalArgumentException e) {
                fillColorInt = 0;
            }
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(fillColorInt);
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setStroke(strokeWidth, strokeColorInt);
        return gradientDrawable;
    }

    public static void setRoundedBackgroundDp(final View v, int cornerRadius, String color) {
        setRoundedBackground(v, dpToPx(cornerRadius), color);
    }

    public static void setRoundedBackground(final View v, int cornerRadius, String color) {
        setStrokeBackground(v, 0, cornerRadius, null, color);
    }


    public static void setTopDrawable(Context context, TextView tv, int id) {
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), id, null);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable[] array = tv.getCompoundDrawables();
        tv.setCompoundDrawables(null, drawable, null, null);
        tv.setCompoundDrawables(array[0], drawable, array[2], array[3]);
    }

    public static void setMarginsDpAlt(View v, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        setMargins(v, dpToPx(leftMargin), dpToPx(topMargin), dpToPx(rightMargin), dpToPx(bottomMargin));
    }

    /**
     * Returns at once when the view is already a direct child of this group. Otherwise the view is
     * detached first, because ViewGroup.addView throws IllegalStateException for a child that
     * still has a parent.
     */
    public static void addViewIfAbsent(ViewGroup group, View view) {
        if (view == null || group == null || view.getParent() == group) {
            return;
        }
        removeFromParent(view);
        group.addView(view);
    }

    public static void animateSlide(View view, boolean fromBottomToTop, final EndCallback callback) {
        // This is the vertical version of animateSlideX. Bottom-to-top moves from one view height
        // below into place; otherwise it moves from place to one height down. The duration is 500
        // ms.
        Animation nextAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, fromBottomToTop ? 1 : 0, TranslateAnimation.RELATIVE_TO_SELF, fromBottomToTop ? 0 : 1);
        nextAnimation.setDuration(500);
        nextAnimation.setFillAfter(true);
        view.startAnimation(nextAnimation);
        if (callback != null) {
            // The callback runs once when the animation ends. With no callback, no listener is
            // installed.
            nextAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    callback.onEnd();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Resource id 0 means no icon. The text view is then given an empty drawable instead of a
     * resource lookup.
     */
    public static void setLeftDrawableOrClear(TextView textView, Context context, int id) {
        if (id == 0) {
            clearLeftDrawable(textView, context);
            return;
        }

        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), id, null);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Passing null for top, right and bottom clears any drawables already in those slots.
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public static void clearLeftDrawable(TextView textView, Context context) {
        // An empty BitmapDrawable with zero bounds occupies the left slot while taking no space.
        // The other three slots are cleared.
        Drawable drawable = new BitmapDrawable();
        drawable.setBounds(0, 0, 0, 0);
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public static void clearRightDrawable(Context context, TextView textView) {
        Drawable drawable = new BitmapDrawable();
        drawable.setBounds(0, 0, 0, 0);
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    public static void setLeftDrawable(Context context, TextView textView, int id) {
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), id, null);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public static void setGradientBackground(View v, int strokeWidth, int cornerRadius, String strokeColor, String[] colors) {
        // Unlike createGradientDrawable, an invalid color string here throws
        // IllegalArgumentException. A null stroke color becomes 0 (transparent). Colors run left
        // to right in array order.
        int strkColor = strokeColor != null ? Color.parseColor(strokeColor) : 0;
        int[] finalColor = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            finalColor[i] = Color.parseColor(colors[i]);
        }
        GradientDrawable bg = new GradientDrawable();
        bg.setColors(finalColor);
        bg.setCornerRadius(cornerRadius);
        bg.setStroke(strokeWidth, strkColor);
        bg.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        v.setBackground(bg);
    }

    public static void setSoftInputVisible(View v, boolean visible) {
        if (visible) {
            //打开软键盘
            v.requestFocus();
            InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, 0);
            //强制让软键盘弹出
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } else {
            // The keyboard is hidden by the window token of the view, so this works whichever view
            // in that window holds focus.
            InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, 0);
            //隐藏软键盘
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    public static void setEditable(EditText et, boolean editable) {
        // All four flags are switched together, so a read-only field shows no cursor, cannot take
        // focus by touch or key, and offers no long-press menu.
        et.setCursorVisible(editable);//光标是否可见
        et.setFocusable(editable);//是否可获得焦点
        et.setFocusableInTouchMode(editable);//触摸时是否可获得焦点
        et.setLongClickable(editable);
    }

    // 以动画方式把View的高度从fromHeight变为toHeight
    public static void animateHeight(final View view, int fromHeight, int toHeight) {
        // Negative heights skip the animation entirely, so MATCH_PARENT or WRAP_CONTENT cannot be
        // a start or end value. The animator runs with ValueAnimator's default duration.
        if (view != null && fromHeight >= 0 && toHeight >= 0) {
            ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Each frame writes the interpolated height into the layout params and
                    // reassigns them, which triggers a fresh layout pass.
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
                    view.setLayoutParams(layoutParams);
                }
            });
            animator.start();
        }
    }

    public interface EndCallback {
        void onEnd();
    }


    /**
     * Empty or null text returns null. The color resource is resolved through the global context
     * from Utils, not the caller's.
     */
    public static CharSequence createColoredText(String text, int colorId) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(text);
        // The span covers the whole string, and INCLUSIVE_INCLUSIVE lets text later inserted at
        // either end take the same color.
        spannableString.setSpan(new ForegroundColorSpan(
                        Utils.getContext().getResources().getColor(colorId))
                , 0
                , spannableString.length()
                , Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Each id of 0 leaves that side empty, because getBoundedDrawable returns null for it.
     */
    public static void setCompoundDrawableIds(Context context, TextView tv, int l, int t, int r, int b) {
        Drawable left = getBoundedDrawable(context, l);
        Drawable top = getBoundedDrawable(context, t);
        Drawable right = getBoundedDrawable(context, r);
        Drawable bottom = getBoundedDrawable(context, b);
        tv.setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * Returns null for id 0 without touching resources. Bounds are set only when the lookup yields
     * a drawable.
     */
    public static Drawable getBoundedDrawable(Context context, int drawResId) {
        if (drawResId == 0) {
            return null;
        }
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), drawResId, null);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        return drawable;
    }

    public static void clearCompoundDrawables(final TextView tv) {
        // The same zero-size drawable instance fills all four slots, clearing every compound
        // drawable.
        Drawable d = new BitmapDrawable();
        d.setBounds(0, 0, 0, 0);
        tv.setCompoundDrawables(d, d, d, d);
    }


    /**
     * 如果TextView内容为空，则显示toast hint，并返回null。
     * 否则返回TextView的文本内容
     *
     * @param tv        目标textView
     * @param hint      在TextView内容为空时显示的消息
     * @return 去除空格后TextView中的文本内容
     */
    public static String getTrimmedText(TextView tv, String hint) {
        if (tv == null) {
            return null;
        }
        // Whitespace-only text counts as empty after trimming. A null TextView returns null
        // without any toast.
        String str = tv.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            ToastUtils.show(hint);
            return null;
        }
        return str;
    }
}
