/*
 * Static helpers for showing or hiding a view and for placing an edit field's cursor.
 */
package shared.ext.view;

import android.view.View;
import android.widget.EditText;

public class ViewUtils {

    /** Hidden views are GONE. */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void placeCursorAtEnd(EditText editText) {
        // A selection at the text length puts the cursor after the last character.
        editText.setSelection(editText.length());
    }
}
