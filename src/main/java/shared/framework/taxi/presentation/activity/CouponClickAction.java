/*
 * A click that opens the coupon input dialog through the presenter.
 */
package shared.framework.taxi.presentation.activity;

public class CouponClickAction extends ClickAction {

    public CouponClickAction(BaseActivity<?> activity) {
        super(activity);
    }
}
