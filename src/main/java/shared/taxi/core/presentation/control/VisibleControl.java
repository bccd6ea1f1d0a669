/*
 * The base of the control interfaces: anything that can be shown or hidden.
 */
package shared.taxi.core.presentation.control;

public interface VisibleControl {
    void setVisible(boolean visible);
}
