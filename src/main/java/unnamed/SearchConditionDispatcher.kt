/*
 * Logs each search-condition message and then publishes it to a relay, in argument order.
 */
package unnamed

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class SearchConditionDispatcher {
    /**
     * Serialized so that accept may be called from several threads without overlapping emissions.
     */
    private val eventRelay: Relay<Message3> = PublishRelay.create<Message3>()
        .toSerialized()

    fun dispatch(vararg events: Message3) {
        events.forEach {
            Logger5.log("SearchConditionDispatcher: $it")
            eventRelay.accept(it)
        }
    }
}
