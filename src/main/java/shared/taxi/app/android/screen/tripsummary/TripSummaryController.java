/*
 * Renders a finished Trip onto the summary view and handles the screen's interactions: card
 * payment, the star rating, sending the rating and toggling the detailed breakdown. push writes
 * every element from the shared Trip object, so it can run again at any time and redraws the whole
 * screen. pay and the rating listener change that same Trip, and later pushes and clicks read it
 * back. The expanded flag is the only mutable field of the controller itself.
 */
package shared.taxi.app.android.screen.tripsummary;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import shared.taxi.app.logic.controller.ScreenController;
import shared.taxi.app.logic.controller.ScreenModel;
import shared.taxi.app.passenger.action.TotalInfoClickAction;
import shared.taxi.app.passenger.core.PassengerEnvironment;
import shared.taxi.app.passenger.core.PassengerState;
import shared.taxi.app.passenger.core.PassengerState.Trip;
import shared.taxi.app.passenger.screen.tripsummary.TripSummaryView;
import shared.taxi.core.presentation.control.ButtonControl;
import shared.taxi.core.presentation.control.StyledTextControl.State;
import shared.taxi.core.presentation.control.TextControl;
import shared.taxi.domain.Money;

/**
 * Shows the finished trip. A card trip is paid through the payment service; once it is paid, or for
 * a cash trip, the passenger can rate it, which closes the screen.
 */
public class TripSummaryController implements ScreenController {

    public final Activity activity;
    public final TripSummaryView view;
    /**
     * Taken once from the model's state at construction, so a later replacement of state.trip is
     * not seen here, while changes to this object are.
     */
    public final Trip trip;
    public final PassengerEnvironment environment;
    /**
     * False at start, so the general summary shows first; each TotalInfoClickAction flips it.
     */
    public boolean expanded;

    public TripSummaryController(Activity activity, TripSummaryView view, ScreenModel<PassengerState, PassengerEnvironment> model) {
        this.activity = activity;
        this.view = view;
        this.trip = model.getState().trip;
        this.environment = model.getEnvironment();
    }

    @Override
    public void push() {
        Trip t = trip;
        view.getTotalInfoCost().setValue(t.total.toString());
        view.getGeneralSummaryDurationAndDistance().setValue(t.duration + ", " + t.distance);
        // A null amount hides its row through setMoney, so a trip without a discount shows no
        // discount line in either summary.
        setMoney(view.getGeneralSummaryDiscount(), t.discount);
        view.getPickupWaypoint().setSections(t.pickup, t.pickupTime);
        view.getDropoffWaypoint().setSections(t.dropoff, t.dropoffTime);
        view.getVehicleClass().setSections(t.vehicleClass, t.tariff);
        view.getDriverInfo().setSections(t.driver, t.car);
        view.getDuration().setValue(t.duration);
        view.getDistance().setValue(t.distance);
        setMoney(view.getTripCost(), t.cost);
        setMoney(view.getExtraCost(), t.extraCost);
        setMoney(view.getTips(), t.tips);
        setMoney(view.getDiscount(), t.discount);
        view.getFees().setItems(t.fees);
        showExpanded();

        // paid wins over paymentFailed; with neither set, as for a card trip not yet charged, the
        // title reads "Trip finished" in INACTIVE style and the status "Payment pending".
        State state = t.paid ? State.ACTIVE : t.paymentFailed ? State.ERROR : State.INACTIVE;
        view.getPageTitle().setState(state);
        view.getPageTitle().setValue(t.paid ? "Trip paid" : t.paymentFailed ? "Payment failed" : "Trip finished");
        view.getPaymentStatus().setVisible(t.card);
        view.getPaymentStatus().setState(state);
        view.getPaymentStatus().setValue(t.paid ? "Paid" : t.paymentFailed ? "Card payment failed" : "Payment pending");
        // Every push hides the progress that pay showed, so the payment answer ends it.
        view.getPaymentProgress().setVisible(false);
        view.getPaymentText().setValue(t.card ? "Card" : "Cash");

        // A card trip not yet paid offers card payment and hides rating; a cash trip or a paid
        // card trip counts as settled and can be rated.
        boolean payByCard = t.card && !t.paid;
        ButtonControl payWithCard = view.getPayWithCard();
        payWithCard.setVisible(payByCard);
        // Turned back on at each push, which undoes the disable in pay after a failed charge.
        payWithCard.setEnabled(true);
        payWithCard.setValue("Pay with card");
        payWithCard.setOnClick(this::pay);
        view.getPayWithCardHint().setVisible(payByCard);
        view.getPayWithCardHint().setValue("The card is charged " + t.total);
        view.getPayDirectlyToDriver().setVisible(!t.card);
        view.getPayDirectlyToDriver().setValue("Pay " + t.total + " directly to the driver");

        boolean settled = !payByCard;
        ButtonControl rate = view.getRateButton();
        rate.setVisible(settled);
        rate.setValue("Rate");
        // The rating must be set and above zero; a null rating leaves the button off until the
        // rating bar changes.
        rate.setEnabled(t.rating != null && t.rating > 0);
        rate.setOnClick(() -> {
            // t.rating is read at click time, so it is the value the rating listener stored last.
            environment.server.rate(t.id, t.rating);
            activity.finish();
        });
        view.getRating().setVisible(settled);
        view.getRating().setValue(t.rating);
        // The value goes into the trip so a later push keeps it and the rate click sends it.
        view.getRating().setOnValueChanged(rating -> {
            t.rating = rating;
            rate.setEnabled(rating > 0);
        });
    }

    @Override
    public void dispatch(Object action) {
        if (action instanceof TotalInfoClickAction) {
            expanded = !expanded;
            showExpanded();
        }
    }

    /** The card payment answers later: the progress shows until then. */
    public void pay() {
        // The progress shows and the button turns off before the charge runs.
        view.getPaymentProgress().setVisible(true);
        view.getPayWithCard().setEnabled(false);
        // The charge runs in a task posted to the main looper, after the current click handling
        // returns; its result sets paid and paymentFailed as opposites, and push redraws
        // everything from them.
        new Handler(Looper.getMainLooper()).post(() -> {
            trip.paid = environment.payments.pay(trip.id, trip.total);
            trip.paymentFailed = !trip.paid;
            push();
        });
    }

    /**
     * Exactly one of the two summary containers is visible; the arrow takes the same flag.
     */
    void showExpanded() {
        view.getDetailedSummaryContainer().setVisible(expanded);
        view.getGeneralSummaryContainer().setVisible(!expanded);
        view.getTotalInfoArrow().setValue(expanded);
    }

    /** Hidden when there is no amount. */
    static void setMoney(TextControl control, Money money) {
        // A non-null amount shows the control and sets its text; a null one only hides it, leaving
        // any earlier text in place.
        control.setVisible(money != null);
        if (money != null) control.setValue(money.toString());
    }
}
