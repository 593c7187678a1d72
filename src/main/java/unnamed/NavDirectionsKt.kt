/*
 * Navigates by a NavDirections (its action id and arguments) in the safe form of navigateSafely:
 * nothing happens when the current destination has no such action.
 */
package unnamed

import androidx.navigation.NavController
import androidx.navigation.NavDirections

fun NavController.navigateTo(directions: NavDirections) = navigateSafely(directions.actionId, directions.arguments)

/** The same as navigateTo, under the name that the shot-date screens call. */
fun NavController.navigateSafely(directions: NavDirections) = navigateTo(directions)
