/*
 * Builds navigation directions for the two splash exits. Each carries only an action ID from
 * ActionIds and passes no arguments to the destination.
 */
package jp.garrator.android.pairs.shotdate.ui.splash

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import unnamed.ActionIds

public class SplashFactory {
    public companion object {
        public fun createPrimary(): NavDirections = ActionOnlyNavDirections(
            ActionIds.primary,
        )

        public fun createSecondary(): NavDirections = ActionOnlyNavDirections(
            ActionIds.secondary,
        )
    }
}
