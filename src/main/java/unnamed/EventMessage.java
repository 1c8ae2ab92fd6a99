package unnamed;

/** Event-bus payload: a text that names the event, and its data. */
public class EventMessage {
    public String message;
    public Object data;

    public EventMessage(String message) {
        this.message = message;
    }

    public EventMessage(String message, Object data) {
        this.message = message;
        this.data = data;
    }
}
