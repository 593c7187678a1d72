/*
 * A session's own event bus (the session's "background task"): the session's stores and use cases
 * dispatch their events on it and observe them by class, apart from the app-wide AppDispatcher and
 * from the other environments' sessions. Events go out only to the observers subscribed when they
 * are dispatched.
 */
package unnamed

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

class SessionEventHandler {
    private val eventRelay: Relay<Any> = PublishRelay.create<Any>().toSerialized()

    fun dispatch(vararg events: Any) {
        events.forEach { event ->
            AppLogger.log("SessionEventHandler: $event")
            eventRelay.accept(event)
        }
    }

    fun <EVENT : Any> observe(eventClass: Class<EVENT>): Observable<EVENT> = eventRelay.ofType(eventClass)
}

/** The name under which the session's stores and use cases take it. */
typealias BackgroundTask = SessionEventHandler
