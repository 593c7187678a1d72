/*
 * Contract for argument objects that can be written into a Bundle and that carry an integer code:
 * a navigation action (Safe Args' NavDirections: the code is its action id, the bundle its
 * arguments), so that NavController.navigate takes it as one.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections

interface BundleArgs : NavDirections {
    fun toBundle(): Bundle
    val code: Int

    override val actionId: Int get() = code
    override val arguments: Bundle get() = toBundle()
}
