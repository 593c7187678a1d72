/*
 * Bytes as the Base64 text (no line breaks) that the card-verification request carries.
 */
package unnamed

import android.util.Base64

fun ByteArray.toBase64String(): String = Base64.encodeToString(this, Base64.NO_WRAP)
