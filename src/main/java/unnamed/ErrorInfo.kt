/*
 * Gives an error's code and message, either of which may be null.
 */
package unnamed

interface ErrorInfo {
    val code: String?
    val message: String?
}
