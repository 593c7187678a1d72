/*
 * Factory functions that each return a new KeyedCarouselSpec for one carousel state: ongoing,
 * standard, loading or empty. Every call builds a fresh instance.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import unnamed.CarouselSpec
import unnamed.CarouselSpecKeys
import unnamed.KeyedCarouselSpec

public class CarouselSpecs {
    public companion object {
        public fun ongoingSpec(): CarouselSpec = KeyedCarouselSpec(CarouselSpecKeys.ongoing)

        public fun standardSpec(): CarouselSpec = KeyedCarouselSpec(CarouselSpecKeys.standard)

        public fun loadingSpec(): CarouselSpec = KeyedCarouselSpec(CarouselSpecKeys.loading)

        public fun emptySpec(): CarouselSpec = KeyedCarouselSpec(CarouselSpecKeys.empty)
    }
}
