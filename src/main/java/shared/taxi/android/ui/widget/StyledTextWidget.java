/*
 * A text widget whose state picks a style through the subclass's getStyle, and that style is
 * applied as the text appearance.
 */
package shared.taxi.android.ui.widget;

import android.app.Activity;
import android.widget.TextView;

import shared.extras.widget.TextAppearanceHelper;
import shared.taxi.core.presentation.control.StyledTextControl;

/** A text whose appearance follows its state, through getStyle. */
public abstract class StyledTextWidget<V extends TextView> extends TextWidget<V> implements StyledTextControl {

    public StyledTextWidget(Activity activity, int id) {
        super(activity, id);
    }

    public StyledTextWidget(Activity activity, V view) {
        super(view);
    }

    public abstract int getStyle(State value);

    @Override
    public void setState(State state) {
        // Each state change reapplies the appearance's text attributes; the text itself stays.
        TextAppearanceHelper.apply(view.getContext(), view, getStyle(state));
    }
}
