/*
 * Renders a sheet-shaped screen that takes the user from picking an area to picking spots, driven
 * entirely by a ScreenState passed in from outside. ShotDateAreaSpotScreen chooses what to show
 * from uiState.content and animates between contents by their contentIndex. It also overlays a
 * loading indicator while uiState.loading is true. The two content composables only lay out a
 * header, a description and a selectable list, and they report clicks upward. Every click is
 * dropped while loading, and no state is held here.
 */
package jp.garrator.android.pairs.shotdate.ui.areaspot

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateAreaSpotList
import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateLoadingIndicator
import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateRetryContent
import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateScreenShape
import jp.garrator.android.pairs.shotdate.value.AreaId
import jp.garrator.android.pairs.shotdate.value.SpotId

import unnamed.ActionButton
import unnamed.ActionButtonType
import unnamed.AppTheme
import unnamed.IconImageButton
import unnamed.R
import unnamed.ShotDateBackgroundColor

@Composable
internal fun ShotDateAreaSpotScreen(
    uiState: ScreenState,
    onClickReload: () -> Unit,
    onClickAreaItem: (AreaId) -> Unit,
    onClickAreaNext: () -> Unit,
    onClickSpotItem: (SpotId) -> Unit,
    onClickSpotBack: () -> Unit,
    onClickSubmit: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // ローディング中は操作を受け付けない
    val enabled = !uiState.loading

    // The nested scroll interop connection lets scrolling in this Compose tree cooperate with an
    // enclosing View-based scrolling parent. Clipping comes before the background, so the sheet
    // colour is cut to the sheet shape.
    Surface(
        modifier = modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
            .clip(ShotDateScreenShape)
            .background(ShotDateBackgroundColor),
    ) {
        // The Box stacks the animated content and the loading indicator. The indicator is drawn
        // later, so it sits above whatever content is showing.
        Box(
            modifier = Modifier.scrollable(rememberScrollState(), Orientation.Vertical),
        ) {
            // A transition runs whenever uiState.content becomes unequal to the shown content. In
            // the spec, indices of zero or below become null, so any change touching such a
            // content falls to a plain crossfade. Going from 1 to 2 takes the forward branch.
            // Going from 2 to 1, or between equal positive indices such as 1 and 1, takes the
            // backward branch.
            AnimatedContent(
                targetState = uiState.content,
                modifier = Modifier.fillMaxWidth(),
                transitionSpec = {
                    val targetIndex = targetState.contentIndex.takeIf { it > 0 }
                    val initialIndex = initialState.contentIndex.takeIf { it > 0 }
                    if (targetIndex != null && initialIndex != null) {
                        // 後ろの画面へ進むときは重ねてスライドインし、戻るときは重ねていた画面をスライドアウトする
                        if (targetIndex > initialIndex) {
                            // Forward, for example from index 1 to 2: the incoming content slides
                            // up from the bottom of the container while the outgoing one fades
                            // out.
                            slideIntoContainer(
                                AnimatedContentTransitionScope.SlideDirection.Up,
                                tween(),
                            ) togetherWith fadeOut(tween())
                        } else {
                            // Backward: the outgoing content slides down out of the container
                            // while the incoming one fades in.
                            fadeIn(tween()) togetherWith slideOutOfContainer(
                                AnimatedContentTransitionScope.SlideDirection.Down,
                                tween(),
                            )
                        }
                    } else {
                        // Reached when either index is zero or negative, so such contents only
                        // crossfade, whatever their order.
                        fadeIn(tween()) togetherWith fadeOut(tween())
                    }.also {
                        // The incoming content's z-index is its contentIndex, so when moving from
                        // index 1 to index 2, the index 2 content is drawn above index 1 while it
                        // slides in.
                        it.targetContentZIndex = targetState.contentIndex.toFloat()
                    }
                },
            ) { contentState ->
                when (contentState) {
                    is ScreenState.UpdateDateArea -> ShotDateAreaSpotAreaContent(
                        content = contentState,
                        onClickNext = {
                            // ローディング中は実行しない
                            if (enabled) {
                                onClickAreaNext()
                            }
                        },
                        onClickAreaItem = { areaId ->
                            if (enabled) {
                                // Item clicks get the same guard as the next button, so tapping an
                                // area during loading is ignored rather than queued.
                                onClickAreaItem(areaId)
                            }
                        },
                    )

                    is ScreenState.SelectDateSpot -> ShotDateAreaSpotSpotContent(
                        content = contentState,
                        onClickBack = {
                            // ローディング中は実行しない
                            if (enabled) {
                                onClickSpotBack()
                            }
                        },
                        onClickSubmit = {
                            // ローディング中は実行しない
                            if (enabled) {
                                onClickSubmit()
                            }
                        },
                        onClickSpotItem = { spotId ->
                            if (enabled) {
                                onClickSpotItem(spotId)
                            }
                        },
                    )

                    is ScreenState.Error -> ShotDateRetryContent(
                        onClick = {
                            if (enabled) {
                                // Reload is guarded too, so taps made while uiState.loading is
                                // true never reach onClickReload.
                                onClickReload()
                            }
                        }
                    )

                    is ScreenState.None -> Box {}
                }
            }

            // The indicator is drawn over the current content rather than replacing it, so the
            // content stays visible beneath it during loading.
            if (uiState.loading) {
                ShotDateLoadingIndicator(
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }
}

/**
 * エリアの更新用コンテンツ
 */
@Composable
internal fun ShotDateAreaSpotAreaContent(
    content: ScreenState.UpdateDateArea,
    onClickNext: () -> Unit,
    onClickAreaItem: (AreaId) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Lays out top spacing, a title row with the next button, a description and the area list, in
    // that order.
    Column(
        modifier = modifier,
    ) {
        Spacer(Modifier.height(24.dp))

        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
        ) {
            Text(
                text = stringResource(R.string.shot_date_area_title),
                modifier = Modifier.weight(1f),
                style = AppTheme.typography.title,
            )

            // The next button's enabled flag comes from content.loadingState, separate from the
            // screen-level loading guard. Both must allow the click for onClickAreaNext to be
            // called.
            ActionButton(
                onClick = onClickNext,
                enabled = content.loadingState,
                type = ActionButtonType.Next,
            )
        }

        Text(
            text = stringResource(R.string.shot_date_area_description),
            modifier = Modifier.padding(
                horizontal = 24.dp,
                vertical = 16.dp,
            ),
            style = AppTheme.typography.body,
        )

        // The list reports a tapped id through onClickItem, which forwards it unchanged. Any
        // loading guard lives in the caller's onClickAreaItem.
        ShotDateAreaSpotList(
            items = content.areaState,
            itemRole = Role.RadioButton,
            modifier = Modifier.fillMaxWidth(),
            onClickItem = { onClickAreaItem(it) },
        )
    }
}

/**
 * スポットの更新用コンテンツ
 */
@Composable
internal fun ShotDateAreaSpotSpotContent(
    content: ScreenState.SelectDateSpot,
    onClickBack: () -> Unit,
    onClickSubmit: () -> Unit,
    onClickSpotItem: (SpotId) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        Spacer(Modifier.height(24.dp))

        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
        ) {
            // When the back button is hidden, its 16 dp spacer is skipped too, so the title starts
            // at the row's padding edge.
            if (content.isVisibleBackButton) {
                IconImageButton(
                    ImageVector.vectorResource(R.drawable.ic_back),
                    onClickBack,
                    Modifier.size(24.dp),
                )

                Spacer(modifier = Modifier.width(16.dp))
            }

            Text(
                text = stringResource(R.string.shot_date_spot_title),
                modifier = Modifier.weight(1f),
                style = AppTheme.typography.title,
            )

            // The submit button's enabled flag comes from content.backButtonVisibleState, not from
            // isVisibleBackButton, so whether the back button shows and whether submit is enabled
            // are set independently.
            ActionButton(
                onClick = onClickSubmit,
                enabled = content.backButtonVisibleState,
                type = ActionButtonType.Submit,
            )
        }

        // The description is formatted with the fixed argument 3 rather than a value taken from
        // content.
        Text(
            text = stringResource(
                R.string.shot_date_spot_description,
                3,
            ),
            modifier = Modifier.padding(
                horizontal = 24.dp,
                vertical = 16.dp,
            ),
            style = AppTheme.typography.body,
        )

        // As with the area list, spot ids pass straight through, and the loading guard is applied
        // by the caller's onClickSpotItem.
        ShotDateAreaSpotList(
            items = content.spotsState,
            itemRole = Role.Checkbox,
            modifier = Modifier.fillMaxWidth(),
            onClickItem = { onClickSpotItem(it) },
        )
    }
}
