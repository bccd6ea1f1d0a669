/*
 * A click that opens the dropoff input dialog through the presenter.
 */
package shared.framework.taxi.presentation.activity;

public class DropoffClickAction extends ClickAction {

    public DropoffClickAction(BaseActivity<?> activity) {
        super(activity);
    }
}
