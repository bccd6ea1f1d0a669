/*
 * Keeps one passenger state and one environment for the whole process and builds presenters for
 * screens. An activity passes itself to createPresenter, and the view's type picks which presenter
 * is built. Every presenter shares the same state and the environment's server.
 */
package com.lanviren.taxi.passenger;

import android.app.Application;

import shared.framework.taxi.presentation.presenter.ConfirmBookingPresenter;
import shared.framework.taxi.presentation.view.ConfirmBookingView;
import shared.taxi.app.logic.controller.ScreenModel;
import shared.taxi.app.passenger.core.PassengerEnvironment;
import shared.taxi.app.passenger.core.PassengerState;
import shared.taxi.app.passenger.profile.userinfo.UserInfoController;
import shared.taxi.app.passenger.profile.userinfo.UserInfoView;

/** Holds the passenger's state and services for the app's life, and makes the screens' presenters. */
public class PassengerApplication extends Application implements ScreenModel<PassengerState, PassengerEnvironment> {

    public final PassengerState state = new PassengerState();
    public final PassengerEnvironment environment = new PassengerEnvironment();

    @Override
    public PassengerState getState() {
        return state;
    }

    @Override
    public PassengerEnvironment getEnvironment() {
        return environment;
    }

    @Override
    public Object createPresenter(Object view) {
        if (view instanceof UserInfoView) return new UserInfoController((UserInfoView) view, state, environment.server);
        // The booking screen gets a presenter only while a booking exists; otherwise null comes
        // back, and BaseActivity finishes on null.
        if (view instanceof ConfirmBookingView && state.booking != null) {
            return new ConfirmBookingPresenter((ConfirmBookingView) view, state.booking, environment.server);
        }
        return null;
    }
}
