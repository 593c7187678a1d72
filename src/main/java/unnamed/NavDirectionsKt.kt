/*
 * Navigates by a NavDirections (its action id and arguments) in the safe form of navigateSafely
 * (navigateTo, or navigateSafely given the directions):
 * nothing happens when the current destination has no such action.
 */
package unnamed

import androidx.navigation.NavController
import androidx.navigation.NavDirections

fun NavController.navigateTo(directions: NavDirections) = navigateSafely(directions.actionId, directions.arguments)

fun NavController.navigateSafely(directions: NavDirections) = navigateSafely(directions.actionId, directions.arguments)
