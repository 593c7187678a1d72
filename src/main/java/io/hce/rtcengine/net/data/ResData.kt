/*
 * Generic response envelope that wraps a typed payload with a status code string and optional
 * text.
 */
package io.hce.rtcengine.net.data

data class ResData<T>(
    val data: T,
    val message: String?,
    val code: String,
    val info: String?
) {
    /**
     * Known code values; since code is a plain String, other values can still arrive.
     */
    companion object {
        const val CODE_SUCCESS = "SUCCESS"
        const val CODE_ERROR = "ERROR"
        const val CODE_INVALID_ACCESS = "INVALID_ACCESS"
        const val CODE_NO_RESOURCE = "NO_RESOURCE"
    }
}
