/*
 * Shows an empty Surface that acts as a tap target and moves a page-progress state forward on each
 * tap. It reports CompleteSetup to onAction when that state's current page index reaches 1. A
 * DisposableEffect keyed on the page index decides when to send the report.
 */
package jp.garrator.android.pairs.realmind.ui.setup.page

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.realmind.ui.setup.RealMindSetupAction
import unnamed.rememberAutoPageProgressState

/**
 * セットアップ完了画面。
 *
 * タップで次のページへ進み、ページ番号が 1 になった時点で [RealMindSetupAction.CompleteSetup] を通知する。
 *
 * @param onAction 画面からの [RealMindSetupAction.CompleteSetup] 遷移通知
 */
@Composable
fun RealMindSetupCompletePage(
    onAction: (RealMindSetupAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The lambda is kept through rememberUpdatedState so that the effect below, which restarts
    // only on page changes, always calls the latest onAction.
    val currentOnAction by rememberUpdatedState { onAction(RealMindSetupAction.CompleteSetup) }
    val pageProgressState =
        rememberAutoPageProgressState(
            1000L,
            5000L,
        )
    val currentPage by pageProgressState.pageState
    val interactionSource = remember { MutableInteractionSource() }
    Surface(
        modifier =
            modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = true,
                    onClick = pageProgressState::markForward,
                ),
    ) {
    }

    // The effect is keyed on currentPage, so the callback fires once each time page 1 is entered,
    // not on every recomposition. Nothing needs releasing on dispose.
    DisposableEffect(currentPage) {
        if (currentPage == 1) {
            currentOnAction()
        }
        onDispose { }
    }
}
