/*
 * Holds the approach screen's local state: Loading at first, Empty when there is nothing to show,
 * or Ideal with the current user and member id strings.
 */
package jp.garrator.android.pairs.group_talk.presentation.approach

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.ProfileMarker

sealed class ApproachState : ProfileMarker {
    object Loading : ApproachState()

    object Empty : ApproachState()

    sealed class WithMembers : ApproachState() {
        abstract val members: List<String>

        data class Ideal(
            val me: Me,
            override val members: List<String>,
        ) : WithMembers()
    }

    /**
     * The transition helpers ignore the receiver's current variant and always return a fresh
     * state.
     */
    fun empty(): ApproachState = Empty

    fun initialize(
        me: Me,
        members: List<String>,
    ): ApproachState = WithMembers.Ideal(me, members)
}
