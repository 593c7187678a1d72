/*
 * Factory for help-related navigation arguments, each returned as a BundleArgs. The open-help
 * action carries a title and description through a private data class. The kind B to G helpers
 * each wrap a fixed HomeActionIds code in CarouselSpecImpl.
 */
package jp.garrator.android.pairs.home.ui

import android.os.Bundle
import unnamed.BundleArgs
import unnamed.CarouselSpecImpl
import unnamed.HomeActionIds

class HelpActions {

    companion object HelpActionFactory {

        /**
         * The only factory that takes inputs; callers see just BundleArgs, never the private
         * ActionOpenHelp type.
         */
        fun createOpenHelp(title: String, description: String): unnamed.BundleArgs {
            return ActionOpenHelp(title, description)
        }

        fun createHelpKindB(): unnamed.BundleArgs {
            return CarouselSpecImpl(HomeActionIds.helpKindB)
        }

        fun createHelpKindC(): unnamed.BundleArgs {
            return CarouselSpecImpl(HomeActionIds.helpKindC)
        }

        fun createHelpKindD(): unnamed.BundleArgs {
            return CarouselSpecImpl(HomeActionIds.helpKindD)
        }

        fun createHelpKindE(): unnamed.BundleArgs {
            return CarouselSpecImpl(HomeActionIds.helpKindE)
        }

        fun createHelpKindF(): unnamed.BundleArgs {
            return CarouselSpecImpl(HomeActionIds.helpKindF)
        }

        fun createHelpKindG(): unnamed.BundleArgs {
            return CarouselSpecImpl(HomeActionIds.helpKindG)
        }

    }

    private data class ActionOpenHelp(private val title: String, private val description: String) :
        BundleArgs {

        override val code: Int = HomeActionIds.openHelp

        /**
         * Stores the two strings under the keys "title" and "description"; the receiving side must
         * read those same keys.
         */
        override fun toBundle(): Bundle {
            return Bundle().apply {
                putString("title", title)
                putString("description", description)
            }
        }

    }
}
