/*
 * Supplies the carousel spec for this tutorial, built from the shotDateTutorial action id.
 */
package jp.garrator.android.pairs.shotdate.ui.tutorial

import unnamed.ActionIds
import unnamed.CarouselSpec
import unnamed.CarouselSpecImpl

class ShotDateTutorialDefaults {
    companion object {
        fun carouselSpec(): CarouselSpec = CarouselSpecImpl(ActionIds.shotDateTutorial)
    }
}
