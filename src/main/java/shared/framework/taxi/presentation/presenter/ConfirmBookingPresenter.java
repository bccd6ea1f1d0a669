/*
 * Drives the booking confirmation screen. onAttach copies every field of the shared booking into
 * the view, and onEvent handles back, cancel, confirm and the edit clicks. Each edit opens a
 * dialog on the view, writes the answer into the booking and calls onAttach again, so the whole
 * screen is redrawn from the booking. Confirm and cancel call the server directly from the event
 * handler.
 */
package shared.framework.taxi.presentation.presenter;

import shared.framework.taxi.model.VehicleClass;
import shared.framework.taxi.presentation.activity.AddDropoffClickAction;
import shared.framework.taxi.presentation.activity.BackEvent;
import shared.framework.taxi.presentation.activity.CancelClickAction;
import shared.framework.taxi.presentation.activity.CancelRequestEvent;
import shared.framework.taxi.presentation.activity.ConfirmClickAction;
import shared.framework.taxi.presentation.activity.CouponClickAction;
import shared.framework.taxi.presentation.activity.DropoffClickAction;
import shared.framework.taxi.presentation.activity.NotesClickAction;
import shared.framework.taxi.presentation.activity.PaymentMethodsClickAction;
import shared.framework.taxi.presentation.activity.PickupTimeClickAction;
import shared.framework.taxi.presentation.activity.VehicleClassClickAction;
import shared.framework.taxi.presentation.view.ConfirmBookingView;
import shared.taxi.app.passenger.core.PassengerState.Booking;
import shared.taxi.server.TaxiServer;

/** Shows the booking on the view, takes the user's changes into it and sends it to the taxi server. */
public class ConfirmBookingPresenter implements ConfirmBookingView.Listener {

    public final ConfirmBookingView view;
    /**
     * This is the same Booking object as the application's state, so edits made here show up
     * wherever that state is read.
     */
    public final Booking booking;
    public final TaxiServer server;

    public ConfirmBookingPresenter(ConfirmBookingView view, Booking booking, TaxiServer server) {
        this.view = view;
        this.booking = booking;
        this.server = server;
    }

    @Override
    public void onAttach() {
        // The whole view is redrawn from the booking on each start and after each edit, so no
        // partial updates are needed.
        Booking b = booking;
        view.getPickupAddressView().setAddress(b.pickup);
        view.getDropoffAddressView().setAddress(b.dropoff);
        // The add-dropoff entry shows only while no dropoff is set.
        view.setAddDropoffVisible(b.dropoff == null);
        view.setPickupTime(b.pickupTime);
        // A missing note shows the prompt text, and the second argument is true in exactly that
        // case.
        view.setNotes(b.notes == null ? "Add notes" : b.notes, b.notes == null);
        // Visibility first: setVehicleClass then hides a missing tariff again.
        view.setVehicleClassVisible(b.vehicleClass != null);
        // The tariff is passed on as it stands, including null.
        if (b.vehicleClass != null) view.setVehicleClass(label(b.vehicleClass), b.tariff, b.vehicleClass);
        view.setTripInfo(b.tripInfo);
        // paymentMethods must not be null; an empty array hides the payment row.
        view.setPaymentMethodsVisible(b.paymentMethods.length > 0);
        view.setPaymentMethod(b.paymentMethod);
        view.setCoupon(b.couponAllowed, b.discount, b.currency);
        // Confirm needs a pickup, a vehicle class and a payment method; the dropoff is optional.
        view.setConfirmEnabled(b.pickup != null && b.vehicleClass != null && b.paymentMethod != null);
    }

    @Override
    public void onEvent(Object event) {
        Booking b = booking;
        if (event == BackEvent.INSTANCE) {
            // Back ends the screen and leaves the order as it is.
            view.finish();
        } else if (event == CancelRequestEvent.INSTANCE || event instanceof CancelClickAction) {
            // The current order id, which is null if no order was created, goes to the server and
            // is then cleared, so a second cancel sends null.
            server.cancelOrder(b.orderId);
            b.orderId = null;
            view.showRequestingDrivers(false, null);
        } else if (event instanceof ConfirmClickAction) {
            // The loading state wraps createOrder; the returned id becomes the booking's order id,
            // which a later cancel sends back.
            view.setLoading(true);
            b.orderId = server.createOrder(b);
            view.setLoading(false);
            view.showRequestingDrivers(true, "Requesting drivers");
        } else if (event instanceof DropoffClickAction || event instanceof AddDropoffClickAction) {
            view.showInputDialog(b.dropoff, text -> {
                // An empty answer clears the dropoff, which also brings back the add-dropoff entry
                // on redraw.
                b.dropoff = text.isEmpty() ? null : text;
                // The trip info was worked out for the old dropoff.
                b.tripInfo = null;
                onAttach();
            });
        } else if (event instanceof NotesClickAction) {
            view.showInputDialog(b.notes, text -> {
                b.notes = text.isEmpty() ? null : text;
                onAttach();
            });
        } else if (event instanceof CouponClickAction) {
            view.showInputDialog(b.coupon, text -> {
                // An empty coupon answer changes nothing, unlike dropoff and notes.
                if (text.isEmpty()) return;
                // null means no coupon was found; otherwise entry 0 is read as the discount and
                // entry 1 as the currency. The typed text is kept either way.
                String[] coupon = server.findCoupon(text);
                b.coupon = text;
                b.discount = coupon == null ? null : coupon[0];
                b.currency = coupon == null ? null : coupon[1];
                onAttach();
            });
        } else if (event instanceof PickupTimeClickAction) {
            view.showListDialog(b.pickupTimes, i -> {
                // i indexes pickupTimes, the same array the list showed.
                b.pickupTime = b.pickupTimes[i];
                onAttach();
            });
        } else if (event instanceof PaymentMethodsClickAction) {
            view.showListDialog(b.paymentMethods, i -> {
                b.paymentMethod = b.paymentMethods[i];
                onAttach();
            });
        } else if (event instanceof VehicleClassClickAction) {
            // Labels are built in the order of vehicleClasses, so the picked index maps back to
            // that array.
            String[] names = new String[b.vehicleClasses.length];
            for (int i = 0; i < names.length; i++) names[i] = label(b.vehicleClasses[i]);
            view.showListDialog(names, i -> {
                b.vehicleClass = b.vehicleClasses[i];
                onAttach();
            });
        }
    }

    /** MIDDLE_TOW_TRUCK: "Middle tow truck" */
    public static String label(VehicleClass vehicleClass) {
        String name = vehicleClass.name().replace('_', ' ');
        // Only the first character keeps its case, and the rest is lowered with the default
        // locale.
        return name.charAt(0) + name.substring(1).toLowerCase();
    }
}
