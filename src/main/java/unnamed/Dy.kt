/*
 * androidx core's bundleOf under the name that the files call it by: a() gives an empty Bundle,
 * b(pairs) a Bundle of the given key-value pairs.
 */
package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf

object Dy {
    fun a(): Bundle = bundleOf()

    fun b(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)
}
