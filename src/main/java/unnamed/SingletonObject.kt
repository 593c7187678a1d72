/*
 * Stateless object that serves as both a `PointerHandler` and a `HandlerMarker`.
 */
package unnamed

object SingletonObject : PointerHandler, HandlerMarker
