/*
 * Draws an explanation panel about online status inside a Surface with rounded top corners. From
 * top to bottom it shows a title, one row for each OnlineStatusExplanationUiItem entry, a bulleted
 * note on display conditions, an optional link button, an optional clickable notice card, and
 * bottom space for the navigation bar. The two Boolean flags decide which optional parts appear,
 * and the two callbacks are passed straight to those parts, so all click handling belongs to the
 * caller. The private helpers each draw one part and keep no state of their own.
 */
package jp.garrator.android.pairs.profile.presentation.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.dp
import unnamed.AppColors
import unnamed.AppTheme
import unnamed.LegacyTextButton
import unnamed.R

@Composable
private fun DisplayConditionSection(
    modifier: Modifier = Modifier,
) {
    // The whole note is built as one string and drawn by one Text, so every line gets the same
    // color and style; for example, it comes out as "description\n\n\t•\tfirst\n\t•\tsecond", with
    // tabs giving the indent and the space after each bullet.
    val bullet = '\u2022'
    Text(
        text = buildAnnotatedString {
            // buildAnnotatedString is inline, so the composable stringResource call can run inside
            // its builder lambda.
            append(stringResource(id = R.string.online_status_display_condition_description))
            append("\n\n\t")
            append(bullet)
            append("\t")
            append(stringResource(id = R.string.online_status_display_condition_first))
            append("\n\t")
            append(bullet)
            append("\t")
            append(stringResource(id = R.string.online_status_display_condition_second))
        },
        modifier = modifier,
        color = AppColors.subText,
        style = AppTheme.typography.note,
    )
}

/**
 * Callbacks can only fire while their part is shown. If showAccessibilitySetting is false, a 22dp
 * spacer takes the link button's place, so the vertical rhythm holds. If showNoticeSection is
 * false, the card and its space are simply left out.
 */
@Composable
fun OnlineStatusExplanationContent(
    showNoticeSection: Boolean,
    showAccessibilitySetting: Boolean,
    onNoticeSectionClick: () -> Unit,
    onAccessibilitySettingClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
    ) {
        // Only the top padding is set here; each child sets its own horizontal padding, so the
        // link button can use its narrower 14dp inset.
        Column(
            modifier = Modifier
                .padding(top = 35.dp)
            ,
        ) {
            Text(
                text = stringResource(id = R.string.online_status_explanation_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                ,
                style = AppTheme.typography.title,
            )
            Spacer(modifier = Modifier.height(22.dp))
            // The item rows use a 28dp start inset against 24dp for the title, which puts them 4dp
            // further in.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 28.dp, end = 24.dp)
                ,
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Rows follow the enum's declaration order, so adding an entry adds a row with no
                // change here.
                OnlineStatusExplanationUiItem.entries.forEach { item ->
                    OnlineStatusExplanationItem(item = item)
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
            DisplayConditionSection(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
            )
            // The button changes only the font weight of the theme's button text style and keeps
            // the rest of that style.
            if (showAccessibilitySetting) {
                LegacyTextButton(
                    onClick = onAccessibilitySettingClick,
                    modifier = Modifier
                        .padding(
                            horizontal = 14.dp,
                            vertical = 8.dp,
                        )
                    ,
                ) {
                    Text(
                        text = stringResource(id = R.string.online_status_accessibility_setting),
                        style = AppTheme.typography.body.copy(fontWeight = FontWeight.Bold),
                    )
                }
            } else {
                Spacer(modifier = Modifier.height(22.dp))
            }
            if (showNoticeSection) {
                SettingNotice(
                    onClick = onNoticeSectionClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                )
            }
            // This 12dp is always added, so the bottom gap is 12dp plus the navigation-bar inset
            // below it.
            Spacer(modifier = Modifier.height(12.dp))
            // Keeps the content clear of the navigation bar.
            Spacer(
                modifier = Modifier
                    .windowInsetsBottomHeight(WindowInsets.navigationBars),
            )
        }
    }
}

/**
 * Draws one row: a 12dp dot filled with item.color, a 12dp gap, the separator with 6dp on each
 * side, then the text from item.detail, which must be a string resource id.
 */
@Composable
private fun OnlineStatusExplanationItem(
    item: OnlineStatusExplanationUiItem,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(12.dp)
                .background(
                    color = item.color,
                    shape = CircleShape,
                )
            ,
        )
        Spacer(modifier = Modifier.width(12.dp))
        // Only this separator overrides the line-height alignment and trim of the body style; the
        // detail text keeps the plain body style.
        Text(
            text = "|",
            modifier = Modifier
                .padding(horizontal = 6.dp)
            ,
            style = AppTheme.typography.body.copy(
                lineHeightStyle = LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.Both,
                ),
            ),
        )
        Text(
            text = stringResource(id = item.detail),
            style = AppTheme.typography.body,
        )
    }
}

/**
 * Modifier order matters here. The border is drawn first, then clip limits the ripple to the
 * rounded shape. clickable comes before the padding, so the padded area is clickable too. The
 * shape parameter feeds both the border and the clip, so they always match.
 */
@Composable
private fun SettingNotice(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: RoundedCornerShape = RoundedCornerShape(16.dp),
) {
    Row(
        modifier = modifier
            .border(
                width = 2.dp,
                color = AppColors.smoke,
                shape = shape,
            )
            .clip(shape)
            .clickable(
                onClick = onClick,
            )
            .padding(vertical = 16.dp)
            .padding(start = 18.dp, end = 10.dp)
        ,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all leftover width, which keeps the trailing arrow at
        // the end edge however long the text is.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // background comes before padding, so the circle fills the full 24dp and the glyph
                // is drawn in the inner 16dp. Both icons pass a null contentDescription.
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_setting_notice),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .background(
                            color = AppColors.haze,
                            shape = CircleShape,
                        )
                        .padding(4.dp)
                    ,
                    tint = AppColors.pitch,
                )
                Text(
                    text = stringResource(id = R.string.online_status_setting_notice_title),
                    style = AppTheme.typography.subtitle,
                )
            }
            Text(
                text = stringResource(id = R.string.online_status_setting_notice_description),
                style = AppTheme.typography.caption,
            )
        }
        // The arrow is fixed at 20dp and is centered vertically by the outer Row's
        // CenterVertically alignment.
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_setting_notice_arrow),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
            ,
            tint = AppColors.pause,
        )
    }
}
