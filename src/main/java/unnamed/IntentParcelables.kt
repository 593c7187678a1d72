/*
 * Reads a Parcelable extra of a given class from an Intent, on every API level (AndroidX
 * IntentCompat); null when the extra is missing or of another class.
 */
package unnamed

import android.content.Intent
import android.os.Parcelable
import androidx.core.content.IntentCompat

fun <T : Parcelable> Intent.getParcelable(key: String, clazz: Class<T>): T? =
    IntentCompat.getParcelableExtra(this, key, clazz)
