/*
 * Two singleton options, Hide and Block; toString returns each option's short name.
 */
package jp.garrator.android.pairs.profile.presentation.hideandblock

sealed interface HideAndBlockState {
    data object HideOption : HideAndBlockState {
        override fun toString() = "Hide"
    }
    data object BlockOption : HideAndBlockState {
        override fun toString() = "Block"
    }
}
