// Stand-in for a job library's kinds of scheduler (one switch each in JobRuntime).
package unnamed;

public enum JobType {
    JOB_SCHEDULER,
    ALARM_MANAGER
}
