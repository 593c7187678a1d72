/*
 * An exception that carries a status code, an error code, a message and an optional Uri, with a
 * message built from the error code and the text.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import android.net.Uri

data class PairsError(val statusCode: Int, val errorCode: Int, val errorMessage: String, val link: Uri? = null) : RuntimeException("$errorCode：$errorMessage")
