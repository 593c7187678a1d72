/*
 * A process-wide event bus: dispatch logs each message and pushes it into one relay, and
 * subscribers filter that stream by class.
 */
package unnamed

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

object AppDispatcher {
    /** The callers' name for this object (Java's INSTANCE). */
    val instance: AppDispatcher
        get() = this


    /**
     * Serialized so that concurrent dispatch calls stay safe; a PublishRelay replays nothing to
     * late subscribers.
     */
    private val eventRelay: Relay<Any> = PublishRelay.create<Any>()
        .toSerialized()

    fun dispatch(vararg events: Any) {
        events.forEach { e ->
            AppLogger.log("AppDispatcher: $e")
            eventRelay.accept(e)
        }
    }

    fun <EVENT : Any> eventsOfType(eventClass: Class<EVENT>): Observable<EVENT> =
        eventRelay.ofType(eventClass)
}
