/*
 * Serves view-model creation extras for one ComponentActivity as a no-argument function, computing
 * them anew on every call with nothing cached.
 */
package jp.garrator.android.pairs.top.ui

import androidx.activity.ComponentActivity
import unnamed.CreationExtras

public class TopActivityDefaultExtras6(
  internal val extrasProducer: (() -> CreationExtras)?,
  internal val activity: ComponentActivity,
) : () -> CreationExtras {
  // Falls back to the activity's default extras when no producer is given or it yields none.
  override fun invoke(): CreationExtras {
    val producer = extrasProducer
    if (producer != null) {
      val extras: CreationExtras? = producer.invoke()
      if (extras != null) {
        return extras
      }
    }

    // Reached both when there is no producer and when the producer returned null; in the second
    // case the producer has already run once.
    return activity.defaultViewModelCreationExtras
  }
}
