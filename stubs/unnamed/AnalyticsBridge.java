// Stand-in for an analytics SDK's connector interface (conditional user properties); the caller hands one in.
package unnamed;

import android.os.Bundle;

import java.util.List;

public interface AnalyticsBridge {

    void clearConditionalUserProperty(String name, String clearEventName, Bundle clearEventParams);

    List<UserProperty> getUserProperties(String origin, String namePrefix);

    int getMaxUserProperties(String origin);

    void setUserProperty(UserProperty property);

    /** A conditional user property: one experiment (name) and its variant (value). */
    class UserProperty {
        public String origin;
        public long creationTimestamp;
        public String name;
        public String value;
        public String triggerEventName;
        public long triggerTimeout;
        public long timeToLive;
    }
}
