package unnamed;

/** Runs the gallery's next step at once, when no ad is shown before it. */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        task.run();
    }
}
