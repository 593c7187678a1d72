/*
 * Reads a Parcelable of a given class from a Bundle, on every API level (AndroidX BundleCompat);
 * null when the key is missing or holds another class.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

object BundleParcels {
    fun <T : Parcelable> getParcelable(bundle: Bundle, key: String, clazz: Class<T>): T? =
        BundleCompat.getParcelable(bundle, key, clazz)
}
