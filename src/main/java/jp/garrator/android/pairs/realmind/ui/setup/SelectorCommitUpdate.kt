/*
 * Merges an updated recommend group into a list by question id: a match is replaced, or removed
 * when the update has no answers, and a group with no match is appended.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import unnamed.RecommendGroup

class SelectorCommitUpdate(private val currentList: List<RecommendGroup>, private val updated: RecommendGroup) {
    operator fun invoke(): List<RecommendGroup> {
        val idx = currentList.indexOfFirst { it.questionId == updated.questionId }
        if (idx == -1) return currentList + updated
        return currentList.mapNotNull { item ->
            if (item.questionId == updated.questionId) if (updated.answerIds.isEmpty()) null else updated else item
        }
    }
}
