/*
 * A click that the presenter handles like CancelRequestEvent, cancelling the order.
 */
package shared.framework.taxi.presentation.activity;

public class CancelClickAction extends ClickAction {

    public CancelClickAction(BaseActivity<?> activity) {
        super(activity);
    }
}
