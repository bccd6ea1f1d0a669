/*
 * Mutable holder for one log line's text, set through the logger's message callback.
 */
package shared.framework.base.message;

public class LogMessage {
    public String text = "";
}
