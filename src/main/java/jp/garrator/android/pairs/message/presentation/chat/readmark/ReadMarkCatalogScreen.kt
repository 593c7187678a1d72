/*
 * Renders the read-mark catalog sheet: a header with the user's point balance, an illustrated
 * description, and a horizontal strip of purchasable items that becomes a loading indicator while
 * uiState.isLoading is true. catalogScreen is the only public entry point. It reads everything
 * from ReadMarkCatalogUiState and hands each item to normalItem or premiumItem according to its
 * ReadMarkCatalogItem subtype. Both kinds of card report taps through the same uiState.onCatalogClick
 * callback, while the balance button in the header reports through onCatalogClick. The cards are
 * fixed at 120 by 140 dp, which is exactly the height reserved for the strip, so switching between
 * loading and content does not change the sheet's height.
 */
package jp.garrator.android.pairs.message.presentation.chat.readmark

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.ExperimentalMaterialApi
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.ui.compose.Loading
import unnamed.AppTheme
import unnamed.CounterButton
import unnamed.R
import unnamed.ReadMarkCatalogUiState

/**
 * Stacks the banner image above the explanatory text, centered horizontally. It takes no state and
 * no callbacks, so what it shows depends only on resources and theme.
 */
@Composable
internal fun catalogDescription(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image is decorative, so it has a null content description. It is cropped to fill its
        // bounds, clipped to 16 dp rounded corners, and capped at 400 dp high so it cannot
        // dominate tall layouts.
        Image(
            painter = painterResource(id = R.drawable.bg_readmark_catalog),
            contentDescription = null,
            modifier =
                Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .fillMaxWidth()
                    .widthIn(max = 800.dp)
                    .heightIn(max = 400.dp),
            contentScale = ContentScale.Crop,
        )

        Spacer(modifier = Modifier.size(16.dp))

        Text(
            text = stringResource(R.string.readmark_catalog_description),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.bodySmall,
        )
    }
}

/**
 * Puts the title on the left and the balance button on the right. SpaceBetween pushes them apart,
 * so the button stays at the trailing edge whatever the title's length.
 */
@Composable
internal fun catalogHeader(
    pointBalance: Int?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = { },
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.readmark_catalog_title),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.titleSmall,
        )
        // The icon, the 4 dp gap and the balance number are passed as CounterButton's trailing
        // content lambda. The whole button, not just the number, triggers onClick.
        CounterButton(
            onClick = onClick,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_point),
                contentDescription = null,
                tint = AppTheme.colors.onSurface,
            )
            Spacer(modifier = Modifier.size(4.dp))
            Text(
                text = pointBalance?.toString() ?: "",
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.buttonMedium,
            )
        }
    }
}

/**
 * Card for an ordinary item, a fixed 120 by 140 dp tap target that passes the item itself back to
 * onClick. A Box layers three things: an optional bonus badge in the top-start corner, the message
 * amount in the center, and the point price across the bottom.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun normalItem(
    item: ReadMarkCatalogItem.Normal,
    modifier: Modifier = Modifier,
    onClick: (ReadMarkCatalogItem.Normal) -> Unit = { },
) {
    Surface(
        onClick = { onClick(item) },
        modifier = modifier.size(width = 120.dp, height = 140.dp),
    ) {
        Box {
            // The badge appears for any nonzero bonusAmount, including a negative one, and is left
            // out entirely for zero. For example, a bonusAmount of 3 fills the sticker-count
            // string with 3. It has no align modifier, so it sits at the Box's default top-start
            // position, and its top-start and bottom-end corners are rounded so it reads as a tab
            // tucked into that corner.
            if (item.savedPoint != 0) {
                Text(
                    text = stringResource(id = R.string.readmark_catalog_sticker_count, item.savedPoint),
                    modifier =
                        Modifier
                            .background(
                                color = AppTheme.colors.primary,
                                shape =
                                    RoundedCornerShape(
                                        topStart = 12.dp,
                                        topEnd = 0.dp,
                                        bottomEnd = 12.dp,
                                        bottomStart = 0.dp,
                                    ),
                            ).padding(horizontal = 12.dp, vertical = 4.dp),
                    color = Color.White,
                    style = AppTheme.typography.bodyLarge,
                )
            }
            // This row is centered on its own, separately from the badge and price rows, so the
            // amount stays in the middle of the card whether or not a badge is drawn.
            Row(
                modifier = Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_chat),
                    contentDescription = null,
                    tint = AppTheme.colors.primary,
                )
                Text(
                    text = item.countToExchange.toString(),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.titleMedium,
                )
            }

            // 価格
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .background(
                            color = AppTheme.colors.secondaryBackgroundColor,
                            shape =
                                RoundedCornerShape(
                                    topStart = 0.dp,
                                    topEnd = 0.dp,
                                    bottomEnd = 12.dp,
                                    bottomStart = 12.dp,
                                ),
                        ).padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This is the price row, pinned to the bottom with only its bottom corners rounded
                // at 12 dp. The price is inserted into the format_point_amount string rather than
                // shown raw; for example, a price of 300 is formatted through that string with 300
                // as its argument.
                Icon(
                    painter = painterResource(id = R.drawable.ic_point),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = AppTheme.colors.onSurface,
                )
                Spacer(modifier = Modifier.size(2.dp))
                Text(
                    text =
                        stringResource(
                            id = R.string.format_point_amount,
                            item.requiredPoint,
                        ),
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.buttonMedium,
                )
            }
        }
    }
}

/**
 * Card for the premium offer, drawn over the premium gradient with 12 dp corners. Unlike
 * normalItem, its callback accepts any ReadMarkCatalogItem. Function types are contravariant in their
 * parameter, so the same uiState.onCatalogClick can be passed to both kinds of card, which requires
 * that callback to accept the general ReadMarkCatalogItem type.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun premiumItem(
    item: ReadMarkCatalogItem.Premium,
    modifier: Modifier = Modifier,
    onClick: (ReadMarkCatalogItem) -> Unit = { },
) {
    // Both the card surface and the outlined button below call onClick with the same item, so a
    // tap on the button and a tap elsewhere on the card lead to the same result.
    Surface(
        onClick = { onClick(item) },
        modifier = modifier.size(width = 120.dp, height = 140.dp),
    ) {
        // SpaceBetween spreads four children over the 140 dp height, from top to bottom: the
        // gender badge, the title and star-count block, the action button, and a 4 dp spacer that
        // keeps the button off the bottom edge.
        Column(
            modifier =
                Modifier.background(
                    brush = AppTheme.brushes.primary,
                    shape = RoundedCornerShape(12.dp),
                ),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // 性別バッジ
            Text(
                text =
                    stringResource(
                        id =
                            when (item.gender) {
                                // A when used as a value must be exhaustive, so these two branches
                                // cover every Gender value. Adding a Gender case stops this from
                                // compiling until a label is chosen for it.
                                Gender.Male -> R.string.readmark_catalog_gender_male
                                Gender.Female -> R.string.readmark_catalog_gender_female
                            },
                    ),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(
                            color = Color.Black.copy(alpha = 0.1f),
                            shape =
                                RoundedCornerShape(
                                    topStart = 12.dp,
                                    topEnd = 12.dp,
                                    bottomEnd = 0.dp,
                                    bottomStart = 0.dp,
                                ),
                        ).padding(vertical = 4.dp),
                color = Color.White,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.labelSmall,
            )

            // Groups the title row and the star-count row so they stay together as one block in
            // the outer SpaceBetween layout instead of being spread apart.
            Column(
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // タイトル
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_chat),
                        contentDescription = null,
                        tint = Color.White,
                    )
                    Text(
                        text = stringResource(id = R.string.readmark_catalog_premium_label),
                        modifier = Modifier.alignByBaseline(),
                        color = Color.White,
                        style = AppTheme.typography.labelMedium,
                    )
                }

                // スタンプ
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Color.Unspecified leaves the star drawable's own colors untouched, unlike
                    // the other icons on this card, which are tinted white.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_star),
                        contentDescription = null,
                        tint = Color.Unspecified,
                    )
                    Spacer(modifier = Modifier.size(2.dp))
                    Text(
                        text = stringResource(id = R.string.readmark_catalog_premium_count),
                        color = Color.White,
                        style = AppTheme.typography.labelSmall,
                    )
                }
            }
            // The button uses a white outline and small content padding so it fits the narrow 120
            // dp card. Its label color comes from AppTheme.colors.onPrimary rather than plain
            // white.
            OutlinedButton(
                onClick = { onClick(item) },
                border = BorderStroke(1.dp, Color.White),
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
            ) {
                Text(
                    text = stringResource(id = R.string.readmark_catalog_premium_action),
                    color = AppTheme.colors.onPrimary,
                    style = AppTheme.typography.labelSmall,
                )
            }
            Spacer(modifier = Modifier.size(4.dp))
        }
    }
}

/**
 * Recomposes whenever uiState changes. isLoading decides between the loading indicator and the
 * item strip, and items is read only when loading is false.
 */
@Composable
internal fun catalogScreen(
    uiState: ReadMarkCatalogUiState,
    modifier: Modifier = Modifier,
    onCatalogClick: () -> Unit = { },
) {
    // The inset is read during composition, so the bottom padding follows the current navigation
    // bar. For example, a 48 dp inset gives 24 + 48 = 72 dp of bottom padding, and a zero inset
    // leaves just 24 dp.
    val navigationBarPadding = WindowInsets.navigationBars.asPaddingValues()

    // Only the top corners are rounded, at 24 dp, so the surface's lower edge stays square.
    Surface(
        modifier = modifier.clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)),
        content = {
            Column(
                modifier =
                    Modifier
                        .background(AppTheme.colors.surfaceBright)
                        .fillMaxWidth()
                        // keep the content above the navigation bar
                        .padding(top = 24.dp, bottom = 24.dp + navigationBarPadding.calculateBottomPadding()),
            ) {
                // header
                catalogHeader(
                    pointBalance = uiState.pointBalance,
                    modifier = Modifier.padding(horizontal = 24.dp),
                    onClick = onCatalogClick,
                )
                Spacer(modifier = Modifier.size(16.dp))

                // 説明文
                catalogDescription(
                    modifier = Modifier.padding(horizontal = 24.dp),
                )
                Spacer(modifier = Modifier.size(16.dp))

                // Fixed at 140 dp, the same height as each card, so the sheet keeps one height
                // both while the loading indicator fills the space and after the row replaces it.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(140.dp),
                    content = {
                        if (uiState.isLoading) {
                            // The loading indicator fills the whole 140 dp box in place of the
                            // row, and no item is read in this branch.
                            Loading(modifier = Modifier.fillMaxSize())
                        } else {
                            // The 24 dp horizontal content padding lines the first and last cards
                            // up with the header and description while still letting cards scroll
                            // through the padded area. Cards sit 8 dp apart. Keys come from
                            // item.id, so ids must be unique within items: Compose lazy lists
                            // throw when a key repeats. Stable keys also keep each card's state
                            // attached to its item when the list changes.
                            LazyRow(
                                modifier =
                                    Modifier
                                        .fillMaxSize(),
                                contentPadding = PaddingValues(horizontal = 24.dp),
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                content = {
                                    items(
                                        items = uiState.catalogs,
                                        key = { it.id },
                                        itemContent = { item ->
                                            when (item) {
                                                is ReadMarkCatalogItem.Premium ->
                                                    premiumItem(
                                                        item = item,
                                                        onClick = uiState.onCatalogClick,
                                                    )
                                                is ReadMarkCatalogItem.Normal ->
                                                    normalItem(
                                                        item = item,
                                                        onClick = uiState.onCatalogClick,
                                                    )
                                            }
                                        },
                                    )
                                },
                            )
                        }
                    },
                )
            }
        },
    )
}
