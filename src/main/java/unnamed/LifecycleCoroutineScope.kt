/*
 * The coroutine scope of a lifecycle owner (its lifecycleScope), under the name the view models call it by: work
 * launched in it ends when the owner is destroyed.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

fun getLifecycleCoroutineScope(owner: LifecycleHolder): CoroutineScope = owner.lifecycleScope
