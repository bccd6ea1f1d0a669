/*
 * Builds a text widget for a summary row. It sets the row's label once and returns a widget whose
 * text goes to the value view and whose visibility acts on the whole row.
 */
package shared.taxi.app.android;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import et.com.lole.ethiopia.passenger.R;
import shared.ext.view.ViewUtils;
import shared.taxi.android.ui.widget.TextWidget;

public class SummaryWidgets {

    /** The value of a summary_row with the given label; hiding it hides the row. */
    public static TextWidget<TextView> createLabeledText(Activity activity, int id, int label) {
        View row = activity.findViewById(id);
        ((TextView) row.findViewById(R.id.label)).setText(label);
        // The override hides the whole row, so the label disappears along with the value.
        return new TextWidget<TextView>(row.findViewById(R.id.value)) {
            @Override
            public void setVisible(boolean visible) {
                ViewUtils.setVisible(row, visible);
            }
        };
    }
}
