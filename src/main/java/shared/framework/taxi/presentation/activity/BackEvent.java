/*
 * Singleton event that the presenter answers by finishing the view.
 */
package shared.framework.taxi.presentation.activity;

public enum BackEvent {
    INSTANCE
}
