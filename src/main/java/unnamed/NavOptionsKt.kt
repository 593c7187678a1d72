/*
 * Builds NavOptions by running the given block on a fresh NavOptionsBuilder.
 */
package unnamed

import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder

public inline fun navOptions(optionsBuilder: NavOptionsBuilder.() -> Unit): NavOptions =
  NavOptionsBuilder().apply(optionsBuilder).build()
