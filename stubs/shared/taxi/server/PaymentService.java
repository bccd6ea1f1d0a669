package shared.taxi.server;

import shared.taxi.domain.Money;

/** Stand-in for the card payment service: answers unpaid unless a test sets approve. */
public class PaymentService {

    public boolean approve;

    public boolean pay(String tripId, Money amount) {
        return approve;
    }
}
