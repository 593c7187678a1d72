/*
 * Base for event handlers: dispatch forwards to handle with null extra data, and subclasses supply
 * the handling and the reset.
 */
package unnamed

/**
 * Base for handlers of inputs of type [I].
 *
 * @param I the event type
 */
abstract class EventHandler<I> {

    /**
     * Handles [event] without extra data.
     *
     * @param event event to be handled
     */
    open fun dispatch(event: I) {
        handle(event, null)
    }

    /**
     * Handles [event] with optional [extra] data.
     */
    abstract fun handle(event: I, extra: v4?)

    /**
     * Resets this handler.
     */
    abstract fun reset()
}
