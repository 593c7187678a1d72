/*
 * Callback that receives a single non-null CallbackResult.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ResultListener {
  void onResult(@NonNull CallbackResult result);
}
