/*
 * Returns a new NetworkEvent.Builder on every call.
 */
package unnamed;

import android.media.metrics.NetworkEvent;

public final class NetworkEventBuilders {
  public static NetworkEvent.Builder newBuilder() {
    return new NetworkEvent.Builder();
  }
}
