/*
 * A click whose type alone makes the presenter ask for a dropoff.
 */
package shared.framework.taxi.presentation.activity;

public class AddDropoffClickAction extends ClickAction {

    public AddDropoffClickAction(BaseActivity<?> activity) {
        super(activity);
    }
}
