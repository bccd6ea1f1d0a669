package androidx.recyclerview.widget;

import android.content.Context;

/** Stand-in for androidx's LinearLayoutManager (not served here): the orientation and order. */
public class LinearLayoutManager {

    public final int orientation;
    public final boolean reverseLayout;

    /**
     * Only stores these two values and lays out nothing, unlike androidx.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }
}
