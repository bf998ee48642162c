/*
 * Exercises dialogs, form rows, custom views, list adapters, a refresh fragment, small utilities,
 * the image crop screen and a region decoder under Robolectric, driving each through clicks, touch
 * gestures or direct calls and asserting what the user would see. Most tests start from a fresh
 * themed AppCompatActivity built by activity(), and the private helpers at the bottom do the
 * plumbing: show lays views out, idle drains the paused main looper, click and gesture deliver
 * input, and column, confirmPicker and latestDialogView reach into whichever dialog was shown
 * last. Interactions are usually followed by idle() so posted work has run before assertions read
 * state. The nested Rows, Loader, Section and Nested classes form a small multi-type list screen
 * that the refresh-fragment test registers and pages through.
 */
package com.alvirex.passeger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.util.Pools;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alvirex.passeger.widget.CommTextDialog;
import com.alvirex.passeger.widget.ExpandTextView;
import com.alvirex.passeger.widget.SelectDateMonthDialog;
import com.alvirex.passeger.widget.dialog.CommonConfirmDialog;
import com.alvirex.passeger.widget.layout.CustomDateDialogView;
import com.alvirex.passeger.widget.layout.CustomDateTextDialogView;
import com.alvirex.passeger.widget.layout.CustomLayoutDialogView;
import com.alvirex.passeger.widget.layout.CustomLayoutInputView;
import com.cyvoto.doctor.common.image_support.imghandle.crop.ImageCropAvtivity;
import com.cyvoto.doctor.common.widget.ClearEditText;
import com.cyvoto.doctor.common.widget.IndexViewPager;
import com.cyvoto.doctor.common.widget.viewloader.MyItemView;
import com.cyvoto.doctor.common.widget.wheelview.ScaleTextSizeView;
import com.cyvoto.doctor.common.widget.wheelview.WheelView;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.memory.BitmapPool;
import com.facebook.imagepipeline.memory.DefaultBitmapPoolParams;
import com.facebook.imagepipeline.memory.NoOpPoolStatsTracker;
import com.facebook.imagepipeline.platform.ArtDecoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;

import app.binding.DialogFactory;
import app.binding.WheelPickerDialog;
import app.list.adapter.BaseListAdapter;
import app.list.adapter.CommonViewHolder;
import app.list.adapter.EmptyDataFragment;
import app.list.adapter.HeaderFooterAdapter;
import app.list.adapter.LoadMoreAdapter;
import app.live.util.ViewUtils;
import app.util.BoundedQueue;
import app.util.Crc16Signer;
import app.util.OptionParser;
import app.util.PopupPositioner;
import app.util.StorageUtils;
import f.b.a.a.c.fragment.RefreshFragment;
import f.b.a.a.c.item.BaseItem;
import f.b.a.a.c.item.ExpandableItem;
import f.b.a.a.c.item.ItemViewHolder;
import f.b.a.a.c.refresh.PageLoader;
import f.b.a.a.c.refresh.RecyclerRefreshHelper;
import f.b.a.a.c.style.StyleOneItem;
import f.b.a.a.c.style.StyleThreeItem;
import lib.base.android.app.list.loader.DataLoader;

/** J28: dialogs, form rows, views and list parts, each created and used the way a caller would. */
public class WidgetsTest extends AppTestBase {

    /**
     * Picking the third row of the list dialog must report its text and zero-based index 2 and
     * close the dialog, and the close view must close a reopened one; the month dialog then shows
     * twelve rows and its OK view closes it.
     */
    @Test
    public void listDialogsReportThePickedRowAndClose() {
        AppCompatActivity a = activity();
        CommTextDialog dlg = new CommTextDialog(a);
        String[] got = new String[2];
        // The lambda writes into an array because it can only capture effectively final locals;
        // the position is turned into a string so both results fit one String array.
        dlg.setListener((name, position) -> { got[0] = name; got[1] = "" + position; });
        dlg.setItems(Arrays.asList("甲", "乙", "丙"));
        dlg.showList();
        idle();
        // idle() above lets the dialog's RecyclerView lay out before its children are counted.
        assertEquals(3, dlg.mRecyclerview.getChildCount());
        dlg.mRecyclerview.getChildAt(2).performClick();
        assertEquals("丙", got[0]);
        assertEquals("2", got[1]);
        assertFalse(dlg.isShowing());
        // The same instance is shown again after it closed itself, so reopening is covered before
        // the close view is tried.
        dlg.showList();
        idle();
        click(dlg.mTvClose);
        assertFalse(dlg.isShowing());

        SelectDateMonthDialog months = new SelectDateMonthDialog(a);
        months.showDialog();
        idle();
        assertEquals(12, months.mRecyclerview.getChildCount());
        // Child 6 is the seventh month, so its label reads 7; its text color is checked against
        // the resolved white resource.
        TextView july = months.mRecyclerview.getChildAt(6).findViewById(R.id.item_month_tv_name);
        assertEquals("7", text(july));
        assertEquals(a.getResources().getColor(R.color.white), july.getCurrentTextColor());
        click(months.mTvOk);
        assertFalse(months.isShowing());
    }

    /**
     * The picker gets a left start index of 5 for a three-item list and a right start index of 1;
     * the left one is clamped to index 2. Gestures then turn each wheel by whole rows, and OK
     * reports left value, left index, right value and right index, followed by the dismiss
     * callback.
     */
    @Test
    public void wheelPickerConfirmsTurnedWheelsAndClampsTheStartIndex() {
        AppCompatActivity a = activity();
        WheelPickerDialog picker = new WheelPickerDialog();
        List<String> got = new ArrayList<>();
        WheelPickerDialog.OnPickListener listener = new WheelPickerDialog.OnPickListener() {
            // Each confirm appends one string of all four results, so a single list entry checks
            // them together.
            @Override public void onConfirm(String lv, int li, String rv, int ri) { got.add(lv + li + rv + ri); }
            @Override public void onDismiss() { got.add("dismiss"); }
        };
        // The numbers after the activity are the left and right start indexes; 5 lies past the end
        // of the three items.
        picker.show(a, 5, 1, Arrays.asList("08:00", "09:00", "10:00"), listener);
        idle();
        View root = picker.dialog.getWindow().getDecorView();
        WheelView left = root.findViewById(R.id.dlg_wheel);
        WheelView right = root.findViewById(R.id.dlg_wheel_right);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("10:00", picker.leftValue);   // index 5 clamped to the last item
        assertEquals(2, picker.leftIndex);
        // five rows with the current one in the middle, rows before the first item empty
        assertEquals("09:00", text(right.getChildAt(2).findViewById(R.id.reply_dialog_item_tv_content)));

        // leftValue is read straight after the gesture, so the wheel has already passed its new
        // item to the picker by the time the UP event returns.
        gesture(left, 10, 300, 10, 300 - left.rowHeight);   // one row up: next item
        assertEquals(1, left.getCurrentItem());
        assertEquals("09:00", picker.leftValue);
        // From index 1, a drag of two rows plus 5 pixels would pass the last of three items; the
        // value ends on 10:00, the last one, not beyond it.
        gesture(right, 10, 300, 10, 295 - 2 * right.rowHeight);
        assertEquals("10:00", picker.rightValue);
        gesture(right, 10, 300, 10, 300 + 10 * right.rowHeight);   // far down stops at the first item
        assertEquals(0, picker.rightIndex);
        // The OK view is clicked directly, then idle() runs posted work before the callbacks are
        // checked.
        root.findViewById(R.id.dlg_wheel_tv_ok).performClick();
        idle();
        // Left 09:00 at index 1, right 08:00 at index 0 after the far drag, then dismiss from
        // closing.
        assertEquals(Arrays.asList("09:001" + "08:000", "dismiss"), got);
        assertFalse(picker.dialog.isShowing());

        // one wheel over an empty list: OK only closes
        got.clear();
        WheelPickerDialog single = new WheelPickerDialog();
        // setWheelCount is called before show, and the dialog that show builds then has its right
        // wheel GONE.
        single.setWheelCount(1);
        single.show(a, 0, 0, new ArrayList<>(), listener);
        View r2 = single.dialog.getWindow().getDecorView();
        assertEquals(View.GONE, r2.findViewById(R.id.dlg_wheel_right).getVisibility());
        r2.findViewById(R.id.dlg_wheel_tv_ok).performClick();
        idle();
        // With an empty list there is nothing to report, so only onDismiss reaches the listener.
        assertEquals(Arrays.asList("dismiss"), got);
    }

    /**
     * showConfirm wires the positive button to its listener with which 0 and closes;
     * showCancelableConfirm with false ignores Back and hides a null title, and its negative
     * button reports which 1. The boolean of showCustomLayout decides whether Back closes the
     * dialog.
     */
    @Test
    public void dialogFactoryConfirmAndCustomLayout() {
        AppCompatActivity a = activity();
        List<String> got = new ArrayList<>();
        CommonConfirmDialog confirm = DialogFactory.showConfirm(a, "提示", "确定取消订单吗？", "确定",
                (d, which) -> got.add("ok" + which), "取消", (d, which) -> got.add("cancel" + which));
        idle();
        click(confirm.mBtnPositive);
        assertFalse(confirm.isShowing());
        // A null title and a null positive listener: the title view is GONE and only the negative
        // listener can add to got.
        CommonConfirmDialog second = DialogFactory.showCancelableConfirm(a, false, null, "内容", "好", null,
                "不", (d, which) -> got.add("cancel" + which));
        idle();
        assertEquals(View.GONE, second.mTvtitle.getVisibility());
        // onBackPressed is called on the dialog itself; with cancelable false it stays showing.
        second.onBackPressed();
        assertTrue(second.isShowing());
        click(second.mBtnNegative);
        // The two entries show the buttons pass different which values, 0 for positive and 1 for
        // negative.
        assertEquals(Arrays.asList("ok0", "cancel1"), got);

        // Any layout resource serves as content here; item_month is one the app already has.
        Dialog fixed = DialogFactory.showCustomLayout(a, R.layout.item_month, false);
        idle();
        fixed.onBackPressed();
        assertTrue(fixed.isShowing());
        Dialog loose = DialogFactory.showCustomLayout(a, R.layout.item_month, true);
        idle();
        loose.onBackPressed();
        assertFalse(loose.isShowing());
    }

    /**
     * The option row takes its title and placeholder from attributes, shows the label for a key
     * given to setText, opens a NumberPicker dialog when its content area is clicked, and after
     * confirm shows the new label while getTextContent returns the key. setIsClick(false) stops
     * the click from opening the picker.
     */
    @Test
    public void optionRowOpensOnItsLiteralIdAndKeepsThePickedKey() {
        AppCompatActivity a = activity();
        CustomLayoutDialogView row = new CustomLayoutDialogView(a, attrs()
                .addAttribute(R.attr.titleText, "状态").addAttribute(R.attr.text, "请选择").build());
        show(a, row);
        assertEquals("状态", text(row.mTvTitle));
        assertEquals("请选择", text(row.mTvContent));
        // setText takes a key, not a label: key 0 is looked up in statusOptions and its label 未审核
        // is shown.
        row.setListCotent(OptionParser.statusOptions());
        row.setText("0");
        assertEquals("未审核", text(row.mTvContent));

        click(row.findViewById(2131296345));   // common_ly_content, the id in @OnClick
        assertTrue(row.picker.isShowing());
        // Here the picker value runs one above the key: key 0 appears as value 1, and value 2
        // confirms key 1.
        assertEquals(1, column(0).getValue());
        column(0).setValue(2);
        confirmPicker();
        assertEquals("已审核", text(row.mTvContent));
        assertEquals("1", row.getTextContent());

        // row.picker still refers to the dialog from the first opening, so isShowing false means
        // the second click did not bring it back.
        row.setIsClick(false);
        click(row.findViewById(2131296345));
        assertFalse(row.picker.isShowing());
    }

    /**
     * Both date rows store epoch milliseconds as strings. The full row formats yyyy-MM-dd, drops
     * the day after setMaxItemCount(2) and shows a placeholder for empty text; the text row opens
     * at the start of its range when its date lies before it and reports the confirmed millis to
     * its listener.
     */
    @Test
    public void dateRowsShowThePickedDateAndTellTheListener() throws Exception {
        AppCompatActivity a = activity();
        CustomDateDialogView row = new CustomDateDialogView(a, attrs().build());
        // Built with a null AttributeSet, unlike the row above, so only defaults apply.
        CustomDateTextDialogView text = new CustomDateTextDialogView(a, null);
        show(a, row, text);

        // millis fixes the time at 08:30:15; getDate below then equals millis(2020, 1, 15), so
        // changing the day keeps the time of day.
        long jan2 = millis(2020, 1, 2);
        row.setText(String.valueOf(jan2));
        assertEquals("2020-01-02", text(row.mTvContent));
        click(row.findViewById(2131296345));
        // column(3) exists in the dialog, so the layout holds at least four pickers and this row
        // hides the fourth.
        assertEquals(View.GONE, column(3).getVisibility());   // year, month, day only
        // turn goes through the internal setter with notify true, which NumberPicker.setValue does
        // not do, so the row's change listener sees day 15.
        turn(column(2), 15);
        confirmPicker();
        assertEquals("2020-01-15", text(row.mTvContent));
        assertEquals(String.valueOf(millis(2020, 1, 15)), row.getDate());
        // Two items keep year and month, so the same timestamp now formats as 2020-01.
        row.setMaxItemCount(2);
        row.setText(String.valueOf(jan2));
        assertEquals("2020-01", text(row.mTvContent));
        row.setText("");
        assertEquals("请选择时间", text(row.mTvContent));

        String[] heard = new String[1];
        text.setOnDialogLinstener(date -> heard[0] = date);
        // Months are counted from 1 here, as the MARCH asserted below confirms for start field 3.
        text.setStartDateFields(2021, 3, 1);
        text.setEndDateFields(2021, 6, 30);
        text.setText(String.valueOf(jan2));   // before the range: the picker opens at its start
        click(text.mTvContent);
        confirmPicker();
        Calendar picked = Calendar.getInstance();
        picked.setTimeInMillis(Long.parseLong(heard[0]));
        assertEquals(2021, picked.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, picked.get(Calendar.MONTH));
        assertEquals(heard[0], text.getDate());
        // The shown text is formatted from the same instant the listener received, with the
        // default time zone.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(picked.getTime()), text(text.mTvContent));
    }

    /**
     * Attributes set the title, hint and a six-character maxLength, so a ten-digit setText keeps
     * 123456. extractBirthday turns the eight digits after the first six of an 18-character
     * identity number into 1990-03-07, and returns an empty string for a ten-character one.
     */
    @Test
    public void inputRowTakesItsAttributesAndReadsBirthdays() {
        AppCompatActivity a = activity();
        CustomLayoutInputView row = new CustomLayoutInputView(a, attrs().addAttribute(R.attr.titleText, "身份证")
                .addAttribute(R.attr.hint, "请输入").addAttribute(R.attr.maxLength, "6").build());
        a.setContentView(row);
        assertEquals("身份证", text(row.getLeftText()));
        assertEquals("请输入", row.getContentEditText().getHint().toString());
        row.setText("1234567890");
        // The length filter applies to setText as well as typing, so only the first six characters
        // remain.
        assertEquals("123456", row.getTextContent());
        assertEquals("1990-03-07", row.extractBirthday("11010119900307123X"));
        assertEquals("", row.extractBirthday("1101011990"));

        // The one-argument constructor must work with no AttributeSet, as rows built in code have
        // none.
        CustomLayoutInputView coded = new CustomLayoutInputView(a);   // built in code, no attributes
        coded.setText("张三");
        assertEquals("张三", coded.getTextContent());
        CustomLayoutDialogView option = new CustomLayoutDialogView(a);
        option.setListCotent(OptionParser.statusOptions());
        // Without attributes the row still maps key 0, and getTextContent returns the key, not its
        // label.
        option.setText("0");
        assertEquals("0", option.getTextContent());
    }

    /**
     * At xhdpi the density is 2, so with the default font scale a size in sp becomes twice as many
     * pixels: 16sp reads 32px, 18sp 36px, and the default 14sp 28px.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void formRowsTakeTheirTextSizesInSp() {
        AppCompatActivity a = activity();
        CustomLayoutDialogView row = new CustomLayoutDialogView(a, attrs().addAttribute(R.attr.titleSize, "16sp").build());
        CustomDateTextDialogView date = new CustomDateTextDialogView(a, attrs().addAttribute(R.attr.contentTextSize, "18sp").build());
        CustomLayoutInputView input = new CustomLayoutInputView(a, attrs().addAttribute(R.attr.titleSize, "16sp").build());
        assertEquals(32f, row.mTvTitle.getTextSize(), 0.5f);   // 16sp at density 2
        assertEquals(28f, row.mTvContent.getTextSize(), 0.5f);   // the default 14sp
        assertEquals(36f, date.mTvContent.getTextSize(), 0.5f);
        assertEquals(32f, input.getLeftText().getTextSize(), 0.5f);
    }

    /**
     * With maxLines 2 and five lines of text the toggle shows 展开查看更多; clicking switches to 收起 with
     * the limit lifted and back again, reporting true then false to the listener. One-line text
     * hides the toggle, and a view built in code collapses to three lines.
     */
    @Test
    public void expandTextViewTogglesLongTextOnly() {
        AppCompatActivity a = activity();
        ExpandTextView longText = new ExpandTextView(a, attrs().addAttribute(R.attr.maxLines, "2").build());
        ExpandTextView shortText = new ExpandTextView(a, attrs().build());
        show(a, longText, shortText);
        List<Boolean> states = new ArrayList<>();
        // states::add records each expanded state the listener reports, in order.
        longText.setExpandStatusListener(states::add);
        longText.setText("一\n二\n三\n四\n五");
        shortText.setText("一行");
        // The checks follow idle() so any work the view posts after setText has run.
        idle();
        assertEquals(View.VISIBLE, longText.expandView.getVisibility());
        assertEquals("展开查看更多", text(longText.expandView));
        assertEquals(2, longText.contentView.getMaxLines());
        assertEquals(View.GONE, shortText.expandView.getVisibility());

        longText.expandView.performClick();
        assertEquals("收起", text(longText.expandView));
        // Expanded lifts the line limit to Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, longText.contentView.getMaxLines());
        longText.expandView.performClick();
        assertEquals(2, longText.contentView.getMaxLines());
        assertEquals(Arrays.asList(true, false), states);
        // After two clicks the view is collapsed again, and isExpand agrees with the last state
        // reported.
        assertFalse(longText.isExpand());

        ExpandTextView coded = new ExpandTextView(a);   // built in code: three lines while collapsed
        show(a, coded);
        coded.setText("一\n二\n三\n四\n五");
        idle();
        assertEquals(3, coded.contentView.getMaxLines());
        assertEquals(View.VISIBLE, coded.expandView.getVisibility());
    }

    /**
     * With totalCount 4 the bar has five points. A tap near a point, or a drag that ends near one,
     * reports that point's index; a tap between points reports the current index again.
     */
    @Test
    public void scaleTextSizeViewPicksTheTappedOrDraggedPoint() {
        AppCompatActivity a = activity();
        ScaleTextSizeView scale = new ScaleTextSizeView(a, attrs().addAttribute(R.attr.totalCount, "4")
                .addAttribute(R.attr.circleRadius, "10px").build());
        List<Integer> got = new ArrayList<>();
        scale.setOnPointResultListener(got::add);
        // layout() sets the bounds directly, so the points are computed from width 1000 without
        // the view being attached.
        scale.layout(0, 0, 1000, 100);   // points at 12, 255, 500, 745, 990
        assertEquals(5, scale.points.size());
        gesture(scale, 750, 50, 750, 50);   // tap near point 3
        gesture(scale, 745, 50, 300, 50);   // drag the dot from point 3 to near point 1
        gesture(scale, 600, 50, 600, 50);   // tap between points: unchanged
        // One report per gesture: point 3, then 1, then 1 again for the tap that hit no point.
        assertEquals(Arrays.asList(3, 1, 1), got);

        ScaleTextSizeView plain = new ScaleTextSizeView(a, attrs().addAttribute(R.attr.totalCount, "4").build());
        plain.setOnPointResultListener(got::add);
        plain.layout(0, 0, 1000, 100);   // default radius 35: points at 37, 267, 499, 731, 963
        gesture(plain, 267, 50, 731, 50);   // drag the dot from point 1 to point 3
        // got already holds three entries, so index 3 is the plain view's first report.
        assertEquals(3, (int) got.get(3));
    }

    /**
     * MyItemView draws its count on a red GradientDrawable with a corner radius of half its
     * height, and setRightImage(0) makes the right image INVISIBLE. ClearEditText shows a clear
     * icon once focused with text, and an UP inside the icon clears the text. IndexViewPager
     * consumes touches until paging is disabled, while setCurrentItem still moves it.
     */
    @Test
    public void smallViewsCountBadgeClearIconAndLockedPager() {
        AppCompatActivity a = activity();
        MyItemView item = new MyItemView(a);
        ClearEditText edit = new ClearEditText(a);
        // A fixed width lets the touch point below be placed inside the right drawable.
        edit.setLayoutParams(new LinearLayout.LayoutParams(300, 80));
        IndexViewPager pager = new IndexViewPager(a);
        pager.setLayoutParams(new LinearLayout.LayoutParams(300, 300));
        show(a, item, edit, pager);
        item.setCountText("3");
        item.setRightImage(0);
        idle();
        assertEquals("3", text(item.countView));
        assertEquals(View.INVISIBLE, item.rightImage.getVisibility());
        GradientDrawable badge = (GradientDrawable) item.countView.getBackground();
        assertEquals(android.graphics.Color.RED, badge.getColor().getDefaultColor());
        // Half the measured height makes the badge ends fully round; the height exists only after
        // show laid the views out.
        assertEquals(item.countView.getHeight() / 2, badge.getCornerRadius(), 0.01);

        assertNull(edit.getCompoundDrawables()[2]);
        edit.requestFocus();
        edit.setText("13800000000");
        assertNotNull(edit.getCompoundDrawables()[2]);
        // Two pixels left of the right padding lands on the clear icon, held in the right compound
        // drawable slot, index 2.
        float x = edit.getWidth() - edit.getPaddingRight() - 2;
        long t = SystemClock.uptimeMillis();
        // Only an UP event is sent, straight to onTouchEvent; that alone clears the text.
        edit.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 10, 0));
        assertEquals("", text(edit));
        assertNull(edit.getCompoundDrawables()[2]);

        // Three plain pages give the pager something to page, so a DOWN is consumed while paging
        // is on.
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 3; }
            @Override public boolean isViewFromObject(View v, Object o) { return v == o; }
            @Override public Object instantiateItem(ViewGroup c, int p) { View v = new View(a); c.addView(v); return v; }
            @Override public void destroyItem(ViewGroup c, int p, Object o) { c.removeView((View) o); }
        });
        idle();
        // The same DOWN event is sent again after paging is disabled; the pager then neither
        // consumes nor intercepts it.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 10, 0);
        assertTrue(pager.onTouchEvent(down));
        pager.setPagingEnabled(false);
        assertFalse(pager.onTouchEvent(down));
        assertFalse(pager.onInterceptTouchEvent(down));
        // Page changes from code still work with paging off.
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
    }

    /**
     * The wrapper puts the header at position 0 and the footer after the last item, and binds each
     * item with its own list index, so 0甲 sits at child 1. After the shared list grows and the
     * wrapper is notified, the footer moves to position 5.
     */
    @Test
    public void headerFooterAdapterWrapsTheListAndFollowsIt() {
        AppCompatActivity a = activity();
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        a.setContentView(rv);
        // A mutable list: the adapter shows this same list, so adding to it below changes the rows
        // once notified.
        List<String> items = new ArrayList<>(Arrays.asList("甲", "乙", "丙"));
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(new BaseListAdapter<String>(items) {
            @Override public int getLayoutRes(int viewType) { return R.layout.item_text; }
            @Override public void onBindItem(CommonViewHolder holder, String data, int position) {
                // The position given is the item's index in the list, without the header offset,
                // as the 0甲 row at child 1 shows.
                holder.setText(R.id.item_tv_name, position + data);
            }
        });
        TextView header = new TextView(a);
        TextView footer = new TextView(a);
        adapter.setHeader(header);
        adapter.setFooter(footer);
        rv.setAdapter(adapter);
        idle();
        assertEquals(5, rv.getChildCount());
        assertSame(header, rv.getChildAt(0));
        assertEquals("0甲", text(rv.getChildAt(1).findViewById(R.id.item_tv_name)));
        assertEquals("2丙", text(rv.getChildAt(3).findViewById(R.id.item_tv_name)));
        assertSame(footer, rv.getChildAt(4));
        items.add("丁");
        adapter.notifyDataSetChanged();
        idle();
        assertEquals(6, rv.getChildCount());
        assertEquals("3丁", text(rv.getChildAt(4).findViewById(R.id.item_tv_name)));
        // With four items, header 0 and items 1 to 4 come first, so position 5 has the footer
        // type.
        assertEquals(HeaderFooterAdapter.ViewType.FOOTER.ordinal(), adapter.getItemViewType(5));
    }

    /**
     * Thirty rows and a footer: scrolling to position 30 and reporting the idle state triggers one
     * onLoadMore. showNoMore shows ref_no_more, also when repeated with the same footer type;
     * hideFooter while the footer is out of view removes position 30, so row 29 is the last one
     * found after scrolling down.
     */
    @Test
    public void loadMoreFooterLoadsAtTheEndAndFollowsItsState() {
        AppCompatActivity a = activity();
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        rv.setHasFixedSize(true);   // a row change alone then rebinds only the notified row
        a.setContentView(rv);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 30; i++) items.add("行" + i);
        LoadMoreAdapter adapter = new LoadMoreAdapter(a, new BaseListAdapter<String>(items) {
            @Override public int getLayoutRes(int viewType) { return R.layout.item_text; }
            @Override public void onBindItem(CommonViewHolder holder, String data, int position) {
                holder.setText(R.id.item_tv_name, data);
            }
        });
        int[] loads = new int[1];
        adapter.setListener(new LoadMoreAdapter.LoadMoreListener() {
            @Override public void onLoadMore() { loads[0]++; }
            @Override public void onRetry() { }
        });
        rv.setAdapter(adapter);
        idle();
        rv.scrollToPosition(30);   // the footer comes into view and the scroll comes to rest
        idle();
        // scrollToPosition jumps without a scroll state change, so the idle state is reported to
        // the adapter's listener by hand.
        adapter.scrollListener.onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);

        adapter.showNoMore();
        idle();
        // 30 items fill positions 0 to 29, so position 30 is the footer.
        assertEquals(a.getString(R.string.ref_no_more), text(rv.findViewHolderForAdapterPosition(30).itemView));
        adapter.showNoMore();   // the same footer type again, while it is shown
        idle();
        assertEquals(a.getString(R.string.ref_no_more), text(rv.findViewHolderForAdapterPosition(30).itemView));
        rv.scrollToPosition(0);
        idle();
        adapter.hideFooter();   // out of view: the list learns of the lost row only from the notice
        idle();
        rv.scrollBy(0, 100000);
        idle();
        // No holder exists at 30 after hideFooter, and row 29 still binds its text.
        assertNull(rv.findViewHolderForAdapterPosition(30));
        assertEquals("行29", text(rv.findViewHolderForAdapterPosition(29).itemView.findViewById(R.id.item_tv_name)));
    }

    /**
     * ViewUtils builds GradientDrawable backgrounds: a filled rounded one without stroke, a
     * partial-corner one and a top-rounded one with stroke 2. It also slides a view along x and
     * colors text with a ForegroundColorSpan resolved from a color resource.
     */
    @Test
    public void viewHelpersKeepRadiusStrokeFillAndColor() {
        AppCompatActivity a = activity();
        View v = new View(a);
        ViewUtils.setRoundedBackground(v, 12, "#FF0000");
        GradientDrawable bg = (GradientDrawable) v.getBackground();
        assertEquals(12, bg.getCornerRadius(), 0.01);
        assertEquals(android.graphics.Color.RED, bg.getColor().getDefaultColor());
        // The stroke width is read through Robolectric's shadow of the drawable; 0 means this
        // helper sets no stroke.
        assertEquals(0, shadowOf(bg).getStrokeWidth());

        ViewUtils.setPartialCornerBackground(v, 12, 2, "#000000", "#FFFFFF");
        bg = (GradientDrawable) v.getBackground();
        assertEquals(2, shadowOf(bg).getStrokeWidth());
        // getCornerRadii holds x and y radii per corner in the order top-left, top-right,
        // bottom-right, bottom-left, so index 2 is the top-right x radius and index 0 below the
        // top-left one.
        assertEquals(12, bg.getCornerRadii()[2], 0.01);
        ViewUtils.setTopRoundedBackground(v, 12, 2, "#000000", "#FFFFFF");
        bg = (GradientDrawable) v.getBackground();
        assertEquals(2, shadowOf(bg).getStrokeWidth());
        assertEquals(12, bg.getCornerRadii()[0], 0.01);

        // the slide ends in place when it comes from the right, one width to the right otherwise
        assertEquals(0f, slideEndX(v, true), 0.01);
        // For a view 100 wide, the slide that does not come from the right ends 100 pixels to the
        // right.
        assertEquals(100f, slideEndX(v, false), 0.01);

        // A resource id is passed, not a color value; the span must carry the resolved color.
        Spanned colored = (Spanned) ViewUtils.createColoredText("甲乙", R.color.common_font_gray);
        ForegroundColorSpan span = colored.getSpans(0, 2, ForegroundColorSpan.class)[0];
        assertEquals(a.getResources().getColor(R.color.common_font_gray), span.getForegroundColor());
    }

    /**
     * Runs the slide without a real clock and returns its x translation at 400 ms, taken as the
     * end state. initialize gives a 100 by 20 view and parent so relative offsets resolve, start
     * time 0 anchors the sample, and m[2] is the x translation of the 3x3 matrix.
     */
    private static float slideEndX(View v, boolean fromRightToLeft) {
        ViewUtils.animateSlideX(v, fromRightToLeft);
        Animation slide = v.getAnimation();
        slide.initialize(100, 20, 100, 20);
        slide.setStartTime(0);
        Transformation t = new Transformation();
        slide.getTransformation(400, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        return m[2];
    }

    /**
     * bindLoader accepts a PageLoader whose getDataSource returns null, and an empty first page
     * then shows the helper's empty view as the list's only child.
     */
    @Test
    public void refreshHelperTakesALoaderWithoutDataSource() {
        AppCompatActivity a = activity();
        FrameLayout box = new FrameLayout(a);
        a.setContentView(box);
        RecyclerRefreshHelper helper = new RecyclerRefreshHelper(a, box);
        helper.bindLoader(new PageLoader() {
            @Override public void loadPage(int pageIndex) { }
            @Override public DataLoader getDataSource() { return null; }
        });
        // Page 0 with no rows; false says there is no further page.
        helper.onDataLoaded(0, new ArrayList(), false);
        idle();
        assertSame(helper.emptyView, helper.recyclerView.getChildAt(0));
    }

    /**
     * Adding Rows runs autoLoad for page 0, and an empty reply shows the empty view. After a
     * header is added, a refresh asks for page 0 again and only the first reply is kept. The
     * strings map through Loader.typeOf to StyleOneItem, StyleThreeItem and Section rows behind
     * the header, the Section toggles its content on title clicks, and load-more asks for page 1
     * and appends it, after which false stops further loading.
     */
    @Test
    public void refreshFragmentPagesMultiTypeRowsWithPlaceholderAndExpandableItem() {
        AppCompatActivity a = activity();
        Rows f = new Rows();
        // commitNow attaches the fragment at once, so its view and page helper exist on the next
        // line.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle();
        assertEquals(Arrays.asList(0), f.pages);   // autoLoad asks for the first page
        RecyclerView rv = f.pageHelper.recyclerView;
        // The test answers page 0 itself, as a real loader would reply.
        f.pageHelper.onDataLoaded(0, new ArrayList(), true);
        idle();
        assertEquals(1, rv.getChildCount());
        assertSame(f.pageHelper.emptyView, rv.getChildAt(0));

        TextView header = new TextView(a);
        f.pageHelper.addHeader(header);
        f.pageHelper.refreshLayout.autoRefresh();
        assertEquals(Arrays.asList(0, 0), f.pages);
        f.pageHelper.onDataLoaded(0, new ArrayList<>(Arrays.asList("甲", "#乙", "open")), true);
        f.pageHelper.onDataLoaded(0, new ArrayList<>(Arrays.asList("迟到")), true);   // stale reply dropped
        idle();
        // Header plus three rows: the late reply neither replaced nor added rows.
        assertEquals(4, rv.getChildCount());
        assertSame(header, rv.getChildAt(0));
        assertEquals("甲", text(((StyleOneItem) item(rv, 1)).leftText));
        assertEquals("#乙", text(((StyleThreeItem) item(rv, 2)).topText));
        // Row 3 is the ExpandableItem, typed section for the string open.
        Section section = (Section) item(rv, 3);
        assertEquals("open", text(section.titleView));
        assertNotNull(section.pageHelper);   // the nested list lives inside content_view
        section.titleView.performClick();
        assertEquals(View.GONE, section.contentView.getVisibility());
        section.titleView.performClick();
        assertEquals(View.VISIBLE, section.contentView.getVisibility());

        f.pageHelper.refreshLayout.autoLoadMore();
        assertEquals(Arrays.asList(0, 0, 1), f.pages);
        // Page 1's rows follow page 0's, and false marks the last page.
        f.pageHelper.onDataLoaded(1, new ArrayList<>(Arrays.asList("丁")), false);
        idle();
        assertEquals(Arrays.asList("甲", "#乙", "open", "丁"), f.pageHelper.getData());
        assertFalse(f.pageHelper.refreshLayout.autoLoadMore());   // no more data
    }

    /**
     * newInstance takes the message; the listener set before commit receives the message view when
     * it is clicked.
     */
    @Test
    public void emptyDataFragmentShowsItsMessageAndReportsClicks() {
        AppCompatActivity a = activity();
        EmptyDataFragment f = EmptyDataFragment.newInstance("暂无订单", null);
        View[] clicked = new View[1];
        f.setClickListener(v -> clicked[0] = v);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle();
        assertEquals("暂无订单", text(f.messageView));
        f.messageView.performClick();
        assertSame(f.messageView, clicked[0]);
    }

    /**
     * A BoundedQueue of capacity 2 keeps the two newest of three offers. isDirectoryAccessible
     * returns false when list() yields null. Crc16Signer wraps an encoded body of JSON plus a
     * four-character checksum in a prefix and a closing character. PopupPositioner aligns the
     * popup's right edge with the screen's, below its anchor or above it when the room below is
     * too small.
     */
    @Test
    public void utilitiesEvictSignAndPlaceThePopup() {
        BoundedQueue<String> queue = new BoundedQueue<>(2);
        for (String s : Arrays.asList("甲", "乙", "丙")) queue.offer(s);   // at capacity the oldest goes
        assertEquals(Arrays.asList("乙", "丙"), new ArrayList<>(queue));
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // An anonymous File subclass forces list() to null for an existing directory path.
        assertFalse(StorageUtils.isDirectoryAccessible(new File(dir.getPath()) {
            @Override public String[] list() { return null; }   // what File.list gives for a directory it may not read
        }));

        // CRC-16 poly 0x8005, MSB first, from 0: "123456789" checks to FEE8, on every call
        assertEquals("$01MTIzNDU2Nzg5RkVFOA==$", Crc16Signer.sign("123456789"));
        // The three-character prefix and the last character are cut off; the rest decodes to the
        // JSON followed by four checksum characters.
        String signed = Crc16Signer.sign("{\"price\":\"12.5\"}");
        String body = Crc16Signer.decode(signed.substring(3, signed.length() - 1));
        String json = body.substring(0, body.length() - 4);
        assertEquals("{\"price\":\"12.5\"}", json);
        // Signing the recovered JSON again gives the same string, so the signature depends only on
        // the JSON.
        assertEquals(signed, Crc16Signer.sign(json));   // the receiver re-signs and matches
        // The forged string pairs new JSON with the old checksum; the receiver's own signature of
        // that JSON differs, so the change shows.
        String forged = "$01" + Crc16Signer.encode("{\"price\":\"2.5\"}" + body.substring(json.length())) + "$";
        assertNotEquals(forged, Crc16Signer.sign("{\"price\":\"2.5\"}"));   // a changed value is refused

        AppCompatActivity a = activity();
        int screenH = a.getResources().getDisplayMetrics().heightPixels;
        int screenW = a.getResources().getDisplayMetrics().widthPixels;
        View top = new View(a), spacer = new View(a), bottom = new View(a), popup = new View(a);
        top.setLayoutParams(new LinearLayout.LayoutParams(100, 40));
        // 40 + (screenH - 120) + 40 pixels of views leave bottom near the lower edge of the
        // screen, too close for a 100-pixel popup below it.
        spacer.setLayoutParams(new LinearLayout.LayoutParams(100, screenH - 120));
        bottom.setLayoutParams(new LinearLayout.LayoutParams(100, 40));
        // The popup is never attached; its minimum sizes give it the 80 by 100 measure the
        // positioner works with.
        popup.setMinimumWidth(80);
        popup.setMinimumHeight(100);
        show(a, top, spacer, bottom);
        int[] at = new int[2];
        top.getLocationOnScreen(at);
        // Below top: x puts the popup's right edge at the screen's, y is top's bottom edge.
        assertEquals(Arrays.asList(screenW - 80, at[1] + 40), list(PopupPositioner.calculatePopupPosition(top, popup)));
        bottom.getLocationOnScreen(at);   // too little room below: shown above
        // Above bottom: y is bottom's top edge minus the popup's 100-pixel height.
        assertEquals(Arrays.asList(screenW - 80, at[1] - 100), list(PopupPositioner.calculatePopupPosition(bottom, popup)));
    }

    /**
     * Turns an x, y pair into a list so assertEquals compares by value rather than array identity.
     */
    private static List<Integer> list(int[] xy) {
        return Arrays.asList(xy[0], xy[1]);
    }

    /** A list screen of three row kinds, as a caller of RefreshFragment writes it. */
    public static class Rows extends RefreshFragment<String> {
        /**
         * Each page request is recorded, so the test can check which pages were asked for and in
         * what order.
         */
        public final List<Integer> pages = new ArrayList<>();
        public final Loader loader = new Loader();

        /**
         * Registers a row class under each type name that Loader.typeOf returns.
         */
        @Override public void setupContent() {
            pageHelper.adapter.registerType("one", StyleOneItem.class);
            pageHelper.adapter.registerType("three", StyleThreeItem.class);
            pageHelper.adapter.registerType("section", Section.class);
        }

        /**
         * Only records the request; the test delivers the replies itself through onDataLoaded.
         */
        @Override public void loadPage(int pageIndex) { pages.add(pageIndex); }

        @Override public DataLoader getDataSource() { return loader; }
    }

    public static class Loader extends DataLoader<BaseItem, String> {
        /**
         * open becomes a section, a leading # a three row, anything else a one row; items are cast
         * to String.
         */
        @Override public String typeOf(Object item, int position) {
            return "open".equals(item) ? "section" : ((String) item).startsWith("#") ? "three" : "one";
        }

        /**
         * Checks the holder's class and puts the string on that row kind's text view.
         */
        @Override public void bind(BaseItem holder, String item, int position) {
            if (holder instanceof StyleOneItem) ((StyleOneItem) holder).leftText.setText(item);
            if (holder instanceof StyleThreeItem) ((StyleThreeItem) holder).topText.setText(item);
            if (holder instanceof Section) ((Section) holder).titleView.setText(item);
        }
    }

    /**
     * An ExpandableItem whose nested list takes its rows from getDataSource.
     */
    public static class Section extends ExpandableItem {
        /**
         * Each call creates a new Nested loader.
         */
        @Override public DataLoader getDataSource() { return new Nested(); }
    }

    /**
     * With output side 100, clicking the toolbar's right text finishes with RESULT_OK and a result
     * path whose decoded bitmap is 100 by 100.
     */
    @Test
    public void imageCropShowsTheImageAndUseHandsBackTheCroppedSquare() throws Exception {
        ImageCropAvtivity crop = cropScreen(photoFile(0xff3366cc));
        click(crop.getToolbar().rightText);
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The result intent carries the cropped file's path under the same extra key used for the
        // input.
        Bitmap cut = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra(ImageCropAvtivity.EXTRA_IMAGE_PATH));
        assertEquals(100, cut.getWidth());
        assertEquals(100, cut.getHeight());
    }

    /**
     * A tap with no movement must leave the image matrix at its initial fit. A drag right by half
     * the frame width brings the red left half under the frame, so pixel (95, 50) of the 100-pixel
     * crop is red; deleting the source after loading makes Use finish with RESULT_CANCELED.
     */
    @Test
    public void imageCropKeepsTheFitOnTouchCutsAtTheLeftEdgeAndClosesOnAGoneFile() throws Exception {
        File src = photoFile(0xffff0000);   // red left half, blue right half
        ImageCropAvtivity crop = cropScreen(src);
        // Copied so the later comparison is against the state before the tap.
        Matrix fit = new Matrix(crop.cropImageView.getImageMatrix());
        long t = SystemClock.uptimeMillis();   // a tap: down and up, no move
        crop.cropImageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        crop.cropImageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(fit, crop.cropImageView.getImageMatrix());
        // the image dragged right by half the frame: the frame's left part is off the image, the rest red
        gesture(crop.cropImageView, 100, 100, 100 + crop.cropFrameView.getWidth() / 2, 100);
        click(crop.getToolbar().rightText);
        Bitmap cut = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra(ImageCropAvtivity.EXTRA_IMAGE_PATH));
        // JPEG compression shifts colors, so a red channel above 200 counts as red; the message
        // shows the pixel in hex on failure.
        assertTrue(Integer.toHexString(cut.getPixel(95, 50)), android.graphics.Color.red(cut.getPixel(95, 50)) > 200);

        ImageCropAvtivity gone = cropScreen(src);
        // The file is removed after the screen has shown it, so the failure is met only when Use
        // is clicked.
        assertTrue(src.delete());
        click(gone.getToolbar().rightText);
        assertTrue(gone.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gone).getResultCode());
    }

    /** A 600x400 JPEG, its left half of the color and its right half blue. */
    private static File photoFile(int color) throws Exception {
        // Always the same path, so each call overwrites the previous file.
        File src = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crop.jpg");
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        int[] blue = new int[300 * 400];
        Arrays.fill(blue, 0xff0000ff);
        // The blue array, stride 300, fills the rectangle from x 300 across 300 columns and all
        // 400 rows.
        photo.setPixels(blue, 0, 300, 300, 0, 300, 400);
        // Quality 95 JPEG: decoded colors come out close to, not equal to, the originals.
        try (FileOutputStream out = new FileOutputStream(src)) { photo.compress(Bitmap.CompressFormat.JPEG, 95, out); }
        return src;
    }

    /** The crop screen over the file, output side 100, laid out with its initial fit. */
    private static ImageCropAvtivity cropScreen(File src) {
        // EXTRA_IMAGE_WIDTH 100 is the output side the crop tests check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCropAvtivity.class)
                .putExtra(ImageCropAvtivity.EXTRA_IMAGE_PATH, src.getPath()).putExtra(ImageCropAvtivity.EXTRA_IMAGE_WIDTH, 100);
        // setup runs the activity through create, start and resume, so the image has been loaded
        // by the time it returns.
        ImageCropAvtivity crop = Robolectric.buildActivity(ImageCropAvtivity.class, intent).setup().get();
        assertNotNull(crop.cropImageView.getDrawable());
        idle();   // the crop frame is laid out at its new size
        return crop;
    }

    /**
     * With sample size 2, decoding the 200 by 300 region of the 600 by 400 JPEG halves each side,
     * giving a 100 by 150 bitmap taken from the pool.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // decodeRegion writes into the pooled bitmap
    public void artDecoderDecodesARegionAtTheSampledSize() throws Exception {
        File src = photoFile(0xffff0000);
        // The supplier opens a fresh FileInputStream each time it is asked; the checked
        // IOException is rethrown unchecked because the supplier cannot throw it.
        EncodedImage image = new EncodedImage(() -> {
            try { return new FileInputStream(src); } catch (IOException e) { throw new IllegalStateException(e); }
        });
        image.setSampleSize(2);
        ArtDecoder decoder = new ArtDecoder(new BitmapPool(NoOpMemoryTrimmableRegistry.getInstance(),
                DefaultBitmapPoolParams.get(), NoOpPoolStatsTracker.getInstance()), 1, new Pools.SynchronizedPool<>(1));
        // get() unwraps the bitmap from the reference the decoder returns.
        Bitmap region = decoder.decodeFromEncodedImage(image, Bitmap.Config.ARGB_8888, new Rect(0, 0, 200, 300)).get();
        assertEquals(100, region.getWidth());
        assertEquals(150, region.getHeight());
    }

    /**
     * Rows of a Section's nested list are StyleOneItem rows carrying the string in their left
     * text.
     */
    public static class Nested extends DataLoader<StyleOneItem, String> {
        @Override public void bind(StyleOneItem holder, String item, int position) {
            holder.leftText.setText(item);
        }
    }

    /**
     * setTheme comes before setup because AppCompatActivity needs an AppCompat theme when it is
     * created; setup then takes it through to resumed.
     */
    private static AppCompatActivity activity() {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        c.get().setTheme(R.style.AppTheme);
        return c.setup().get();
    }

    /** Puts the views in a column as the activity's content and lays them out. */
    private static void show(AppCompatActivity a, View... views) {
        LinearLayout box = new LinearLayout(a);
        box.setOrientation(LinearLayout.VERTICAL);
        for (View v : views) box.addView(v);
        a.setContentView(box);
        // idle runs the layout pass, so sizes and screen positions are known to the caller.
        idle();
    }

    /**
     * Starts an empty attribute set; callers chain addAttribute and finish with build().
     */
    private static org.robolectric.android.AttributeSetBuilder attrs() {
        return Robolectric.buildAttributeSet();
    }

    /**
     * The paused main looper runs nothing until told; idle runs every task due now, layout and
     * posted clicks included.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click as ButterKnife's debouncing listener takes it: then the main looper runs. */
    private static void click(View v) {
        v.performClick();
        idle();
    }

    /**
     * m is a month from 1, turned into Calendar's zero-based month, so millis(2020, 1, 2) sets
     * January; clear() drops the current time so only the given fields and 08:30:15 count, in the
     * default time zone.
     */
    private static long millis(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, d, 8, 30, 15);
        return c.getTimeInMillis();
    }

    /**
     * Casts to TextView, so any other view throws ClassCastException.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * ShadowDialog tracks the last dialog shown; column and confirmPicker search its window.
     */
    private static View latestDialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The views under root that match, in layout order. */
    private static List<View> find(View root, Predicate<View> match) {
        // Pre-order: a parent comes before its children, and children follow index order.
        List<View> out = new ArrayList<>();
        if (match.test(root)) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), match));
        }
        return out;
    }

    private static NumberPicker column(int index) {
        // Counts NumberPicker views in tree order, hidden ones included, so index 3 can reach a
        // GONE column.
        return (NumberPicker) find(latestDialogView(), v -> v instanceof NumberPicker).get(index);
    }

    private static void confirmPicker() {
        // Clicks the first TextView reading 确定 in the latest dialog; a Button is a TextView, so a
        // button matches too.
        find(latestDialogView(), v -> v instanceof TextView && "确定".equals(text(v)))
                .get(0).performClick();
    }

    /** Turns a picker column as a finger does, so its change listener runs. */
    private static void turn(NumberPicker p, int value) throws Exception {
        // setValueInternal is a private NumberPicker method reached by reflection; true asks it to
        // notify the value change listener.
        Method m = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        m.setAccessible(true);
        m.invoke(p, value, true);
    }

    /** A finger put down at (x0, y0), moved to (x1, y1) and lifted. */
    private static void gesture(View v, float x0, float y0, float x1, float y1) {
        // All three events share down time t, 10 ms apart; the single MOVE jumps straight to the
        // end point.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * Reads the bound BaseItem from the holder of the child at that index; children are in layout
     * order, so index 0 is the header when there is one.
     */
    private static BaseItem item(RecyclerView rv, int index) {
        return ((ItemViewHolder) rv.getChildViewHolder(rv.getChildAt(index))).getItem();
    }
}
