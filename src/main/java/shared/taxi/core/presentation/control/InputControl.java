/*
 * An editable value of type T with a change callback; the trip summary uses it as a Float rating.
 */
package shared.taxi.core.presentation.control;

import java.util.function.Consumer;

public interface InputControl<T> extends VisibleControl {
    void setValue(T value);

    void setEnabled(boolean enabled);

    void setOnValueChanged(Consumer<T> valueConsumer);
}
