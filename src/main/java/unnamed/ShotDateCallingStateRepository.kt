/*
 * Whether a shot-date call is under way: the one flag that MemoryFlagStore keeps, under the name
 * that the push receiver and the app module give it (NotificationPoster and the shot-date entrance
 * take it as MemoryFlagStore).
 */
package unnamed

typealias ShotDateCallingStateRepository = MemoryFlagStore
