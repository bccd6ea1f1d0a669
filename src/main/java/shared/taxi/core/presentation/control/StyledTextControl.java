/*
 * Text whose style follows a State; the trip summary maps paid, failed and pending to ACTIVE,
 * ERROR and INACTIVE.
 */
package shared.taxi.core.presentation.control;

public interface StyledTextControl extends TextControl {
    void setState(State state);

    enum State {
        INACTIVE, ACTIVE, ERROR
    }
}
