/*
 * Lifecycle's view model names as the files import them from here: ApplicationViewModel is
 * AndroidViewModel, viewModelCoroutineScope is viewModelScope.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

typealias ApplicationViewModel = androidx.lifecycle.AndroidViewModel

val ViewModel.viewModelCoroutineScope: CoroutineScope get() = viewModelScope

/** The view model's viewModelScope, as the files call it: getViewModelCoroutineScope(this) or getViewModelCoroutineScope(). */
@JvmName("viewModelScopeOf")
fun getViewModelCoroutineScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

@JvmName("viewModelCoroutineScopeOf")
fun ViewModel.getViewModelCoroutineScope(): CoroutineScope = viewModelScope
