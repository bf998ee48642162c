/*
 * Wraps one inflated image-picker cell (image, overlay mask, close and retry buttons) and drives
 * it from an upload's state and percentage. setProgress sets the mask height to the part not yet
 * uploaded and squares the mask's top corners once progress reaches 5. setState picks which
 * overlays are shown, and reset hides them all and clears tag.
 */
package app.picker.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvoto.doctor.common.R;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import app.live.util.ViewUtils;
import app.upload.UploadTask;

public class PickerItemView {

    public SimpleDraweeView mask;
    public SimpleDraweeView imageView;
    public ImageView closeButton;
    public ImageView retryButton;
    public ViewGroup root;
    public Context context;
    public int index;
    public String tag;
    public boolean cornersRounded = true;

    public PickerItemView(Context context) {
        this.context = context;
        root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_image_picker, null, false);
        closeButton = root.findViewById(R.id.item_picker_close);
        mask = root.findViewById(R.id.item_picker_mask);
        retryButton = root.findViewById(R.id.item_picker_retry);
        imageView = root.findViewById(R.id.item_picker_img);
    }

    /**
     * Requires the mask to already have RoundingParams. Radii come from index 7, a bottom corner
     * that is never set to zero, so the radius survives each toggle: rounded means all four
     * corners, unrounded keeps only the bottom two.
     */
    private void setCornersRounded(boolean value) {
        if (value == cornersRounded) {
            return;
        }
        if (!cornersRounded) {
            float[] defaultRadius = mask.getHierarchy().getRoundingParams().getCornersRadii();
            mask.getHierarchy().setRoundingParams(
                    RoundingParams.fromCornersRadii(defaultRadius[7], defaultRadius[7], defaultRadius[7], defaultRadius[7]));
        } else {
            float[] defaultRadius = mask.getHierarchy().getRoundingParams().getCornersRadii();
            mask.getHierarchy().setRoundingParams(
                    RoundingParams.fromCornersRadii(0, 0, defaultRadius[7], defaultRadius[7]));
        }
        cornersRounded = value;
    }

    public void setState(int state) {
        closeButton.setVisibility(View.VISIBLE);
        // state 3 shows the retry button over a full-size mask; state 2 hides the mask
        if (state == UploadTask.STATE_FAILED) {
            retryButton.setVisibility(View.VISIBLE);
            mask.setVisibility(View.VISIBLE);
            // Setting height to width makes the mask a full square cover, whatever progress had
            // left.
            ViewUtils.setHeight(mask, mask.getWidth());
            setCornersRounded(true);
        } else if(state == UploadTask.STATE_COM) {
            retryButton.setVisibility(View.GONE);
            mask.setVisibility(View.GONE);
        } else {
            // Other states show the mask at whatever height setProgress last set.
            retryButton.setVisibility(View.GONE);
            mask.setVisibility(View.VISIBLE);
        }
    }

    public void setProgress(int progress) {
        // Corner shape is updated even when the width check below returns early.
        setCornersRounded(progress < 5);
        // A width of 0 means the mask has no measured width yet, so height is left unchanged.
        if (mask.getWidth() == 0) {
            return;
        }
        // Multiplies before dividing so integer division doesn't truncate early: width 200 at 30%
        // gives 200 * 70 / 100 = 140.
        ViewUtils.setHeight(mask, mask.getWidth() * (100 - progress) / 100);
    }

    public void reset() {
        retryButton.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        tag = null;
    }
}
