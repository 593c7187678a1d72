package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;

public interface TrackSequence {
  /** Returns the trackGroup. */
  TrackGroup getTrackGroup();

  /** Returns the format of the track at the given index in {@link #getTrackGroup()}. */
  Format getFormat(int index);

  /** Returns the length of the trackGroup. */
  int length();

  /**
   * Returns the track support for a given track in the trackGroup.
   *
   * @param trackIndex The track's index in the trackGroup.
   */
  int getTrackSupport(int trackIndex);

  /**
   * Returns the adaptive support for a given track in the trackGroup.
   *
   * @param trackIndex The track's index in the trackGroup.
   */
  int getAdaptiveSupport(int trackIndex);
}
