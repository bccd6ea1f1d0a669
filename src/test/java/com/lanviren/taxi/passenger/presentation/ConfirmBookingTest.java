/*
 * Robolectric tests of the booking confirmation screen, each starting from the sample state that
 * Samples.fill puts into the application. They drive the screen through its views and alert
 * dialogs, then check view fields, the booking in the state and the orders on the server. Work
 * posted to the main looper runs only when a test idles it, so each step idles before checking
 * anything that depends on it. Blur work runs off that looper and is awaited by polling.
 */
package com.lanviren.taxi.passenger.presentation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanviren.taxi.passenger.PassengerApplication;
import com.lanviren.taxi.passenger.Samples;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import et.com.lole.ethiopia.passenger.R;
import shared.framework.taxi.ui.helper.BlurHelper;

@RunWith(RobolectricTestRunner.class)
public class ConfirmBookingTest {

    /**
     * Rebuilt for each test by open.
     */
    PassengerApplication app;
    ActivityController<PassengerConfirmBookingActivity> controller;
    PassengerConfirmBookingActivity a;

    @Before
    public void open() {
        app = Samples.fill();
        // setup takes the activity through create, start and resume, so the screen shows the
        // sample booking.
        controller = Robolectric.buildActivity(PassengerConfirmBookingActivity.class).setup();
        a = controller.get();
    }

    static void idle() {
        // Runs every main-looper task due within the next second of simulated time, delayed ones
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void input(String text) {
        // Works on the most recently opened dialog, so call it right after the click that opens
        // one; the positive button submits the text.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void pick(int item) {
        // Clicks the zero-based row index in the latest dialog's list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    void waitForBlur() throws InterruptedException {
        // Polls up to 200 times about 10 ms apart, roughly two seconds, until a blurred bitmap
        // exists and no task is queued; each round idles the main looper so results posted back
        // from the blur can land. When time runs out it returns without error and the assertions
        // fail.
        for (int i = 0; i < 200 && !(a.blurredBitmap != null && a.blurTasks.isEmpty()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheBooking() {
        // Lets posted layout work finish so measured heights are real.
        idle();
        assertEquals("Bole Airport", text(a.pickupAddressView.findViewById(R.id.confirm_booking_address_line)));
        assertEquals(View.VISIBLE, a.addDropoffButton.getVisibility());
        assertEquals("Add notes", text(a.notesView));
        assertNotNull(a.notesView.getCompoundDrawables()[0]);
        assertEquals("Economy", text(a.vehicleClassName));
        assertEquals("City", text(a.vehicleClassSubName));
        assertEquals("12 km, 25 min", text(a.tripInfoText));
        assertEquals("Cash", text(a.paymentMethodsText));
        assertEquals("Now", text(a.pickupTimeText));
        assertEquals("No coupon applied", text(a.couponTitle));
        assertEquals(View.GONE, a.couponDiscount.getVisibility());
        assertTrue(a.confirmButton.isEnabled());
        int couponHeight = a.couponLayout.getHeight();
        assertTrue(couponHeight > 0);
        // The option buttons overlap the coupon layout by 0.55 of its height, truncated to int: a
        // 101 px layout gives a top margin of 55.
        assertEquals((int) (couponHeight * 0.55), ((ViewGroup.MarginLayoutParams) a.optionButtonsContainer.getLayoutParams()).topMargin);

        // Removing the vehicle class, the payment choices and coupons, then cycling the lifecycle,
        // makes the screen redraw from the changed state.
        app.state.booking.vehicleClass = null;
        app.state.booking.paymentMethods = new String[0];
        app.state.booking.couponAllowed = false;
        controller.pause().stop().start().resume();
        idle();
        assertEquals(View.GONE, a.vehicleClassName.getVisibility());
        assertEquals(View.GONE, a.vehicleClassImage.getVisibility());
        assertEquals(View.GONE, a.paymentMethodsLayout.getVisibility());
        assertEquals(View.VISIBLE, a.pickupTimeLayout.getVisibility());
        // With no coupon row the overlap margin drops to zero, and without a vehicle class the
        // confirm button is disabled.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) a.optionButtonsContainer.getLayoutParams()).topMargin);
        assertFalse(a.confirmButton.isEnabled());
    }

    @Test
    public void confirmSendsTheBookingAndShowsTheBlurredOverlay() throws Exception {
        // The blur must be ready so the overlay path with a blurred background is taken.
        waitForBlur();
        a.confirmButton.performClick();
        a.confirmButton.performClick();
        // The second click added no second order: the server holds one, keyed by the booking's
        // orderId.
        assertEquals(1, app.environment.server.orders.size());
        assertSame(app.state.booking, app.environment.server.orders.get(app.state.booking.orderId));
        // The loading dialog was created but is not showing.
        assertSame(a.loadingDialog, ShadowDialog.getLatestDialog());
        assertFalse(a.loadingDialog.isShowing());
        assertSame(a.preloaderAnimation, a.requestingDriversPreloader.getAnimation());
        // After the posted work runs, the requesting-drivers overlay replaces the form, which
        // stays enabled.
        idle();
        assertEquals(View.VISIBLE, a.requestingDriversContainer.getVisibility());
        assertEquals(View.INVISIBLE, a.rootView.getVisibility());
        assertEquals("Requesting drivers", text(a.requestingDriversText));
        assertTrue(a.rootView.isEnabled());
    }

    @Test
    public void confirmWhilePausedWithoutBlurTintsAndBlocksAtOnce() {
        // Paused and without a blurred bitmap, the overlay appears at once over a form that stays
        // visible but disabled, and its image gets a touch listener.
        controller.pause();
        a.blurredBitmap = null;
        a.confirmButton.performClick();
        assertEquals(View.VISIBLE, a.requestingDriversContainer.getVisibility());
        assertEquals(View.VISIBLE, a.rootView.getVisibility());
        assertFalse(a.rootView.isEnabled());
        assertTrue(shadowOf(a.requestingDriversImage).getOnTouchListener() != null);
    }

    @Test
    public void cancelFromTheToolbarAndTheBackKey() {
        a.confirmButton.performClick();
        idle();
        // Cancelling from the overlay's toolbar removes the order and clears orderId; idling then
        // brings the form back.
        a.requestingDriversContainer.findViewById(R.id.toolbar_cancel).performClick();
        assertTrue(app.environment.server.orders.isEmpty());
        assertNull(app.state.booking.orderId);
        idle();
        assertEquals(View.VISIBLE, a.rootView.getVisibility());
        assertEquals(View.INVISIBLE, a.requestingDriversContainer.getVisibility());

        a.confirmButton.performClick();
        idle();
        // Back while drivers are being requested cancels the order instead of closing the screen.
        a.onBackPressed();
        assertTrue(app.environment.server.orders.isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void backAndUpCloseTheScreen() {
        // With no request, back closes the screen; so does the home item on a second instance, and
        // a null booking closes a third one during create.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        PassengerConfirmBookingActivity other = Robolectric.buildActivity(PassengerConfirmBookingActivity.class).setup().get();
        shadowOf(other).clickMenuItem(android.R.id.home);
        assertTrue(other.isFinishing());
        app.state.booking = null;
        assertTrue(Robolectric.buildActivity(PassengerConfirmBookingActivity.class).create().get().isFinishing());
    }

    @Test
    public void changesTheDropoff() {
        a.addDropoffButton.performClick();
        // A chosen dropoff replaces the add button and hides the trip info as INVISIBLE, keeping
        // its space; clicking the address line edits it again.
        input("Piazza");
        assertEquals("Piazza", text(a.dropoffAddressView.findViewById(R.id.confirm_booking_address_line)));
        assertEquals(View.GONE, a.addDropoffButton.getVisibility());
        assertEquals(View.INVISIBLE, a.tripInfoText.getVisibility());
        a.dropoffAddressView.findViewById(R.id.confirm_booking_address_line).performClick();
        input("Merkato");
        assertEquals("Merkato", app.state.booking.dropoff);
    }

    @Test
    public void picksThePickupTimePaymentMethodAndVehicleClass() {
        a.pickupTimeLayout.performClick();
        // Index 1 picks the second entry of each sample list: "In 30 minutes", "Card" and LUXURY.
        pick(1);
        assertEquals("In 30 minutes", text(a.pickupTimeText));
        a.paymentMethodsLayout.performClick();
        pick(1);
        assertEquals("Card", text(a.paymentMethodsText));
        a.findViewById(R.id.confirm_booking_vehicle_class).performClick();
        pick(1);
        assertEquals("Luxury", text(a.vehicleClassName));
        StateListDrawable icon = (StateListDrawable) a.vehicleClassImage.getDrawable();
        // State 1 of the icon's state list must come from the luxury drawable.
        assertEquals(R.drawable.ic_option_vc_luxury_a, shadowOf(icon.getStateDrawable(1)).getCreatedFromResId());
    }

    @Test
    public void editsTheNotes() {
        a.notesView.performClick();
        input("Gate 2");
        assertEquals("Gate 2", text(a.notesView));
        // Once notes exist, the leading icon is removed and a background is set.
        assertNull(a.notesView.getCompoundDrawables()[0]);
        assertNotNull(a.notesView.getBackground());
    }

    @Test
    public void appliesKnownCouponsOnly() {
        a.couponLayout.performClick();
        // WELCOME is the coupon Samples registers on the server, so its discount and currency
        // show.
        input("WELCOME");
        assertEquals("Coupon", text(a.couponTitle));
        assertEquals("10", text(a.couponDiscount));
        assertEquals("ETB", text(a.couponCurrency));
        idle();
        a.couponLayout.performClick();
        // An unknown code shows no coupon and hides the currency.
        input("NOPE");
        assertEquals("No coupon applied", text(a.couponTitle));
        assertEquals(View.GONE, a.couponCurrency.getVisibility());
        idle();
        a.couponLayout.performClick();
        input("");
        // Empty input keeps the last code in the booking, here the unknown NOPE.
        assertEquals("NOPE", app.state.booking.coupon);
    }

    @Test
    public void blursTheFormInTheBackgroundOneTaskAtATime() throws Exception {
        waitForBlur();
        assertNotNull(a.blurredBitmap);
        // A picture that RenderScript cannot take: the error is logged and BlurHelper blurs it.
        a.blurredBitmap = null;
        a.blurTasks.add(a.new BlurTask(Bitmap.createBitmap(8, 8, Bitmap.Config.RGBA_F16)));
        a.blurTasks.add(a.new BlurTask(Bitmap.createBitmap(8, 8, Bitmap.Config.RGBA_F16)));
        // Only the first of two queued tasks is started; since waitForBlur waits for an empty
        // queue, passing shows the second ran after it.
        a.blurTasks.peekFirst().start();
        waitForBlur();
        assertTrue(ShadowLog.getLogsForTag("BlurHelper").stream().anyMatch(log -> log.type == Log.ERROR));
        // The result comes back as ARGB_8888 even from an F16 picture.
        assertEquals(Bitmap.Config.ARGB_8888, a.blurredBitmap.getConfig());
        a.blurTasks.add(a.new BlurTask(a.blurredBitmap));
        controller.pause().stop();
        // Stopping the activity drops the queued task.
        assertTrue(a.blurTasks.isEmpty());
    }

    @Test
    public void boxBlurAveragesEveryChannelBothWays() {
        Bitmap dot = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        // A black 5 by 5 picture with one white pixel in the centre.
        dot.eraseColor(0xFF000000);
        dot.setPixel(2, 2, 0xFFFFFFFF);
        Bitmap blurred = BlurHelper.blur(dot, 4);
        // A corner pixel and one off both the dot's row and column get the same gray, so the blur
        // spreads along both axes.
        assertEquals(0xFF0A0A0A, blurred.getPixel(0, 0));
        assertEquals(0xFF0A0A0A, blurred.getPixel(4, 3));
    }
}
