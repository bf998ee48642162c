package app.wheel;

import com.cyvoto.doctor.common.widget.wheelview.WheelView;

/**
 * Told when a wheel's current item changes.
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
