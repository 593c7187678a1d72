/*
 * A caller checks canHandle for an event, then suspends on handle.
 */
package unnamed

interface ActionHandler : Request3 {
    fun canHandle(action: Event2): Boolean
    suspend fun handle(action: Event2)
}
