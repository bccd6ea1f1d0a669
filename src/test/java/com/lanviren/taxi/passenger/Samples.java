/*
 * Test fixture that writes a complete sample state into the Robolectric application and registers
 * matching data on its server. Screens opened afterwards read this state, so every test and the
 * Start run begin from the same booking, trip and profile.
 */
package com.lanviren.taxi.passenger;

import org.robolectric.RuntimeEnvironment;

import shared.framework.taxi.model.VehicleClass;
import shared.taxi.app.logic.model.Fee;
import shared.taxi.app.passenger.core.PassengerState;
import shared.taxi.core.presentation.contract.trip.list.ListItem;
import shared.taxi.domain.Money;

/** A booking, a finished trip and a profile in the program's state, as the app's other screens leave them. */
public class Samples {

    /**
     * Replaces whatever state the application held; call it before building an activity.
     */
    public static PassengerApplication fill() {
        PassengerApplication app = (PassengerApplication) RuntimeEnvironment.getApplication();
        PassengerState.Booking b = app.state.booking = new PassengerState.Booking();
        b.pickup = "Bole Airport";
        b.pickupTime = "Now";
        b.pickupTimes = new String[] {"Now", "In 30 minutes"};
        b.paymentMethod = "Cash";
        b.paymentMethods = new String[] {"Cash", "Card"};
        b.vehicleClass = VehicleClass.ECONOMY;
        b.vehicleClasses = new VehicleClass[] {VehicleClass.ECONOMY, VehicleClass.LUXURY};
        b.tariff = "City";
        b.tripInfo = "12 km, 25 min";
        b.couponAllowed = true;
        // The one coupon the server knows, so the confirm screen accepts it and treats any other
        // code as unknown.
        app.environment.server.addCoupon("WELCOME", "10", "ETB");

        PassengerState.Trip t = app.state.trip = new PassengerState.Trip();
        t.id = "trip-1";
        t.pickup = "Bole Airport";
        t.pickupTime = "10:05";
        t.dropoff = "Piazza";
        t.dropoffTime = "10:40";
        t.vehicleClass = "Economy";
        t.tariff = "City";
        t.driver = "Abebe";
        t.car = "Toyota Vitz, A12345";
        t.duration = "35 min";
        t.distance = "14.2 km";
        // extraCost and discount stay null, so the summary hides them; the total of 290 is cost
        // 240 plus tips 20 plus the 30 airport fee.
        t.cost = new Money(240, "ETB");
        t.tips = new Money(20, "ETB");
        t.fees.add(new ListItem<>(new Fee("Airport fee"), new Money(30, "ETB")));
        t.total = new Money(290, "ETB");
        // A card trip, not yet paid and without a rating: the summary offers card payment and
        // hides rating.
        t.card = true;

        PassengerState.Profile p = app.state.profile = new PassengerState.Profile();
        p.id = "passenger-1";
        p.name = "Hana Tesfaye";
        p.email = "hana@example.com";
        p.emailEditable = p.referralEditable = p.deletable = true;
        // The server holds the profile under the same id that deleteProfile is given.
        app.environment.server.profiles.put(p.id, p.name);
        return app;
    }
}
