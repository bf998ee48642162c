/*
 * Fades a view out or in with an AlphaAnimation; a null view or a negative duration does nothing.
 */
package app.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class FadeAnimationUtils {

    public static void fadeOut(View view, int duration) {
        if (view != null && duration >= 0) {
            AlphaAnimation anim = new AlphaAnimation(1.0F, 0.0F);
            anim.setDuration(duration);
            // setFillAfter holds the final alpha once the animation ends; the view's visibility
            // itself is not changed.
            anim.setFillAfter(true);
            view.startAnimation(anim);
        }
    }

    public static void fadeIn(View view, int duration) {
        if (view != null && duration >= 0) {
            AlphaAnimation anim = new AlphaAnimation(0.0F, 1.0F);
            anim.setDuration(duration);
            anim.setFillAfter(true);
            view.startAnimation(anim);
        }
    }
}
