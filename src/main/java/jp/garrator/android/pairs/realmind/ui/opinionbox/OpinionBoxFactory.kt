/*
 * Builds the navigation directions that open the opinion box as a CarouselSpecImpl targeting
 * OpinionBoxDestination.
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
