/*
 * Returns the provider's value, a back stack entry that may be null.
 */
package unnamed

import androidx.navigation.NavBackStackEntry

internal fun ValueProvider<NavBackStackEntry?>.unwrapBackStackEntry(): NavBackStackEntry? = value
