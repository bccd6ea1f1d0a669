/*
 * The profile screen as its controller sees it: setters for what it shows, a busy state and
 * closing.
 */
package shared.taxi.app.passenger.profile.userinfo;

import shared.taxi.app.logic.controller.ScreenController;

public interface UserInfoView {
    void setBusy(boolean isBusy);

    int getNavigationIcon();

    void setReferralCodeVisible(boolean visible);

    void setDeleteProfileVisible(boolean visible);

    void setReferralCode(String referralCode);

    void setEmailEditable(boolean isEditable);

    void setShowCloseIcon(boolean showCloseIcon);

    void setUserInfo(String name, String email);

    void finish();

    /**
     * Adds nothing to ScreenController; UserInfoController implements it.
     */
    interface Callback extends ScreenController {
    }
}
