/*
 * Marks a handler; SingletonObject is one. It declares no members.
 */
package unnamed

interface HandlerMarker
