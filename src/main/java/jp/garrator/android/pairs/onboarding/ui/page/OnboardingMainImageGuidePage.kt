/*
 * Renders the onboarding photo-advice guide as a horizontal pager of CompositePageState contents,
 * with a page indicator below it. Each page shows a step badge, a title, an optional image and a
 * body chosen by the content's subtype. A local contentIndex mirrors the pager position and is
 * reconciled in both directions. When uiState.initialIndex changes, the pager animates one page
 * toward it. When the user settles on another page, the new index is reported through
 * onUserScrollPage. Each page also reports its screen event when it enters composition, and the
 * private composables below only lay out text, colored step badges and the guide button.
 */
package jp.garrator.android.pairs.onboarding.ui.page

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeScreen
import jp.garrator.android.pairs.core.ui.compose.HorizontalPagerIndicator as PagerIndicator
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import unnamed.PrimaryButton
import unnamed.AppTheme
import unnamed.CompositePageState
import unnamed.R
import unnamed.firstStepColor
import unnamed.asString
import unnamed.secondStepColor
import unnamed.stepItemBackground
import unnamed.thirdStepColor

/**
 * Hosts the pager and owns the state that keeps the visible page and the caller's index in step.
 * No page is pushed back to the caller unless it differs from the last index this composable
 * already accepted.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun OnboardingMainImageGuidePage(
    uiState: CompositePageState,
    onClickGuide: () -> Unit,
    onShowScreen: (EventAttributeScreen) -> Unit,
    onUserScrollPage: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Wrapping the callbacks in rememberUpdatedState lets the long-running effects call the newest
    // lambda without restarting when the caller passes a new instance.
    val latestOnShowScreen by rememberUpdatedState(onShowScreen)
    val coroutineScope = rememberCoroutineScope()
    // Holds the last index accepted from either uiState or the pager. Both effects compare against
    // it to tell a change they caused themselves from a new one, so neither echoes the other.
    var contentIndex by remember { mutableStateOf(uiState.initialIndex) }
    val userScrollPage by rememberUpdatedState(onUserScrollPage)
    // pageCount is a lambda, so the pager reads the current contents size on each layout.
    // initialPage is used only when the state is first created.
    val pagerState = rememberPagerState(
        initialPage = contentIndex,
        pageCount = {
            uiState.contents.size
        },
    )

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .weight(1f),
        ) { page ->
            val content = uiState.contents[page]
            // Keyed on the content's class name, so the event is sent once when the page enters
            // composition and not again on recomposition. A page that the pager disposed and later
            // composes again sends it again.
            LaunchedEffect(content.javaClass.name) {
                when (content) {
                    is CompositePageState.BadSample -> latestOnShowScreen(EventAttributeScreen.ONBOARDING_PHOTO_ADVICE_BAD_SAMPLE)
                    is CompositePageState.Better -> latestOnShowScreen(EventAttributeScreen.ONBOARDING_PHOTO_ADVICE_BETTER)
                    is CompositePageState.Add -> latestOnShowScreen(EventAttributeScreen.ONBOARDING_PHOTO_ADVICE_ADD_PHOTO)
                }
            }
            // Each page has its own scroll state, so tall content scrolls vertically inside that
            // page without affecting the others.
            val scrollState = rememberScrollState()
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState),
            ) {
                // The content is the receiver, so the extension reads its step, title and imageRes
                // directly.
                content.OnboardingPhotoGuideContent(
                    onClickGuide = onClickGuide,
                    modifier = Modifier
                        .align(Alignment.TopCenter),
                )
            }
        }
        // Uses the same count as the pager's pageCount, so the dots match the pages.
        PagerIndicator(
            pageCount = uiState.contents.size,
            pagerState = pagerState,
            modifier = Modifier.padding(vertical = 24.dp),
        )
    }
    // 開いておく画像が切り替わったらスクロールさせる
    LaunchedEffect(uiState.initialIndex) {
        // Moves only one page per change of initialIndex. For example, with contentIndex 1 and
        // initialIndex 2, the pager animates from currentPage to currentPage + 1 and contentIndex
        // becomes 2.
        if (contentIndex < uiState.initialIndex) {
            // The animation runs in the composition-scoped coroutine scope, so a restart of this
            // effect on the next initialIndex change does not cancel it. contentIndex is set right
            // away, before the pager's currentPage changes. When the pager then reaches that page,
            // the collector finds it equal to contentIndex and does not report it back.
            coroutineScope.launch {
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
            contentIndex = uiState.initialIndex
        } else if (contentIndex > uiState.initialIndex) {
            coroutineScope.launch {
                pagerState.animateScrollToPage(pagerState.currentPage - 1)
            }
            contentIndex = uiState.initialIndex
        }
    }
    // スクロールしたらviewModelのCurrentPageを変更する
    LaunchedEffect(pagerState.currentPage) {
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .collect {
                if (contentIndex != it) {
                    contentIndex = it
                    userScrollPage(it)
                }
            }
    }
}

/**
 * 詳細画像の説明文を表示する
 */
@Composable
private fun CompositePageState.Content.OnboardingPhotoGuideContent(
    onClickGuide: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The badge shows this content's step number on the primary brush, with a 32dp circle.
        OnboardingPhotoGuideStepIndicator(
            step,
            AppTheme.brushes.primary,
            32.dp,
            Modifier.padding(top = 64.dp, bottom = 8.dp),
        )
        Text(
            text = title.asString(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title.copy(color = AppTheme.colors.textPrimary),
        )
        // Copied into a local value so that the null check below can smart-cast it for
        // painterResource.
        val imageRes = this@OnboardingPhotoGuideContent.imageRes
        if (imageRes != null) {
            Image(
                painter = painterResource(id = imageRes),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(0.85f)
                    .padding(vertical = 24.dp),
                contentScale = ContentScale.FillWidth,
            )
        } else {
            // Without an image, a fixed 56dp gap stands in its place above the body.
            Spacer(
                modifier = Modifier.height(56.dp),
            )
        }

        Box(
            modifier = Modifier
                .fillMaxWidth(0.85f)
                .padding(bottom = 16.dp),
            contentAlignment = Alignment.TopCenter,
        ) {
            // Picks the body by subtype. Any other Content subtype falls to the else branch and
            // leaves the box empty.
            when (this@OnboardingPhotoGuideContent) {
                is CompositePageState.Add -> OnboardingPhotoGuideContentImportanceOfPhoto()

                is CompositePageState.BadSample -> OnboardingPhotoGuideContentBadOfPhoto()

                is CompositePageState.Better -> OnboardingPhotoGuideContentLayoutOfPhoto(
                    onClickGuide = onClickGuide,
                )

                else -> Unit
            }
        }
    }
}

/**
 * Lists three numbered pill-shaped rows. Each row pairs one step color with one string resource.
 */
@Composable
private fun OnboardingPhotoGuideContentBadOfPhoto(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val listItems = listOf(
            firstStepColor to R.string.onboarding_bad_1,
            secondStepColor to R.string.onboarding_bad_2,
            thirdStepColor to R.string.onboarding_bad_3,
        )
        // The badge number is index + 1, so the rows read 1, 2 and 3 in list order, each on its
        // own color.
        listItems.forEachIndexed { index, item ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(CircleShape)
                    .background(stepItemBackground)
                    .padding(8.dp),
            ) {
                OnboardingPhotoGuideStepIndicator(
                    index + 1,
                    SolidColor(item.first),
                    32.dp,
                    Modifier.align(Alignment.CenterStart),
                )
                // The 40dp horizontal padding clears the 32dp badge at the start with an 8dp gap.
                // Applying it on both sides keeps the text centered in the pill.
                Text(
                    text = stringResource(id = item.second),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 40.dp)
                        .align(Alignment.Center),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body.copy(color = AppTheme.colors.textPrimary),
                )
            }
        }
    }
}

/**
 * Shows a caption above one line of three texts in mixed styles. The last two texts are painted
 * with the primary brush.
 */
@Composable
private fun OnboardingPhotoGuideContentImportanceOfPhoto(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.onboarding_importance_title),
            style = AppTheme.typography.caption.copy(color = AppTheme.colors.textSecondary),
        )
        // alignByBaseline keeps the bodyBold and headline texts on a shared baseline despite their
        // different sizes.
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                text = stringResource(id = R.string.onboarding_importance_1),
                modifier = Modifier.alignByBaseline(),
                style = AppTheme.typography.bodyBold.copy(color = AppTheme.colors.textPrimary),
            )
            Text(
                text = stringResource(id = R.string.onboarding_importance_2),
                modifier = Modifier.alignByBaseline(),
                style = AppTheme.typography.headline.copy(brush = AppTheme.brushes.primary),
            )
            Text(
                text = stringResource(id = R.string.onboarding_importance_3),
                modifier = Modifier.alignByBaseline(),
                style = AppTheme.typography.bodyBold.copy(brush = AppTheme.brushes.primary),
            )
        }
    }
}

/**
 * Shows an explanatory line and a button. The button forwards to onClickGuide, the only callback
 * that leaves this guide from a page body.
 */
@Composable
private fun OnboardingPhotoGuideContentLayoutOfPhoto(
    onClickGuide: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.onboarding_layout_title),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body.copy(color = AppTheme.colors.textSecondary),
        )
        PrimaryButton(onClick = onClickGuide) {
            Text(text = stringResource(id = R.string.onboarding_layout_body))
        }
    }
}

/**
 * Draws a number centered in a filled circle of the given brush and diameter.
 */
@Composable
private fun OnboardingPhotoGuideStepIndicator(
    step: Int,
    color: Brush,
    size: Dp,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
    ) {
        // wrapContentSize after size centers the text inside the circle. The font size is 0.66 ×
        // size, so a 32dp badge gets about 21.1dp, converted to sp through the current density.
        Text(
            text = step.toString(),
            modifier = Modifier
                .background(color, CircleShape)
                .size(size)
                .wrapContentSize(),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = AppTheme.typography.bodyBold.copy(
                color = Color.White,
                // the number scales with the indicator size
                fontSize = with(LocalDensity.current) { (0.66f * size).toSp() },
            ),
        )
    }
}
