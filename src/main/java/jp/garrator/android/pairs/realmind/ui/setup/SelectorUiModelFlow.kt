/*
 * Adapts a stream of survey and two optional groups into selector pages by routing every upstream
 * triple through SelectorUiModelCollector.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.MindSurvey
import unnamed.RecommendGroup
import unnamed.SelectorUiModel

internal class SelectorUiModelFlow(
    private val source: Flow<Triple<MindSurvey, RecommendGroup?, RecommendGroup?>>
) : Flow<SelectorUiModel.Page> {
    override suspend fun collect(collector: FlowCollector<SelectorUiModel.Page>) {
        // Each collect starts a fresh upstream collection, and exactly one page is emitted per
        // triple.
        source.collect(SelectorUiModelCollector(collector))
    }
}
