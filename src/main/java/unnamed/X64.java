package unnamed;

import com.google.common.collect.ImmutableList;

public final class X64 {

  private static final String FIELD_MEDIA_TRACK_GROUP = xh4.s0(0);
  private static final String FIELD_TRACK_INDICES = xh4.s0(1);

  public R64 mediaTrackGroup;
  public ImmutableList<Integer> trackIndices;

  public int getType() {
    return mediaTrackGroup.c;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj == null || X64.class != obj.getClass()) {
      return false;
    } else {
      X64 other = (X64) obj;
      return mediaTrackGroup.equals(other.mediaTrackGroup) && trackIndices.equals(other.trackIndices);
    }
  }

  @Override
  public int hashCode() {
    return mediaTrackGroup.hashCode() + (31 * trackIndices.hashCode());
  }
}
