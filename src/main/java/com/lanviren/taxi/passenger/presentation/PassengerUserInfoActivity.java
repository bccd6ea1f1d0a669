/*
 * Passenger profile-edit screen built on BaseUserInfoActivity that adds a referral-code field, a
 * delete-profile button and an email hint. Every referral-code text change is dispatched as a
 * ReferralCodeChangeAction, and delete clicks go through DeleteProfileClickAction. The
 * UserInfoView setters show or hide these views, and setBusy disables them alongside the base
 * class controls. showCloseIcon only chooses which navigation icon getNavigationIcon returns.
 */
package com.lanviren.taxi.passenger.presentation;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import shared.ext.view.ViewUtils;
import shared.taxi.android.ui.listener.ConsumerClickListener;
import shared.taxi.android.ui.listener.SimpleTextWatcher;
import shared.taxi.app.android.screen.BaseUserInfoActivity;
import shared.taxi.app.passenger.action.DeleteProfileClickAction;
import shared.taxi.app.passenger.action.ReferralCodeChangeAction;
import shared.taxi.app.passenger.core.PassengerEnvironment;
import shared.taxi.app.passenger.core.PassengerState;
import shared.taxi.app.passenger.profile.userinfo.UserInfoView;

import et.com.lole.ethiopia.passenger.R;

public class PassengerUserInfoActivity extends BaseUserInfoActivity<PassengerState, PassengerEnvironment, UserInfoView.Callback> implements UserInfoView {

    public EditText referralCodeEdit;
    public TextView deleteProfileButton;
    public TextView emailDescription;

    /**
     * Defaults to false, so the back arrow is used until setShowCloseIcon(true) is called.
     */
    public boolean showCloseIcon = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        headerTextView.setTextColor(ContextCompat.getColor(this, R.color.orange));

        referralCodeEdit = findViewById(R.id.edit_info_edit_referral_code);
        // Fires on every change, including the setText in setReferralCode, so pushing a code into
        // the field also dispatches a ReferralCodeChangeAction.
        referralCodeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                PassengerUserInfoActivity.this.dispatch(new ReferralCodeChangeAction(s));
            }
        });

        deleteProfileButton = findViewById(R.id.edit_info_delete_profile);
        deleteProfileButton.setOnClickListener(new ConsumerClickListener(new DeleteProfileClickAction(this)));

        emailDescription = findViewById(R.id.edit_info_email_description);
    }

    @Override
    public void setBusy(boolean isBusy) {
        // The base class handles its own controls first; the referral field and delete button are
        // then disabled while busy and re-enabled when not.
        super.setBusy(isBusy);

        referralCodeEdit.setEnabled(!isBusy);
        deleteProfileButton.setEnabled(!isBusy);
    }

    @Override
    public int getNavigationIcon() {
        // Picks the close icon when showCloseIcon is set and the back arrow otherwise; the choice
        // is made each time the method is called.
        return showCloseIcon ? R.drawable.ic_header_close_a : R.drawable.ic_header_back_arrow_a;
    }

    @Override
    public void setReferralCodeVisible(boolean visible) {
        referralCodeEdit.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDeleteProfileVisible(boolean visible) {
        deleteProfileButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setReferralCode(String referralCode) {
        // setText leaves the cursor at the start, so it is moved to the end to let the user keep
        // typing after the inserted code.
        referralCodeEdit.setText(referralCode);

        ViewUtils.placeCursorAtEnd(referralCodeEdit);
    }

    @Override
    public void setEmailEditable(boolean isEditable) {
        // The email widget from the base class and its description are shown or hidden together;
        // the description is removed with GONE.
        emailWidget.setVisible(isEditable);
        emailDescription.setVisibility(isEditable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setShowCloseIcon(boolean showCloseIcon) {
        // This only stores the flag; nothing here refreshes the icon, so the new value shows only
        // when getNavigationIcon is next called.
        this.showCloseIcon = showCloseIcon;
    }
}
