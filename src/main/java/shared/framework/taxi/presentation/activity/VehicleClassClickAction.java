/*
 * A click that opens the vehicle class list through the presenter.
 */
package shared.framework.taxi.presentation.activity;

public class VehicleClassClickAction extends ClickAction {

    public VehicleClassClickAction(BaseActivity<?> activity) {
        super(activity);
    }
}
