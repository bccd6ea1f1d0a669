/*
 * User info screen. onCreate sets the layout and toolbar and finds the header and email views. The
 * inherited onStart then creates the controller through the application and pushes state, which
 * arrives through setUserInfo and setBusy. After that push, this onStart sets the toolbar's
 * navigation icon and back handler.
 */
package shared.taxi.app.android.screen;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import et.com.lole.ethiopia.passenger.R;
import shared.taxi.android.ui.widget.TextWidget;
import shared.taxi.app.android.util.ActivityUtils;
import shared.taxi.app.logic.controller.ScreenController;

/** The user-info screen shared by the apps: a header and the email field, filled by the program's controller. */
public class BaseUserInfoActivity<S, E, C> extends ScreenActivity<S, E, C> {

    public TextView headerTextView;
    public TextWidget<EditText> emailWidget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The controller is made later, in ScreenActivity.onStart, so the views found below exist
        // before the first push.
        super.onCreate(savedInstanceState);
        ActivityUtils.setContentView(this, R.layout.user_info);
        ActivityUtils.initToolbar(this);
        headerTextView = findViewById(R.id.user_info_header);
        emailWidget = new TextWidget<>(this, R.id.user_info_email);
    }

    @Override
    public ScreenController createController() {
        // The presenter the application builds for this activity must be a ScreenController; a
        // null passes this cast and fails at push.
        return (ScreenController) getScreenModel().createPresenter(this);
    }

    /** The navigation icon is read after the controller's push, which may change it. */
    @Override
    public void onStart() {
        super.onStart();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getNavigationIcon());
        // Tapping the navigation icon closes the screen.
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    public void setBusy(boolean isBusy) {
        // While busy, only the email field is locked.
        emailWidget.view.setEnabled(!isBusy);
    }

    /**
     * Subclasses can return a different icon.
     */
    public int getNavigationIcon() {
        return R.drawable.ic_header_back_arrow_a;
    }

    public void setUserInfo(String name, String email) {
        headerTextView.setText(name);
        emailWidget.setValue(email);
    }
}
