/*
 * A click that opens the notes input dialog through the presenter.
 */
package shared.framework.taxi.presentation.activity;

public class NotesClickAction extends ClickAction {

    public NotesClickAction(BaseActivity<?> activity) {
        super(activity);
    }
}
