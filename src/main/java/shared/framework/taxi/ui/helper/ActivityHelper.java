/*
 * Static pass-throughs to ActivityUtils that set an activity's layout and set up its toolbar.
 */
package shared.framework.taxi.ui.helper;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import shared.taxi.app.android.util.ActivityUtils;

public class ActivityHelper {

    public static void setContent(Activity activity, int layout) {
        ActivityUtils.setContentView(activity, layout);
    }

    public static void setupToolbar(AppCompatActivity activity) {
        ActivityUtils.initToolbar(activity);
    }
}
