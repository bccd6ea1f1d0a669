/*
 * Plain mutable holders that screens read and write in place. Each part stays null until something
 * fills it, such as Samples.fill in tests.
 */
package shared.taxi.app.passenger.core;

import java.util.ArrayList;
import java.util.List;

import shared.framework.taxi.model.VehicleClass;
import shared.taxi.app.logic.model.Fee;
import shared.taxi.core.presentation.contract.trip.list.ListItem;
import shared.taxi.domain.Money;

/** What the passenger's screens show: the booking being confirmed, the finished trip, the profile. */
public class PassengerState {

    /**
     * A null booking makes the confirm screen close as soon as it is created.
     */
    public Booking booking;
    public Trip trip;
    public Profile profile;

    /** A null text is a value not chosen yet. orderId is set while the order is at the taxi server. */
    public static class Booking {
        public String pickup, dropoff, pickupTime, notes, tripInfo, paymentMethod, tariff;
        public String coupon, discount, currency, orderId;
        public boolean couponAllowed;
        public VehicleClass vehicleClass;
        /**
         * Empty rather than null by default, so an unset booking offers no choices.
         */
        public String[] pickupTimes = {}, paymentMethods = {};
        public VehicleClass[] vehicleClasses = {};
    }

    /** card: paid by card through the payment service, else in cash to the driver. */
    public static class Trip {
        public String id, pickup, pickupTime, dropoff, dropoffTime, vehicleClass, tariff, driver, car;
        public String duration, distance;
        public Money total, cost, extraCost, tips, discount;
        public List<ListItem<Fee, Money>> fees = new ArrayList<>();
        /**
         * The trip summary's pay sets paid and paymentFailed as opposites.
         */
        public boolean card, paid, paymentFailed;
        /**
         * Null means not rated; the summary enables sending only for a value above zero.
         */
        public Float rating;
    }

    public static class Profile {
        public String id, name, email, referralCode;
        public boolean emailEditable, referralEditable, deletable, isNew;
    }
}
