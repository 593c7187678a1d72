/*
 * Keeps a bounded list of rollout assignments under the object's lock and converts it for crash
 * reports. setAssignments replaces the whole list and truncates input beyond the limit. Readers
 * get a snapshot copy, and the conversion to ReportedRollout works on that copy outside the lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Holds {@code RolloutAssignment}s for use with a {@code CrashlyticsReport}. */
public class RolloutAssignmentsHolder {

  /** Stored assignments. */
  private final List<RolloutAssignment> assignments;

  /** The maximum number of stored assignments. */
  private final int maxAssignments;

  public RolloutAssignmentsHolder(int maxAssignments) {
    assignments = new ArrayList<>();
    this.maxAssignments = maxAssignments;
  }

  /**
   * Returns a list of {@code CrashlyticsReport.Session.Event.ReportedRollout} objects converted
   * from the stored {@link RolloutAssignment}s.
   */
  public List<CrashlyticsReport.Session.Event.ReportedRollout> toCrashlyticsRolloutAssignments() {
    // Works on a copied snapshot, so the loop needs no lock and sees a consistent list even if
    // setAssignments runs concurrently.
    final List<RolloutAssignment> cachedAssignments = getAssignments();
    List<CrashlyticsReport.Session.Event.ReportedRollout> rolloutAssignments = new ArrayList<>();
    for (int i = 0; i < cachedAssignments.size(); ++i) {
      rolloutAssignments.add(cachedAssignments.get(i).toReportedRollout());
    }
    return rolloutAssignments;
  }

  /** Returns an unmodifiable list of assignments. */
  public synchronized List<RolloutAssignment> getAssignments() {
    return Collections.unmodifiableList(new ArrayList<>(assignments));
  }

  public synchronized boolean setAssignments(List<RolloutAssignment> newAssignments) {
    // The list is cleared before the size check, so every call replaces rather than appends. With
    // a limit of 3 and 5 inputs, only the first 3 are kept. Empty input returns false, because
    // addAll then adds nothing.
    assignments.clear();
    if (newAssignments.size() > maxAssignments) {
      CrashlyticsLogger.getLogger()
          .warn(
              "Ignored 0 entries when adding rollout assignments. Maximum allowable: "
                  + maxAssignments);
      newAssignments = newAssignments.subList(0, maxAssignments);
    }
    return assignments.addAll(newAssignments);
  }
}
