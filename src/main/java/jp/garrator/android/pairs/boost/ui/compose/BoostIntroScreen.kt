/*
 * Shows the boost tutorial as a swipeable sheet with rounded top corners, with one page for each
 * entry that BoostTutorial.listFor(gender) returns. A single pager state feeds the pager, the page
 * indicator and the bottom button, so swiping and tapping always agree on the current page. Before
 * the last page the primary button scrolls one page forward. On the last page it either runs
 * onNext, enabled only once isChecked is non-null, or runs onClickDismiss when onNext is absent.
 */
package jp.garrator.android.pairs.boost.ui.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.Image
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.boost.value.BoostTutorial
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.ui.compose.HorizontalPagerIndicator
import kotlinx.coroutines.launch
import unnamed.ColorRes
import unnamed.LegacyTextButton
import unnamed.PrimaryButton
import unnamed.StringResources2
import unnamed.StringResources3

/**
 * isChecked has three states: null means no choice has been made yet, and true or false picks the
 * label of the last-page button.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun BoostIntroScreen(
    gender: Gender,
    isChecked: Boolean?,
    modifier: Modifier = Modifier,
    onNext: (() -> Unit)? = null,
    onClickDismiss: () -> Unit
) {
    val pageData = BoostTutorial.listFor(gender)
    // The page count is given as a lambda, so the pager reads pageData.size when it needs it, and
    // pageData is rebuilt from gender on every recomposition.
    val pagerState = rememberPagerState(pageCount = { pageData.size })
    val coroutineScope = rememberCoroutineScope()
    // Adding the navigation bar inset to the 24dp bottom padding keeps the buttons clear of the
    // system bar, whatever the height of that bar.
    val navigationBottom = WindowInsets.navigationBars.asPaddingValues()

    Surface(modifier.clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))) {
        Column(
            modifier = Modifier.padding(bottom = 24.dp + navigationBottom.calculateBottomPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // SnapPosition.Start makes a fling settle with the start of a page lined up against
            // the start of the pager.
            HorizontalPager(state = pagerState, snapPosition = SnapPosition.Start) { page ->
                Column(
                    modifier = Modifier.padding(start = 24.dp, end = 24.dp, top = 32.dp, bottom = 24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        painter = painterResource(pageData[page].imageContent),
                        contentDescription = null,
                        modifier = Modifier
                            .width(145.dp)
                            .fillMaxWidth()
                    )
                    Spacer(Modifier.height(24.dp))
                    Text(
                        text = stringResource(pageData[page].title),
                        color = colorResource(id = ColorRes.introText),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineSmall
                    )
                    Spacer(Modifier.height(12.dp))
                    Text(
                        text = stringResource(pageData[page].description),
                        color = colorResource(id = ColorRes.introText),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            // The indicator reads the same pagerState as the pager, so it follows both swipes and
            // the animated scrolls started by the Next button.
            HorizontalPagerIndicator(
                pageCount = pageData.size,
                pagerState = pagerState,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                dotSize = 10.dp,
                spacing = 12.dp
            )

            Spacer(Modifier.height(40.dp))

            // With three pages, only currentPage 2 counts as last. With an empty list the target
            // is -1, which currentPage never equals.
            val isLastPage = pagerState.currentPage == pageData.size - 1
            if (isLastPage) {
                if (onNext != null) {
                    // The button stays disabled until a choice has been made
                    PrimaryButton(onClick = onNext, enabled = isChecked != null) {
                        Text(
                            stringResource(
                                id = if (isChecked == true) StringResources2.nextLabelChecked else StringResources2.nextLabelDefault
                            )
                        )
                    }
                } else {
                    // When no onNext is given, the last page's primary button closes the sheet
                    // itself and the secondary button below is not composed at all.
                    PrimaryButton(onClick = onClickDismiss) {
                        Text(text = stringResource(id = StringResources3.introDismiss))
                    }
                }
            } else {
                PrimaryButton(onClick = {
                    coroutineScope.launch {
                        // animateScrollToPage is a suspend function, so it runs in the remembered
                        // scope. The target currentPage + 1 is always a valid page, because this
                        // branch runs only when the pager is not on its last page.
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    }
                }) {
                    Text(text = stringResource(StringResources3.introNext))
                }
            }

            // Kept in the layout on every page so the height does not change; only visible on the last page
            if (onNext != null) {
                // Tying enabled to isLastPage means the transparent button on earlier pages takes
                // no taps, even though it still takes up space.
                LegacyTextButton(
                    onClick = onClickDismiss,
                    modifier = Modifier.alpha(if (isLastPage) 1f else 0f),
                    enabled = isLastPage
                ) {
                    Text(text = stringResource(id = StringResources2.introSecondaryDismiss))
                }
            }
        }
    }
}
