/*
 * The analytics log handler, as the session and the screens take it: the EventController that is
 * initialized with the session, fed the screens' events, and written out (write) when the session
 * pauses.
 */
package unnamed

typealias AnalyticsLogHandler = EventController
