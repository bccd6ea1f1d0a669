/*
 * Shows a list of items; the trip summary passes the whole fee list on each push.
 */
package shared.taxi.core.presentation.control;

import java.util.List;

public interface ListControl<T> {
    void setItems(List<T> items);
}
