/*
 * Wraps ActionIds.shotDateIntroAction in an ActionDirections and returns it typed as BundleArgs.
 */
package jp.garrator.android.pairs.shotdate.ui.intro

import unnamed.ActionDirections
import unnamed.ActionIds
import unnamed.BundleArgs

class ShotDateIntroModule {
    companion object {
        fun createRepositoryProvider(): BundleArgs {
            return ActionDirections(ActionIds.shotDateIntroAction)
        }
    }
}
