/*
 * Yields the activity's ViewModelStore as a function, read from the activity afresh on every call.
 */
package jp.garrator.android.pairs.top.ui

import androidx.activity.ComponentActivity
import unnamed.ViewModelStore

public class TopActivityViewModelStore2(
  internal val activity: ComponentActivity,
) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    return activity.viewModelStore
  }
}
