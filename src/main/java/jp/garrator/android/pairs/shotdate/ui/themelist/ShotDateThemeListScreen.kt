/*
 * Renders the theme list screen from a ShotDateThemeListUiState. A header bar stays on top while the body
 * crossfades between the Ideal content, a retry view, or an empty box. A centered loading
 * indicator is drawn over everything while isLoading is set. Every callback except close is
 * wrapped so it does nothing while loading, and each wrapper is remembered against the enabled
 * flag and the original lambda. The Ideal body stacks an area selector, a ticket status line
 * chosen from the ShotDateLimitState variant, and one or two image cards that share the remaining
 * height.
 */
package jp.garrator.android.pairs.shotdate.ui.themelist

import android.net.Uri
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateLoadingIndicator
import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateRetryContent
import unnamed.DrawableIds
import unnamed.PlaceholderPainter
import unnamed.ShotDateLimitState

/**
 * Close is passed through unwrapped, so it still fires while uiState.isLoading is true; every
 * other click is ignored in that state.
 */
@Composable
internal fun ShotDateThemeListScreen(
    uiState: ShotDateThemeListUiState,
    onClickClose: () -> Unit,
    onClickTicket: () -> Unit,
    onClickHelp: () -> Unit,
    onClickDateArea: () -> Unit,
    onClickDateSpot: () -> Unit,
    onClickThemeItem: (ShotDateThemeListUiState.ThemeItem) -> Unit,
    onClickRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(modifier = modifier) {
        // Read once per recomposition. The wrappers below capture this value, so they must be
        // rebuilt when it changes, which their remember keys ensure.
        val buttonEnabled=!uiState.isLoading
        // The Box lets the loading indicator overlay the column instead of pushing it down.
        Box(modifier = Modifier.fillMaxSize()) {
            Column {
                // The header icons and the free count show only for Ideal content; for any other
                // content both ticket counts fall back to 0.
                val isIdeal = uiState.content is ShotDateThemeListUiState.Ideal
                // Keyed on buttonEnabled and the callback, so a new lambda is made when loading
                // toggles or the caller passes a different callback; otherwise the same instance
                // is reused across recompositions. For example, isLoading true gives buttonEnabled
                // false, so a tap on the date spot icon is dropped.
                val safeOnClickDateSpot=remember(buttonEnabled, onClickDateSpot) {
                    {
                        if (buttonEnabled) {
                            onClickDateSpot()
                        }
                    }
                }
                val safeOnClickHelp=remember(buttonEnabled, onClickHelp) {
                    {
                        if (buttonEnabled) {
                            onClickHelp()
                        }
                    }
                }
                val safeOnClickTicket=remember(buttonEnabled, onClickTicket) {
                    {
                        if (buttonEnabled) {
                            onClickTicket()
                        }
                    }
                }
                // ヘッダーの部分
                ThemeListTopBar(
                    isHelpIconVisible = isIdeal,
                    isTicketIconVisible = isIdeal,
                    isCloseButtonVisible = isIdeal,
                    isTicketFreeCountVisible = isIdeal,
                    ticketPaidCount = (uiState.content as? ShotDateThemeListUiState.Ideal)?.ticketPaidCount ?: 0,
                    ticketFreeCount = (uiState.content as? ShotDateThemeListUiState.Ideal)?.ticketFreeCount ?: 0,
                    onClickClose = onClickClose,
                    onClickDateSpot = safeOnClickDateSpot,
                    onClickHelp = safeOnClickHelp,
                    onClickTicket = safeOnClickTicket
                )
                // The lambda branches on its content parameter rather than on uiState.content, so
                // each frame of the fade draws the state it was given.
                Crossfade(
                    targetState = uiState.content,
                    modifier = Modifier.fillMaxSize()
                ) { content ->
                    when(content) {
                        is ShotDateThemeListUiState.Ideal -> {
                            // Remembered inside the Ideal branch, so these wrappers exist only
                            // while that branch is composed.
                            val safeOnClickDateArea=remember(buttonEnabled, onClickDateArea) {
                                {
                                    if (buttonEnabled) {
                                        onClickDateArea()
                                    }
                                }
                            }
                            // Unlike the other wrappers, this one takes the tapped item and
                            // forwards it unchanged.
                            val safeOnClickThemeItem=remember(buttonEnabled, onClickThemeItem) {
                                {theme: ShotDateThemeListUiState.ThemeItem ->
                                      if (buttonEnabled) {
                                          onClickThemeItem(theme)
                                      }
                                }
                            }
                            ShotDateThemeListIdeal(
                                item = content,
                                onClickDateArea = safeOnClickDateArea,
                                onClickThemeItem = safeOnClickThemeItem,
                                modifier = Modifier.fillMaxSize()
                            )
                        }
                        is ShotDateThemeListUiState.Loading -> {
                            // For Loading content a retry view is shown, guarded by the same
                            // loading flag as the other buttons.
                            val safeOnClickRetry=remember(buttonEnabled, onClickRetry) {
                                {
                                    if (buttonEnabled) {
                                        onClickRetry()
                                    }
                                }
                            }
                            ShotDateRetryContent(
                                modifier = Modifier.fillMaxSize(),
                                onClick =safeOnClickRetry
                            )
                        }
                        else -> {
                            // Any other content draws an empty full-size box, so the header and
                            // overlay still lay out normally.
                            Box(modifier = Modifier.fillMaxSize())
                        }
                    }
                }
            }
            // Drawn after the column inside the Box, so it sits on top of the content at the
            // center.
            if(uiState.isLoading) {
                ShotDateLoadingIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }

    }
}

/**
 * Lays out the Ideal body. Each card has weight 1f, so one card fills the remaining height and two
 * cards split it evenly.
 */
@Composable
private fun ShotDateThemeListIdeal(
    item: ShotDateThemeListUiState.Ideal,
    onClickDateArea: () -> Unit,
    onClickThemeItem: (ShotDateThemeListUiState.ThemeItem) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Aligned to Start, which overrides the column's horizontal centering for this row only.
        ShotDateThemeListArea(item.areaText, onClickDateArea, Modifier.align(Alignment.Start))
        Text(
            text = getTextFromShotDateCallCountStatusMessage(item.ticketStatus),
            modifier = Modifier
                .padding(vertical = 16.dp),
            style = MaterialTheme.typography.body2
        )
        // The primary card is always shown. It is also the last card when there is no secondary
        // theme, so its bottom corners round too.
        ShotDateThemeListItem(
            title = item.theme1.title,
            subtitle = item.theme1.subtitle,
            imageUri = item.theme1.imageUri,
            onClick = { onClickThemeItem(item.theme1) },
            modifier = Modifier.weight(1f),
            isFirst = true,
            isLast = item.theme2 == null
        )
        // The null check lets theme2 be read as non-null in the call below.
        if (item.theme2 != null) {
            ShotDateThemeListItem(
                title = item.theme2.title,
                subtitle = item.theme2.subtitle,
                imageUri = item.theme2.imageUri,
                onClick = { onClickThemeItem(item.theme2) },
                modifier = Modifier.weight(1f),
                isFirst = false,
                isLast = true
            )
        }
    }
}

/**
 * A clickable row with the area name and a select icon. The clip comes before clickable, so the
 * ripple stays inside the 4dp rounded corners, and the 2dp padding sits inside the touch area.
 */
@Composable
private fun ShotDateThemeListArea(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .clickable(role = Role.Button, onClick = onClick)
            .padding(2.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(end = 8.dp),
            style = MaterialTheme.typography.h6
        )
        // contentDescription is null, which leaves the text as the only spoken label for this
        // button.
        Icon(
            painter = painterResource(id = DrawableIds.shotDateAreaSelect),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
}

/**
 * A card with a cropped background image, a transparent-to-black gradient and centered text at the
 * bottom; isFirst and isLast choose which corners are rounded. When imageUri is null, Coil shows
 * the fallback painter.
 */
@Composable
private fun ShotDateThemeListItem(
    title: String,
    subtitle: String,
    imageUri: Uri?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isFirst: Boolean = false,
    isLast: Boolean = false
) {
    // The context is needed to build the Coil image request.
    val context = LocalContext.current
    // Example: when the primary card is shown alone, isFirst and isLast are both true, so all four
    // corners get 15 percent. With two cards, the primary rounds only its top and the secondary
    // only its bottom, so the pair reads as one rounded block.
    Box(
        modifier = modifier
            // 先頭の項目は上側、最後の項目は下側の角を丸める
            .clip(
                RoundedCornerShape(
                    topStartPercent = if (isFirst) 15 else 0,
                    topEndPercent = if (isFirst) 15 else 0,
                    bottomEndPercent = if (isLast) 15 else 0,
                    bottomStartPercent = if (isLast) 15 else 0
                )
            )
            .clickable(role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // 背景画像
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(imageUri)
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            placeholder = Color.PlaceholderPainter,
            fallback = Color.PlaceholderPainter,
            contentScale = ContentScale.Crop
        )
        // オーバーレイグラデーション
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black)))
        )
        // テキストコンテンツ
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(start = 12.dp, end = 12.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The subtitle is placed above the title. Both are white so they stay readable over
            // the dark end of the gradient.
            Text(
                text = subtitle,
                color = Color.White,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption,
            )
            Text(
                text = title,
                color = Color.White,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6,
            )
        }
    }
}

/**
 * Maps each ShotDateLimitState variant to a localized string. The when is used as an expression
 * with no else branch, so it must cover every variant, and a new variant will not compile here
 * until it is handled.
 */
@Composable
private fun getTextFromShotDateCallCountStatusMessage(status: ShotDateLimitState): String {
    return when (status) {
        is ShotDateLimitState.CountToDayUpperLimit -> {
            // The remaining count is passed as the format argument of the string resource.
            stringResource(StringIds.shotDateCallCountToDayUpperLimit, status.remainingCount)
        }

        is ShotDateLimitState.RemainingFreeCount -> {
            stringResource(StringIds.shotDateCallCountRemainingFree, status.remainingCount)
        }

        // Unlimited, Unavailable and Loading are matched as single values and their strings take no
        // argument.
        ShotDateLimitState.Unlimited -> {
            stringResource(StringIds.shotDateCallCountNoLimit)
        }

        ShotDateLimitState.Unavailable -> {
            stringResource(StringIds.shotDateCallCountClosed)
        }

        ShotDateLimitState.Loading -> {
            stringResource(StringIds.shotDateCallCountUnknown)
        }
    }
}
