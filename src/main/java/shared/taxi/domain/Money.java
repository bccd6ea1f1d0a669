/*
 * An amount with a currency code, immutable once built.
 */
package shared.taxi.domain;

import java.util.Locale;

public class Money {
    public final double amount;
    public final String currency;

    public Money(double amount, String currency) {
        this.amount = amount;
        this.currency = currency;
    }

    @Override
    public String toString() {
        // Locale.US keeps a dot as the decimal sign on any device; Money(290, "ETB") prints
        // "290.00 ETB".
        return String.format(Locale.US, "%.2f %s", amount, currency);
    }
}
