/*
 * Creates a view model of type T, a BaseViewModel subtype, from a single handle through create2.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle as t

public interface ViewModelFactory4<T : BaseViewModel> {
  public fun create2(handle: t): T
}
