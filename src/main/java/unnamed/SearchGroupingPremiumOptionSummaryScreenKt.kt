/*
 * Renders a full-width card with rounded top corners that summarises a premium option: a coloured
 * header, three fixed benefit rows, then a footer with a title, a description and two buttons. The
 * top-level composable only arranges these pieces in a fixed vertical order, with 24.dp spacers
 * before and after the footer. The two click callbacks pass straight through to the footer
 * buttons. Nothing here holds state, so what happens after a click depends entirely on the
 * callbacks the caller provides.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

/**
 * 検索グルーピングのサマリ画面表示
 */
@Composable
internal fun SearchGroupingPremiumOptionSummaryScreen(onSeeMoreClick: () -> Unit, onCloseClick: () -> Unit, modifier: Modifier = Modifier) {
    // The system-bar insets are read, but only their bottom value is used below, so the content
    // stays above the navigation bar while the top inset is ignored.
    val windowInsets = WindowInsets.systemBars.asPaddingValues()

    // Only the two top corners are rounded, each by 24.dp, so the bottom edge stays square.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
    ) {
        // The inset padding sits on this column, inside the surface, so the surface's colour still
        // reaches the bottom edge under the navigation bar.
        Column(
            modifier = Modifier.fillMaxWidth().padding(bottom = windowInsets.calculateBottomPadding()),
            verticalArrangement = Arrangement.Top,
        ) {
            PremiumOptionSummaryHeader()
            PremiumOptionSummaryItems()

            Spacer(modifier = Modifier.size(24.dp))

            PremiumOptionSummaryFooter(onSeeMoreClick = onSeeMoreClick, onCloseClick = onCloseClick)

            // This trailing spacer is added on top of the bottom inset padding, so the close
            // button always sits at least 24.dp above the inset area.
            Spacer(modifier = Modifier.size(24.dp))
        }
    }
}

/**
 * ヘッダ表示
 */
@Composable
private fun PremiumOptionSummaryHeader(modifier: Modifier = Modifier) {
    // The background is applied before the padding, so the accent colour also fills the 24.dp of
    // vertical padding; swapping the two would leave that band uncoloured.
    Row(
        modifier = modifier.fillMaxWidth().background(PremiumAccentColor).padding(vertical = 24.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription marks the icon as decorative, and the text beside it carries
        // the meaning. Its 18 by 24 size is deliberately not square.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_search_grouping_premium_option),
            contentDescription = null,
            modifier = Modifier.size(width = 18.dp, height = 24.dp),
            tint = Color.White,
        )

        Spacer(modifier = Modifier.size(2.dp))

        Text(
            text = stringResource(R.string.search_grouping_premium_option_summary_header),
            color = Color.White,
            style = AppTheme.typography.title,
        )
    }
}

/**
 * 特典リスト表示
 */
@Composable
private fun PremiumOptionSummaryItems(modifier: Modifier = Modifier) {
    // The surface colour matches the background each row sets on itself, so the rows show no
    // visible seams.
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = PremiumBackgroundColor,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
        ) {
            // The list is fixed at three rows, and each row pairs one icon with one string
            // resource; adding a benefit means adding another call with its own pair.
            PremiumOptionSummaryItem(
                iconRes = R.drawable.ic_search_grouping_premium_option_item_1,
                textRes = R.string.search_grouping_premium_option_summary_item_1,
            )
            PremiumOptionSummaryItem(
                iconRes = R.drawable.ic_search_grouping_premium_option_item_2,
                textRes = R.string.search_grouping_premium_option_summary_item_2,
            )
            PremiumOptionSummaryItem(
                iconRes = R.drawable.ic_search_grouping_premium_option_item_3,
                textRes = R.string.search_grouping_premium_option_summary_item_3,
            )
        }
    }
}

/**
 * 特典1件分の表示（アイコンと説明文）
 */
@Composable
private fun PremiumOptionSummaryItem(iconRes: Int, textRes: Int, modifier: Modifier = Modifier) {
    // The row does not fill the width but wraps its content, so it sits at the start of the
    // column, which uses the default start alignment.
    Row(
        modifier = modifier.wrapContentHeight().background(PremiumBackgroundColor),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The modifier order matters here. The icon is sized to 32.dp, clipped to a circle, filled
        // with the accent colour at 20% alpha, and then padded by 6.dp. That leaves the glyph
        // 20.dp (32 − 2 × 6) inside a tinted circle.
        Icon(
            imageVector = ImageVector.vectorResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(PremiumAccentColor.copy(alpha = 0.2f))
                .padding(6.dp),
            tint = PremiumAccentColor,
        )

        Spacer(modifier = Modifier.size(4.dp))

        Text(
            text = stringResource(textRes),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.caption,
        )
    }
}

/**
 * フッター表示
 */
@Composable
private fun PremiumOptionSummaryFooter(onSeeMoreClick: () -> Unit, onCloseClick: () -> Unit, modifier: Modifier = Modifier) {
    // Centring only affects the close button, because both texts and the filled button fill the
    // full width.
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.search_grouping_premium_option_summary_footer_title),
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.title,
        )

        Spacer(modifier = Modifier.size(8.dp))

        Text(
            text = stringResource(R.string.search_grouping_premium_option_summary_footer_description),
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.body,
        )

        Spacer(modifier = Modifier.size(24.dp))

        // The primary button stretches across the width and only invokes onSeeMoreClick.
        AppFilledButton(
            onClick = onSeeMoreClick,
            modifier = Modifier.fillMaxWidth(),
            size = AppButtonDefaults.size,
        ) {
            Text(text = stringResource(R.string.search_grouping_premium_option_summary_see_more))
        }

        Spacer(modifier = Modifier.size(8.dp))

        // With no width modifier, the close button wraps its label and is centred by the column.
        AppTextButton(
            onClick = onCloseClick,
            size = AppButtonDefaults.size,
        ) {
            Text(text = stringResource(R.string.search_grouping_premium_option_summary_close))
        }
    }
}
