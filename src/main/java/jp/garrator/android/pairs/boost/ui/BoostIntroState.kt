/*
 * Two states for the boost intro screen: one before any data arrives, and one holding gender and
 * boost availability, each with a compact toString.
 */
package jp.garrator.android.pairs.boost.ui

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

sealed class BoostIntroState {

    data object InitialState : BoostIntroState() {
        override fun toString(): String = "Initial"
    }

    data class IdealState(
            val gender: Gender,
            val canStartBoosting: Boolean?,
    ) : BoostIntroState() {
        override fun toString(): String = "Ideal(gender=$gender, canStartBoosting=$canStartBoosting)"
    }

}
