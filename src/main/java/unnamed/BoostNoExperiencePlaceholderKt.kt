/*
 * Shows a horizontally swiping carousel of tutorial cards, chosen by the given gender, with a page
 * indicator below it. The tutorial list sets both the pager's page count and the content of each
 * card: its number, title, description and image. Because of that, every page index the pager
 * passes in falls within the list. All cards share one height state that only grows as pages are
 * measured, so the cards end up equally tall. The pager and the indicator share one pager state,
 * so the indicator follows swipes.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.boost.value.BoostTutorial
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.ui.compose.HorizontalPagerIndicator

/**
 * The page count equals the list size, so the tutorials[page] lookups below never go past the end;
 * an empty list gives zero pages.
 */
private fun getPageCount(tutorials: List<BoostTutorial>): Int = tutorials.size

@Composable
fun BoostNoExperiencePlaceholder(gender: Gender, modifier: Modifier = Modifier) {
    // The list is rebuilt on every recomposition, but the pager reads its size through the lambda
    // below, so the count always matches the current list.
    val tutorials = BoostTutorial.tutorialsFor(gender = gender)
    val density = LocalDensity.current
    // This starts at 0.dp, so no minimum height applies until a card reports its size. It only
    // ever grows.
    var pagerContentHeight by remember {
        mutableStateOf(0.dp)
    }
    val pagerState =
        rememberPagerState(pageCount = { getPageCount(tutorials) })

    BoxWithConstraints(
        modifier = modifier.fillMaxWidth()
    ) {
        // The side padding is derived from the available width. For example, at a maxWidth of
        // 360dp the padding is 46.08dp on each side and the page width is 267.84dp. This leaves
        // part of the neighbouring cards visible at the edges.
        val horizontalPadding = this.maxWidth * 0.128f
        val pageWidth = this.maxWidth - horizontalPadding * 2
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Setting beyondViewportPageCount to the full page count composes every card, not just
            // the visible ones. Every card is therefore measured early, so the shared height can
            // reach the tallest card before the user swipes to it.
            HorizontalPager(
                contentPadding = PaddingValues(horizontal = horizontalPadding),
                state = pagerState,
                pageSize = PageSize.Fixed(pageWidth),
                beyondViewportPageCount = pagerState.pageCount,
                pageSpacing = 12.dp,
                snapPosition = SnapPosition.Center
            ) { page ->
                Column(
                    modifier = Modifier
                        .scrollable(rememberScrollState(), Orientation.Vertical)
                        .background(
                            colorResource(id = ColorRes.cardBackground),
                            RoundedCornerShape(12.dp)
                        )
                        .padding(start = 24.dp, top = 40.dp, end = 24.dp, bottom = 8.dp)
                        // Keeps every page at least as tall as the tallest page measured so far
                        .onSizeChanged {
                            // The density scope is needed to turn the reported pixel height into
                            // dp, so that it can be compared with the dp state.
                            with(density) {
                                val height = it.height.toDp()
                                // The state is only ever raised. For example, if cards report
                                // 300dp and then 340dp, the state becomes 340dp. The 300dp card is
                                // then laid out again with that minimum, and SpaceBetween spreads
                                // its children over the extra space.
                                if (height > pagerContentHeight) {
                                    pagerContentHeight = height
                                }
                            }
                        }
                        .heightIn(min = pagerContentHeight),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The pager index starts at zero, so page 0 is shown to the user as number 1.
                    Text(
                        text = stringResource(StringResources.tutorialPageNumber, page + 1),
                        modifier = Modifier
                            .border(1.dp, colorResource(id = ColorRes.textPrimary), CircleShape)
                            .padding(vertical = 6.dp, horizontal = 10.dp),
                        color = colorResource(id = ColorRes.textPrimary),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelMedium
                    )
                    Spacer(modifier = Modifier.size(16.dp))
                    Text(
                        text = stringResource(tutorials[page].title),
                        modifier = Modifier,
                        color = colorResource(id = ColorRes.textPrimary),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineMedium
                    )
                    Spacer(modifier = Modifier.size(16.dp))
                    Text(
                        text = stringResource(tutorials[page].description),
                        modifier = Modifier,
                        color = colorResource(id = ColorRes.textSecondary),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Spacer(modifier = Modifier.size(16.dp))
                    // The image always gets a fixed 138dp height. A null contentDescription marks
                    // it as decorative for accessibility services.
                    Image(
                        painter = painterResource(id = tutorials[page].imageContent),
                        contentDescription = null,
                        modifier = Modifier
                            .height(138.dp)
                            .fillMaxWidth()
                    )
                }
            }
            Spacer(modifier = Modifier.size(16.dp))
            // The indicator uses the same pager state as the pager above, so it marks whichever
            // page the user has swiped to.
            HorizontalPagerIndicator(
                pageCount = tutorials.size,
                pagerState = pagerState,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                dotSize = 10.dp,
            )
        }
    }
}
