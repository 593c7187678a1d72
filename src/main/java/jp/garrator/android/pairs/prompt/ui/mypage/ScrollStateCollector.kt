/*
 * Collects page indices from a flow and runs the latest callback whenever the shown page is the
 * Answered tab.
 */
package jp.garrator.android.pairs.prompt.ui.mypage

import androidx.compose.runtime.State
import jp.garrator.android.pairs.prompt.ui.mypage.PromptMyPageUiState.Tab
import jp.garrator.android.pairs.prompt.ui.mypage.PromptMyPageUiState.TabState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.FlowCollector

/** ページ index の変化を受け取る */
private class ScrollStateCollector(
    private val tabStates: ImmutableList<TabState>,
    private val latestCallback: State<() -> Unit>,
) : FlowCollector<Int> {
    /**
     * The index must be within tabStates. Reading latestCallback.value at call time runs the
     * newest callback, not one captured earlier.
     */
    suspend fun handleIndexChange(index: Int) {
        // Answered タブのときのみコールバックを呼ぶ
        if (tabStates[index].tab is Tab.Answered) latestCallback.value.invoke()
    }

    override suspend fun emit(value: Int) = handleIndexChange(value)
}
