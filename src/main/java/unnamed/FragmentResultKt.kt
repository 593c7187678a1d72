/*
 * Extension helpers that send and receive fragment results through the parent fragment manager
 * under a string key.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment

fun Fragment.setFragmentResult(s: String, bundle: Bundle) {
    parentFragmentManager.setFragmentResult(s, bundle)
}

fun Fragment.setFragmentResultListener(
    s: String,
    function: (String, Bundle) -> Unit
) {
    // Passing this as the lifecycle owner scopes the listener to this fragment's lifecycle.
    parentFragmentManager
        .setFragmentResultListener(
            s, this
        ) { s, bundle ->
            function.invoke(s, bundle)
        }
}
