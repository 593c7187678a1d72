/*
 * The shot-date splash's event on to the theme list (SplashEvent.EventReceiver): one shared instance, no members.
 */
package unnamed

object NoOpHandler: SplashEvent
