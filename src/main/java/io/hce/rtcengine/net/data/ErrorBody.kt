/*
 * Error payload with a required code plus an optional message, info and nested description.
 */
package io.hce.rtcengine.net.data

data class ErrorBody(
    val message: String?,
    val code: String,
    val info: String?,
    val data: ErrorData?
) {

    data class ErrorData(val description: String?)
}
