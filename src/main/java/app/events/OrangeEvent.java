/*
 * Mutable holder for the single message string the event manager hands to each listener.
 */
package app.events;

/**
 * Mtop Xcmd事件
 */
public class OrangeEvent {

    public String message;

    public OrangeEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
