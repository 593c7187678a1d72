/*
 * Keeps subtitle cue entries in a list sorted by start time. It answers which cues show at a time
 * and when the shown cues last or next change. Only the latest entry starting at or before a time
 * is shown, so a later start hides an earlier entry that is still running. Times are in
 * microseconds, and C.TIME_UNSET as an end means open-ended.
 */
package unnamed;

import androidx.media3.common.C;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.ArrayList;

final class SubtitleCueTimeline implements CueTimeline {
  private final ArrayList<CueEntry> entries = new ArrayList<>();

  public SubtitleCueTimeline() {}

  /**
   * Linear scan that returns the index of the first entry starting after timeUs, or the list size
   * if there is none.
   */
  private int indexAfter(long timeUs) {
    for (int i = 0; i < this.entries.size(); i++) {
      if (timeUs < this.entries.get(i).startTimeUs) {
        return i;
      }
    }
    return this.entries.size();
  }

  @Override
  public boolean addCues(CueEntry entry, long timeUs) {
    Assertions.checkArgument(entry.startTimeUs != C.TIME_UNSET);
    // Returns whether the new entry is what shows at timeUs: true only if it is active then and no
    // existing entry starting after it has begun by timeUs. For example, with entries at 0 and 500
    // and a time of 600, adding one at 100 yields false because 500 hides it.
    boolean canEarlyUpdate = entry.startTimeUs <= timeUs && (entry.endTimeUs == C.TIME_UNSET || timeUs < entry.endTimeUs);

    for (int index = this.entries.size() - 1; index >= 0; index--) {
      if (entry.startTimeUs >= this.entries.get(index).startTimeUs) {
        // Inserting after the last entry with an equal or smaller start keeps the list sorted, and
        // entries with equal starts stay in arrival order.
        this.entries.add(index + 1, entry);
        return canEarlyUpdate;
      }

      if (this.entries.get(index).startTimeUs <= timeUs) {
        canEarlyUpdate = false;
      }
    }
    this.entries.add(0, entry);
    return canEarlyUpdate;
  }

  @Override
  public ImmutableList<Cue> getCuesAtTimeUs(long timeUs) {
    int index = indexAfter(timeUs);
    if (index == 0) {
      return ImmutableList.of();
    }
    CueEntry entry = this.entries.get(index - 1);
    if (entry.endTimeUs == C.TIME_UNSET || timeUs < entry.endTimeUs) {
      return entry.cues;
    }
    return ImmutableList.of();
  }

  @Override
  public long getPreviousCueChangeTimeUs(long timeUs) {
    if (this.entries.isEmpty() || timeUs < this.entries.get(0).startTimeUs) {
      return C.TIME_UNSET;
    }

    for (int index = 1; index < this.entries.size(); index++) {
      long startTimeUs = this.entries.get(index).startTimeUs;
      if (timeUs == startTimeUs) {
        return startTimeUs;
      }
      if (timeUs < startTimeUs) {
        CueEntry previousEntry = this.entries.get(index - 1);
        // Between entries, the answer is the previous entry's start while it is still running,
        // else its end. For example, [100,200) and [300,400) at 250 give 200.
        return
          (previousEntry.endTimeUs == C.TIME_UNSET || previousEntry.endTimeUs > timeUs) ?
          previousEntry.startTimeUs :
          previousEntry.endTimeUs;
      }
    }

    CueEntry lastEntry = Iterables.getLast(this.entries);
    return
      (lastEntry.endTimeUs == C.TIME_UNSET || timeUs < lastEntry.endTimeUs) ?
      lastEntry.startTimeUs :
      lastEntry.endTimeUs;
  }

  @Override
  public void clear() {
    this.entries.clear();
  }

  @Override
  public long getNextCueChangeTimeUs(long timeUs) {
    if (this.entries.isEmpty()) {
      return Long.MIN_VALUE;
    }
    if (timeUs < this.entries.get(0).startTimeUs) {
      return this.entries.get(0).startTimeUs;
    }

    for (int index = 1; index < this.entries.size(); index++) {
      CueEntry currentEntry = this.entries.get(index);
      if (timeUs < currentEntry.startTimeUs) {
        long previousEntryEndTimeUs = this.entries.get(index - 1).endTimeUs;
        // The previous entry's end counts only if it falls strictly between timeUs and the next
        // start. For example, [100,200) followed by a start at 300, asked at 150, gives 200.
        return
          (previousEntryEndTimeUs == C.TIME_UNSET ||
            previousEntryEndTimeUs <= timeUs ||
            previousEntryEndTimeUs >= currentEntry.startTimeUs) ?
          currentEntry.startTimeUs :
          previousEntryEndTimeUs;
      }
    }

    long lastEntryEndTimeUs = Iterables.getLast(this.entries).endTimeUs;
    // Long.MIN_VALUE means no further change.
    return
      (lastEntryEndTimeUs == C.TIME_UNSET || timeUs >= lastEntryEndTimeUs) ?
      Long.MIN_VALUE :
      lastEntryEndTimeUs;
  }

  @Override
  public void discardCuesBeforeTimeUs(long timeUs) {
    // Drops every entry starting at or before timeUs except the latest one, which may still show.
    int index = indexAfter(timeUs);
    if (index > 1) {
      this.entries.subList(0, index - 1).clear();
    }
  }
}
