/*
 * The RealMind setup's intro, welcome and selection pages, written from RealMindSetupScreen's calls:
 * each fills its box with a Surface that, tapped, asks for the next page (RequestProceedPage), as the
 * complete page is a tap target; the selection page takes the tap only while its state is ready.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.realmind.ui.setup.RealMindSetupAction

@Composable
fun RealMindSetupIntroPage(
    onAction: (RealMindSetupAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(modifier = modifier.clickable { onAction(RealMindSetupAction.RequestProceedPage) }) {}
}

@Composable
fun RealMindSetupWelcomePage(
    onAction: (RealMindSetupAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(modifier = modifier.clickable { onAction(RealMindSetupAction.RequestProceedPage) }) {}
}

@Composable
fun RealMindSetupSelectionPage(
    onAction: (RealMindSetupAction) -> Unit,
    uiState: SelectionPageState,
    modifier: Modifier = Modifier,
) {
    Surface(modifier = modifier.clickable(enabled = uiState.isReady) { onAction(RealMindSetupAction.RequestProceedPage) }) {}
}
