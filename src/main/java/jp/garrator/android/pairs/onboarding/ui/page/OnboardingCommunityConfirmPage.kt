/*
 * Renders an onboarding confirmation page whose middle area depends on a loading state and whose
 * bottom holds fixed proceed and back buttons. The page keeps no state of its own: the caller
 * supplies the state and the callbacks, and a screen-view event goes out through onShowScreen.
 * Only in the Loaded state are the title, the member icons and the message drawn. Clicks pass
 * straight through to the caller's lambdas.
 */
package jp.garrator.android.pairs.onboarding.ui.page

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastForEach

import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeScreen
import jp.garrator.android.pairs.core.ui.compose.Loading

import kotlinx.collections.immutable.ImmutableList

import unnamed.AppTheme
import unnamed.IconBorderColor
import unnamed.OnboardingCommunityBackground
import unnamed.PrimaryButton
import unnamed.ProfileImageFromUri
import unnamed.ResizedImageUrl
import unnamed.SizeSpec
import unnamed.StringIds
import unnamed.TextButton
import unnamed.TrackingPageState
import unnamed.UserIconsLayout
import unnamed.border
import unnamed.plus

@Composable
fun OnboardingCommunityConfirmPage(
    uiState: TrackingPageState,

    onBack: () -> Unit,
    onProceed: () -> Unit,
    onShowScreen: (EventAttributeScreen) -> Unit,

    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
) {
    // The effect below is keyed on Unit, so a new onShowScreen lambda does not restart it. Reading
    // the callback through this state calls whichever lambda is current when the effect body runs,
    // not the one captured at first composition.
    val latestOnShowScreen = rememberUpdatedState(onShowScreen)

    // Reports the screen view once when the page enters composition.
    LaunchedEffect(Unit) {
        latestOnShowScreen.value(EventAttributeScreen.ONBOARDING_COMMUNITY_CONFIRM)
    }

    Box(
        modifier = modifier,
    ) {
        OnboardingCommunityBackground(
            Modifier.fillMaxSize(),
        )

        // The column fills the outer Box, so it sits on top of the full-size background. The
        // caller's contentPadding is combined with a fixed inset of 24dp on the sides and bottom
        // and 48dp on top.
        Column(
            modifier = Modifier
                .matchParentSize()
                .padding(
                    contentPadding + PaddingValues(
                        start = 24.dp,
                        top = 48.dp,
                        end = 24.dp,
                        bottom = 24.dp,
                    ),
                ),
            verticalArrangement = Arrangement.Top,
        ) {
            // weight(1f) gives this box all the height the buttons do not use, which keeps the
            // buttons pinned to the bottom of the column at any screen height.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(vertical = 56.dp),
                contentAlignment = Alignment.TopCenter,
            ) {
                // Idle draws nothing, Loading fills the area with the loading composable, and
                // Loaded lays out the content column. Only Loaded carries the members list read
                // below.
                when (uiState) {
                    is TrackingPageState.Idle, is TrackingPageState.Failed -> {}
                    is TrackingPageState.Loading -> {
                        Loading(
                            modifier = Modifier.matchParentSize(),
                        )
                    }
                    is TrackingPageState.Loaded -> {
                        Column(
                            modifier = Modifier.matchParentSize(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text(
                                text = stringResource(StringIds.onboardingCommunityConfirmTitle),
                                textAlign = TextAlign.Center,
                                style = AppTheme.typography.headline,
                            )
                            // The modifier order keeps the icon area square and fitted between the
                            // two texts. weight sets its height from the space left over, sizeIn
                            // caps its width at 360dp, and aspectRatio(1f) then settles on the
                            // side that fits. For example, a 300dp weighted height with a 360dp
                            // width cap gives a 300dp by 300dp square, with 16dp of padding inside
                            // it.
                            Members(
                                uiState.members,
                                modifier = Modifier
                                    .sizeIn(maxWidth = 360.dp)
                                    .weight(1f)
                                    .aspectRatio(1f)
                                    .padding(16.dp)
                            )
                            Text(
                                text = stringResource(StringIds.onboardingCommunityConfirmMessage),
                                textAlign = TextAlign.Center,
                                style = AppTheme.typography.body.copy(
                                    color = AppTheme.colors.subText,
                                ),
                            )
                        }
                    }
                }


            }

            // Placed after the weighted box, so it takes only its own height and is measured
            // before the box gets the remainder.
            NavigationButtons(
                onBack = onBack,
                onProceed = onProceed,
            )
        }
    }
}

/**
 * Draws one bordered profile image per URL, in list order, each requested at the Small size spec.
 * An empty list leaves the layout with no children.
 */
@Composable
private fun Members(
    members: ImmutableList<String>,

    modifier: Modifier = Modifier,
) {
    UserIconsLayout(
        modifier = modifier,
    ) {
        members.fastForEach { url ->
            ProfileImageFromUri(
                url = ResizedImageUrl(url, SizeSpec.Small()).toString(),
                modifier = Modifier.border(IconBorderColor)
            )
        }
    }
}

/**
 * Stacks a full-width primary button labelled with the platform's OK string above an underlined
 * back text button, 4dp apart.
 */
@Composable
private fun NavigationButtons(
    onBack: () -> Unit,
    onProceed: () -> Unit,

    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = onProceed,
        ) {
            Text(
                text = stringResource(android.R.string.ok)
            )
        }
        TextButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = onBack,
        ) {
            Text(
                text = stringResource(StringIds.back),
                textDecoration = TextDecoration.Underline,
            )
        }
    }
}
