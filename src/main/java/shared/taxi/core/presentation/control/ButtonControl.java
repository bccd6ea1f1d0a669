/*
 * A text control with an enabled state and a click action; the trip summary sets its actions again
 * on every push.
 */
package shared.taxi.core.presentation.control;

public interface ButtonControl extends TextControl {
    void setEnabled(boolean enabled);

    void setOnClick(Runnable onClick);
}
