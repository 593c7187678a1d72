/*
 * Builds the bundle arguments as a CarouselSpecImpl using ViewIds4, with a new instance on every
 * create call.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import unnamed.BundleArgs
import unnamed.CarouselSpecImpl
import unnamed.ViewIds4

class LikeFromPartnerFactory {
    companion object {
        fun create(): BundleArgs {
            return CarouselSpecImpl(ViewIds4)
        }
    }
}
