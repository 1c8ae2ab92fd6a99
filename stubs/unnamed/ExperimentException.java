// Stand-in for an A/B-testing SDK's checked exception.
package unnamed;

public class ExperimentException extends Exception {
    public ExperimentException(String message) {
        super(message);
    }
}
