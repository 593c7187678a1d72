/*
 * Serializable contract whose default toMatchState copies readMarkVisibleStatus into a new
 * MatchState.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import java.io.Serializable

interface MatchStateType : Serializable {
    val readMarkVisibleStatus: Boolean

    fun toMatchState(): MatchState {
        return MatchState(readMarkVisibleStatus)
    }
}
