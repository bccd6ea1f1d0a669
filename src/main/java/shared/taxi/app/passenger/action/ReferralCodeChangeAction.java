/*
 * Carries the referral field's text to UserInfoController, which stores an empty text as null.
 */
package shared.taxi.app.passenger.action;

public class ReferralCodeChangeAction {

    public final CharSequence code;

    public ReferralCodeChangeAction(CharSequence code) {
        this.code = code;
    }
}
