/*
 * An immutable pair; the trip summary uses it with a Fee and its Money for each fee row.
 */
package shared.taxi.core.presentation.contract.trip.list;

/** One row of a list: the item and the value shown beside it. */
public class ListItem<T, V> {
    public final T item;
    public final V value;

    public ListItem(T item, V value) {
        this.item = item;
        this.value = value;
    }
}
