/*
 * Shows a matching screen with a centred message above a row that holds two round profile images
 * with a heart icon between them. MatchingFormationContent works out half the screen width in
 * pixels once and passes it, negated for the left image, to each ProfileImageWithAnimation. Each
 * image then slides in by itself from that offset after a delay read from an integer resource, so
 * the two images move toward the heart from opposite sides.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sample model built from positional arguments, so each string goes to whichever PartnerUiModel
 * constructor parameter sits at that position.
 */
val sampleUser = PartnerUiModel(
    "太郎",
    "https://picsum.photos/seed/parnter/200/240",
    "https://picsum.photos/seed/user/200/240"
)

@Composable
fun MatchingFormationContent(
    uiModel: PartnerUiModel,
    modifier: Modifier = Modifier,
) {
    // The two images slide in from opposite sides by half the screen width.
    val screenWidth: Dp = LocalConfiguration.current.screenWidthDp.dp
    // Converts dp to whole pixels at the current density, because the slide offsets below are
    // pixel Ints; for example, 360dp at density 3 gives 1080px and offsets of -540 and 540.
    val screenWidthPx: Int = with(LocalDensity.current) { screenWidth.roundToPx() }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = if (uiModel.name.isEmpty()) {
                // An empty name picks this string and a non-empty name picks the other one, and
                // both receive the name as their format argument.
                stringResource(id = R.string.matching_date_create_please, uiModel.name)
            } else {
                stringResource(id = R.string.matching_date_create_wait, uiModel.name)
            },
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(32.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A negative offset starts this image to the left of its resting place, so it slides
            // rightward toward the heart.
            ProfileImageWithAnimation(
                url = uiModel.userImage,
                offsetX = -screenWidthPx / 2
            )
            Spacer(modifier = Modifier.width(8.dp))
            Icon(
                modifier = Modifier.size(24.dp),
                painter = painterResource(R.drawable.ic_heart_full),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(8.dp))
            ProfileImageWithAnimation(
                url = uiModel.partnerImage,
                offsetX = screenWidthPx / 2
            )
        }
    }
}

@Composable
private fun ProfileImageWithAnimation(
    url: ImageUri,
    offsetX: Int,
    modifier: Modifier = Modifier
) {
    // The state starts hidden and targets visible at once, so AnimatedVisibility runs the enter
    // transition on first composition, and remember keeps that from restarting on recomposition.
    val animatedVisibleState = remember {
        MutableTransitionState(false).apply {
            targetState = true
        }
    }
    AnimatedVisibility(
        visibleState = animatedVisibleState,
        enter = slideInHorizontally(
            animationSpec = tween(
                durationMillis = 600,
                delayMillis = integerResource(R.integer.matching_activity_matching_formation_animation_delay),
            )
        ) {
            // The lambda ignores the full-width argument it receives and returns the caller's
            // pixel offset as the starting position.
            offsetX
        },
        exit = slideOutHorizontally {
            offsetX
        }
    ) {
        // Clipping comes before the border, so the white ring is drawn around the already circular
        // 100dp image.
        ProfileImageFromUri(
            url = url,
            modifier = modifier
                .size(100.dp)
                .clip(CircleShape)
                .border(
                    width = 2.dp,
                    color = Color.White,
                    shape = CircleShape
                )
        )
    }
}
