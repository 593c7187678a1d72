/*
 * Unchecked exception holding errorCode, error and requestId; its inherited message stays null,
 * since RuntimeException gets no arguments.
 */
package app.rtc.engine

class ApiException2(
    val errorCode: Int,
    val error: String,
    val requestId: String
) : RuntimeException()
