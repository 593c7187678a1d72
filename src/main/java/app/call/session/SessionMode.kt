/*
 * Distinguishes a one-to-one call session from a group session.
 */
package app.call.session

enum class SessionMode {
    CALL,
    GROUP
}
