/*
 * Shows the booking confirmation screen of the passenger app and acts as the ConfirmBookingView
 * whose setters fill in pickup, drop-off, vehicle class, payment, coupon and notes. onCreate binds
 * the widgets and routes taps through SafeClickListener to click action objects built from this
 * activity, while the Back key and the toolbar up arrow become BackEvent or CancelRequestEvent. A
 * queue of BlurTask objects blurs bitmaps one at a time off the main thread, and the latest result
 * is kept in blurredBitmap as the backdrop for the driver search overlay. The resumed flag, kept
 * by onResume and onPause, decides whether showRequestingDrivers swaps the overlay in with fades
 * or with plain visibility changes.
 */
package com.lanviren.taxi.passenger.presentation;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.AsyncTask;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import shared.extras.widget.TextAppearanceHelper;
import shared.framework.android.util.TaskRunner;
import shared.framework.android.util.click.SafeClickListener;
import shared.framework.base.level.LogLevel;
import shared.framework.base.logging.BaseLogger;
import shared.framework.taxi.model.VehicleClass;
import shared.framework.taxi.presentation.activity.AddDropoffClickAction;
import shared.framework.taxi.presentation.activity.BackEvent;
import shared.framework.taxi.presentation.activity.BaseActivity;
import shared.framework.taxi.presentation.activity.CancelClickAction;
import shared.framework.taxi.presentation.activity.CancelRequestEvent;
import shared.framework.taxi.presentation.activity.ConfirmClickAction;
import shared.framework.taxi.presentation.activity.CouponClickAction;
import shared.framework.taxi.presentation.activity.DropoffClickAction;
import shared.framework.taxi.presentation.activity.NotesClickAction;
import shared.framework.taxi.presentation.activity.PaymentMethodsClickAction;
import shared.framework.taxi.presentation.activity.PickupTimeClickAction;
import shared.framework.taxi.presentation.activity.RootLayoutListener;
import shared.framework.taxi.presentation.activity.TouchBlocker;
import shared.framework.taxi.presentation.activity.VehicleClassClickAction;
import shared.framework.taxi.presentation.route.AddressView;
import shared.framework.taxi.presentation.view.ConfirmBookingView;
import shared.framework.taxi.ui.dialog.LoadingDialog;
import shared.framework.taxi.ui.helper.ActivityHelper;
import shared.framework.taxi.ui.helper.BlurHelper;
import shared.framework.taxi.ui.helper.FadeHelper;

import com.lanviren.taxi.passenger.widget.route.ConfirmBookingAndroidAddressView;

import et.com.lole.ethiopia.passenger.R;

import java.util.LinkedList;

/**
 * The listener type comes from BaseActivity's type parameter, and sendEvent and viewState are
 * inherited from that base class.
 */
public class PassengerConfirmBookingActivity extends BaseActivity<ConfirmBookingView.Listener> implements ConfirmBookingView {

    /**
     * Resource id 0, which setCompoundDrawablesWithIntrinsicBounds takes as no drawable in that
     * position.
     */
    public static final int NONE = 0;

    public TextView addDropoffButton;
    public LinearLayout pickupTimeLayout;
    public TextView pickupTimeText;
    public LinearLayout paymentMethodsLayout;
    public TextView paymentMethodsText;
    public ImageView paymentMethodsIcon;

    /**
     * True between onResume and onPause. showRequestingDrivers animates only while this holds and
     * otherwise switches visibility at once.
     */
    public boolean resumed;

    /**
     * Made non-cancelable in onCreate, so a back press or an outside tap does not close it and
     * setLoading(false) is what dismisses it.
     */
    public LoadingDialog loadingDialog;

    public Button confirmButton;

    public ViewGroup optionButtonsContainer;

    public TextView notesView;
    public TextView tripInfoText;
    public ImageView vehicleClassImage;
    public TextView vehicleClassName;
    public TextView vehicleClassSubName;

    public LinearLayout couponLayout;
    public View requestingDriversContainer;
    public ImageView requestingDriversImage;
    public ImageView requestingDriversPreloader;
    public TextView requestingDriversText;

    /**
     * Holds the last show value passed to showRequestingDrivers.
     */
    public boolean requesting;
    public View rootView;

    public Animation preloaderAnimation;

    /**
     * Result of the most recently finished BlurTask, and null until one completes. When it is set,
     * showRequestingDrivers puts it behind the search overlay and hides the root view.
     */
    public Bitmap blurredBitmap;

    /**
     * Queue of pending blurs. The head is the task that runs, each finished or cancelled task
     * removes itself and starts the new head, and onStop cancels and empties the queue.
     */
    public LinkedList<BlurTask> blurTasks = new LinkedList<>();

    public ConfirmBookingAndroidAddressView pickupAddressView;
    public ConfirmBookingAndroidAddressView dropoffAddressView;
    public TextView couponTitle;
    public TextView couponDiscount;
    public TextView couponCurrency;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the base setup has already left the activity finishing, no layout is set and no views
        // are bound.
        if (isFinishing()) return;

        ActivityHelper.setContent(this, R.layout.confirm_booking);
        ActivityHelper.setupToolbar(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rootView = findViewById(R.id.confirm_booking_root_view);
        // The root keeps a drawing cache, and a RootLayoutListener built from this activity is
        // called on every global layout pass of the tree.
        rootView.setDrawingCacheEnabled(true);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new RootLayoutListener(this));

        confirmButton = findViewById(R.id.confirm_booking_confirm_button);
        confirmButton.setOnClickListener(new SafeClickListener(new ConfirmClickAction(this)));

        pickupAddressView = findViewById(R.id.confirm_booking_pickup_address);

        dropoffAddressView = findViewById(R.id.confirm_booking_dropoff_address);
        // Only the address line inside the drop-off view gets a click handler here. The pickup
        // view is bound but given no listener.
        dropoffAddressView.findViewById(R.id.confirm_booking_address_line).setOnClickListener(new SafeClickListener(new DropoffClickAction(this)));

        optionButtonsContainer = findViewById(R.id.confirm_booking_option_buttons_container);

        paymentMethodsLayout = findViewById(R.id.confirm_booking_payment_methods);
        paymentMethodsText = paymentMethodsLayout.findViewById(R.id.confirm_booking_payment_methods_text);
        paymentMethodsIcon = paymentMethodsLayout.findViewById(R.id.confirm_booking_payment_methods_icon);
        paymentMethodsLayout.setOnClickListener(new SafeClickListener(new PaymentMethodsClickAction(this)));

        ViewGroup vehicleClassLayout = findViewById(R.id.confirm_booking_vehicle_class);
        vehicleClassImage = findViewById(R.id.confirm_booking_vehicle_class_image_view);
        vehicleClassName = vehicleClassLayout.findViewById(R.id.confirm_booking_vehicle_class_name);
        vehicleClassSubName = vehicleClassLayout.findViewById(R.id.confirm_booking_vehicle_class_sub_name);
        vehicleClassLayout.setOnClickListener(new SafeClickListener(new VehicleClassClickAction(this)));

        couponLayout = findViewById(R.id.confirm_booking_coupon);
        couponTitle = couponLayout.findViewById(R.id.coupon_round_view_title);
        couponDiscount = couponLayout.findViewById(R.id.coupon_round_view_discount);
        couponCurrency = couponLayout.findViewById(R.id.coupon_round_view_currency);
        couponLayout.setOnClickListener(new SafeClickListener(new CouponClickAction(this)));

        pickupTimeLayout = findViewById(R.id.confirm_booking_pickup_time);
        pickupTimeText = pickupTimeLayout.findViewById(R.id.confirm_booking_pickup_time_text);
        pickupTimeLayout.setOnClickListener(new SafeClickListener(new PickupTimeClickAction(this)));

        addDropoffButton = findViewById(R.id.confirm_booking_add_dropoff);
        addDropoffButton.setOnClickListener(new SafeClickListener(new AddDropoffClickAction(this)));

        notesView = findViewById(R.id.confirm_booking_notes);
        notesView.setOnClickListener(new SafeClickListener(new NotesClickAction(this)));

        tripInfoText = findViewById(R.id.confirm_booking_trip_info);

        loadingDialog = new LoadingDialog(this);
        // Without this, a back press would close the dialog while a request is still in progress.
        loadingDialog.setCancelable(false);

        requestingDriversContainer = findViewById(R.id.confirm_booking_requesting_drivers_container);
        Toolbar toolbar = requestingDriversContainer.findViewById(R.id.toolbar);
        // The overlay's toolbar drops its navigation icon and shows a text cancel button instead,
        // which leads to CancelClickAction.
        toolbar.setNavigationIcon(null);
        TextView cancelButton = toolbar.findViewById(R.id.toolbar_cancel);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new SafeClickListener(new CancelClickAction(this)));

        requestingDriversImage = findViewById(R.id.confirm_booking_requesting_drivers);
        requestingDriversPreloader = findViewById(R.id.confirm_booking_requesting_drivers_preloader);
        requestingDriversText = findViewById(R.id.confirm_booking_requesting_drivers_text);
        // Loaded once here and restarted on the preloader by each show of the search overlay.
        preloaderAnimation = AnimationUtils.loadAnimation(this, R.anim.requesting_driver_preloader_anim);

        final View bottomExpander = findViewById(R.id.confirm_booking_bottom_expander);
        // Runs on the first draw after layout, once the measured height is known, and removes
        // itself before it reads that height.
        bottomExpander.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                bottomExpander.getViewTreeObserver().removeOnPreDrawListener(this);

                int h = bottomExpander.getHeight();
                int separateSpace = getResources().getDimensionPixelSize(R.dimen.view_separate_space);
                // A weighted expander taller than the standard separation is clamped to exactly
                // that height. For example, a height of 300 px with a separation of 48 px becomes
                // a fixed 48 px with zero weight. Returning false drops this frame so it is drawn
                // again after the new layout, while a short enough expander keeps its weight and
                // draws at once.
                if (h > separateSpace) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)bottomExpander.getLayoutParams();
                    lp.height = separateSpace;
                    lp.weight = 0.0f;
                    bottomExpander.requestLayout();
                    return false;
                }

                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow always sends BackEvent, even while the search overlay is up, unlike
            // onBackPressed, which sends a cancel in that state.
            sendEvent(BackEvent.INSTANCE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onStop() {
        // cancel(true) interrupts running blurs. Their onCancelled later calls runNext on the main
        // thread, but the queue is empty by then, so no further task starts.
        for (BlurTask blurTask : blurTasks) {
            blurTask.cancel(true);
        }
        blurTasks.clear();
        super.onStop();
    }

    // region ConfirmBookingView implementation

    @Override
    public void setPickupTime(String pickupTime) {
        pickupTimeText.setText(pickupTime);
    }

    @Override
    public void setNotes(String notes, boolean addStyle) {
        notesView.setText(notes);

        // addStyle selects the "add" look: no underline, a leading plus icon and highlight text.
        // Otherwise the field shows an underline, no icon and hint text.
        notesView.setBackground(addStyle
                ? null
                : getResources().getDrawable(R.drawable.underline_background));

        // The plus icon goes on the left side only when addStyle is set, and NONE leaves every
        // other side empty.
        notesView.setCompoundDrawablesWithIntrinsicBounds(addStyle ? R.drawable.ic_add_plus : NONE, NONE, NONE, NONE);
        // Padding is zero when there is no icon, so the text is not pushed right for nothing.
        notesView.setCompoundDrawablePadding(addStyle ? getResources().getDimensionPixelSize(R.dimen.inline_drawable_padding): 0);

        TextAppearanceHelper.apply(this,
                notesView,
                addStyle
                        ? R.style.style_text_highlight
                        : R.style.style_text_hint_large_font_light);
    }

    @Override
    public void setVehicleClass(String vehicleClassName, String tariffName, VehicleClass vehicleClassType) {
        this.vehicleClassName.setText(vehicleClassName);
        this.vehicleClassSubName.setText(tariffName);
        // A null tariff removes the second line with GONE, so it takes no space.
        this.vehicleClassSubName.setVisibility(tariffName == null ? View.GONE : View.VISIBLE);

        int iconResId;
        // The icon is chosen by the enum constant's ordinal position, not its name, so reordering
        // or inserting VehicleClass constants changes the icons shown. Ordinals not listed, such
        // as 2, 37 to 47 or any above 58, take the default icon.
        switch (vehicleClassType.ordinal()) {
            case 0:
                iconResId = R.drawable.ic_option_vc_economy_a;
                break;
            case 1:
                iconResId = R.drawable.ic_option_vc_classic_a;
                break;
            case 3:
                iconResId = R.drawable.ic_option_vc_luxury_a;
                break;
            case 4:
                iconResId = R.drawable.ic_option_vc_rickshaw_a;
                break;
            case 5:
                iconResId = R.drawable.ic_option_vc_moto_a;
                break;
            case 6:
                iconResId = R.drawable.ic_option_vc_tesla_a;
                break;
            case 7:
                iconResId = R.drawable.ic_option_vc_towncar_a;
                break;
            case 8:
                iconResId = R.drawable.ic_option_vc_blackcab_a;
                break;
            case 9:
                iconResId = R.drawable.ic_option_vc_suv_a;
                break;
            case 10:
                iconResId = R.drawable.ic_option_vc_minivan_a;
                break;
            case 11:
                iconResId = R.drawable.ic_option_vc_van_a;
                break;
            case 12:
                iconResId = R.drawable.ic_option_vc_bus_a;
                break;
            case 13:
                iconResId = R.drawable.ic_option_vc_limousine_a;
                break;
            case 14:
                iconResId = R.drawable.ic_option_vc_heli_a;
                break;
            case 15:
                iconResId = R.drawable.ic_option_vc_speedboat_a;
                break;
            case 16:
                iconResId = R.drawable.ic_option_vc_yacht_a;
                break;
            case 17:
                iconResId = R.drawable.ic_option_vc_middle_tow_truck_a;
                break;
            case 18:
                iconResId = R.drawable.ic_option_vc_ambulance_a;
                break;
            case 19:
                iconResId = R.drawable.ic_option_vc_paratransit_a;
                break;
            case 20:
                iconResId = R.drawable.ic_option_vc_delivery_truck_a;
                break;
            case 21:
                iconResId = R.drawable.ic_option_vc_motoxl_a;
                break;
            case 22:
                iconResId = R.drawable.ic_option_vc_courier_a;
                break;
            case 23:
                iconResId = R.drawable.ic_option_vc_pedicab_a;
                break;
            case 24:
                iconResId = R.drawable.ic_option_vc_small_tow_truck_a;
                break;
            case 25:
                iconResId = R.drawable.ic_option_vc_large_tow_truck_a;
                break;
            case 26:
                iconResId = R.drawable.ic_option_vc_electric_vehicle_a;
                break;
            case 27:
                iconResId = R.drawable.ic_option_vc_girl_driver_a;
                break;
            case 28:
                iconResId = R.drawable.ic_option_vc_rormork_a;
                break;
            case 29:
                iconResId = R.drawable.ic_option_vc_tesla_model_x_a;
                break;
            case 30:
                iconResId = R.drawable.ic_option_vc_tesla_model_3_a;
                break;
            case 31:
                iconResId = R.drawable.ic_option_vc_pickup_truck_a;
                break;
            case 32:
                iconResId = R.drawable.ic_option_vc_micro_bus_a;
                break;
            case 33:
                iconResId = R.drawable.ic_option_vc_exceptional_a;
                break;
            case 34:
                iconResId = R.drawable.ic_option_vc_mercedes_maybach_a;
                break;
            case 35:
                iconResId = R.drawable.ic_option_vc_mercedes_v_class_a;
                break;
            case 36:
                iconResId = R.drawable.ic_option_vc_airport_transfer_a;
                break;
            case 48:
                iconResId = R.drawable.ic_option_vc_handyman_a;
                break;
            case 49:
                iconResId = R.drawable.ic_option_vc_plumber_a;
                break;
            case 50:
                iconResId = R.drawable.ic_option_vc_electrician_a;
                break;
            case 51:
                iconResId = R.drawable.ic_option_vc_locksmiths_a;
                break;
            case 52:
                iconResId = R.drawable.ic_option_vc_doctor_a;
                break;
            case 53:
                iconResId = R.drawable.ic_option_vc_nurse_a;
                break;
            case 54:
                iconResId = R.drawable.ic_option_vc_maid_a;
                break;
            case 55:
                iconResId = R.drawable.ic_option_vc_babysitter_a;
                break;
            case 56:
                iconResId = R.drawable.ic_option_vc_lawyer_a;
                break;
            case 57:
                iconResId = R.drawable.ic_option_vc_insurance_inspector_a;
                break;
            case 58:
                iconResId = R.drawable.ic_option_vc_claims_adjuster_a;
                break;
            default:
                iconResId = R.drawable.ic_option_vc_business_a;
                break;
        }

        Drawable drawable = ContextCompat.getDrawable(this, iconResId);

        // The pressed look draws a filled oval in the pressed-background colour over the icon. A
        // LayerDrawable paints later layers on top, so index 1 lies over the icon at index 0.
        OvalShape ovalShape = new OvalShape();
        ShapeDrawable shapeDrawable = new ShapeDrawable(ovalShape);
        Paint p = shapeDrawable.getPaint();
        p.setColor(ContextCompat.getColor(this, R.color.blank_button_pressed_background));

        Drawable[] layers = new Drawable[2];
        layers[0] = drawable;
        layers[1] = shapeDrawable;

        LayerDrawable layerDrawable = new LayerDrawable(layers);

        // StateListDrawable uses the first state set that matches. Pressed is added first, so a
        // pressed and enabled image shows the overlay rather than the plain icon.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, layerDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, drawable);

        vehicleClassImage.setImageDrawable(stateListDrawable);

        // The coupon and option button margins are recomputed from the current view sizes.
        updateLayoutMargins();
    }

    @Override
    public void setVehicleClassVisible(boolean visible) {
        // GONE frees the space of all three views rather than leaving a blank area.
        int visibility = visible ? View.VISIBLE : View.GONE;
        vehicleClassName.setVisibility(visibility);
        vehicleClassSubName.setVisibility(visibility);
        vehicleClassImage.setVisibility(visibility);
    }

    @Override
    public void setTripInfo(String tripInfo) {
        tripInfoText.setText(tripInfo);
        // Null text hides the line with INVISIBLE, so its space is kept and the layout does not
        // shift.
        tripInfoText.setVisibility(tripInfo != null ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setPaymentMethod(String method) {
        paymentMethodsText.setText(method);
        // As with trip info, a null method keeps the text's space while hiding it.
        paymentMethodsText.setVisibility(method != null ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public AddressView getPickupAddressView() {
        return pickupAddressView;
    }

    @Override
    public AddressView getDropoffAddressView() {
        return dropoffAddressView;
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            loadingDialog.show(this);
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showRequestingDrivers(boolean show, final String message) {
        requesting = show;
        final View viewToShow;
        final View viewToHide;
        if (show) {
            // With a blurred snapshot, the overlay image shows it and the root is later hidden.
            // Without one, the image gets a solid tint and the root stays visible behind it, so
            // the root is disabled and touches on the image are blocked.
            if (blurredBitmap != null) {
                requestingDriversImage.setImageBitmap(blurredBitmap);
            } else {
                requestingDriversImage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.confirm_booking_requesting_drivers_background_blur));
                rootView.setEnabled(false);
                requestingDriversImage.setOnTouchListener(TouchBlocker.INSTANCE);
            }
            // The spinner runs on every show, whichever path follows.
            requestingDriversPreloader.startAnimation(preloaderAnimation);

            // While paused, visibility changes at once with no animation. The root is hidden only
            // when a blurred snapshot stands in for it.
            if (!resumed) {
                if (blurredBitmap != null) {
                    rootView.setVisibility(View.INVISIBLE);
                }
                requestingDriversContainer.setVisibility(View.VISIBLE);
                requestingDriversText.setText(message);
            } else if (blurredBitmap != null) {
                viewToShow = requestingDriversContainer;
                viewToHide = rootView;

                int animationDuration = getResources().getInteger(R.integer.fade_animation_duration);
                FadeHelper.fadeIn(this, viewToShow, animationDuration, true);
                FadeHelper.fadeOut(this, viewToHide, animationDuration, View.INVISIBLE, true);
                requestingDriversText.setText(message);
            } else {
                FadeHelper.fadeIn(this, requestingDriversContainer, getResources().getInteger(R.integer.fade_animation_duration), true);
                FadeHelper.fadeIn(this, requestingDriversImage, getResources().getInteger(R.integer.fade_animation_duration), true);
                requestingDriversText.setText(message);
            }
        } else {
            // Hiding stops the spinner and brings the root back, with a cross-fade only while
            // resumed. The root's enabled state and the image's touch listener are left as they
            // were.
            requestingDriversPreloader.clearAnimation();
            if (!resumed) {
                rootView.setVisibility(View.VISIBLE);
                requestingDriversContainer.setVisibility(View.INVISIBLE);
                requestingDriversText.setText(message);
            } else {
                viewToShow = rootView;
                viewToHide = requestingDriversContainer;

                int animationDuration = getResources().getInteger(R.integer.fade_animation_duration);
                FadeHelper.fadeIn(this, viewToShow, animationDuration, true);
                FadeHelper.fadeOut(this, viewToHide, animationDuration, View.INVISIBLE, true);
                requestingDriversText.setText(message);
            }
        }
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
    }

    @Override
    public void setPaymentMethodsVisible(boolean visible) {
        paymentMethodsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCoupon(boolean visible, final String discount, final String currencyCode) {
        couponLayout.setVisibility(visible ? View.VISIBLE : View.GONE);

        // Each call adds a one-shot pre-draw listener that recomputes margins once the new
        // visibility has been measured, because updateLayoutMargins reads sizes that are stale
        // before layout. It is added before the early return so hiding the coupon also resets the
        // option buttons' top margin. Returning false skips that frame so it is redrawn with the
        // new margins.
        couponLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                couponLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                updateLayoutMargins();
                return false;
            }
        });

        if (!visible) {
            return;
        }

        Drawable couponLayoutBackground;
        // Either value marks the coupon as applied, with the round background, the discount text
        // and the currency if one is given. For example, a discount with a null currency shows
        // only the discount. When both are null, the not-applied title and background are shown.
        if (discount != null || currencyCode != null) {
            couponLayoutBackground = ContextCompat.getDrawable(this, R.drawable.coupon_round_view_background);
            couponTitle.setText(R.string.General_CouponRoundView_Title);
            couponDiscount.setText(discount);
            couponDiscount.setVisibility(View.VISIBLE);
            couponCurrency.setText(currencyCode);
            couponCurrency.setVisibility(currencyCode != null ? View.VISIBLE : View.GONE);
        } else {
            couponLayoutBackground = ContextCompat.getDrawable(this, R.drawable.confirm_booking_coupon_not_applied_background);
            couponTitle.setText(R.string.ConfirmBooking_Coupon_Title_NotApplied);
            couponDiscount.setVisibility(View.GONE);
            couponCurrency.setVisibility(View.GONE);
        }

        couponLayout.setBackground(couponLayoutBackground);
    }

    /**
     * Places the coupon badge over the payment methods row and moves the option buttons below it.
     * It reads measured sizes, so before the first layout they are 0 and both margins come out as
     * 0.
     */
    public final void updateLayoutMargins() {
        ViewGroup.MarginLayoutParams layoutParams;
        int topMargin;
        // With the coupon gone, the option buttons need no offset.
        if (couponLayout.getVisibility() == View.GONE) {
            layoutParams = (ViewGroup.MarginLayoutParams) optionButtonsContainer.getLayoutParams();
            topMargin = 0;
        } else {
            int paymentMethodIconW = paymentMethodsIcon.getWidth();
            int couponLayoutH = couponLayout.getHeight();
            int couponLayoutW = couponLayout.getWidth();
            int layoutW = paymentMethodsLayout.getWidth();

            ViewGroup.MarginLayoutParams couponLayoutParams = (ViewGroup.MarginLayoutParams) couponLayout.getLayoutParams();
            // Half the icon width plus half the row width, minus 45% of the coupon width. For
            // example, an icon of 48, a coupon of 200 and a row of 300 px give 24 - 90 + 150 = 84
            // px. The halves use integer division, so odd remainders drop before the sum is
            // truncated to int.
            couponLayoutParams.leftMargin = (int) (paymentMethodIconW / 2 - couponLayoutW * 0.45 + layoutW / 2);

            layoutParams = (ViewGroup.MarginLayoutParams) optionButtonsContainer.getLayoutParams();
            // The buttons start at 55% of the coupon's height, for example 55 px for a coupon 100
            // px tall.
            topMargin = (int) (couponLayoutH * 0.55);
        }

        layoutParams.topMargin = topMargin;
        // Requesting layout makes the changed margin params take effect.
        optionButtonsContainer.requestLayout();
    }

    @Override
    public void setAddDropoffVisible(boolean visible) {
        addDropoffButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // endregion

    @Override
    public void onBackPressed() {
        // Events are sent only while viewState.attached holds, and otherwise the press is ignored.
        // super is never called, so the activity does not finish itself here. A visible search
        // overlay turns Back into a request cancel.
        if (viewState.attached) {
            sendEvent(requestingDriversContainer.getVisibility() == View.VISIBLE
                    ? CancelRequestEvent.INSTANCE
                    : BackEvent.INSTANCE);
        }
    }

    /**
     * Blurs one source bitmap on a background thread and hands the result to the activity. As an
     * inner class, it reaches blurTasks and the activity's views directly.
     */
    public class BlurTask extends AsyncTask<Bitmap, Void, Bitmap> {

        /**
         * Ensures a task goes to TaskRunner at most once, since an AsyncTask instance cannot be
         * executed twice.
         */
        public boolean started;

        public final Bitmap source;

        public BlurTask(Bitmap source) {
            this.source = source;
        }

        public final void runNext() {
            // Removal succeeds only while this task is still queued. After onStop has cleared the
            // queue it fails, and nothing further starts.
            if (blurTasks.remove(this)) {
                // The new head is the next task in queue order, and start does nothing if that
                // task has already begun.
                BlurTask blurTask = blurTasks.peekFirst();
                if (blurTask != null) {
                    blurTask.start();
                }
            }
        }

        public void start() {
            if (!started) {
                started = true;
                TaskRunner.execute(this, "BlurTask", new Bitmap[] {source});
            }
        }

        @Override
        public Bitmap doInBackground(Bitmap... bitmaps) {
            Bitmap bitmap = bitmaps[0];
            Bitmap blurred;
            RenderScript script = null;
            Allocation input = null;
            Allocation output = null;
            try {
                // A mutable copy in the same config receives the blurred pixels.
                blurred = bitmap.copy(bitmap.getConfig(), true);
                script = RenderScript.create(PassengerConfirmBookingActivity.this);
                // U8_4 means four 8-bit channels per pixel, matching a four-channel bitmap such as
                // ARGB_8888.
                ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(script, Element.U8_4(script));
                input = Allocation.createFromBitmap(script, bitmap,
                        Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
                output = Allocation.createTyped(script, input.getType());
                // ScriptIntrinsicBlur accepts radii above 0 up to 25, so 4 gives a light blur.
                blur.setRadius(4.0f);
                blur.setInput(input);
                blur.forEach(output);
                output.copyTo(blurred);
            } catch (Exception e) {
                BlurHelper.LOG.log(LogLevel.ERROR, e, message -> BaseLogger.format(
                        "Render Script not supported on this device. use another impl. ", new Object[0], message));
                blurred = null;
            } finally {
                // Native RenderScript resources are released whether the blur succeeded or threw.
                if (script != null) script.destroy();
                if (input != null) input.destroy();
                if (output != null) output.destroy();
            }
            // Without RenderScript, fall back to the helper's own blur
            return blurred == null ? BlurHelper.blur(bitmap, 4) : blurred;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // Kept so later overlay shows use it. The image view also gets it now, even if the
            // overlay is not visible.
            blurredBitmap = result;
            if (requestingDriversImage != null) {
                requestingDriversImage.setImageBitmap(result);
            }
            runNext();
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // A cancelled task still advances the queue, so tasks behind it are not left waiting.
            runNext();
        }

    }

}
