/*
 * Shows a rounded bottom sheet that pages through every OkToDateTutorial entry, with a dot
 * indicator and a button row below. One pager state drives all three parts: the pager scrolls it,
 * the indicator reads it, and BottomButton gets its current page and calls back to move one page
 * forward. A side effect reports reaching the last page, while the finish buttons report the
 * user's choice through a separate callback. The column's bottom padding follows the navigation
 * bar inset so the buttons stay above it.
 */
package jp.garrator.android.pairs.message.compose.tutorial

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import jp.garrator.android.pairs.core.ui.compose.HorizontalPagerIndicator
import jp.garrator.android.pairs.message.value.OkToDateTutorial

import kotlinx.coroutines.launch

import unnamed.OkToDateTutorialComposables
import unnamed.PrimaryButton
import unnamed.TextButton

@Composable
fun OkToDateTutorialBottomSheet(
    onFinishOkToDateTutorials: () -> Unit,
    modifier: Modifier = Modifier,
    onFinishOkToDateTutorialsButtonClick: () -> Unit,
) {
    // Read outside the pager so the column's bottom padding clears the system navigation bar; with
    // no bar the inset is zero.
    val bottomPadding = WindowInsets.navigationBars.asPaddingValues()
    with(OkToDateTutorialComposables) {
        // The page count comes from the enum, so adding an entry adds a page with no other change
        // here; three entries give pages 0 to 2.
        val pagerState = rememberPagerState(pageCount = { OkToDateTutorial.entries.size })
        val coroutineScope = rememberCoroutineScope()
        // Notify once the last tutorial page is shown
        SideEffect {
            // SideEffect runs after every successful recomposition, so this callback can fire more
            // than once while the last page stays shown.
            if (pagerState.currentPage == OkToDateTutorial.entries.size - 1) {
                onFinishOkToDateTutorials()
            }
        }

        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        ) {
            Column(
                modifier = Modifier.padding(bottom = bottomPadding.calculateBottomPadding()),
                verticalArrangement = Arrangement.Top,
            ) {
                // メインのコンテンツをページャーで作成
                HorizontalPager(
                    state = pagerState,
                    pageContent = pagerItem,
                )
                // ページインジケーター
                HorizontalPagerIndicator(
                    pagerState = pagerState,
                    pageCount = OkToDateTutorial.entries.size,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    dotSize = 10.dp,
                    spacing = 12.dp,
                )

                Spacer(Modifier.height(24.dp))

                // Forward clicks launch the scroll in the remembered scope because
                // animateScrollToPage suspends; from page 0 it animates to page 1.
                BottomButton(
                    onPageClick = { coroutineScope.launch { pagerState.animateScrollToPage(it + 1) } },
                    onFinishClick = onFinishOkToDateTutorialsButtonClick,
                    currentPage = pagerState.currentPage,
                    lastPage = OkToDateTutorial.entries.size - 1,
                )
            }
        }
    }
}

@Composable
private fun BottomButton(
    onPageClick: (Int) -> Unit,
    onFinishClick: () -> Unit,
    currentPage: Int,
    lastPage: Int,
    modifier: Modifier = Modifier,
) {
    with(OkToDateTutorialComposables) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 24.dp,
                    bottom = 24.dp,
                ),
            horizontalArrangement = Arrangement.End,
        ) {
            // Before the last page, a text button ends the tutorial early and the primary button
            // moves forward; on the last page a single primary button finishes. With lastPage 2,
            // pages 0 and 1 show both buttons.
            if (currentPage != lastPage) {
                TextButton(
                    onClick = onFinishClick,
                    content = textButtonLabel,
                )
                // Passes the current page and the caller adds one. This button only shows before
                // lastPage, so the target page stays within the pager.
                PrimaryButton(
                    onClick = { onPageClick(currentPage) },
                    content = primaryButtonLabel,
                )
            } else {
                PrimaryButton(
                    onClick = onFinishClick,
                    content = primaryButtonAltLabel,
                )
            }
        }
    }
}
