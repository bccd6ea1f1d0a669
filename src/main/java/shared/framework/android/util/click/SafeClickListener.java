/*
 * Wraps another click listener and drops repeat clicks, keeping the time of the last passed click
 * in the instance.
 */
package shared.framework.android.util.click;

import android.os.SystemClock;
import android.view.View;

/** Passes a click on, unless it follows the last one passed on by less than INTERVAL ms. */
public class SafeClickListener implements View.OnClickListener {

    public static final long INTERVAL = 500;

    public final View.OnClickListener listener;
    /**
     * Starting at -INTERVAL lets the first click pass even early after boot: at 0 ms, 0 - (-500) =
     * 500, which is not under 500.
     */
    public long lastClick = -INTERVAL;

    public SafeClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < INTERVAL) return;
        lastClick = now;
        listener.onClick(v);
    }
}
