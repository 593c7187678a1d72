/*
 * Models the entrance screen as five variants that share a title, profile image pairs and a
 * landing page url. None and Close fix profileImagePairs to an empty list and isActive to false.
 * None also blanks title and lpUrl. Open, Waiting and CheckInWaiting take every shared value from
 * their constructors and keep the default isActive of true. Their fields are identical, except
 * that CheckInWaiting adds remaining check-in info.
 */
package jp.garrator.android.pairs.shotdate.ui.entrance

import unnamed.CollectionUtils
import unnamed.ImmutableList3
import unnamed.ProfileImagePair
import unnamed.ShotDateCheckInRemainingInfo

/**
 * エントランスに表示される状態
 */
sealed interface EntranceState {
    val title: String
    val profileImagePairs: ImmutableList3<ProfileImagePair>
    val lpUrl: String

    /**
     * 既定では true、None と Close では false
     */
    val isActive: Boolean get() = true

    /**
     * Every field has a default, so None() needs no arguments, and isInitializing is false unless
     * set.
     */
    data class None(
        val isInitializing: Boolean = false,
    ) : EntranceState {
        override val title: String = ""
        override val lpUrl: String = ""
        override val isActive: Boolean = false
        override val profileImagePairs: ImmutableList3<ProfileImagePair> = CollectionUtils.emptyImmutableList()
    }

    data class Open(
        override val title: String,
        override val profileImagePairs: ImmutableList3<ProfileImagePair>,
        val isRefreshing: Boolean,
        override val lpUrl: String,
    ) : EntranceState

    data class Waiting(
        override val title: String,
        override val profileImagePairs: ImmutableList3<ProfileImagePair>,
        val isRefreshing: Boolean,
        override val lpUrl: String,
    ) : EntranceState

    data class CheckInWaiting(
        override val title: String,
        override val profileImagePairs: ImmutableList3<ProfileImagePair>,
        val isRefreshing: Boolean,
        override val lpUrl: String,
        val remainingInfo: ShotDateCheckInRemainingInfo,
    ) : EntranceState

    /**
     * openAt and closeAt are kept as plain strings and passed through here without parsing.
     */
    data class Close(
        override val title: String,
        val isRefreshing: Boolean,
        override val lpUrl: String,
        val openAt: String,
        val closeAt: String,
    ) : EntranceState {
        override val isActive: Boolean = false
        override val profileImagePairs: ImmutableList3<ProfileImagePair> = CollectionUtils.emptyImmutableList()
    }
}
