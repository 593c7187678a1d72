/*
 * Makes a when statement an expression, so that the compiler checks that it covers every case:
 * `when (x) { … }.exhaustive`. Written from its caller (GroupTalkEditRoomStartAtFragment).
 */
package unnamed

val <T> T.exhaustive: T
    get() = this
