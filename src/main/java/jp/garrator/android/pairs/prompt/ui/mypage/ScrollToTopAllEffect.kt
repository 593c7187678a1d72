package jp.garrator.android.pairs.prompt.ui.mypage

import androidx.compose.foundation.gestures.ScrollableState
import jp.garrator.android.pairs.prompt.ui.mypage.PromptMyPageUiState.Tab
import kotlinx.collections.immutable.ImmutableList

/** すべてのタブを先頭までスクロールする */
private suspend fun scrollToTopAllEffect(scrollableStates: ImmutableList<Pair<Tab, ScrollableState>>) =
    scrollableStates.scrollToTopAll()
