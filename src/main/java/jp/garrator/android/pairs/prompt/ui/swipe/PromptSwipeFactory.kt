/*
 * Builds a new carousel spec from the default parameters on every call, for the prompt swipe list.
 */
package jp.garrator.android.pairs.prompt.ui.swipe

import unnamed.CarouselParams
import unnamed.CarouselSpec
import unnamed.CarouselSpecImpl

class PromptSwipeFactory {
    companion object {
        fun createCarouselSpec(): CarouselSpec = CarouselSpecImpl(CarouselParams.DEFAULT)
    }
}
