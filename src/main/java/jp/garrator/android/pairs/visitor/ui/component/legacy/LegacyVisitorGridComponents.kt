/*
 * Renders one cell of the visitor grid: a rounded, clickable card with the partner photo and
 * counters on top, an optional approach button laid over the photo's bottom edge, and a text area
 * below it whose layout depends on the concrete visitor state type. LegacyVisitorGridItem picks
 * the overlay from approachState and the info row from the state's type, then hands it to one of
 * four private info composables. User actions never change state here; each is passed back through
 * a callback, with the whole state for card and favorite taps and only state.id for the approach
 * buttons.
 */
package jp.garrator.android.pairs.visitor.ui.component.legacy

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import unnamed.AppTheme
import unnamed.InvisiblePartnerState
import unnamed.LastLoginStateSignal
import unnamed.LegacyVisitorGridNormalState
import unnamed.LocalizedDateFormatter
import unnamed.currentLocale
import unnamed.PartnerGridProfileImageCard
import unnamed.PlaceholderIconResources
import unnamed.R
import unnamed.ResizedImageUrl
import unnamed.VisitorGridItemState

/**
 * ビジター一覧のグリッドアイテム
 *
 * 写真の下に、状態ごとのパートナー情報を表示します。
 */
@Composable
fun LegacyVisitorGridItem(
    state: VisitorGridItemState,
    onVisitorClick: (VisitorGridItemState) -> Unit,
    onFavoriteClick: (VisitorGridItemState, Boolean) -> Unit,
    onLikeClick: (String) -> Unit,
    onLookClick: (String) -> Unit,
    onThanksClick: (String) -> Unit,
    onMessageClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The clip comes before clickable so the press ripple stays inside the 16dp rounded shape, and
    // padding comes after clickable so the 8dp margin still counts as part of the touch target.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .clickable(
                role = Role.Button,
                onClick = { onVisitorClick(state) }
            )
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Stacks the photo row and the approach overlay in one layer; clipping this Box to the
        // same rounded shape keeps the dark gradient from spilling past the photo's corners.
        Box (
            Modifier
                .clip(RoundedCornerShape(16.dp))
                .fillMaxWidth(),
        ) {
            // The favorite toggle forwards the new Boolean together with the whole state; the state
            // tells whether it shows (a secret visitor's never does).
            PartnerGridProfileImageCard(
                cdnImageUri = ResizedImageUrl(state.image.toString()),
                showNewLabel = state.isNew,
                showCommitMembership = state.isCommitMembershipEnabled,
                isFavorite = state.isFavorite,
                showFavorite = state.showFavorite,
                realMindCount = state.realMindMatchCount,
                onFavoriteToggle = { onFavoriteClick(state, it) },
            )
            // アプローチ状態に応じたボタンを表示する
            state.approachState?.let {
                // The overlay is full width but only as tall as its button, and it is pinned to
                // the bottom of the photo, so the gradient covers just the strip behind the
                // button.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .then(
                            if (state is LegacyVisitorGridRestrictedState) {
                                // The restricted state gets a bare Modifier, so the photo is not
                                // darkened behind its button.
                                Modifier // 影をつけない
                            } else {
                                // A vertical gradient from transparent to 80% black. An endY of
                                // Float.POSITIVE_INFINITY makes the gradient run to the bottom of
                                // the overlay whatever its measured height.
                                Modifier.background(
                                    brush = Brush.verticalGradient(
                                        colors = listOf(
                                            Color.Transparent, // 上側は透明
                                            Color.Black.copy(alpha = 0.8f) // 下側は写真を暗く
                                        ),
                                        startY = 0f,
                                        endY = Float.POSITIVE_INFINITY
                                    )
                                )
                            }
                        )
                        .align(Alignment.BottomCenter)
                ) {
                    // Only the like and look buttons render from the approach state itself. All
                    // four send only state.id to their callback.
                    when (it) {
                        is ApproachState.LikeState -> {
                            // Unlike the other three buttons, the like button is not stretched: it
                            // sits in the bottom-right corner, inset 12dp from the edges.
                            LegacyVisitorLikeButton(
                                it,
                                Modifier.align(Alignment.BottomEnd).padding(12.dp),
                                onClick = { onLikeClick(state.id) }
                            )
                        }
                        is ApproachState.LookState -> {
                            // This button and the two below fill the overlay width and sit at its
                            // bottom center.
                            LegacyVisitorLookButton(
                                approach = it,
                                modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
                                onClick = {
                                    onLookClick(state.id)
                                },
                            )
                        }
                        ApproachState.Thanks -> {
                            // The thanks button takes no state, so its look does not depend on the
                            // approach value.
                            LegacyVisitorThanksButton(
                                modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
                                onClick = { onThanksClick(state.id) },
                            )
                        }
                        ApproachState.Message -> {
                            // The message button also takes no state and reports only the visitor
                            // id.
                            LegacyVisitorMessageButton(
                                modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
                                onClick = { onMessageClick(state.id) },
                            )
                        }
                    }
                }
            }
        }
        // コンテンツ: 最終ログイン状態・名前・いいね内容・日時
        when (state) {
            is LegacyVisitorGridNormalState -> {
                // Each branch casts the state to its own info composable. This keeps the photo
                // part shared while the text area varies by type.
                VisitorGridNormalPartnerInfo(
                    state,
                )
            }
            is LegacyVisitorGridSecretState -> {
                // The secret variant keeps the normal layout but hides the name and category.
                VisitorGridSecretPartnerInfo(
                    state,
                )
            }
            is InvisiblePartnerState -> {
                // The invisible variant shows only a label, with no name, login state or date.
                VisitorGridInvisiblePartnerInfo(
                    state,
                )
            }
            is LegacyVisitorGridRestrictedState -> {
                // 最終ログイン状態・名前・「いいね」の内容を表示
                VisitorGridRestrictedPartnerInfo(
                    state,
                )
            }
        }
    }
}

/**
 * パートナーの情報の表示
 */
@Composable
private fun VisitorGridNormalPartnerInfo(
    visitor: LegacyVisitorGridNormalState,
    modifier: Modifier = Modifier,
) {
    // The left group has weight 1f, so the date is measured first and always stays at the right
    // end. The name and category share only the space that is left.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 名前、いいねの内容
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 最終ログイン状態の表示
            LastLoginStateSignal(visitor.lastLoginState)
            // The age goes into the age_format string (the cell states hold the visitor's age and
            // residence). It is limited to one line without an ellipsis, while the residence that
            // follows is ellipsized.
            Text(
                text = stringResource(id = R.string.age_format, visitor.age),
                color = AppTheme.colors.textPrimary,
                maxLines = 1,
                style = AppTheme.typography.body,
            )
            // いいね内容の表示
            Text(
                text = visitor.residence,
                color = AppTheme.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.body,
            )
        }

        // 日時
        Text(
            text = LocalizedDateFormatter.formatSkeleton(visitor.visitedAt, currentLocale(), "HHmm"),
            color = AppTheme.colors.textSecondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.caption,
        )
    }
}

/**
 * パートナーの情報の表示
 */
@Composable
private fun VisitorGridSecretPartnerInfo(
    visitor: LegacyVisitorGridSecretState,
    modifier: Modifier = Modifier,
) {
    // Same outer layout as the normal variant: a weighted left part and the date pinned to the
    // right. Only the left part is hidden.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Modifier.blur has no effect before API 31, so on API 30 and below a static placeholder
        // image replaces the real text. Without this, the name would be readable on older devices.
        // scale(2f) draws the image at twice its size about its center, while layout still
        // reserves only the 20dp-high, start-aligned slot, so the picture can overflow the row.
        if (Build.VERSION.SDK_INT <= 30) {
            // API 30 以下ではぼかしの代わりに画像を表示する
            Image(
                painter = painterResource(PlaceholderIconResources.secretPartnerInfo),
                contentDescription = null,
                modifier = Modifier
                    .weight(1f)
                    .wrapContentWidth(Alignment.Start)
                    .height(20.dp)
                    .padding(start = 8.dp)
                    .scale(2f),
            )
        } else {
            // 名前、いいねの内容
            Row(
                modifier = Modifier
                    .weight(1f)
                    .blur(10.dp, BlurredEdgeTreatment.Unbounded),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 最終ログイン状態の表示
                LastLoginStateSignal(visitor.lastLoginState)
                // The real name and category are composed here and then blurred by 10dp.
                // BlurredEdgeTreatment.Unbounded lets the blur fade out past the row bounds
                // instead of ending at a hard clipped edge.
                Text(
                    text = stringResource(id = R.string.age_format, visitor.age),
                    color = AppTheme.colors.textPrimary,
                    maxLines = 1,
                    style = AppTheme.typography.body,
                )
                // いいね内容の表示
                Text(
                    text = visitor.residence,
                    color = AppTheme.colors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.body,
                )
            }
        }

        // 日時
        Text(
            text = LocalizedDateFormatter.formatSkeleton(visitor.visitedAt, currentLocale(), "HHmm"),
            color = AppTheme.colors.textSecondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.caption,
        )
    }
}

/**
 * パートナーの情報の表示
 */
@Composable
private fun VisitorGridInvisiblePartnerInfo(
    visitor: InvisiblePartnerState,
) {
    // invisibleType.label is read as a string resource id. This variant takes no modifier and
    // applies no line limit.
    Text(
        text = stringResource(id = visitor.invisibleType.label),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.caption,
    )
}

/**
 * パートナーの情報の表示
 */
@Composable
private fun VisitorGridRestrictedPartnerInfo(
    visitor: LegacyVisitorGridRestrictedState,
    modifier: Modifier = Modifier,
) {
    // Unlike the normal and secret rows, the restricted layout stacks the date under the name row
    // and centers both. It uses captionSmall for the date, and the name row has no weight, so it
    // is only as wide as its content.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // 名前、いいねの内容
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 最終ログイン状態の表示
            LastLoginStateSignal(visitor.lastLoginState)
            // The name is limited to one line without an ellipsis, while the category label after
            // it is ellipsized. This matches the other two name rows.
            Text(
                text = stringResource(id = R.string.age_format, visitor.age),
                color = AppTheme.colors.textPrimary,
                maxLines = 1,
                style = AppTheme.typography.body,
            )
            // いいね内容の表示
            Text(
                text = visitor.residence,
                color = AppTheme.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.body,
            )
        }

        // 日時
        Text(
            text = LocalizedDateFormatter.formatSkeleton(visitor.visitedAt, currentLocale(), "HHmm"),
            color = AppTheme.colors.textSecondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.captionSmall,
        )
    }
}
