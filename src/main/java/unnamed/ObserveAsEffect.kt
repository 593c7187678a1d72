/*
 * Bridges a LiveData into Compose by registering a lifecycle-bound observer that is removed when
 * the composable leaves composition.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Observes this [LiveData] with [onChanged] while the composable is active.
 */
@Composable
fun <T : Any> LiveData<T>.ObserveAsEffect(
    owner: LifecycleOwner = LocalLifecycleOwner.current,
    onChanged: (T) -> Unit,
) {
    // Keying on the receiver, owner and callback means a change to any of them disposes the old
    // observer before registering a new one, so values are never delivered twice.
    DisposableEffect(this, owner, onChanged) {
        val observer = Observer(onChanged)
        observe(owner, observer)
        onDispose {
            this@ObserveAsEffect.removeObserver(observer)
        }
    }
}
