/*
 * Lists the four tutorial pages in order, each pairing an image with a title string; fromOrdinal
 * maps a page index back to its entry.
 */
package jp.garrator.android.pairs.message.value

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import unnamed.IconResources
import unnamed.StringResources2

enum class OkToDateTutorial(
    @DrawableRes val imageContent: Int,
    @StringRes val title: Int
) {
    First(
        imageContent = IconResources.okToDateTutorialFirst,
        title = StringResources2.okToDateTutorialFirstTitle
    ),
    Second(
        imageContent = IconResources.okToDateTutorialSecond,
        title = StringResources2.okToDateTutorialSecondTitle
    ),
    Third(
        imageContent = IconResources.okToDateTutorialThird,
        title = StringResources2.okToDateTutorialThirdTitle
    ),
    Fourth(
        imageContent = IconResources.okToDateTutorialFourth,
        title = StringResources2.okToDateTutorialFourthTitle
    );

    companion object {
        /**
         * An index outside 0..3 throws NoSuchElementException because first finds no match;
         * values() builds a new array on every call.
         */
        fun fromOrdinal(value: Int) = values().first { it.ordinal == value }
    }
}
