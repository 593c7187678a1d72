/*
 * Models the carousel banner load outcome as loading, loaded with items, failed, or empty; since
 * the interface is sealed, a when over these four cases needs no else branch.
 */
package jp.garrator.android.pairs.other.presentation

import unnamed.ImmutableList3
import unnamed.OtherCarouselBannerItem

sealed interface BannerState {
    // Singleton states compare by type and use a fixed hash.
    object LoadingBannerState: BannerState {
        override fun equals(other: Any?): Boolean = this === other || other is LoadingBannerState
        override fun hashCode(): Int = 720502638
        override fun toString(): String = "Loading"
    }
    /**
     * Data-class equality and hash come from banners, so two states holding equal lists are equal;
     * toString leaves out the class name.
     */
    data class IdealBannerState(val banners: ImmutableList3<OtherCarouselBannerItem>): BannerState{
        override fun toString(): String = "Ideal(banners=$banners)"
    }

    object ErrorBannerState: BannerState {
        override fun equals(other: Any?): Boolean = this === other || other is ErrorBannerState
        override fun hashCode(): Int = -430189382
        override fun toString(): String = "Error"
    }

    object EmptyBannerState: BannerState {
        override fun equals(other: Any?): Boolean = this === other || other is EmptyBannerState
        override fun hashCode(): Int = -430340097
        override fun toString(): String = "Empty"
    }
}
