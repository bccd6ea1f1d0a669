/*
 * Row factory for a fee list. Each row inflates the summary row layout and shows the fee's name as
 * the label and its money value as the text.
 */
package shared.taxi.app.android.screen.fees;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import et.com.lole.ethiopia.passenger.R;
import shared.taxi.android.ui.widget.list.RecyclerListWidget;
import shared.taxi.app.logic.model.Fee;
import shared.taxi.core.presentation.contract.trip.list.ListItem;
import shared.taxi.domain.Money;

/** A fee row: its name and amount. */
public class FeeViewHolderFactory implements RecyclerListWidget.ViewHolderFactory<ListItem<Fee, Money>> {

    @Override
    public RecyclerView.ViewHolder create(ViewGroup parent) {
        // Inflated with attachToRoot false, because the RecyclerView adds the row itself; the
        // anonymous subclass is needed because ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.summary_row, parent, false)) {
        };
    }

    /**
     * Both child views are looked up by id on every bind, and the amount is shown through Money's
     * toString.
     */
    @Override
    public void bind(RecyclerView.ViewHolder holder, ListItem<Fee, Money> item) {
        ((TextView) holder.itemView.findViewById(R.id.label)).setText(item.item.name);
        ((TextView) holder.itemView.findViewById(R.id.value)).setText(item.value.toString());
    }
}
