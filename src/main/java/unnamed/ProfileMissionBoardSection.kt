/*
 * Lays out a shadowed board with a centered title and a row of mission cards, plus an image
 * straddling the board's top edge. The Box stacks the Surface and the Image: the Surface is
 * shifted down by half the image height, so the image, aligned top-center and drawn afterwards,
 * sits half above the board and half over it. Inside the board, a spacer reserves room for the
 * overlapped half plus padding. Mission taps reach the ui state's callback as list indices. The
 * loading shimmer in Title and Missions stays off here because no loading flag is passed.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import jp.garrator.android.pairs.profile_mission.ui.component.ProfileMissionCard
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Composable
fun ProfileMissionBoardSection(
    uiState: ProfileMissionBoardUiState,
    modifier: Modifier = Modifier,
) {
    // Image size, from which the Surface offset and the top spacer are derived; for example, 80dp
    // gives a 40dp offset and a 16 + 40 = 56dp spacer.
    val boardHeight = 80.dp
    val contentPadding = 16.dp

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The top padding shifts the Surface down, and the Box is sized to include that shift.
        Surface(
            modifier = Modifier
                .padding(top = boardHeight / 2),
            shape = MaterialTheme.shapes.medium,
            shadowElevation = 4.dp,
        ) {
            // Padding comes after paint, so the background fills the whole column, padding
            // included, scaled to its width from the top-left.
            Column(
                modifier = Modifier
                    .paint(
                        painter = painterResource(LiseIcons.profileMissionBoardBackground),
                        alignment = Alignment.TopStart,
                        contentScale = ContentScale.FillWidth,
                    )
                    .padding(horizontal = contentPadding)
                    .padding(bottom = contentPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Leaves room for the image that overlaps the top of the board
                Spacer(modifier = Modifier.size(contentPadding + boardHeight / 2))
                Title(
                    title = uiState.title,
                )
                Spacer(modifier = Modifier.size(12.dp))
                Missions(
                    missions = uiState.missions,
                    onClickMission = { uiState.onClickMission(it) },
                )
            }
        }
        // Declared after the Surface so it draws on top of the board.
        Image(
            painter = painterResource(ProfileMissionImages.boardImage),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .size(boardHeight),
            contentScale = ContentScale.FillHeight,
        )
    }
}

@Composable
private fun Title(
    modifier: Modifier = Modifier,
    title: String = "",
    isLoading: Boolean = false,
) {
    Text(
        text = title,
        modifier = modifier
            .fillMaxWidth()
            .placeholder(
                visible = isLoading,
                highlight = PlaceholderHighlight.shimmer(),
            ),
        textAlign = TextAlign.Center,
        style = AppTheme.typography.title,
    )
}

@Composable
private fun Missions(
    modifier: Modifier = Modifier,
    missions: ImmutableList<ProfileMissionUiModel> = persistentListOf(),
    isLoading: Boolean = false,
    onClickMission: (Int) -> Unit = {},
) {
    val missionHeight = 140.dp

    // While loading, size fixes the height at missionHeight so the shimmer shows even with no
    // cards; the width stays full because fillMaxWidth already fixed it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .then(if (isLoading) Modifier.size(missionHeight) else Modifier)
            .placeholder(
                visible = isLoading,
                highlight = PlaceholderHighlight.shimmer(),
            ),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Each card gets an equal share of the width through weight(1f), and a tap reports the
        // card's position in the list.
        missions.forEachIndexed { index, mission ->
            ProfileMissionCard(mission, Modifier.weight(1f), missionHeight) {
                onClickMission(index)
            }
        }
    }
}
