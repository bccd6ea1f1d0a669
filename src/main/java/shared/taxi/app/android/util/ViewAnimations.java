/*
 * View animations: fades handed to FadeHelper, and expand and collapse, which animate the layout
 * height between zero and the view's natural height.
 */
package shared.taxi.app.android.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import shared.framework.taxi.ui.helper.FadeHelper;

public class ViewAnimations {

    public static void fadeIn(Context context, View view, int duration, boolean restart) {
        FadeHelper.fadeIn(context, view, duration, restart);
    }

    public static void fadeOut(Context context, View view, int duration, int endVisibility, boolean restart) {
        FadeHelper.fadeOut(context, view, duration, endVisibility, restart);
    }

    /** Grows the view from no height to its own. */
    public static void expand(View view, int duration) {
        // The parent's width is forced EXACTLY so wrapped content measures as it will lay out;
        // UNSPECIFIED height gives the full natural height. The parent must already be laid out,
        // or the width is zero.
        int width = View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        view.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        resize(view, 0, view.getMeasuredHeight(), duration, View.VISIBLE);
    }

    /** Shrinks the view to no height, then hides it. */
    public static void collapse(View view, int duration) {
        // Starts from the current laid-out height and ends GONE.
        resize(view, view.getHeight(), 0, duration, View.GONE);
    }

    static void resize(View view, int from, int to, int duration, int endVisibility) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The height is set to the start value before the view turns VISIBLE, so an expanding view
        // does not show at full size for a frame.
        params.height = from;
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(duration);
        animator.addUpdateListener(a -> {
            // Each frame writes the animated height and asks for a new layout.
            params.height = (int) a.getAnimatedValue();
            view.requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                // At the end the height goes back to WRAP_CONTENT, so later content changes resize
                // the view again.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setVisibility(endVisibility);
            }
        });
        animator.start();
    }
}
