/*
 * Generic over the state S and environment E; TripSummaryController reads both from it once, when
 * it is built.
 */
package shared.taxi.app.logic.controller;

/** What the program holds for its screens: the state, the environment, and each view's presenter. */
public interface ScreenModel<S, E> {
    S getState();

    E getEnvironment();

    /** The presenter or controller for view, or null when there is nothing to show. */
    Object createPresenter(Object view);
}
