/*
 * A suggestion is either Empty or an Ideal list of sources. Each source is a last-time description
 * with a notSummarizedConditionCount, or a saved condition with its id and name.
 */
package jp.garrator.android.pairs.searchcondition.ui

import unnamed.ImmutableList3

sealed interface SuggestedCondition {
    data object Empty : SuggestedCondition
    data class Ideal(
        val list: ImmutableList3<ConditionSource>,
    ) : SuggestedCondition

    sealed interface ConditionSource {
        data class LastTime(
            val description: String,
            val notSummarizedConditionCount: Int,
        ) : ConditionSource
        data class Saved(
            val id: Long,
            val name: String,
        ) : ConditionSource
    }
}
