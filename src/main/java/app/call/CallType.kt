/*
 * Enumerates the kinds of connection a call can open.
 */
package app.call

enum class CallType {
    CALL,
    GROUP_PUB,
    GROUP_SUB,
    SCREEN_SHARE
}
