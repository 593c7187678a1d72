/*
 * Static wrappers around Bundle.putSize and putSizeF that Java can call without an instance,
 * through @JvmStatic.
 */
package unnamed

import android.os.Bundle
import android.util.Size
import android.util.SizeF

internal object BundleSizes {

    @JvmStatic
    fun putSize(bundle: Bundle, key: String, value: Size?) {
        bundle.putSize(key, value)
    }

    @JvmStatic
    fun putSizeF(bundle: Bundle, key: String, value: SizeF?) {
        bundle.putSizeF(key, value)
    }
}
