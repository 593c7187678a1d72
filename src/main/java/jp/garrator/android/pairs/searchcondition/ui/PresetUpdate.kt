/*
 * Turns the latest search entry list into the suggested-condition state and writes it to
 * presetState. It uses a compare-and-set retry loop so a concurrent writer is not silently
 * overwritten. Last-time entries are summarized into text plus the count of conditions left out of
 * the summary. Saved entries keep only their id and name.
 */
package jp.garrator.android.pairs.searchcondition.ui

import unnamed.SearchEntry
import kotlinx.collections.immutable.toImmutableList

/**
 * プリセット一覧から候補条件の状態を更新する
 */
internal fun SearchConditionViewModel.updatePresets(list: List<SearchEntry>) {
    val stateFlow = presetState
    // 他の更新と競合した場合は再計算してやり直す
    while (true) {
        // current is read only to serve as the expected value for compareAndSet.
        val current = stateFlow.value
        val next =
            if (list.isEmpty()) {
                // An empty list gives Empty, not an Ideal with no sources.
                SuggestedCondition.Empty
            } else {
                // Sources keep the input order, so the same entry order reaches the UI.
                val currentList =
                    list.map {
                        when (it) {
                            is SearchEntry.LastTime -> {
                                // The summary is recomputed for each LastTime entry on every
                                // attempt of the loop.
                                val summary =
                                    generateSearchHistorySummary
                                        .summarize(it.condition)
                                SuggestedCondition.ConditionSource.LastTime(
                                    description = summary.summarizedText,
                                    notSummarizedConditionCount = summary.notSummarizedConditionCount,
                                )
                            }
                            is SearchEntry.Saved -> SuggestedCondition.ConditionSource.Saved(it.id, it.name)
                        }
                    }
                SuggestedCondition.Ideal(
                    list = currentList.toImmutableList(),
                )
            }
        // On failure another write happened between read and set, so the loop reads again and
        // recomputes.
        if (stateFlow.compareAndSet(current, next)) {
            return
        }
    }
}
