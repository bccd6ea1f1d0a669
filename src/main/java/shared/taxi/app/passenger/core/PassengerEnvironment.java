/*
 * Each instance creates its own server and payment service; tests reach the server's coupons,
 * orders and profiles through it.
 */
package shared.taxi.app.passenger.core;

import shared.taxi.server.PaymentService;
import shared.taxi.server.TaxiServer;

/** The services that the passenger's screens talk to. */
public class PassengerEnvironment {
    public final TaxiServer server = new TaxiServer();
    public final PaymentService payments = new PaymentService();
}
