/*
 * Singleton touch listener; returning true marks every event as handled at the view it is set on.
 */
package shared.framework.taxi.presentation.activity;

import android.view.MotionEvent;
import android.view.View;

/** Consumes every touch, so nothing under the view receives it. */
public enum TouchBlocker implements View.OnTouchListener {
    INSTANCE;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
