/*
 * A view that shows one address string; the booking screen uses one for pickup and one for
 * dropoff.
 */
package shared.framework.taxi.presentation.route;

public interface AddressView {
    void setAddress(String address);
}
