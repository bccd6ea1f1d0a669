/*
 * A click that opens the payment method list through the presenter.
 */
package shared.framework.taxi.presentation.activity;

public class PaymentMethodsClickAction extends ClickAction {

    public PaymentMethodsClickAction(BaseActivity<?> activity) {
        super(activity);
    }
}
