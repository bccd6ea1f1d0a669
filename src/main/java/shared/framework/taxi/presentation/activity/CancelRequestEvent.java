/*
 * Singleton event that cancels the current order, as a cancel click does.
 */
package shared.framework.taxi.presentation.activity;

public enum CancelRequestEvent {
    INSTANCE
}
