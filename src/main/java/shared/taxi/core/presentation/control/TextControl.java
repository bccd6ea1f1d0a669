/*
 * A visible control that shows a string; Money amounts reach it through toString.
 */
package shared.taxi.core.presentation.control;

public interface TextControl extends VisibleControl {
    void setValue(String value);
}
