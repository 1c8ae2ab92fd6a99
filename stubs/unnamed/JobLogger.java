// Stand-in for a job library's tagged logger (JobRuntime makes one and keeps it).
package unnamed;

public class JobLogger {
    public final String tag;

    public JobLogger(String tag) {
        this.tag = tag;
    }
}
