/*
 * Shows one address on the booking screen by writing into a child text view, which is looked up by
 * id on each call.
 */
package com.lanviren.taxi.passenger.widget.route;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import et.com.lole.ethiopia.passenger.R;
import shared.framework.taxi.presentation.route.AddressView;

public class ConfirmBookingAndroidAddressView extends LinearLayout implements AddressView {

    public ConfirmBookingAndroidAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout must already hold the address line child when this runs; otherwise findViewById
     * returns null and setText throws.
     */
    @Override
    public void setAddress(String address) {
        ((TextView) findViewById(R.id.confirm_booking_address_line)).setText(address);
    }
}
