package jp.garrator.android.pairs.prompt.ui.mypage

import androidx.compose.foundation.pager.PagerState

/** 指定したページへアニメーションでスクロールする */
private suspend fun scrollToPageEffect(
    pagerState: PagerState,
    index: Int,
) { pagerState.animateScrollToPage(page = index) }
