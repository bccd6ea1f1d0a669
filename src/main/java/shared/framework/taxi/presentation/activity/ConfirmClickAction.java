/*
 * A click that makes the presenter create the order on the server.
 */
package shared.framework.taxi.presentation.activity;

public class ConfirmClickAction extends ClickAction {

    public ConfirmClickAction(BaseActivity<?> activity) {
        super(activity);
    }
}
