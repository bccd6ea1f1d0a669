/*
 * Applies a text appearance style resource to a text view through the setter that takes a context.
 */
package shared.extras.widget;

import android.content.Context;
import android.widget.TextView;

public class TextAppearanceHelper {

    public static void apply(Context context, TextView view, int style) {
        view.setTextAppearance(context, style);
    }
}
