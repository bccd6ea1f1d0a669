/*
 * Robolectric tests for PassengerTripSummaryActivity, built over the sample state from
 * Samples.fill(). A test may edit the sample trip first, and then open() builds the activity so
 * the screen starts from those edits. The tests check how the sample trip is shown, that the
 * total-info row expands and collapses the details, the rating flow, a declined and then an
 * approved card payment through app.environment.payments, a cash trip, and that back is ignored.
 * The activity's results are read back from app.state.trip and from the in-memory server in
 * app.environment.
 */
package com.lanviren.taxi.passenger.presentation;

import static com.lanviren.taxi.passenger.presentation.ConfirmBookingTest.idle;
import static com.lanviren.taxi.passenger.presentation.ConfirmBookingTest.text;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.lanviren.taxi.passenger.PassengerApplication;
import com.lanviren.taxi.passenger.Samples;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import et.com.lole.ethiopia.passenger.R;
import shared.taxi.app.passenger.core.PassengerState;

@RunWith(RobolectricTestRunner.class)
public class TripSummaryTest {

    PassengerApplication app;
    /**
     * The same object as app.state.trip. Setting paid or card on it before open() changes what the
     * activity shows, and reading paid afterwards shows what a payment wrote.
     */
    PassengerState.Trip trip;

    /**
     * JUnit runs this before every test, so each test starts from a fresh Samples.fill() call.
     */
    @Before
    public void fill() {
        app = Samples.fill();
        trip = app.state.trip;
    }

    /**
     * setup() takes the activity through create, start and resume before returning it. Each call
     * builds a new instance.
     */
    PassengerTripSummaryActivity open() {
        return Robolectric.buildActivity(PassengerTripSummaryActivity.class).setup().get();
    }

    @Test
    public void showsTheTrip() {
        PassengerTripSummaryActivity a = open();
        assertEquals("290.00 ETB", text(a.totalInfoCost.view));
        assertEquals("35 min, 14.2 km", text(a.generalSummaryDurationAndDistance.view));
        // For the sample trip, both the discount line and its widget are expected to be hidden.
        assertEquals(View.GONE, a.generalSummaryDiscount.view.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.trip_summary_discount_widget).getVisibility());
        assertEquals("Piazza", text(a.dropoffWaypoint.first));
        assertEquals("Abebe", text(a.driverInfoWidget.first));
        assertEquals("240.00 ETB", text(a.tripCostWidget.view));
        // One child means one fee row, filled in from the trip's single airport fee with its label
        // and amount.
        ViewGroup fees = a.findViewById(R.id.trip_summary_fees_recycler);
        assertEquals(1, fees.getChildCount());
        assertEquals("Airport fee", text(fees.getChildAt(0).findViewById(R.id.label)));
        assertEquals("30.00 ETB", text(fees.getChildAt(0).findViewById(R.id.value)));
        // While the trip is unpaid, only the general summary is shown. The rating block stays
        // hidden and the bottom spacer is visible in its place.
        assertEquals("Payment pending", text(a.paymentStatus.view));
        assertEquals("Trip finished", text(a.pageTitleWidget.view));
        assertEquals(View.GONE, a.detailedSummaryContainer.view.getVisibility());
        assertEquals(View.VISIBLE, a.generalSummaryContainer.view.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.trip_summary_rating_container).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.trip_summary_bottom_separate_space).getVisibility());
    }

    @Test
    public void totalInfoExpandsAndCollapsesTheDetails() {
        PassengerTripSummaryActivity a = open();
        View totalInfo = a.findViewById(R.id.trip_summary_total_info);
        // The first click shows the details and makes the general summary INVISIBLE, so it keeps
        // its space. The second click collapses the details to GONE.
        totalInfo.performClick();
        idle();
        assertEquals(View.VISIBLE, a.detailedSummaryContainer.view.getVisibility());
        assertEquals(View.INVISIBLE, a.generalSummaryContainer.view.getVisibility());
        assertTrue(a.totalInfoArrow.expanded);
        totalInfo.performClick();
        idle();
        assertEquals(View.GONE, a.detailedSummaryContainer.view.getVisibility());
        assertFalse(a.totalInfoArrow.expanded);
        // Clicking the arrow's own view, with no idle() after it, flips its expanded flag but is
        // checked not to show the details.
        a.totalInfoArrow.view.performClick();
        assertTrue(a.totalInfoArrow.expanded);
        assertEquals(View.GONE, a.detailedSummaryContainer.view.getVisibility());
    }

    @Test
    public void rateSendsTheRatingAndCloses() {
        // Paid before open(), so the rating block shows from the start and the spacer is gone.
        trip.paid = true;
        PassengerTripSummaryActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.trip_summary_rating_container).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.trip_summary_bottom_separate_space).getVisibility());
        // The rate button stays disabled until the bar reports a rating.
        assertFalse(a.rateButton.view.isEnabled());
        RatingBar bar = a.findViewById(R.id.trip_summary_rating_bar);
        // Calls the bar's listener directly with four stars and fromUser true, as a touch would.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4f, true);
        assertTrue(a.rateButton.view.isEnabled());
        a.rateButton.view.performClick();
        // The server stub keeps ratings by trip id, "trip-1" for the sample. Sending the rating
        // must also finish the activity.
        assertEquals(4f, app.environment.server.ratings.get("trip-1"), 0f);
        assertTrue(a.isFinishing());
    }

    @Test
    public void payWithCardShowsProgressThenTheAnswer() {
        PassengerTripSummaryActivity a = open();
        assertEquals(View.VISIBLE, a.payWithCardHint.view.getVisibility());
        // payments.approve starts false, so this first attempt is declined. The progress view
        // shows as soon as the click is made and is hidden only after idle().
        a.payWithCard.view.performClick();
        assertEquals(View.VISIBLE, a.paymentProgress.view.getVisibility());
        idle();
        assertEquals(View.GONE, a.paymentProgress.view.getVisibility());
        assertEquals("Card payment failed", text(a.paymentStatus.view));
        // A decline sets the same colour on both the status and the page title, and trip.paid
        // stays false.
        assertEquals(0xFFC62828, a.paymentStatus.view.getCurrentTextColor());
        assertEquals(0xFFC62828, a.pageTitleWidget.view.getCurrentTextColor());
        assertFalse(trip.paid);

        // Retrying on the same activity after approving shows that a second attempt works. The
        // status reads Paid, the title is recoloured, the card button is hidden and the rating
        // block appears.
        app.environment.payments.approve = true;
        a.payWithCard.view.performClick();
        idle();
        assertEquals("Paid", text(a.paymentStatus.view));
        assertEquals(0xFF2E7D32, a.pageTitleWidget.view.getCurrentTextColor());
        assertEquals(View.GONE, a.payWithCard.view.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.trip_summary_rating_container).getVisibility());
    }

    @Test
    public void cashTripIsPaidToTheDriver() {
        // With card false the screen asks the passenger to pay the total directly to the driver.
        // Both card controls are hidden, and the rate button is still shown.
        trip.card = false;
        PassengerTripSummaryActivity a = open();
        assertEquals("Pay 290.00 ETB directly to the driver", text(a.payDirectlyToDriver.view));
        assertEquals(View.GONE, a.payWithCard.view.getVisibility());
        assertEquals(View.GONE, a.payWithCardHint.view.getVisibility());
        assertEquals(View.VISIBLE, a.rateButton.view.getVisibility());
    }

    @Test
    public void backDoesNothing() {
        PassengerTripSummaryActivity a = open();
        // Back is expected to leave the activity open, so the summary can't be left that way.
        a.onBackPressed();
        assertFalse(a.isFinishing());
    }
}
