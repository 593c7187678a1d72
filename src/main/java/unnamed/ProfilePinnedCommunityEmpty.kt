/*
 * Shows the profile's empty state for pinned communities: a title and description, a 24dp gap,
 * then a rounded, dashed frame holding an illustration and an add button. The updated flag and
 * click callback pass unchanged from ProfilePinnedCommunityEmpty through the content area down to
 * AddPinnedCommunityButton, which turns updated into its enabled state. No state is held here, and
 * everything shown comes from the parameters, the theme and resources.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * ピン留めのコミュニティが未設定の場合の空状態全体のコンポーザブル表現
 */
@Composable
public fun ProfilePinnedCommunityEmpty(
    updated: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Column(
        modifier = modifier
    ) {
        ProfilePinnedCommunityEmptyTitle()
        Spacer(modifier = Modifier.height(24.dp))
        ProfilePinnedCommunityEmptyContent(updated = updated, onClickAddButton = onClick)
    }
}

@Composable
internal fun ProfilePinnedCommunityEmptyContent(
    updated: Boolean,
    modifier: Modifier = Modifier,
    onClickAddButton: () -> Unit = {}
) {
    // Dash and gap lengths are in pixels, not dp, so they cover less physical space on denser
    // screens. The phase of 2 × 10 = 20 equals one full on-off period, so the pattern starts
    // exactly as it would with phase 0.
    val dashLength = 10f
    // drawBehind comes before padding, so the frame covers the whole padded box, and the 20dp top
    // and 8dp bottom padding only inset the image and button inside it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .drawBehind {
                // 角丸の破線で枠を描く
                drawRoundRect(
                    color = DashedBorderColor,
                    cornerRadius = CornerRadius(
                        x = 12.dp.toPx(),
                        y = 12.dp.toPx()
                    ),
                    style = Stroke(
                        width = 1.dp.toPx(),
                        pathEffect = PathEffect.dashPathEffect(
                            intervals = floatArrayOf(dashLength, dashLength),
                            phase = 2 * dashLength
                        )
                    )
                )
            }
            .padding(
                top = 20.dp,
                bottom = 8.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Decorative image: contentDescription is null, so accessibility services skip it.
        Image(
            painter = painterResource(IconIds.pinnedCommunityEmpty),
            contentDescription = null
        )
        AddPinnedCommunityButton(
            updated = updated,
            onClick = onClickAddButton
        )
    }
}

/**
 * 未設定時のタイトル
 */
@Composable
internal fun ProfilePinnedCommunityEmptyTitle(
    modifier: Modifier = Modifier
) {
    // Full width, so both texts keep the default start alignment across the row above the framed
    // content.
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // ピン留めするコミュニティタイトル
        Text(
            text = stringResource(StringResources2.profilePinnedCommunityEmptyTitle),
            style = AppTheme.typography.title
        )
        Spacer(modifier = Modifier.height(8.dp))
        // ピン留めのコミュニティが未設定の場合の説明文
        Text(
            text = stringResource(StringResources2.profilePinnedCommunityEmptyDescription),
            style = AppTheme.typography.body.copy(color = AppTheme.colors.textSecondary)
        )
    }
}

/**
 * Public, so it can be used outside this empty state. It takes the same updated flag that
 * ProfilePinnedCommunityEmpty receives.
 */
@Composable
public fun AddPinnedCommunityButton(
    updated: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // updated が true の間はボタンを無効にする
    AppButton(
        onClick = onClick,
        modifier = modifier,
        enabled = !updated,
        style = AppButtonStyle.secondary
    ) {
        Text(text = stringResource(StringResources2.addPinnedCommunity))
    }
}
