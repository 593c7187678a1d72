/*
 * A one-off notification that a store sends to its screen (show a dialog, a toast, go back…),
 * as opposed to the state the screen renders. Each screen's effects and events implement it;
 * StoreNotification, NotificationMarker and Notification2 are the names some store parts give it.
 */
package unnamed

interface Action2

typealias StoreNotification = Action2

typealias NotificationMarker = Action2

typealias Notification2 = Action2

typealias UiNotification = Action2
