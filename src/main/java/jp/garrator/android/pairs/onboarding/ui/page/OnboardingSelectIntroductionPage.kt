/*
 * Shows a pager of sample self-introductions as cards and reports which one the user picks. The
 * page logs its screen event once, then sizes a HorizontalPager and its dot indicator from the
 * same sample list. Each page renders a card whose title chip swaps colours when that page becomes
 * current. The button reads the pager's settled page to choose the identifier passed to
 * onNextClick.
 */
package jp.garrator.android.pairs.onboarding.ui.page

import android.graphics.Color
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import com.google.accompanist.pager.HorizontalPagerIndicator
import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeScreen
import unnamed.ButtonDefaults as AppButtonDefaults
import unnamed.ColorPalette.coral as ColorAccent
import unnamed.ColorPalette.white as ColorBase
import unnamed.ColorPalette.gray300 as ColorInactive
import unnamed.ColorPalette.ink as ColorTextPrimary
import jp.garrator.android.pairs.onboarding.R
import unnamed.OnboardingSelectIntroductionSampleUiModel
import unnamed.OnboardingSelectIntroductionUiState

@Composable
fun OnboardingSelectIntroductionPage(
    uiState: OnboardingSelectIntroductionUiState,
    onNextClick: (Long) -> Unit,
    onShowScreen: (EventAttributeScreen) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues()
) {
    // The effect below is keyed on Unit, so it starts only once; reading the callback through this
    // state means it calls whichever onShowScreen was passed most recently, without restarting the
    // effect.
    val latestOnShowScreen by rememberUpdatedState(onShowScreen)
    // The screen event fires once each time the page enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        latestOnShowScreen(EventAttributeScreen.ONBOARDING_GENERATE_SELF_INTRODUCTION)
    }

    Surface(
        modifier = modifier
            .fillMaxSize()
            .padding(contentPadding)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.onboarding_select_introduction_title),
                color = ColorTextPrimary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h3
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The page count is a lambda read on demand, so the pager follows later changes to the
            // size of samples.
            val pagerState = rememberPagerState(pageCount = {
                uiState.samples.size
            })
            // The weight gives the pager all height the fixed items leave over. The 24dp
            // horizontal padding narrows each page so the neighbouring cards show at the edges.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(horizontal = 24.dp)
            ) { page ->
                OnboardingSelectIntroductionCard(
                    sample = uiState.samples[page],
                    selected = page == pagerState.currentPage
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            HorizontalPagerIndicator(
                pagerState = pagerState,
                pageCount = uiState.samples.size,
                activeColor = ColorAccent,
                inactiveColor = ColorInactive,
            )
            Spacer(modifier = Modifier.height(24.dp))
            // This uses settledPage, not currentPage, so a tap mid-swipe sends the page that last
            // came to rest. With three samples settled on page 1, it sends samples[1].identifier.
            // The list must be non-empty for this index to exist.
            OutlinedButton(
                onClick = {
                    onNextClick(uiState.samples[pagerState.settledPage].id)
                },
                contentPadding = AppButtonDefaults.contentPadding
            ) {
                Text(stringResource(R.string.onboarding_select_introduction_cta, ""))
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * ページの状態に応じて表示を切替
 */
@Composable
private fun OnboardingSelectIntroductionCard(
    sample: OnboardingSelectIntroductionSampleUiModel,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    // The card fills its pager page, and its 8dp side padding adds to the pager's 24dp content
    // padding to form the gap between cards.
    Card(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 8.dp),
        shape = RoundedCornerShape(24.dp),
        elevation = 8.dp
    ) {
        // Bottom-centre alignment puts the fade overlay, drawn after the Column, on top of the
        // card's lower edge.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The scroll state is created outside the Column so the overlay, which is a sibling of
            // the Column, can read whether more text lies below.
            val scrollState = rememberScrollState()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Color.parseColor takes strings such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on anything it cannot parse. The one parsed colour
                // feeds the border, the fill and the text.
                val sampleColor = ComposeColor(Color.parseColor(sample.titleColor))
                // When the card is selected, the chip fill turns to the sample colour and the text
                // turns to ColorBase. When it is not selected, the two swap back. Each change
                // animates rather than jumps.
                val backgroundColor by animateColorAsState(
                    targetValue = if (selected) {
                        sampleColor
                    } else {
                        ColorBase
                    },
                    label = "BackgroundColorAnimation"
                )
                val textColor by animateColorAsState(
                    targetValue = if (selected) {
                        ColorBase
                    } else {
                        sampleColor
                    },
                    label = "TextColorAnimation"
                )
                // The border always uses the sample colour, so the chip keeps a visible outline in
                // both states. The padding comes after the background and border, so it sits
                // inside them.
                Text(
                    modifier = Modifier
                        .background(backgroundColor, RoundedCornerShape(24.dp))
                        .border(
                            1.dp,
                            sampleColor,
                            RoundedCornerShape(24.dp)
                        )
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                    text = sample.title,
                    color = textColor,
                    style = MaterialTheme.typography.subtitle2
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Only the body scrolls, so the title chip stays fixed at the top of the card.
                Text(
                    modifier = Modifier.verticalScroll(scrollState),
                    text = sample.body,
                    color = ColorTextPrimary
                )
            }
            // Fade at the bottom while the body can still be scrolled
            AnimatedVisibility(visible = scrollState.canScrollForward) {
                // The 24dp gradient runs from transparent to ColorBase, so the last visible
                // lines fade into the card background.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(24.dp)
                        .background(
                            Brush.verticalGradient(
                                listOf(ComposeColor.Transparent, ColorBase)
                            )
                        )
                )
            }
        }
    }
}
