/*
 * Animates a view's alpha with its property animator. Fading out applies the chosen end visibility
 * and then resets alpha to 1, so a later plain show is fully opaque.
 */
package shared.framework.taxi.ui.helper;

import android.content.Context;
import android.view.View;

/** Fades a view in or out over the given time. restart starts from the far end, else from the current alpha. */
public class FadeHelper {

    public static void fadeIn(Context context, View view, int duration, boolean restart) {
        if (restart) view.setAlpha(0f);
        // The view is made visible before the animation starts, so the rising alpha can be seen.
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration);
    }

    public static void fadeOut(Context context, View view, int duration, int endVisibility, boolean restart) {
        if (restart) view.setAlpha(1f);
        view.animate().alpha(0f).setDuration(duration).withEndAction(() -> {
            view.setVisibility(endVisibility);
            view.setAlpha(1f);
        });
    }
}
