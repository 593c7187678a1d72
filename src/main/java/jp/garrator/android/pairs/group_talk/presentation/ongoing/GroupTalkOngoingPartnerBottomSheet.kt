/*
 * Renders a bottom sheet about a group-talk partner: the partner's avatar and name on top, then a
 * column of tappable rows that hand each tap to a callback from the caller.
 * GroupTalkOngoingPartnerBottomSheet builds the sheet surface and passes the whole ui state and
 * all callbacks to Menu, which uses the state's flags to decide which rows appear. Every row goes
 * through MenuItem, a clickable full-width Surface with the label text style, and MenuIcon puts a
 * fixed-size icon and a gap before each label. Nothing is stored here, so row visibility and
 * dimming follow uiState on every recomposition.
 */
package jp.garrator.android.pairs.group_talk.presentation.ongoing

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.group_talk.R
import unnamed.AppTheme
import unnamed.AppTypography
import unnamed.AsyncBorderCircleImage
import unnamed.ColorPalette
import unnamed.ResizedImageUrl

@Composable
internal fun GroupTalkOngoingPartnerBottomSheet(
    uiState: GroupTalkOngoingPartnerBottomSheetUiState,
    onAccessProfileClick: () -> Unit,
    onSendGiftClick: () -> Unit,
    onBanClick: () -> Unit,
    onViolationClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Square off the bottom corners of the dialog shape
    val shape = AppTheme.shapes.dialog.copy(
        bottomStart = CornerSize(0),
        bottomEnd = CornerSize(0),
    )
    // The caller's modifier decides where the sheet sits, and the 8dp elevation lifts it above the
    // content behind it.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = shape,
        elevation = 8.dp,
    ) {
        // Only vertical padding goes on this column, because MenuItem adds its own 24dp horizontal
        // padding inside each row. PartnerInfo gets a matching 24dp, so all content lines up while
        // the rows' click areas still span the full width.
        Column(
            modifier = Modifier.padding(vertical = 24.dp),
        ) {
            PartnerInfo(uiState.partner, modifier = Modifier.padding(horizontal = 24.dp))
            Spacer(modifier = Modifier.height(8.dp))
            Menu(
                uiState,
                onAccessProfileClick,
                onSendGiftClick,
                onBanClick,
                onViolationClick,
            )
        }
    }
}

@Composable
private fun Menu(
    uiState: GroupTalkOngoingPartnerBottomSheetUiState,
    onAccessProfileClick: () -> Unit,
    onSendGiftClick: () -> Unit,
    onBanClick: () -> Unit,
    onViolationClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        // The profile row exists only when isChanged is true; otherwise it is left out entirely,
        // not shown as disabled.
        if (uiState.canAccessProfile) {
            MenuItem(
                onClick = onAccessProfileClick,
            ) {
                MenuIcon(painter = painterResource(R.drawable.ic_default_user))
                Text("プロフィールを見る")
            }
        }
        // When isEnabled is false, the gift row is drawn at 0.7 alpha. Its onClick is passed the
        // same way in both cases.
        CompositionLocalProvider(
            LocalContentAlpha provides if (uiState.canSendGift) 1f else 0.7f
        ) {
            MenuItem(
                onClick = onSendGiftClick,
            ) {
                MenuIcon(painter = painterResource(R.drawable.ic_default_heart))
                Text("ギフトを送る")
            }
        }
        Divider(
            modifier = Modifier.padding(vertical = 8.dp),
        )
        // The row that calls onBanClick appears only when isBanned is true.
        if (uiState.canBan) {
            MenuItem(
                onClick = onBanClick,
                enabled = true,
            ) {
                MenuIcon(painter = painterResource(R.drawable.ic_default_mic_mute))
                Text("発言を禁止")
            }
        }
        MenuItem(
            onClick = onViolationClick,
            enabled = true,
        ) {
            MenuIcon(painter = painterResource(R.drawable.ic_default_error))
            Text("違反報告")
        }
    }
}

@Composable
private fun MenuIcon(
    painter: Painter,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
    ) {
        // A null content description marks the icon as decorative, so the label after it carries
        // the meaning.
        Icon(painter, null, modifier = Modifier.size(20.dp))
        Spacer(modifier = Modifier.width(12.dp))
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun MenuItem(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    content: @Composable RowScope.() -> Unit,
) {
    // When set, the item is drawn in the accent color instead of the inherited one
    val contentColor =
        if (enabled) ColorPalette.red600 else LocalContentColor.current
    // Passing onClick makes the whole padded row clickable; this Surface overload is experimental,
    // hence the OptIn. Both Text and Icon inherit contentColor, so the chosen color reaches them
    // both.
    Surface(
        onClick = onClick,
        modifier = modifier,
        contentColor = contentColor,
    ) {
        ProvideTextStyle(AppTypography.typography.label) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 24.dp, vertical = 16.dp)
                    .fillMaxWidth()
            ) {
                // Content runs in RowScope, so the icon from MenuIcon and the label sit side by
                // side.
                content()
            }
        }
    }
}

@Composable
private fun PartnerInfo(
    partner: GroupTalkOngoingPartnerBottomSheetUiState.Partner,
    modifier: Modifier = Modifier,
) {
    // Centering vertically aligns the single-line name with the middle of the 48dp avatar.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier,
    ) {
        AsyncBorderCircleImage(ResizedImageUrl(partner.iconUrl), modifier = Modifier.size(48.dp))
        Spacer(modifier = Modifier.size(8.dp))
        Text(partner.name, style = AppTypography.typography.body)
    }
}
