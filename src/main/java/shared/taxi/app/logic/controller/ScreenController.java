/*
 * The contract between a screen and its controller: push renders state, dispatch takes user
 * actions.
 */
package shared.taxi.app.logic.controller;

public interface ScreenController {
    /** Shows the whole state on the view. */
    void push();

    void dispatch(Object action);
}
