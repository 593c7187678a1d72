/*
 * The one timer thread that the brokers' repeating tasks (the WebSocket heartbeat) run on.
 */
package unnamed

object TaskTimer : java.util.Timer("HceTaskTimer", true)
