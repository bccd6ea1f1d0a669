/*
 * Static helpers for an activity's content view and its support action bar; initToolbar needs the
 * layout set first so it can find the toolbar.
 */
package shared.taxi.app.android.util;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import et.com.lole.ethiopia.passenger.R;

public class ActivityUtils {

    public static void setContentView(Activity activity, int layout) {
        activity.setContentView(layout);
    }

    /** The layout's R.id.toolbar becomes the action bar. */
    public static void initToolbar(AppCompatActivity activity) {
        activity.setSupportActionBar(activity.findViewById(R.id.toolbar));
    }

    /**
     * Needs an action bar to exist, such as the one initToolbar sets.
     */
    public static void setHomeButtonVisible(AppCompatActivity activity, boolean visible) {
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(visible);
    }
}
