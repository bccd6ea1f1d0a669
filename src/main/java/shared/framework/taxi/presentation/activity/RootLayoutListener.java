/*
 * After each global layout, copies the root view's drawing cache and queues a blur task for it on
 * the booking activity. The task starts at once only when it is at the head of the queue.
 */
package shared.framework.taxi.presentation.activity;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;

import com.lanviren.taxi.passenger.presentation.PassengerConfirmBookingActivity;

/** Queues a blur of the root view's picture after each layout; only the head of the queue runs. */
public class RootLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PassengerConfirmBookingActivity activity;

    public RootLayoutListener(PassengerConfirmBookingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Bitmap cache = activity.rootView.getDrawingCache();
        // With no cache yet, there is nothing to blur and nothing is queued.
        if (cache == null) return;
        // A copy is queued, so the task holds its own bitmap rather than the view's cache.
        PassengerConfirmBookingActivity.BlurTask task = activity.new BlurTask(cache.copy(cache.getConfig(), false));
        activity.blurTasks.add(task);
        // A task queued behind another is not started here.
        if (activity.blurTasks.peekFirst() == task) task.start();
    }
}
