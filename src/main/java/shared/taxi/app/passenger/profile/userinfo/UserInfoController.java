/*
 * Controller of the profile screen, working directly on PassengerState.profile and the taxi
 * server. push copies the profile's values and flags onto the view; dispatch handles referral
 * edits and deletion.
 */
package shared.taxi.app.passenger.profile.userinfo;

import shared.taxi.app.passenger.action.DeleteProfileClickAction;
import shared.taxi.app.passenger.action.ReferralCodeChangeAction;
import shared.taxi.app.passenger.core.PassengerState;
import shared.taxi.server.TaxiServer;

/** Shows the passenger's profile, keeps the referral code typed in and deletes the profile. */
public class UserInfoController implements UserInfoView.Callback {

    public final UserInfoView view;
    public final PassengerState state;
    public final TaxiServer server;

    public UserInfoController(UserInfoView view, PassengerState state, TaxiServer server) {
        this.view = view;
        this.state = state;
        this.server = server;
    }

    @Override
    public void push() {
        // The profile must be non-null whenever push runs.
        PassengerState.Profile p = state.profile;
        // A profile just made is left with close rather than back.
        view.setShowCloseIcon(p.isNew);
        view.setUserInfo(p.name, p.email);
        view.setEmailEditable(p.emailEditable);
        view.setReferralCodeVisible(p.referralEditable);
        view.setReferralCode(p.referralCode);
        view.setDeleteProfileVisible(p.deletable);
    }

    @Override
    public void dispatch(Object action) {
        if (action instanceof ReferralCodeChangeAction) {
            String code = ((ReferralCodeChangeAction) action).code.toString();
            // An empty field is no code.
            state.profile.referralCode = code.isEmpty() ? null : code;
        } else if (action instanceof DeleteProfileClickAction) {
            // The server call runs between the busy flags on the calling thread; afterwards
            // profile is null, so this screen must not push again, and finish closes it.
            view.setBusy(true);
            server.deleteProfile(state.profile.id);
            state.profile = null;
            view.setBusy(false);
            view.finish();
        }
    }
}
