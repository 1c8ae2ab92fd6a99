// Stand-in for a job library's clock; JobRuntime holds the default one as its policy.
package unnamed;

public class JobClock {
    public static final JobClock DEFAULT = new JobClock();
}
