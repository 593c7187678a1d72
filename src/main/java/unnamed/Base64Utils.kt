/*
 * Encodes and decodes Base64 with Android's NO_WRAP flag, so encoded output has no line breaks;
 * the public functions delegate to private wrappers.
 */
package unnamed

import android.util.Base64

fun encodeBase64(input: ByteArray): String = encodeBase64Nowrap(input)

fun decodeBase64(input: String): ByteArray = decodeBase64Nowrap(input)

private fun encodeBase64Nowrap(input: ByteArray): String = Base64.encodeToString(input, android.util.Base64.NO_WRAP)

private fun decodeBase64Nowrap(input: String): ByteArray = Base64.decode(input, android.util.Base64.NO_WRAP)
