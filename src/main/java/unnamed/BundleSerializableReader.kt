/*
 * Reads a Serializable of the given class out of a Bundle, in the form each API level offers;
 * null when the key is missing or holds another type.
 */
package unnamed

import android.os.Bundle
import androidx.core.os.BundleCompat
import java.io.Serializable

object BundleSerializableReader {
    fun <T : Serializable> read(bundle: Bundle, key: String, clazz: Class<T>): T? =
        BundleCompat.getSerializable(bundle, key, clazz)
}
