/*
 * Supplies two carousel spec factories, default and alternate mode, each creating a new
 * CarouselSpecImpl on every call.
 */
package jp.garrator.android.pairs.prompt.ui.post.create

import unnamed.CarouselMode
import unnamed.CarouselSpec
import unnamed.CarouselSpecImpl

class PromptPostCreateConfig {
    companion object {
        fun defaultSpec(): CarouselSpec = CarouselSpecImpl(CarouselMode.Default)

        fun alternateSpec(): CarouselSpec = CarouselSpecImpl(CarouselMode.Alternate)
    }
}
