/*
 * Renders a bottom sheet where the user picks a gift for a group-talk partner. The sheet shows a
 * partner header above the gift store, which comes from a view model state. While the state is
 * Loading the sheet is a fixed-height blank. When it is Loaded, a lazy column shows the header
 * followed by one of three things: the store's categories, a spinner or a retry prompt. Random-box
 * categories are drawn as large styled cards, and every other category as a horizontal row of
 * price cards. Every tap is reported upward as a GroupTalkSelectedGift through a single callback,
 * and the sheet keeps no state of its own.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGiftCategory
import unnamed.AppTheme
import unnamed.GiftSelection as GroupTalkSelectedGift
import unnamed.GroupTalkGiftIcon
import unnamed.ProfileImage
import unnamed.R
import unnamed.RandomBoxStyle
import unnamed.ResizedImageUrl

/**
 * Stateful entry point that binds the view model to the stateless sheet below; the view model's
 * state and handlers are the only inputs.
 */
@Composable
fun GroupTalkGiftSelectBottomSheet(
    viewModel: GroupTalkGiftSelectViewModel,
    modifier: Modifier = Modifier,
) {
    // Collecting the state flow makes each new emission recompose the sheet with the latest
    // Loading or Loaded value.
    val uiState by viewModel.uiState.collectAsState()

    // Method references forward gift taps, reload and the probability link straight to the view
    // model, so all side effects stay there.
    GroupTalkGiftSelectBottomSheet(
        uiState = uiState,
        onClickGift = viewModel::selectGift,
        onClickReload = viewModel::reloadGifts,
        onClickRandomBoxProbability = viewModel::showLoadingDialog,
        modifier = modifier,
    )
}

/**
 * Stateless overload that takes plain state and callbacks, so it can be driven without a view
 * model.
 */
@Composable
internal fun GroupTalkGiftSelectBottomSheet(
    uiState: GroupTalkGiftSelectUiState,
    onClickGift: (GroupTalkSelectedGift) -> Unit,
    onClickReload: () -> Unit,
    onClickRandomBoxProbability: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The nested scroll interop connection lets the inner lazy column's scrolling cooperate with a
    // View-based scrolling parent such as a bottom sheet container.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .nestedScroll(rememberNestedScrollInteropConnection()),
        // Only the top corners are rounded
        shape = AppTheme.shapes.large.copy(bottomEnd = CornerSize(0), bottomStart = CornerSize(0)),
        elevation = 8.dp,
    ) {
        // Only two top-level states exist: Loading draws a blank and Loaded delegates everything
        // to Content.
        when (uiState) {
            is GroupTalkGiftSelectUiState.Loading -> {
                // A 128dp blank gives the sheet some height before the partner and store data
                // arrive.
                Spacer(modifier = Modifier.height(128.dp))
            }

            is GroupTalkGiftSelectUiState.Ideal -> {
                // The Loaded state carries both the partner, which is always shown, and a separate
                // store state that is rendered as categories, a spinner or an error.
                Content(
                    uiState = uiState,
                    onClickGift = onClickGift,
                    onClickReload = onClickReload,
                    onClickRandomBoxProbability = onClickRandomBoxProbability,
                )
            }
        }
    }
}

/**
 * Builds the scrolling body, with the header always first and the store section chosen by the
 * store state.
 */
@Composable
private fun Content(
    uiState: GroupTalkGiftSelectUiState.Ideal,
    onClickGift: (GroupTalkSelectedGift) -> Unit,
    onClickReload: () -> Unit,
    onClickRandomBoxProbability: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Items are spaced 32dp + 8dp = 40dp apart, with 32dp of extra padding above the first item
    // and below the last.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(vertical = 32.dp),
        verticalArrangement = Arrangement.spacedBy(32.dp + 8.dp),
    ) {
        // Fixed string keys keep the header, loader and error items distinct from category items,
        // which are keyed by category id.
        item(key = "header") {
            Header(partner = uiState.partner)
        }
        // Copying the state into a local val allows the is-checks below to smart-cast it.
        val giftStoreState = uiState.giftStore
        if (giftStoreState is GroupTalkGiftSelectUiState.GiftStoreState.Ideal) {
            // Each category is keyed by its categoryId, so ids must be unique within the list
            // because lazy lists reject duplicate keys.
            items(giftStoreState.categories, key = GroupTalkStoreGiftCategory::id) { category ->
                GiftStoreCategory(
                    category = category,
                    onClickGift = onClickGift,
                    onClickRandomBoxProbability = onClickRandomBoxProbability,
                )
            }
        } else if (giftStoreState is GroupTalkGiftSelectUiState.GiftStoreState.Unavailable) {
            // Unavailable store data shows a spinner in place of the categories.
            item(key = "loader") { GiftStoreLoading() }
        } else if (giftStoreState is GroupTalkGiftSelectUiState.GiftStoreState.Empty) {
            // Empty store data shows the error message with a retry button, which calls
            // onClickReload.
            item(key = "error") { GiftStoreError(onClickReload = onClickReload) }
        } else {
            throw NoWhenBranchMatchedException()
        }
    }
}

/**
 * Draws one category, with its header above either the random-box cards or a horizontal row of
 * gift cards.
 */
@Composable
private fun GiftStoreCategory(
    category: GroupTalkStoreGiftCategory,
    onClickGift: (GroupTalkSelectedGift) -> Unit,
    onClickRandomBoxProbability: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        GiftStoreCategoryHeader(
            category = category,
            onClickRandomBoxProbability = onClickRandomBoxProbability,
        )
        // Random-box categories are laid out as full cards stacked vertically inside a single
        // lazy-column item, so they are not lazily composed.
        if (category.id == GroupTalkStoreGiftCategory.Id.RandomBox) {
            // Gifts in this category that are not RandomBox instances are dropped and never shown.
            val boxes = category.gifts.filterIsInstance<GroupTalkStoreGift.RandomBox>()
            for (box in boxes) {
                // The lambda ignores the id that RandomBox passes back and instead builds the
                // selection from the box's own id and type.
                RandomBox(
                    box = box,
                    onClick = { onClickGift(GroupTalkSelectedGift.RandomBox(box.itemId, box.randomBoxType)) },
                )
            }
        } else {
            // The 24dp horizontal padding matches the header's inset, so the first card lines up
            // with the category title while the row still scrolls to the screen edge.
            LazyRow(
                contentPadding = PaddingValues(horizontal = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Keys are gift ids, which must be unique within one category. A tap reports the
                // gift's id with a null type.
                items(category.gifts, key = GroupTalkStoreGift::itemId) { gift ->
                    Gift(
                        gift = gift,
                        id = category.id,
                        onClick = { onClickGift(GroupTalkSelectedGift.Item(gift.itemId)) },
                    )
                }
            }
        }
    }
}

/**
 * Shows the title and description for every category. It adds a note below them only for talk
 * tickets, and a probability link only for random boxes.
 */
@Composable
private fun GiftStoreCategoryHeader(
    category: GroupTalkStoreGiftCategory,
    onClickRandomBoxProbability: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .padding(horizontal = 24.dp),
    ) {
        // タイトル
        Text(text = category.title, style = AppTheme.typography.title)

        Spacer(Modifier.size(8.dp))

        // 説明文
        Text(text = category.description, style = AppTheme.typography.body)
        // The talk-ticket note is drawn at 70% of the current content color's alpha, so it reads
        // as secondary text.
        if (category.id == GroupTalkStoreGiftCategory.Id.TalkTicket) {
            Spacer(Modifier.size(4.dp))
            // ※チケットの注釈
            Text(
                text = stringResource(R.string.group_talk_gift_talk_ticket_note),
                color = LocalContentColor.current.copy(alpha = 0.7f),
                style = AppTheme.typography.note,
            )
        } else if (category.id == GroupTalkStoreGiftCategory.Id.RandomBox) {
            // Random-box categories add a tappable link that calls onClickRandomBoxProbability.
            Spacer(Modifier.size(8.dp))
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The clickable modifier sits on the Row, so both the icon and the label respond
                // to a tap.
                Row(
                    modifier = Modifier.clickable { onClickRandomBoxProbability() },
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_single_image),
                        contentDescription = "Single image used in party animation",
                        modifier = Modifier.size(16.dp),
                        tint = AppTheme.colors.link,
                    )
                    Spacer(Modifier.size(4.dp))
                    Text(
                        text = stringResource(R.string.group_talk_gift_random_box_probability),
                        color = AppTheme.colors.link,
                        style = AppTheme.typography.caption,
                    )
                }
            }
        }
    }
}

/**
 * Error state for the store section, centered across the full width.
 */
@Composable
private fun GiftStoreError(
    onClickReload: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .padding(vertical = 16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = stringResource(R.string.gift_error_message), style = AppTheme.typography.label)
        // The retry button only invokes the callback; the reload itself happens in the caller.
        TextButton(onClick = onClickReload) {
            Text(text = stringResource(R.string.gift_error_button_retry))
        }
    }
}

/**
 * Spinner centered in a full-width box with 32dp of vertical padding.
 */
@Composable
private fun GiftStoreLoading(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .padding(vertical = 32.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}

/**
 * Fixed 123×142dp card. It shows the category icon with the quantity near the top, the price in a
 * bottom strip and, when a limit is set, a purchase-limit badge in the top-left corner.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun Gift(
    gift: GroupTalkStoreGift,
    id: GroupTalkStoreGiftCategory.Id,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // CardTint at 24% alpha is blended over the surface background with compositeOver, so the card
    // is filled with one merged color.
    Surface(
        onClick = onClick,
        modifier = modifier.size(width = 123.dp, height = 142.dp),
        shape = AppTheme.shapes.medium,
        color = AppTheme.colors.primary.copy(alpha = 0.24f).compositeOver(AppTheme.colors.surface),
        elevation = 8.dp,
    ) {
        Box {
            // This row is pinned 44dp below the card's top and centered horizontally. The
            // bottom-aligned children keep the icon and the amount text on a common lower edge.
            Row(
                modifier = Modifier
                    .align(alignment = Alignment.TopCenter)
                    .padding(top = 44.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                // The icon is shifted 4dp upward so it sits visually level with the quantity
                // digits.
                GroupTalkGiftIcon(
                    id,
                    Modifier
                        .size(22.dp)
                        .offset(y = (-4).dp),
                )
                // Aligning the amount by its first baseline overrides the row's bottom alignment
                // for this child only.
                Text(
                    text = gift.quantity.toString(),
                    modifier = Modifier.alignBy(FirstBaseline),
                    style = AppTheme.typography.number,
                )
            }

            // Price strip pinned to the card's bottom edge, across the full width and with a
            // 16%-alpha overlay tint.
            Row(
                modifier = Modifier
                    .align(alignment = Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(AppTheme.colors.icon.copy(alpha = 0.16f))
                    .padding(vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // An unspecified tint keeps the coin drawable's own colors.
                Icon(
                    painter = painterResource(R.drawable.ic_coin),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = Color.Unspecified,
                )
                Text(
                    text = stringResource(R.string.group_talk_gift_price, gift.price),
                    style = AppTheme.typography.label,
                )
            }

            // 個数制限
            if (gift.discount > 0) {
                // The badge appears only when count is above zero; zero or negative counts hide
                // it. For example, a count of 3 shows the purchase-limit string formatted with 3.
                Box(
                    modifier = Modifier
                        .background(AppTheme.colors.badgeBackground, RoundedCornerShape(topStart = 8.dp, bottomEnd = 8.dp))
                        .padding(horizontal = 12.dp, vertical = 4.dp)
                        .align(Alignment.TopStart),
                ) {
                    Text(
                        text = stringResource(R.string.group_talk_gift_purchase_limit, gift.discount),
                        style = TextStyle(fontSize = 8.sp, fontWeight = FontWeight.Bold),
                    )
                }
            }
        }
    }
}

/**
 * Sheet header with a title, a description that names the partner and the partner's profile row.
 */
@Composable
private fun Header(
    partner: GroupTalkGiftSelectUiState.Partner,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        Text(
            text = stringResource(R.string.group_talk_gift_select_title),
            style = AppTheme.typography.headline,
        )
        Spacer(modifier = Modifier.size(8.dp))
        // The partner's name is inserted into the description string as its format argument.
        Text(
            text = stringResource(R.string.group_talk_gift_select_description, partner.name),
            style = AppTheme.typography.body,
        )
        Spacer(modifier = Modifier.size(16.dp))
        PartnerInfo(partner = partner)
    }
}

/**
 * Row made of a 56dp profile image, the partner's name and a summary line.
 */
@Composable
private fun PartnerInfo(
    partner: GroupTalkGiftSelectUiState.Partner,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ProfileImage(ResizedImageUrl(partner.iconUrl), Modifier.size(56.dp))
        Spacer(modifier = Modifier.size(8.dp))
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text(text = partner.name, style = AppTheme.typography.subtitle)
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Both summary texts inherit the caption style from here. The first formats
                // summaryValue into a string resource and the second shows summaryText as given.
                ProvideTextStyle(AppTheme.typography.caption) {
                    Text(text = stringResource(R.string.group_talk_gift_partner_summary, partner.age))
                    Text(text = partner.residenceState)
                }
            }
        }
    }
}

/**
 * Full-width random-box card with a themed background, a title with a price pill, description
 * lines and icons for the categories it can contain.
 */
@Composable
private fun RandomBox(
    box: GroupTalkStoreGift.RandomBox,
    onClick: (id: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding is applied before clip, so the rounded clip and the background image sit inside the
    // 24dp/12dp inset.
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp, vertical = 12.dp)
            .clip(AppTheme.shapes.large),
    ) {
        // The background drawable is chosen by box type; the when has no else branch, so it only
        // compiles while Normal and Special are the only types.
        val background = when (box.randomBoxType) {
            GroupTalkStoreGift.RandomBox.RandomBoxType.Normal -> R.drawable.bg_random_box_normal
            GroupTalkStoreGift.RandomBox.RandomBoxType.Special -> R.drawable.bg_random_box_special
        }
        // matchParentSize sizes the image to the content without taking part in measuring it. Crop
        // anchored at the top lets tall content hide only the image's bottom edge.
        Image(
            painter = painterResource(id = background),
            contentDescription = "background",
            modifier = Modifier.matchParentSize(),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.Crop,
        )
        // The clickable modifier comes before the 24dp padding, so the whole clipped card area,
        // padding included, responds to a tap.
        Column(
            modifier = Modifier
                .clickable { onClick(box.itemId) }
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Whether the box can contain stamps is passed, together with the box type, to the
            // style lookup.
            val hasStamp = box.includedGiftItemsCategories.contains(GroupTalkStoreGiftCategory.Id.Stamp)
            val style = RandomBoxStyle.forType(box.randomBoxType, hasStamp)
            // When no style matches, the card shows only its background and stays clickable, with
            // no title, descriptions or content icons.
            if (style != null) {
                RandomBoxTitle(style = style, box = box)
                RandomBoxDescriptions(style = style)
                RandomBoxContent(box = box)
            }
        }
    }
}

/**
 * Row of icons, one for each category id the box can contain, in list order.
 */
@Composable
private fun RandomBoxContent(
    box: GroupTalkStoreGift.RandomBox,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The 8dp spacer follows every icon, including the last, so the row ends with trailing
        // space.
        for (id in box.includedGiftItemsCategories) {
            RandomBoxContentIcon(id = id)
            Spacer(Modifier.width(8.dp))
        }
    }
}

/**
 * Category icon on a rounded tile with 8dp of padding.
 */
@Composable
private fun RandomBoxContentIcon(
    id: GroupTalkStoreGiftCategory.Id,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .clip(AppTheme.shapes.medium)
            .background(AppTheme.colors.iconBackground)
            .padding(8.dp),
    ) {
        GroupTalkGiftIcon(id)
    }
}

/**
 * One line per label resource in the style, each made of a check icon and the label text.
 */
@Composable
private fun RandomBoxDescriptions(
    style: RandomBoxStyle,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The number of description lines equals the length of style.labelIds; an empty list draws
        // an empty column.
        for (labelId in style.labelIds) {
            Row(
                horizontalArrangement = Arrangement.Start,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_gift_check_line),
                    contentDescription = "random box content description",
                    modifier = Modifier.size(18.dp),
                    tint = AppTheme.colors.icon,
                )
                Spacer(Modifier.width(4.dp))
                Text(text = stringResource(id = labelId), style = AppTheme.typography.body)
            }
        }
    }
}

/**
 * Title row made of the style's icon and title on the left and a coin price pill on the right.
 */
@Composable
private fun RandomBoxTitle(
    style: RandomBoxStyle,
    box: GroupTalkStoreGift.RandomBox,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
    ) {
        Icon(
            painter = painterResource(id = style.iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = AppTheme.colors.icon,
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = stringResource(id = style.labelRes),
            style = AppTheme.typography.title,
        )
        // This weighted spacer takes up all the leftover width, pushing the price pill to the
        // row's end.
        Spacer(Modifier.weight(1f))
        // 価格
        Row(
            modifier = Modifier
                .clip(AppTheme.shapes.large)
                .background(Color(0x28EBF2F2))
                .padding(horizontal = 12.dp, vertical = 4.dp),
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_coin),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Color.Unspecified,
            )
            Spacer(Modifier.width(4.dp))
            // The price is formatted with the same string resource used on the regular gift cards.
            Text(
                stringResource(R.string.group_talk_gift_price, box.price),
                style = AppTheme.typography.caption,
            )
        }
    }
}
