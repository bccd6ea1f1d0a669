/*
 * A named charge, paired with its Money amount in a ListItem as one row of the trip's fee list.
 */
package shared.taxi.app.logic.model;

public class Fee {
    public final String name;

    public Fee(String name) {
        this.name = name;
    }
}
