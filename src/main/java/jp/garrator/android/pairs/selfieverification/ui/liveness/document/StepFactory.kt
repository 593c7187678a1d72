/*
 * Builds carousel specs for three fixed steps. Each call returns a new CarouselSpecImpl wrapping
 * FIRST, SECOND or THIRD.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness.document

import unnamed.CarouselSpec
import unnamed.CarouselSpecImpl
import unnamed.CarouselStep

class StepFactory {
    companion object {
        fun createFirst(): CarouselSpec = CarouselSpecImpl(CarouselStep.FIRST)
        fun createSecond(): CarouselSpec = CarouselSpecImpl(CarouselStep.SECOND)
        fun createThird(): CarouselSpec = CarouselSpecImpl(CarouselStep.THIRD)
    }

}
