/*
 * The trip summary screen as typed controls, one for each element, so TripSummaryController fills
 * it without Android types. push calls every getter each time it redraws.
 */
package shared.taxi.app.passenger.screen.tripsummary;

import shared.taxi.android.ui.widget.ExpandArrowWidget;
import shared.taxi.app.logic.model.Fee;
import shared.taxi.core.presentation.contract.TwoSectionView;
import shared.taxi.core.presentation.contract.trip.list.ListItem;
import shared.taxi.core.presentation.control.ButtonControl;
import shared.taxi.core.presentation.control.InputControl;
import shared.taxi.core.presentation.control.ListControl;
import shared.taxi.core.presentation.control.StyledTextControl;
import shared.taxi.core.presentation.control.TextControl;
import shared.taxi.core.presentation.control.VisibleControl;
import shared.taxi.domain.Money;

public interface TripSummaryView {
    /**
     * Only one of this and the detailed container is visible at a time, chosen by the controller's
     * expanded flag.
     */
    VisibleControl getGeneralSummaryContainer();

    VisibleControl getDetailedSummaryContainer();

    TextControl getGeneralSummaryDurationAndDistance();

    TextControl getTotalInfoCost();

    TwoSectionView getPickupWaypoint();

    TwoSectionView getDropoffWaypoint();

    TwoSectionView getVehicleClass();

    TwoSectionView getDriverInfo();

    TextControl getDuration();

    TextControl getDistance();

    TextControl getExtraCost();

    TextControl getTripCost();

    TextControl getTips();

    TextControl getDiscount();

    ListControl<ListItem<Fee, Money>> getFees();

    /**
     * Shown only for card trips, styled by the payment state.
     */
    StyledTextControl getPaymentStatus();

    VisibleControl getPaymentProgress();

    StyledTextControl getPageTitle();

    /**
     * The controller sets just its text, Card or Cash.
     */
    ButtonControl getPaymentText();

    TextControl getGeneralSummaryDiscount();

    ButtonControl getRateButton();

    /**
     * Takes the expanded flag as its value.
     */
    ExpandArrowWidget getTotalInfoArrow();

    ButtonControl getPayWithCard();

    TextControl getPayWithCardHint();

    TextControl getPayDirectlyToDriver();

    /**
     * Holds the star rating as a Float; changes come back through its value callback.
     */
    InputControl<Float> getRating();
}
