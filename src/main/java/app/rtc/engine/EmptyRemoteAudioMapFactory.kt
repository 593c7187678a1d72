/*
 * Supplies a new, empty mutable map from session id to level on each call.
 */
package app.rtc.engine

object EmptyRemoteAudioMapFactory : () -> HashMap<String, Int> {
    override fun invoke(): HashMap<String, Int> = HashMap()
}
