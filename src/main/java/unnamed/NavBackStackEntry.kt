/*
 * Extension that returns the NavBackStackEntry held in a ValueHolder by reading its value property
 * through a private helper.
 */
package unnamed

import androidx.navigation.NavBackStackEntry

fun ValueHolder<NavBackStackEntry>.getBackStackEntry(): NavBackStackEntry {
    return unwrapBackStackEntry()
}

private fun ValueHolder<NavBackStackEntry>.unwrapBackStackEntry(): NavBackStackEntry {
    return this.value
}
