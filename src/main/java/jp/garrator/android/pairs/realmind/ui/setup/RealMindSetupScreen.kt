/*
 * Shows the setup flow one page at a time over a pulsing, blurred background, with a discard
 * button and a loading indicator on top. The caller's uiState gives the current index, a page
 * lookup by index, and flags for discard visibility, loading and back handling. The container
 * crossfades between indices, and the content function picks a page composable by the page state's
 * type. Every page, the discard button and the system back key report through the same onAction
 * callback, so all navigation is decided by the caller.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import android.graphics.BlurMaskFilter
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.ui.compose.v3.LoadingFrameLessDark
import jp.garrator.android.pairs.realmind.ui.setup.page.RealMindSetupCompletePage
import jp.garrator.android.pairs.realmind.ui.setup.page.RealMindSetupSurveyListPage
import jp.garrator.android.pairs.realmind.ui.setup.page.RealMindSetupSurveyListPageUiState
import jp.garrator.android.pairs.R
import kotlin.math.min
import unnamed.IconResolver
import unnamed.IntroPageState
import unnamed.RealMindSetupIntroPage
import unnamed.RealMindSetupOfflinePage
import unnamed.RealMindSetupOfflinePageUiState
import unnamed.RealMindSetupSelectionPage
import unnamed.RealMindSetupTutorialPage
import unnamed.RealMindSetupWelcomePage
import unnamed.SelectionPageState
import unnamed.TutorialPageState
import unnamed.WelcomePageState

/**
 * セットアップの各ページを切り替えて表示する画面
 */
@Composable
fun RealMindSetupScreen(
    onAction: (RealMindSetupAction) -> Unit,
    uiState: SetupPageContract,
    modifier: Modifier = Modifier
) {
    // Box draws its children in declaration order, so the background sits lowest, then the pages,
    // the discard button, and the loading indicator on top.
    Surface(modifier = modifier) {
        Box {
            FabulousBackground(modifier = Modifier.fillMaxSize().navigationBarsPadding())
            // Pages are passed as a lookup function, not a single page, so the container can
            // resolve the page for each index it is still showing during a crossfade.
            RealMindSetupPageContainer(
                pageIndex = uiState.pageIndex,
                pages = uiState::pageAt,
                onAction = onAction,
                modifier = Modifier.fillMaxSize()
            )
            DiscardButtonContainer(
                onAction = onAction,
                visible = uiState.showCloseButton,
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(start = 4.dp)
                    .align(Alignment.TopStart)
            )
            // This is declared after the pages, so the loading indicator draws above whichever
            // page is visible.
            LoadingFrameLessDark(
                isVisible = uiState.isLoading,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
    // Back presses are intercepted only while canGoBack() is true; otherwise they pass to other
    // handlers. They are turned into RequestBackPage instead of popping anything here.
    BackHandler(enabled = uiState.shouldShowDismissConfirm) {
        onAction(RealMindSetupAction.RequestBackPage)
    }
}

/**
 * Crossfades between pages for 800 ms whenever pageIndex changes. It keys content by the index, so
 * returning to an index rebuilds that page's composable from its state.
 */
@Composable
private fun RealMindSetupPageContainer(
    pageIndex: Int,
    pages: (Int) -> SetupPageContract.PageState?,
    onAction: (RealMindSetupAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // During the fade, the outgoing and incoming indices are both composed. Each calls pages()
    // with its own index, so the old page keeps its content while it fades out.
    val transition = updateTransition(targetState = pageIndex, label = "Navigation content")
    // clip = false on SizeTransform lets content draw outside the bounds while the size animates.
    transition.AnimatedContent(
        modifier = modifier,
        transitionSpec = {
            fadeIn(tween(800)) togetherWith fadeOut(tween(800)) using
                SizeTransform(clip = false)
        },
        contentKey = { it },
    ) {
        RealMindSetupPageContent(onAction = onAction, page = pages(it), modifier = Modifier.fillMaxSize())
    }
}

/**
 * Picks the page composable by the runtime type of the page state. Only the offline, survey list
 * and selection pages receive the state itself; the others get just onAction.
 */
@Composable
private fun RealMindSetupPageContent(
    onAction: (RealMindSetupAction) -> Unit,
    page: SetupPageContract.PageState?,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier) {
        // The order of the is-checks matters only if a state implements more than one of these
        // types. An unrecognised state renders an empty box that fills the parent.
        when (page) {
            is TutorialPageState ->
                RealMindSetupTutorialPage(onAction = onAction, modifier = Modifier.matchParentSize())

            is IntroPageState ->
                RealMindSetupIntroPage(onAction = onAction, modifier = Modifier.matchParentSize())

            is WelcomePageState ->
                RealMindSetupWelcomePage(onAction = onAction, modifier = Modifier.matchParentSize())

            is RealMindSetupOfflinePageUiState ->
                RealMindSetupOfflinePage(onAction = onAction, uiState = page, modifier = Modifier.matchParentSize())

            is RealMindSetupSurveyListPageUiState ->
                RealMindSetupSurveyListPage(onAction = onAction, uiState = page, modifier = Modifier.matchParentSize())

            is SelectionPageState ->
                RealMindSetupSelectionPage(onAction = onAction, uiState = page, modifier = Modifier.matchParentSize())

            is SetupPageContract.PageState.Complete ->
                RealMindSetupCompletePage(onAction = onAction, modifier = Modifier.matchParentSize())

            else -> Box(modifier = Modifier.matchParentSize())
        }
    }
}

@Composable
private fun DiscardButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(Icons.Default.Close, contentDescription = null)
    }
}

/**
 * Fades the button in and out linearly over 200 ms as visible changes, and maps a click to
 * DiscardSetup.
 */
@Composable
private fun DiscardButtonContainer(
    onAction: (RealMindSetupAction) -> Unit,
    visible: Boolean,
    modifier: Modifier = Modifier
) {
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(tween(200, easing = LinearEasing)),
        exit = fadeOut(tween(200, easing = LinearEasing)),
        label = "real_mind_animated_visibility",
    ) {
        DiscardButton(onClick = { onAction(RealMindSetupAction.DiscardSetup) })
    }
}

/**
 * 拡大縮小を繰り返すスピリットを表示する背景
 */
@Composable
private fun FabulousBackground(
    modifier: Modifier = Modifier
) {
    // The weights add up to 10, so the spirit takes 48% of the height below an empty half. For
    // example, at a height of 1000 px the layout is 500 px of space, 480 px of spirit, then 20 px
    // of space.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val spiritInfiniteTransition = rememberInfiniteTransition(label = "fabulous_spirit_infinite_transition")
        // The scale runs from 0.5 to 1 over 10 s and then reverses, so one full pulse lasts 20 s.
        val animatedFloat by spiritInfiniteTransition.animateValue(
            initialValue = 0.5f,
            targetValue = 1f,
            typeConverter = Float.VectorConverter,
            animationSpec = infiniteRepeatable(
                animation = tween(10000, 0, EaseInOut),
                repeatMode = RepeatMode.Reverse
            ),
            label = "fabulous_spirit_animate_value",
        )
        Spacer(modifier = Modifier.weight(5f))
        FabulousSpirit(
            modifier = Modifier
                .fillMaxWidth()
                .weight(4.8f)
                .graphicsLayer {
                    scaleX = animatedFloat
                    scaleY = animatedFloat
                }
        )
        Spacer(modifier = Modifier.weight(0.2f))
    }
}

/**
 * Fills its box with either a drawn, blurred gradient circle or a stretched image, depending on
 * the API level.
 */
@Composable
private fun FabulousSpirit(modifier: Modifier = Modifier) {
    // API 28 以上はぼかし付きの円を描画し、それ未満は画像を表示する
    val isBlurSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    Box(modifier = modifier) {
        if (isBlurSupported) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .drawWithCache {
                        // Sizes are taken from the current draw size, so the circle follows the
                        // box as the parent scale and layout change.
                        onDrawWithContent {
                            val canvas = drawContext.canvas
                            // For a 480×1000 px box, radius is 480 / 2.4 = 200. The circle is then
                            // drawn with radius 100, and the blur radius is about 66.7 px, so the
                            // glow spreads well past the circle's edge.
                            val radius = min(size.width, size.height) / 2.4f
                            val maskFilter = BlurMaskFilter(radius / 3f, BlurMaskFilter.Blur.NORMAL)
                            val blurColors = intArrayOf(
                                0x9900C1D4.toInt(),
                                0xAA69D5E4.toInt(),
                                0x6037A0F3,
                                0x60B7BEFF,
                            )
                            val circleCenter = size.center
                            // The gradient runs diagonally across the whole box, from top-left to
                            // bottom-right, not across the circle. A null positions array spaces
                            // the colours evenly, and CLAMP holds the end colours beyond that
                            // line.
                            val blurShader = LinearGradient(
                                0f,
                                0f,
                                size.width,
                                size.height,
                                blurColors,
                                null,
                                Shader.TileMode.CLAMP,
                            )
                            // The Compose Paint is unwrapped to the framework Paint because the
                            // mask filter and the android.graphics shader are set there.
                            val paint = Paint().also {
                                val frameworkPaint = it.asFrameworkPaint()
                                frameworkPaint.isAntiAlias = true
                                frameworkPaint.maskFilter = maskFilter
                                frameworkPaint.shader = blurShader
                            }
                            // The circle is drawn before drawContent(), so any content of this Box
                            // would appear above the glow.
                            canvas.drawCircle(
                                circleCenter,
                                radius / 2f,
                                paint
                            )
                            drawContent()
                        }
                    }
            )
        } else {
            // FillBounds stretches the image to the box's exact size, ignoring its aspect ratio,
            // to match the space the drawn circle would use.
            Image(
                painter = IconResolver.resolve(R.drawable.ic_real_mind),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillBounds,
            )
        }
    }
}
