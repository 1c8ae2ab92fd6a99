package unnamed;

/** Runs the video maker's next step at once (no ad is shown before it). */
public class ActionDispatcher {
    private static final ActionDispatcher INSTANCE = new ActionDispatcher();

    public static ActionDispatcher getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable action) {
        action.run();
    }
}
