/*
 * Passenger trip-summary screen: onCreate binds each view in the trip_summary layout to a widget
 * object, and the TripSummaryView getters hand those widgets to the TripSummaryController built in
 * createController. The started flag is set in onStart and cleared in onStop. The two summary
 * containers share it, so their visibility changes animate only while the activity is started and
 * are applied at once otherwise. Clicks on the total-info row go through TotalInfoClickAction,
 * while the arrow widget toggles itself on click. Rating-bar changes reach RatingController
 * through RatingChangeListener, and back presses are swallowed.
 */
package com.lanviren.taxi.passenger.presentation;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import shared.ext.view.ViewUtils;
import shared.taxi.android.ui.listener.ConsumerClickListener;
import shared.taxi.android.ui.widget.ButtonWidget;
import shared.taxi.android.ui.widget.ExpandArrowWidget;
import shared.taxi.android.ui.widget.StyledTextWidget;
import shared.taxi.android.ui.widget.TextWidget;
import shared.taxi.android.ui.widget.VisibilityWidget;
import shared.taxi.android.ui.widget.list.RecyclerListWidget;
import shared.taxi.app.android.SummaryWidgets;
import shared.taxi.app.android.screen.ScreenActivity;
import shared.taxi.app.android.screen.fees.FeeViewHolderFactory;
import shared.taxi.app.android.screen.tripsummary.TripSummaryController;
import shared.taxi.app.android.util.ActivityUtils;
import shared.taxi.app.android.util.ViewAnimations;
import shared.taxi.app.logic.controller.ScreenController;
import shared.taxi.app.logic.model.Fee;
import shared.taxi.app.passenger.action.RatingChangeListener;
import shared.taxi.app.passenger.action.TotalInfoClickAction;
import shared.taxi.app.passenger.core.PassengerEnvironment;
import shared.taxi.app.passenger.core.PassengerState;
import shared.taxi.app.passenger.screen.tripsummary.TripSummaryView;
import shared.taxi.core.presentation.contract.TwoSectionView;
import shared.taxi.core.presentation.contract.trip.list.ListItem;
import shared.taxi.core.presentation.control.ButtonControl;
import shared.taxi.core.presentation.control.InputControl;
import shared.taxi.core.presentation.control.ListControl;
import shared.taxi.core.presentation.control.StyledTextControl;
import shared.taxi.core.presentation.control.TextControl;
import shared.taxi.core.presentation.control.VisibleControl;
import shared.taxi.domain.Money;

import com.lanviren.taxi.passenger.presentation.widget.TwoSectionContainerWidget;

import et.com.lole.ethiopia.passenger.R;
import java.util.function.Consumer;

public class PassengerTripSummaryActivity extends ScreenActivity<PassengerState, PassengerEnvironment, Object> implements TripSummaryView {

    public VisibilityWidget generalSummaryContainer;
    public TextWidget totalInfoCost;
    public TotalInfoArrowController totalInfoArrow;
    public TextWidget generalSummaryDurationAndDistance;
    public TextWidget generalSummaryDiscount;

    public VisibilityWidget detailedSummaryContainer;
    public TwoSectionContainerWidget pickupWaypoint;
    public TwoSectionContainerWidget dropoffWaypoint;
    public TwoSectionContainerWidget vehicleClassWidget;
    public TwoSectionContainerWidget driverInfoWidget;
    public TextWidget<TextView> durationWidget;
    public TextWidget<TextView> distanceWidget;
    public TextWidget<TextView> tripCostWidget;
    public TextWidget<TextView> extraCostWidget;
    public TextWidget<TextView> tipsWidget;
    public StyledTextWidget<TextView> paymentStatus;
    public VisibilityWidget paymentProgress;

    public TextWidget<TextView> discountWidget;
    public ListControl<ListItem<Fee, Money>> feesRecycler;


    public ButtonWidget<View> paymentText;
    public StyledTextWidget<TextView> pageTitleWidget;
    public ButtonWidget<Button> rateButton;
    public TextWidget<TextView> payDirectlyToDriver;
    public ButtonWidget<LinearLayout> payWithCard;
    public TextWidget payWithCardHint;
    public InputControl<Float> rateButtonRating;

    /**
     * True only between onStart and onStop; the visibility overrides of both summary containers
     * read it to choose between an animation and an instant change.
     */
    public boolean started;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set first, because every widget below, including the arrow
        // controller's constructor, looks up its view by id in this layout.
        ActivityUtils.setContentView(this, R.layout.trip_summary);
        ActivityUtils.initToolbar(this);
        ActivityUtils.setHomeButtonVisible(this, false);

        this.totalInfoCost = new TextWidget<>(this, R.id.trip_summary_total_info_cost);

        // Built right after the content view because its constructor calls findViewById on the
        // activity and attaches its own click listener.
        this.totalInfoArrow = new TotalInfoArrowController();

        // While started, showing fades the container in and hiding fades it out over the
        // confirm_booking_animation_duration resource. When not started, the change is applied
        // immediately. Hidden means INVISIBLE rather than GONE in both paths, so the container
        // keeps its place in the layout.
        this.generalSummaryContainer = new VisibilityWidget(this, R.id.trip_summary_general_summary_container) {
            @Override
            public void setVisible(boolean visible) {
                if (started) {
                    int animationDuration = PassengerTripSummaryActivity.this.getResources()
                            .getInteger(R.integer.confirm_booking_animation_duration);

                    if (visible) {
                        ViewAnimations.fadeIn(PassengerTripSummaryActivity.this, view, animationDuration, true);
                    } else {
                        ViewAnimations.fadeOut(PassengerTripSummaryActivity.this, view, animationDuration, View.INVISIBLE, true);
                    }
                } else {
                    view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
            }
        };
        this.generalSummaryDurationAndDistance = new TextWidget<>(this, R.id.trip_summary_general_summary_duration_and_distance);
        this.generalSummaryDiscount = new TextWidget<>(this, R.id.trip_summary_general_summary_discount);

        LinearLayout totalInfo = findViewById(R.id.trip_summary_total_info);
        // A tap anywhere on the total-info row is passed to TotalInfoClickAction, which is given
        // this activity.
        totalInfo.setOnClickListener(new ConsumerClickListener(new TotalInfoClickAction(this)));

        View detailedSummary = findViewById(R.id.trip_summary_detailed_summary_container);

        // Unlike the general container, this one expands or collapses its height when animated.
        // The non-animated path delegates to ViewUtils.setVisible, so the hidden state here may
        // differ from the INVISIBLE used above.
        this.detailedSummaryContainer = new VisibilityWidget<View>(detailedSummary) {
            @Override
            public void setVisible(boolean visible) {
                if (started) {
                    int animationDuration = PassengerTripSummaryActivity.this.getResources()
                            .getInteger(R.integer.confirm_booking_animation_duration);

                    if (visible) {
                        ViewAnimations.expand(view, animationDuration);
                    } else {
                        ViewAnimations.collapse(view, animationDuration);
                    }
                } else {
                    ViewUtils.setVisible(view, visible);
                }
            }
        };

        // These four are looked up inside the detailed-summary subtree and assigned straight to
        // TwoSectionContainerWidget fields, so the layout must declare those ids with that view
        // class or the assignment fails with a ClassCastException.
        pickupWaypoint = detailedSummary.findViewById(R.id.trip_summary_pickup_waypoint);
        dropoffWaypoint = detailedSummary.findViewById(R.id.trip_summary_dropoff_waypoint);
        driverInfoWidget = detailedSummary.findViewById(R.id.trip_summary_driver_info_widget);
        vehicleClassWidget = detailedSummary.findViewById(R.id.trip_summary_vehicle_class_widget);
        // Unlike the waypoint widgets, the labeled values are looked up from the activity, each
        // paired with a string resource for its label.
        distanceWidget = SummaryWidgets.createLabeledText(this, R.id.trip_summary_distance_widget, R.string.TripSummary_Distance);
        durationWidget = SummaryWidgets.createLabeledText(this, R.id.trip_summary_duration_widget, R.string.TripSummary_Duration);
        tripCostWidget = SummaryWidgets.createLabeledText(this, R.id.trip_summary_trip_cost_widget, R.string.General_TripCost);
        extraCostWidget = SummaryWidgets.createLabeledText(this, R.id.trip_summary_extra_cost_widget, R.string.General_ExtraCost);
        discountWidget = SummaryWidgets.createLabeledText(this, R.id.trip_summary_discount_widget, R.string.General_Discount);
        tipsWidget = SummaryWidgets.createLabeledText(this, R.id.trip_summary_tips_widget, R.string.General_Tips);
        // This local shadows the feesRecycler field; the field is assigned through this below and
        // wraps the view in a vertical list whose rows come from FeeViewHolderFactory.
        RecyclerView feesRecycler = detailedSummary.findViewById(R.id.trip_summary_fees_recycler);

        this.feesRecycler = new RecyclerListWidget<>(
                feesRecycler,
                new FeeViewHolderFactory(),
                LinearLayout.VERTICAL,
                false,
                null
        );

        this.paymentStatus = new StyledTextWidget<TextView>(this, R.id.trip_summary_payment) {
            @Override
            public int getStyle(StyledTextControl.State value) {
                switch (value) {
                    case INACTIVE:
                    case ACTIVE:
                        return R.style.style_text;
                    case ERROR:
                        return R.style.style_text_error;
                }

                return 0;
            }

            @Override
            public void setVisible(boolean visible) {
                view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        };

        this.paymentProgress = new VisibilityWidget<>(this, R.id.trip_summary_payment_progress);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);

        // The title view is found inside the toolbar rather than in the activity layout, and its
        // three states map to the normal, success and error page-title styles.
        this.pageTitleWidget = new StyledTextWidget<TextView>(this, toolbarTitle) {
            @Override
            public int getStyle(StyledTextControl.State value) {
                switch (value) {
                    case INACTIVE:
                        return R.style.style_text_page_title;
                    case ACTIVE:
                        return R.style.style_text_page_title_success;
                    case ERROR:
                        return R.style.style_text_page_title_error;
                }

                return 0;
            }
        };

        this.paymentText = new ButtonWidget<>(this, R.id.trip_summary_payment_text);

        this.payWithCard = new ButtonWidget<LinearLayout>(this, R.id.trip_summary_pay_with_card) {
            // Field initializers of the anonymous class run after the ButtonWidget constructor, so
            // view already holds the pay-with-card layout here. setValue writes to this inner text
            // and not to the container.
            public TextView payWithCardText = view.findViewById(R.id.trip_summary_pay_with_card_text);

            @Override
            public void setValue(String value) {
                payWithCardText.setText(value);
            }
        };

        this.payWithCardHint = new TextWidget<>(this, R.id.trip_summary_pay_with_card_hint);

        this.payDirectlyToDriver = new TextWidget<>(this, R.id.trip_summary_pay_directly_to_driver);

        this.rateButton = new ButtonWidget<Button>(this, R.id.trip_summary_button_rate) {
            // Hidden as INVISIBLE, not GONE, so the button's space is kept.
            @Override
            public void setVisible(boolean visible) {
                view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        };

        // The rating widget spans three views: the rating container, the bar itself and a spacer
        // that fills the gap when the rating is hidden.
        this.rateButtonRating = new RatingController(
                R.id.trip_summary_rating_container,
                R.id.trip_summary_rating_bar,
                R.id.trip_summary_bottom_separate_space
        );
    }

    @Override
    public ScreenController createController() {
        return new TripSummaryController(this, this, getScreenModel());
    }

    /**
     * Left empty so the back key cannot leave the trip summary.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }

    @Override
    public void onStart() {
        super.onStart();

        // Set after super.onStart, so widget updates made during the super call still take the
        // instant, non-animated path.
        started = true;
    }

    @Override
    public void onStop() {
        super.onStop();

        // From here on, container visibility changes are applied without animation until the next
        // onStart.
        started = false;
    }

    /**
     * Each getter below returns the widget built in onCreate, so calling one before onCreate
     * yields null.
     */
    @Override
    public VisibleControl getGeneralSummaryContainer() {
        return generalSummaryContainer;
    }

    @Override
    public VisibleControl getDetailedSummaryContainer() {
        return detailedSummaryContainer;
    }

    @Override
    public TextControl getGeneralSummaryDurationAndDistance() {
        return generalSummaryDurationAndDistance;
    }

    @Override
    public TextControl getTotalInfoCost() {
        return totalInfoCost;
    }

    @Override
    public TwoSectionView getPickupWaypoint() {
        return pickupWaypoint;
    }

    @Override
    public TwoSectionView getDropoffWaypoint() {
        return dropoffWaypoint;
    }

    @Override
    public TwoSectionView getVehicleClass() {
        return vehicleClassWidget;
    }

    @Override
    public TwoSectionView getDriverInfo() {
        return driverInfoWidget;
    }

    @Override
    public TextControl getDuration() {
        return durationWidget;
    }

    @Override
    public TextControl getDistance() {
        return distanceWidget;
    }

    @Override
    public TextControl getExtraCost() {
        return extraCostWidget;
    }

    @Override
    public TextControl getTripCost() {
        return tripCostWidget;
    }

    @Override
    public TextControl getTips() {
        return tipsWidget;
    }

    @Override
    public TextControl getDiscount() {
        return discountWidget;
    }

    @Override
    public ListControl<ListItem<Fee, Money>> getFees() {
        return feesRecycler;
    }

    @Override
    public StyledTextControl getPaymentStatus() {
        return paymentStatus;
    }

    @Override
    public VisibleControl getPaymentProgress() {
        return paymentProgress;
    }

    @Override
    public StyledTextControl getPageTitle() {
        return pageTitleWidget;
    }

    @Override
    public ButtonControl getPaymentText() {
        return paymentText;
    }

    @Override
    public TextControl getGeneralSummaryDiscount() {
        return generalSummaryDiscount;
    }

    @Override
    public ButtonControl getRateButton() {
        return rateButton;
    }

    @Override
    public ExpandArrowWidget getTotalInfoArrow() {
        return totalInfoArrow;
    }

    @Override
    public ButtonControl getPayWithCard() {
        return payWithCard;
    }

    @Override
    public TextControl getPayWithCardHint() {
        return payWithCardHint;
    }

    @Override
    public TextControl getPayDirectlyToDriver() {
        return payDirectlyToDriver;
    }

    @Override
    public InputControl<Float> getRating() {
        return rateButtonRating;
    }

    /**
     * Rotates the total-info arrow with a flip animation whenever its expanded state changes. The
     * constructor passes the arrow container and image id to ExpandArrowWidget, forces the
     * container visible, and wires clicks on the inherited view to toggle.
     */
    public class TotalInfoArrowController extends ExpandArrowWidget {
        public TotalInfoArrowController() {
            super(PassengerTripSummaryActivity.this.findViewById(R.id.trip_summary_total_info_arrow_container),
                    R.id.trip_summary_total_info_arrow_image);

            PassengerTripSummaryActivity.this.findViewById(R.id.trip_summary_total_info_arrow_container)
                    .setVisibility(View.VISIBLE);

            view.setOnClickListener(new ConsumerClickListener(clicked -> onArrowClicked(clicked)));
        }

        /**
         * Calls the superclass toggle directly, skipping the override below, which does the same
         * thing.
         */
        public void onArrowClicked(View v) {
            super.toggle();
        }

        @Override
        public void toggle() {
            super.toggle();
        }

        /**
         * A null value counts as collapsed. The arrow animates only when the state actually
         * changes. For example, with expanded false, setValue(true) sets expanded to true and
         * plays flip_down_up_counter_clockwise, while a second setValue(true) does nothing, so
         * repeated updates don't replay the flip.
         */
        @Override
        public void setValue(Boolean value) {
            final boolean expand = (value != null && value.booleanValue());

            if (expanded != expand) {
                expanded = expand;

                updateArrow();
            }
        }

        @Override
        public void updateArrow() {
            boolean collapsed = !expanded;
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(),
                    collapsed ? R.anim.flip_up_down_clockwise : R.anim.flip_down_up_counter_clockwise));
        }
    }

    /**
     * Adapts a RatingBar to InputControl<Float>. The constructor resolves all three views and
     * registers RatingChangeListener, which is given this controller, on the bar.
     * setOnValueChanged only stores the consumer in valueConsumer.
     */
    public class RatingController implements InputControl<Float> {
        public Consumer<Float> valueConsumer;
        public final View container;
        public final RatingBar ratingBar;
        public final View bottomSpace;

        public RatingController(int containerId, int ratingBarId, int bottomSpaceId) {
            this.container = PassengerTripSummaryActivity.this.findViewById(containerId);
            this.ratingBar = PassengerTripSummaryActivity.this.findViewById(ratingBarId);
            this.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
            this.bottomSpace = PassengerTripSummaryActivity.this.findViewById(bottomSpaceId);
        }

        @Override
        public void setOnValueChanged(Consumer<Float> valueConsumer) {
            this.valueConsumer = valueConsumer;
        }

        @Override
        public void setEnabled(boolean enabled) {
        }

        @Override
        public void setVisible(boolean visible) {
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
            bottomSpace.setVisibility(visible ? View.GONE : View.VISIBLE);
        }

        @Override
        public void setValue(Float value) {
            ratingBar.setRating(value != null ? value : 0f);
        }
    }
}
