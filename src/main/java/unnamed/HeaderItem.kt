/*
 * The parts of an adviser bubble's header that the bubble response builds: a box of contents, and
 * the hero image.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.Content

object HeaderItem {
    data class BoxContent(val contents: List<Content>)

    data class HeroContent(val image: Content.Image2)
}
