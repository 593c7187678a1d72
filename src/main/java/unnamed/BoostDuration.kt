/*
 * A running boost's countdown on the session's event bus (BackgroundTask): BoostActionCreator
 * dispatches a BoostAction when a boost is seen running, and BoostDurationStore turns it into one
 * BoostDuration a second, the seconds left of maxSeconds (the boost's whole length), down to 0.
 */
package unnamed

data class BoostAction(val objectId: String, val seconds: Int, val maxSeconds: Int)

data class BoostDuration(val objectId: String, val value: Int, val maxSeconds: Int) {
    // The seconds left, under the names the screens read.
    val seconds: Int get() = value
    val remainingSeconds: Int get() = value
}
