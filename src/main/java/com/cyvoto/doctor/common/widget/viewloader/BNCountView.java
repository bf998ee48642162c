/*
 * A text view that, after every global layout pass, reapplies its background by passing half its
 * current height and the color string to ViewUtils.setCornerFillBackground. setColor only stores
 * the string, so a new color shows at the next layout pass.
 */
package com.cyvoto.doctor.common.widget.viewloader;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import app.live.util.ViewUtils;

public class BNCountView extends AppCompatTextView {
    public String color = "#ff0000";

    public BNCountView(Context context) {
        super(context);
        initView(context);
    }

    public BNCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
   public void initView(Context context){
       getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
           @Override
           public void onGlobalLayout() {
               // Height is only known once layout has run, so it is read here rather than in the
               // constructor; a 40 px tall view passes 20.
               int height = BNCountView.this.getHeight();
               ViewUtils.setCornerFillBackground(BNCountView.this,height/2,color);
           }
       });
   }

    public void setColor(String color) {
        this.color = color;
    }
}
