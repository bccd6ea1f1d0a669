/*
 * Connects an Android RatingBar to a RatingController, forwarding each qualifying rating change as
 * a float.
 */
package shared.taxi.app.passenger.action;

import android.widget.RatingBar;

import com.lanviren.taxi.passenger.presentation.PassengerTripSummaryActivity.RatingController;

/** Passes the user's rating, not one the program sets, to the controller's value consumer. */
public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    public final RatingController controller;

    public RatingChangeListener(RatingController controller) {
        this.controller = controller;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // A change that arrives before a consumer is set is dropped, not kept for later.
        if (fromUser && controller.valueConsumer != null) controller.valueConsumer.accept(rating);
    }
}
