/*
 * What the adviser asks the app to do after a quick-reply answer: fetch the messages again once
 * waitTime (milliseconds) has passed, or nothing.
 */
package unnamed

sealed class PostActionState {
    data class Fetch(val waitTime: Int) : PostActionState() {
        fun delayMillis(): Long = waitTime.toLong()
    }

    object Empty : PostActionState()
}
