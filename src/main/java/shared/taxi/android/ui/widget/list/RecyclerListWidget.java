/*
 * Binds a list to a RecyclerView with a linear layout manager. The adapter reads the current items
 * field, the factory makes and fills rows, and setItems swaps the list and redraws every row.
 */
package shared.taxi.android.ui.widget.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import java.util.function.Consumer;
import shared.taxi.core.presentation.control.ListControl;

/** Shows the items in a RecyclerView, one row each from the factory; itemClick may be null. */
public class RecyclerListWidget<T> implements ListControl<T> {

    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * Starts as an empty list, so the adapter reports zero rows before setItems.
     */
    public List<T> items = Collections.emptyList();

    public RecyclerListWidget(RecyclerView view, ViewHolderFactory<T> factory, int orientation, boolean reverse, Consumer<T> itemClick) {
        // orientation and reverse go straight to LinearLayoutManager; with reverse true, items are
        // laid out from the end.
        view.setLayoutManager(new LinearLayoutManager(view.getContext(), orientation, reverse));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return factory.create(parent);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // items is read at bind time, so every row shows the list that was set last.
                T item = items.get(position);
                factory.bind(holder, item);
                // The listener captures this row's item and is set again on each bind, so a
                // recycled row calls back with its new item.
                if (itemClick != null) holder.itemView.setOnClickListener(v -> itemClick.accept(item));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        view.setAdapter(adapter);
    }

    @Override
    public void setItems(List<T> items) {
        // The list is kept by reference; changing it later without calling setItems leaves the
        // rows stale.
        this.items = items;
        // Every row is rebound, with no per-item animation.
        adapter.notifyDataSetChanged();
    }

    public interface ViewHolderFactory<T> {
        RecyclerView.ViewHolder create(ViewGroup parent);

        void bind(RecyclerView.ViewHolder holder, T item);
    }
}
