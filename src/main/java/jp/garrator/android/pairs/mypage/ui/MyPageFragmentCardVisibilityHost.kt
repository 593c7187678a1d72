/*
 * Shows the profile mission board as an animated, padded section of MyPage whenever the fragment's
 * view model holds a board state, and hides it when that state is null. Content reads the view
 * model's profileMissionBoardUiState flow through collectAsStateWithLifecycle, so each new value
 * triggers recomposition while the fragment's lifecycle is at least started.
 */
package jp.garrator.android.pairs.mypage.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import jp.garrator.android.pairs.core.ui.compose.modifier.disableSplitMotionEvents
import unnamed.ProfileMissionBoardSection

internal class MyPageFragmentCardVisibilityHost(
    val fragment: MyPageFragment
) {
    @Composable
    fun Content() {
        val profileMissionBoardUiState = fragment.viewModel
            .profileMissionBoardUiState
            .collectAsStateWithLifecycle()

        // Visibility depends only on whether the value is null, so the enter and exit animations
        // run whenever the state switches between no board and some board.
        AnimatedVisibility(
            visible = profileMissionBoardUiState.value != null,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            // The null check is repeated because the animated body is composed separately from the
            // visibility flag; while the section exits, the value is already null, so nothing is
            // drawn as the container shrinks.
            profileMissionBoardUiState.value?.let { profileMissionBoard ->
                Surface {
                    ProfileMissionBoardSection(
                        uiState = profileMissionBoard,
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .padding(vertical = 16.dp)
                            .disableSplitMotionEvents()
                    )
                }
            }
        }
    }
}
