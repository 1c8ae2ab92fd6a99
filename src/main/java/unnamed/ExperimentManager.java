/*
 * Mirrors the experiments of one origin as conditional user properties through an analytics
 * bridge, one property per experiment, named by its experiment id. setExperiments turns raw maps
 * into ExperimentInfo, and applyExperiments then clears properties whose ids are no longer listed.
 * It adds only experiments that were not already active, so kept ones retain their start time.
 * replaceEvents evicts from the front of a queue while adding, to keep the count within the
 * bridge's maximum. The public entry points check that the bridge is present before using it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manages the experiments assigned to a single experiment "origin".
 * 
 * 实验的行为类，托管实验行为
 */
public class ExperimentManager {

  public final AnalyticsBridge analytics;
  public final String originName;
  /**
   * Filled lazily by getMaxEvents and then reused for the life of this manager.
   */
  public Integer maxEvents;

  public ExperimentManager(Context context, AnalyticsBridge analytics,
                           String originName) {
    this.analytics = analytics;
    this.originName = originName;
    this.maxEvents = null;
  }

  public static List<ExperimentInfo> toEvents(List<Map<String, String>> experiments)
      throws ExperimentException {
    List<ExperimentInfo> result = new ArrayList<>();
    // The order of the input maps is kept in the result.
    for (Map<String, String> experiment : experiments) {
      result.add(ExperimentInfo.fromMap(experiment));
    }
    return result;
  }

  /**
   * 清除指定名称的实验数据
   * @param experimentId The experiment's identifier as provided by the client.
   */
  public void clearEvent(String experimentId) {
    analytics.clearConditionalUserProperty(experimentId, null, null);
  }

  public final void clearEvents(Collection<AnalyticsBridge.UserProperty> events) {
    for (AnalyticsBridge.UserProperty event : events) {
      clearEvent(event.name);
    }
  }

  public final List<AnalyticsBridge.UserProperty> getActiveEvents() {
    return analytics.getUserProperties(originName, "");
  }

  public final int getMaxEvents() {
    // The bridge is asked once per manager, so later changes to its limit are not seen.
    if (maxEvents == null) {
      maxEvents = analytics.getMaxUserProperties(originName);
    }
    return maxEvents;
  }

  public final void replaceEvents(List<ExperimentInfo> experiments) {
    // Seeded with the properties currently active, in the order the bridge returns them, so the
    // first entries are evicted first.
    Deque<AnalyticsBridge.UserProperty> overflowEvents =
        new ArrayDeque<>(getActiveEvents());
    int maxEvents = getMaxEvents();
    for (ExperimentInfo experiment : experiments) {
      // Evicts from the front until there is room for one more. With a limit of 3, two active
      // properties and two new experiments, the first new one is added without eviction and the
      // second evicts the first active property.
      while (overflowEvents.size() >= maxEvents) {
        AnalyticsBridge.UserProperty oldestEvent = overflowEvents.pollFirst();
        clearEvent(oldestEvent.name);
      }
      AnalyticsBridge.UserProperty event = toAnalyticsEvent(experiment);
      addEvent(event);
      // The added property joins the back of the queue, so properties added in this call are
      // evicted only after all earlier ones.
      overflowEvents.offer(event);
    }
  }

  public final void addEvent(AnalyticsBridge.UserProperty event) {
    analytics.setUserProperty(event);
  }

  public final ArrayList<AnalyticsBridge.UserProperty> filterExistingEvents(
      List<AnalyticsBridge.UserProperty> events, Set<String> experimentIdsToKeep) {
    ArrayList<AnalyticsBridge.UserProperty> result = new ArrayList<>();
    for (AnalyticsBridge.UserProperty event : events) {
      // Keeps the properties whose names are absent from the set, which here are the ones to
      // clear.
      if (!experimentIdsToKeep.contains(event.name)) {
        result.add(event);
      }
    }
    return result;
  }


  public final ArrayList<ExperimentInfo> filterNewEvents(
      List<ExperimentInfo> experiments, Set<String> alreadyActiveExperiments) {
    ArrayList<ExperimentInfo> result = new ArrayList<>();
    for (ExperimentInfo experiment : experiments) {
      // Experiments that are already active are dropped, so their stored property and its creation
      // time stay untouched.
      if (!alreadyActiveExperiments.contains(experiment.getExperimentId())) {
        result.add(experiment);
      }
    }
    return result;
  }

  public final AnalyticsBridge.UserProperty toAnalyticsEvent(ExperimentInfo experiment) {
    AnalyticsBridge.UserProperty event = new AnalyticsBridge.UserProperty();
    event.origin = originName;
    event.creationTimestamp = experiment.getStartTimeMillis();
    event.name = experiment.getExperimentId();
    event.value = experiment.getVariantId();
    // An empty trigger name is stored as null.
    event.triggerEventName =
        TextUtils.isEmpty(experiment.getTriggerEventName()) ? null : experiment.getTriggerEventName();
    event.triggerTimeout = experiment.getTriggerTimeoutMillis();
    event.timeToLive = experiment.getTimeToLiveMillis();
    return event;
  }


  public final void applyExperiments(List<ExperimentInfo> newlyActiveExperiments)
      throws ExperimentException {
    // An empty list means no experiment should stay active, so everything for the origin is
    // cleared.
    if (newlyActiveExperiments.isEmpty()) {
      clearAllEvents();
      return;
    }
    Set<String> newExperimentIds = new HashSet<>();
    for (ExperimentInfo experiment : newlyActiveExperiments) {
      newExperimentIds.add(experiment.getExperimentId());
    }
    List<AnalyticsBridge.UserProperty> alreadyActiveEvents = getActiveEvents();
    Set<String> alreadyActiveExperiments = new HashSet<>();
    for (AnalyticsBridge.UserProperty event : alreadyActiveEvents) {
      alreadyActiveExperiments.add(event.name);
    }

    // Example: with A and B active and B and C new, A is cleared, B is left as it is and C is
    // added.
    clearEvents(filterExistingEvents(alreadyActiveEvents, newExperimentIds));
    ArrayList<ExperimentInfo> filteredExperiments =
        filterNewEvents(newlyActiveExperiments, alreadyActiveExperiments);
    // replaceEvents reads the active properties again, after the clearing above, to count them
    // against the limit.
    replaceEvents(filteredExperiments);
  }


  public final void checkAnalyticsAvailable() throws ExperimentException {
    if (analytics == null) {
      throw new ExperimentException(
          "The Analytics SDK is not available. Please check that the Analytics SDK is included"
              + " in your app dependencies.");
    }
  }

  /**
   * 设置实验的方法
   *
   * @param experiments The complete list of experiments for this experiment origin
   *                    ('origin'). If a given experimentId is
   *                    already active and it is contained in "experiments", it won't be removed
   *                    and it's start time will not change.
   */
  public void setExperiments(List<Map<String, String>> experiments) throws ExperimentException {
    // The bridge check runs before the null-list check, so a missing bridge is reported first.
    checkAnalyticsAvailable();
    if (experiments == null) {
      throw new IllegalArgumentException("The replacementExperiments list is null.");
    }
    List<ExperimentInfo> replacementList = toEvents(experiments);
    applyExperiments(replacementList);
  }


  /**
   * 要清除给定源的所有实验
   */
  public void clearAllEvents() throws ExperimentException {
    checkAnalyticsAvailable();
    List<AnalyticsBridge.UserProperty> alreadyActiveEvents = getActiveEvents();
    clearEvents(alreadyActiveEvents);
  }
}
