/*
 * Process-wide event bus: dispatch logs each event and pushes it into one shared relay, and
 * observers receive only the event class they ask for.
 */
package unnamed

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

object DesiredProfileDispatcher {

    /**
     * Serialized so that dispatch may be called from several threads. A PublishRelay replays
     * nothing to late subscribers.
     */
    private val eventRelay: Relay<DesiredProfileEvent> = PublishRelay.create<DesiredProfileEvent>().toSerialized()

    fun dispatch(vararg events: DesiredProfileEvent) {
        for (event in events) {
            Logger.d("DesiredProfileDispatcher: $event")
            eventRelay.accept(event)
        }
    }

    fun <EVENT: DesiredProfileEvent> observe(clazz: Class<EVENT>): Observable<EVENT> =
        eventRelay.ofType(clazz)
}
