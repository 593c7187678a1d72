/*
 * Builds the three fixed detail items, each a new CarouselSpecImpl tagged with the matching
 * ViewIds2 id and returned as BundleArgs.
 */
package jp.garrator.android.pairs.community.ui.detail

import unnamed.BundleArgs
import unnamed.CarouselSpecImpl
import unnamed.ViewIds2

class CommunityDetailItemFactory {

    companion object {

        /**
         * Every call creates a fresh instance; nothing is cached or shared.
         */
        fun createHeaderItem(): BundleArgs {
            return CarouselSpecImpl(ViewIds2.HEADER)
        }

        fun createBodyItem(): BundleArgs {
            return CarouselSpecImpl(ViewIds2.BODY)
        }

        fun createFooterItem(): BundleArgs {
            return CarouselSpecImpl(ViewIds2.FOOTER)
        }
    }
}
