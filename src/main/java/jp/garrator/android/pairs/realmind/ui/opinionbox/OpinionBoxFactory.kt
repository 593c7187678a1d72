/*
 * Builds the navigation directions from the opinion box to its error dialog, as a CarouselSpecImpl
 * targeting OpinionBoxDestination.
 */
package jp.garrator.android.pairs.realmind.ui.opinionbox

import unnamed.CarouselSpecImpl
import unnamed.NavDirections
import unnamed.OpinionBoxDestination

class OpinionBoxFactory {

    companion object {

        fun create(): NavDirections {
            return CarouselSpecImpl(OpinionBoxDestination)
        }
    }
}
