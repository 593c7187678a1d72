/*
 * Wire keys for the three container kinds: bubble, image bubble, carousel.
 */
package jp.garrator.android.pairs.adviser.data.remote

internal enum class ContainerType(val key: String) {
    Bubble("bubble"),
    ImageBubble("image_bubble"),
    Carousel("carousel"),
}
