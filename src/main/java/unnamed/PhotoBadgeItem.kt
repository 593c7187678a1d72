/*
 * Supplies everything needed to draw a badge image, and adds modifiers through ModifierBuilder.
 */
package unnamed

import coil.compose.AsyncImagePainter

interface PhotoBadgeItem : ModifierBuilder{
    fun painter(): AsyncImagePainter
    fun isRounded(): Boolean
    fun alignment(): Alignments
    fun alpha(): Float
    fun colorFilter(): ColorFilterHolder?
    fun scaleCalculator(): ScaleCalculator
    val contentDescription: String?
}
