/*
 * A reusable row view that inflates one shared layout into itself and keeps its image, text,
 * count, divider and remote-image children in public fields. Callers configure a row after
 * construction through the setters, each of which changes one child. Most setters that give a
 * child content also force it VISIBLE, so the layout's initial visibilities only hold until such a
 * setter is called.
 */
package com.cyvoto.doctor.common.widget.viewloader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvoto.doctor.common.R;
import com.facebook.drawee.view.SimpleDraweeView;

import app.live.util.ViewUtils;
import app.live.util.ImageLoader;

public class MyItemView extends FrameLayout {
    public ImageView leftImage, rightImage;
    public LinearLayout mainLayout;
    public TextView rightText, leftText, descText;
    public SimpleDraweeView rightSecImage;
    public BNCountView countView;
    public View lineView, topLine;


    public MyItemView(Context context) {
        super(context);
        initView(context);
    }

    public MyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot true adds the inflated children directly under this FrameLayout, so the
        // findViewById calls below can find them; they must run after inflation.
        LayoutInflater.from(context).inflate(R.layout.item_my_common, this, true);
        leftImage = findViewById(R.id.myitem_img_left);
        leftText = findViewById(R.id.myitem_tv_left);
        descText = findViewById(R.id.myitem_tv_desc);
        rightText = findViewById(R.id.myitem_tv_right);
        rightImage = findViewById(R.id.myitem_img_right);
        mainLayout = findViewById(R.id.myitem_ly_main);
        rightSecImage = findViewById(R.id.myinfo_img_sec_right);
        countView = findViewById(R.id.contact_head_tv_Count);
        lineView =  findViewById(R.id.myitem_iv_line);
        topLine =  findViewById(R.id.myitem_iv_topline);

    }

    public void setTopLineVisible(boolean visable){
        topLine.setVisibility(visable?VISIBLE:GONE);
    }

    /**
     * Margins are in dp, set as start and end with zero top and bottom; unlike setLineMargin this
     * also makes the line visible.
     */
    public void setTopLineMargin(int start, int end) {
        topLine.setVisibility(VISIBLE);
        ViewUtils.setMarginsDp(topLine, start, 0, end, 0);
    }

    public void setCountText(String text) {
        countView.setText(text);
        countView.setVisibility(VISIBLE);
    }

    /**
     * Resizes the count view to 10 by 10 dp; BNCountView then passes half that height in pixels to
     * its background on the next layout.
     */
    public void setCountMargin() {
        ViewUtils.setSizeDp(countView, 10, 10);
    }

    public void setDescText(boolean hasDate) {

    }

    public void setDescViewVisible(boolean visible) {
        descText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLineVisible(boolean visibable) {
        lineView.setVisibility(visibable ? VISIBLE : GONE);
    }

    public void setLineMargin(int start, int end) {
        ViewUtils.setMarginsDp(lineView, start, 0, end, 0);
    }

    public void setLeftImage(int ResId) {
        leftImage.setVisibility(VISIBLE);
        leftImage.setImageResource(ResId);

    }

    public void setLeftText(String text) {
        leftText.setVisibility(VISIBLE);
        leftText.setText(text);
    }

    /**
     * False hides the arrow with GONE so its space collapses, whereas setRightImage(0) uses
     * INVISIBLE and keeps the space.
     */
    public void setNext(boolean visable) {
        if (visable) {
            setRightImage(R.mipmap.icon_more);
        } else {
            rightImage.setVisibility(GONE);

        }
    }

    public void setRightImage(int ResId) {
        if (ResId != 0) {
            rightImage.setVisibility(VISIBLE);
            rightImage.setImageResource(ResId);
        } else {
            rightImage.setVisibility(INVISIBLE);
        }

    }



    public void setRightSecImg(String imgurl) {
        if(imgurl==null) return;
        rightSecImage.setVisibility(VISIBLE);
        if (imgurl.contains("http")) {
            ImageLoader.load( imgurl, rightSecImage);
        } else {
            ImageLoader.load("file://" + imgurl, rightSecImage);
        }

    }

    public void setRightText(String text) {
        rightText.setVisibility(VISIBLE);
        rightText.setText(text);
    }

    public void setRightViewTextColor(int colorId){
        rightText.setVisibility(VISIBLE);
        // colorId must be a color resource id, not a color value; it is resolved through the
        // context's resources on each call.
        rightText.setTextColor(getContext().getResources().getColor(colorId));
    }

}
