// Stand-in for an A/B-testing SDK's experiment description, read from a string map whose keys are
// experimentId, variantId, startTimeMillis, triggerEventName (may be absent), triggerTimeoutMillis
// and timeToLiveMillis.
package unnamed;

import java.util.Map;

/**
 * Builds an immutable experiment record from a string map: fromMap rejects a map lacking any
 * required key, turns an unparsable time value (including a present but null one) into
 * ExperimentException, and leaves a missing triggerEventName null.
 */
public class ExperimentInfo {
    private static final String[] REQUIRED_KEYS =
            {"experimentId", "variantId", "startTimeMillis", "triggerTimeoutMillis", "timeToLiveMillis"};

    private final String experimentId;
    private final String variantId;
    private final long startTimeMillis;
    private final String triggerEventName;
    private final long triggerTimeoutMillis;
    private final long timeToLiveMillis;

    private ExperimentInfo(Map<String, String> map) {
        experimentId = map.get("experimentId");
        variantId = map.get("variantId");
        startTimeMillis = Long.parseLong(map.get("startTimeMillis"));
        triggerEventName = map.get("triggerEventName");
        triggerTimeoutMillis = Long.parseLong(map.get("triggerTimeoutMillis"));
        timeToLiveMillis = Long.parseLong(map.get("timeToLiveMillis"));
    }

    public static ExperimentInfo fromMap(Map<String, String> map) throws ExperimentException {
        for (String key : REQUIRED_KEYS) {
            if (!map.containsKey(key)) {
                throw new ExperimentException("The experiment map has no " + key + ".");
            }
        }
        try {
            return new ExperimentInfo(map);
        } catch (NumberFormatException e) {
            throw new ExperimentException("The experiment map holds a bad number: " + e.getMessage());
        }
    }

    public String getExperimentId() {
        return experimentId;
    }

    public String getVariantId() {
        return variantId;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public String getTriggerEventName() {
        return triggerEventName;
    }

    public long getTriggerTimeoutMillis() {
        return triggerTimeoutMillis;
    }

    public long getTimeToLiveMillis() {
        return timeToLiveMillis;
    }
}
