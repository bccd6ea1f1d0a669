/*
 * The booking screen's view contract that the presenter drives. It has a setter for each row,
 * accessors for the pickup and dropoff address views, and input and list dialogs that call back
 * with the user's answer. Its Listener is a BaseActivity listener, so the presenter receives
 * onAttach and onEvent from the activity.
 */
package shared.framework.taxi.presentation.view;

import java.util.function.Consumer;
import shared.framework.taxi.model.VehicleClass;
import shared.framework.taxi.presentation.activity.BaseActivity;
import shared.framework.taxi.presentation.route.AddressView;

public interface ConfirmBookingView {
    void setPickupTime(String pickupTime);

    /**
     * The presenter passes addStyle true when notes holds the prompt rather than a user's note.
     */
    void setNotes(String notes, boolean addStyle);

    void setVehicleClass(String vehicleClassName, String tariffName, VehicleClass vehicleClassType);

    void setVehicleClassVisible(boolean visible);

    void setTripInfo(String tripInfo);

    void setPaymentMethod(String method);

    AddressView getPickupAddressView();

    AddressView getDropoffAddressView();

    void setLoading(boolean loading);

    void showRequestingDrivers(boolean show, String message);

    void setConfirmEnabled(boolean enabled);

    void setPaymentMethodsVisible(boolean visible);

    /**
     * The presenter passes the booking's couponAllowed as visible.
     */
    void setCoupon(boolean visible, String discount, String currencyCode);

    void setAddDropoffVisible(boolean visible);

    void showInputDialog(String text, Consumer<String> onDone);

    /**
     * onPick receives the index of the picked entry in items.
     */
    void showListDialog(String[] items, Consumer<Integer> onPick);

    void finish();

    interface Listener extends BaseActivity.Listener {
    }
}
