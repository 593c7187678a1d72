/*
 * Reads a Serializable extra of the given class from an intent, through the typed call on
 * Android 13 and later and the untyped one before it.
 */
package unnamed

import android.content.Intent
import android.os.Build
import java.io.Serializable

fun <T : Serializable> Intent.getSerializableCompat(key: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        clazz.cast(getSerializableExtra(key))
    }
