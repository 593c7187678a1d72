/*
 * Renders the floating talk button in a ComposeView. Its label comes from the fragment's view
 * model state, and a tap calls that view model's refresh.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import unnamed.PairsTheme
import unnamed.StringResources
import unnamed.createTalkButtonWithResource
import unnamed.stringResource

internal class FabComposeContent(
    private val view: ComposeView,
    private val fragment: GroupTalkRoomListFragment
) {

    @Composable
    fun Content() {
        // Disposes the composition when the view tree's lifecycle owner is destroyed, not when the
        // view merely detaches.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        PairsTheme.applyTheme {
            val state = fragment.viewModel.state.collectAsState().value
            val description = stringResource(StringResources.fabContentDescription)
            // The click lambda is remembered per fragment, so recompositions triggered by new
            // states reuse the same lambda.
            createTalkButtonWithResource(
                text = state.buttonText(),
                contentDescription = description,
                dropShadow = true,
                onClick = remember(fragment) {
                    { fragment.viewModel.refresh() }
                }
            )
        }
    }
}
