package shared.taxi.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import shared.taxi.app.passenger.core.PassengerState.Booking;

/** Stand-in for the taxi server, which can't be had here: orders, coupons, ratings and profiles in memory. */
public class TaxiServer {

    public final Map<String, Booking> orders = new LinkedHashMap<>();
    /** code: {discount, currency} */
    public final Map<String, String[]> coupons = new HashMap<>();
    public final Map<String, Float> ratings = new HashMap<>();
    public final Map<String, String> profiles = new HashMap<>();
    public int lastOrder;

    public String createOrder(Booking booking) {
        String id = "order-" + ++lastOrder;
        orders.put(id, booking);
        return id;
    }

    public void cancelOrder(String id) {
        orders.remove(id);
    }

    public void addCoupon(String code, String discount, String currency) {
        coupons.put(code, new String[] {discount, currency});
    }

    /** null for a code that the server was not given */
    public String[] findCoupon(String code) {
        return coupons.get(code);
    }

    public void rate(String tripId, float rating) {
        ratings.put(tripId, rating);
    }

    public void deleteProfile(String id) {
        profiles.remove(id);
    }
}
