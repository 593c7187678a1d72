/*
 * A navigation target that is only an action id, with no arguments (the photo editor's back).
 */
package unnamed

import android.os.Bundle

class ActionOnlyArgs(override val code: Int) : BundleArgs {
    override fun toBundle(): Bundle = Bundle()
}
