/*
 * Renders one onboarding cover screen from a single FormFieldState: a shaped block pinned to the
 * bottom with an illustration and a next button, a top column with a step indicator, title and
 * one-line description, and a footer row. When the page first enters composition, it maps the
 * state's subtype to an EventAttributeScreen and reports it once through onShowScreen. The title
 * and indicator helpers read the same uiState, and the indicator draws its plain slots through the
 * dot helper.
 */
package jp.garrator.android.pairs.onboarding.ui.page

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeScreen

import unnamed.FormFieldState
import unnamed.IconResources
import unnamed.OnboardingCoverCommunityUiState
import unnamed.OnboardingCoverEmptyUiState
import unnamed.OnboardingCoverPreviewUiState
import unnamed.OnboardingCoverProfileUiState
import unnamed.StringIds
import unnamed.splitKeepingDelimiter
import unnamed.Colors
import unnamed.MaterialTheme2
import unnamed.PrimaryBleachedButton
import unnamed.CoverBackgroundShape
import unnamed.IndicatorDotColor
import unnamed.FooterBackgroundColor
import unnamed.asString
import unnamed.plus

@Composable
fun OnboardingCoverPage(
    uiState: FormFieldState,
    onShowScreen: (EventAttributeScreen) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    onNextClick: () -> Unit = {},
) {
    // Wrapping the callback lets the one-shot effect below call whichever onShowScreen the caller
    // passed most recently, without restarting the effect when a new lambda arrives on
    // recomposition.
    val latestOnShowScreen by rememberUpdatedState(newValue = onShowScreen)
    val spacing = 16.dp
    val horizontalPadding = 24.dp

    // Keyed on Unit, the effect runs only when the page enters composition, so a later change of
    // uiState on the same page does not report a second screen.
    LaunchedEffect(Unit) {
        val eventAttributeScreen =
            when (uiState) {
                // The empty state reports no screen.
                OnboardingCoverEmptyUiState -> return@LaunchedEffect
                is OnboardingCoverProfileUiState -> EventAttributeScreen.ONBOARDING_DETAIL_SETUP_START
                is OnboardingCoverCommunityUiState -> EventAttributeScreen.ONBOARDING_COMMUNITY_SETUP_START
                is OnboardingCoverPreviewUiState -> EventAttributeScreen.ONBOARDING_PHOTO_SETUP_START
            }
        latestOnShowScreen(eventAttributeScreen)
    }

    Surface(
        modifier = modifier,
    ) {
        // Box stacks its children in order, so the top column is drawn over the bottom block. The
        // footer row has no alignment of its own, so it sits at the top start and is drawn over
        // both.
        Box {
            // Only the bottom content padding is applied here. The coloured shape still reaches
            // the bottom edge, while the image, button and trailing spacer stay clear of the
            // bottom inset.
            Column(
                modifier =
                    Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .background(
                            color = MaterialTheme2.colors.primary,
                            shape = CoverBackgroundShape(),
                        )
                        .padding(PaddingValues(bottom = contentPadding.calculateBottomPadding())),
            ) {
                // FillWidth scales the illustration to the column width and keeps its aspect
                // ratio, so its height follows the width.
                Image(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 24.dp),
                    painter = painterResource(id = uiState.illustRes),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth,
                )
                PrimaryBleachedButton(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .heightIn(min = 48.dp)
                            .padding(horizontal = horizontalPadding),
                    onClick = onNextClick,
                ) {
                    Text(
                        text = stringResource(id = StringIds.onboarding_cover_next),
                    )
                }
                Spacer(modifier = Modifier.height(spacing))
            }
            Column(
                modifier =
                    Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth()
                        .padding(horizontal = horizontalPadding, vertical = spacing),
                verticalArrangement = Arrangement.spacedBy(spacing),
            ) {
                // The fraction is taken of the incoming maximum height. On an 800dp-tall box the
                // indicator starts about 128dp below the top padding, plus one 16dp gap from
                // spacedBy.
                Spacer(modifier = Modifier.fillMaxHeight(0.16f))
                OnboardingCoverIndicator(uiState)
                OnboardingCoverTitle(uiState)
                // A single line with ellipsis keeps a long description from pushing the text
                // column further down.
                Text(
                    text = uiState.description.asString(),
                    style = MaterialTheme2.typography.body1,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // The footer adds the top content padding to a uniform 16dp. With a 24dp top inset,
            // its content sits 40dp from the top edge and 16dp from the other sides.
            Row(
                modifier =
                    Modifier
                        .background(FooterBackgroundColor)
                        .padding(PaddingValues(top = contentPadding.calculateTopPadding()).plus(PaddingValues(16.dp)))
                        .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    modifier = Modifier.size(24.dp),
                    painter = painterResource(id = IconResources.ic_onboarding_cover_footer),
                    contentDescription = null,
                    tint = MaterialTheme2.colors.secondary,
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = stringResource(id = StringIds.onboarding_cover_footer, uiState.heightCount),
                    style = MaterialTheme2.typography.caption,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

@Composable
private fun OnboardingCoverTitle(
    uiState: FormFieldState,
    modifier: Modifier = Modifier,
) {
    val title = uiState.title.asString()
    Box(
        modifier = modifier,
    ) {
        // With a nickname, the title is laid out line by line so the nickname can be shortened on
        // its own; other states fall through to one plain Text.
        if (uiState is FormFieldState.WithNickname) {
            Column {
                val nickname = uiState.nickname
                // Each "\n"-separated line becomes its own Row, so line breaks in the title string
                // become explicit rows rather than being left to text wrapping.
                title.split("\n").forEach {
                    Row {
                        // Each piece is tested with contains. The piece holding the nickname gets
                        // one line, and the others get up to two.
                        it.splitKeepingDelimiter(nickname).forEach { text ->
                            val isNickname = text.contains(nickname)
                            Text(
                                text = text,
                                modifier =
                                    if (isNickname) {
                                        // With fill set to false, the weighted nickname piece is
                                        // measured after its unweighted neighbours and may take at
                                        // most the width they leave. A long nickname is therefore
                                        // cut with an ellipsis while the surrounding words stay
                                        // whole.
                                        Modifier.alignByBaseline().weight(1f, false)
                                    } else {
                                        Modifier.alignByBaseline()
                                    },
                                style = MaterialTheme2.typography.h3,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = if (isNickname) 1 else 2,
                            )
                        }
                    }
                }
            }
        } else {
            // Without a nickname, the whole title, line breaks included, wraps freely but stops at
            // three lines.
            Text(
                text = title,
                style = MaterialTheme2.typography.h3,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
        }
    }
}

/**
 * Draws one slot per step from 1 to maxHeight: the slot equal to currentStep becomes a pill
 * labelled with that step, and every other slot becomes a dot. For example, maxHeight 3 and
 * currentStep 2 give dot, pill, dot. If maxHeight is below 1, the range is empty and nothing is
 * drawn; a currentStep outside the range leaves only dots.
 */
@Composable
private fun OnboardingCoverIndicator(
    uiState: FormFieldState,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        for (i in 1..uiState.maxHeight) {
            if (uiState.currentStep == i) {
                // The clip before background makes the primary brush fill a circle-shaped pill
                // behind the white step label.
                Text(
                    modifier =
                        Modifier
                            .clip(CircleShape)
                            .background(color = MaterialTheme2.colors.primary)
                            .padding(horizontal = 16.dp, vertical = 6.dp),
                    text =
                        stringResource(
                            id = StringIds.onboarding_cover_step,
                            uiState.currentStep,
                        ),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = MaterialTheme2.typography.caption.copy(color = Colors.White),
                )
            } else {
                OnboardingCoverIndicatorDot()
            }
        }
    }
}

@Composable
private fun OnboardingCoverIndicatorDot(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
    ) {
        Canvas(
            modifier =
                Modifier
                    .size(8.dp),
        ) {
            // With no radius or center given, drawCircle uses half the smaller canvas side around
            // the canvas center, so the dot is a 4dp-radius circle filling the 8dp canvas.
            drawCircle(
                color = IndicatorDotColor,
            )
        }
    }
}
