/*
 * A click that opens the pickup time list through the presenter.
 */
package shared.framework.taxi.presentation.activity;

public class PickupTimeClickAction extends ClickAction {

    public PickupTimeClickAction(BaseActivity<?> activity) {
        super(activity);
    }
}
