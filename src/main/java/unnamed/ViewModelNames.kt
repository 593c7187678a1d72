/*
 * Lifecycle's view model names as the files import them from here: ApplicationViewModel is
 * AndroidViewModel, viewModelCoroutineScope is viewModelScope, launchCoroutine is launch.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

typealias ApplicationViewModel = androidx.lifecycle.AndroidViewModel

val ViewModel.viewModelCoroutineScope: CoroutineScope get() = viewModelScope

/** The view model's viewModelScope, as the files call it: getViewModelCoroutineScope(this) or getViewModelCoroutineScope(). */
@JvmName("viewModelScopeOf")
fun getViewModelCoroutineScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

@JvmName("viewModelCoroutineScopeOf")
fun ViewModel.getViewModelCoroutineScope(): CoroutineScope = viewModelScope

/** launch, under the name the view models call it on their scope. */
fun CoroutineScope.launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)
