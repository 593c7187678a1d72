/*
 * Unchecked exception that carries numeric, string and HceError codes plus an error text; detail
 * is exposed only through getDetail().
 */
package app.rtc.engine

import io.hce.rtcengine.HceError

class HceEngineException(
    val code: Int,
    val errorCode: String,
    val error: String,
    val hceErrorCode: HceError.Code,
    private val detail: String?
) : RuntimeException() {
    fun getDetail(): String? {
        return detail
    }
}
