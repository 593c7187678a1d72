/*
 * The login bonus check's outcome, as LoginBonusViewModel sends it to the top screen: a bonus to
 * show (ShowLoginBonusAction) or nothing to show (DefaultEmpty).
 */
package unnamed

sealed interface SingletonMarker2
