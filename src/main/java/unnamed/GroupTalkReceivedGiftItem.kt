/*
 * Renders one received-gift card. The public GroupTalkReceivedGiftItem draws a tinted rounded
 * Surface holding Content, which is a row of two parts: IconWithQuantity, an icon panel, and
 * GiftDetails, a column with the title, description and optional button. The gift's categoryId
 * decides two things together: when it is RandomBox, a small action button appears inside the card
 * and a notice text appears below it. onClickAction is passed down unchanged and only reaches that
 * button, so it never fires for other categories.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGiftCategory

/**
 * The row's height is IntrinsicSize.Min so that the icon panel's fillMaxHeight stretches to the
 * details column's height instead of taking unbounded or zero height.
 */
@Composable
private fun Content(
    gift: GroupTalkReceivedGiftUiState,
    onClickAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        IconWithQuantity(gift)
        // The row itself aligns children to the top, but the details column is centred vertically.
        // The icon panel fills the full height either way, so only the details are affected.
        GiftDetails(
            gift = gift,
            onClickAction = onClickAction,
            modifier = Modifier.align(Alignment.CenterVertically),
        )
    }
}

/**
 * There is no bottom padding because the closing Spacer supplies the bottom gap. It is 4dp after
 * the action button and 16dp when there is no button.
 */
@Composable
private fun GiftDetails(
    gift: GroupTalkReceivedGiftUiState,
    onClickAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .defaultMinSize(minWidth = 88.dp)
            .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = gift.title,
                modifier = Modifier.weight(1f, fill = false),
                maxLines = 1,
                style = AppTypography.textStyles.title,
            )
            // The marker depends only on the randomBoxItem flag, not on the categoryId check used
            // for the button below.
            if (gift.randomBoxItem) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_random_box_item),
                    contentDescription = stringResource(id = R.string.random_box_item_icon_description),
                    modifier = Modifier.size(18.dp),
                    tint = AppTheme.colors.primary,
                )
            }
        }

        Spacer(modifier = Modifier.size(4.dp))

        Text(
            text = gift.description,
            color = LocalContentColor.current.copy(alpha = 0.7f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = AppTypography.textStyles.caption,
        )

        if (gift.categoryId == GroupTalkStoreGiftCategory.Id.RandomBox) {
            val buttonSize = ButtonDefaults.sizeSmall
            PrimaryButton(
                onClick = onClickAction,
                modifier = Modifier.fillMaxWidth(),
                size = buttonSize,
                content = { Text(text = stringResource(id = R.string.random_box_action)) },
            )
            Spacer(modifier = Modifier.size(4.dp))
        } else {
            Spacer(modifier = Modifier.size(16.dp))
        }
    }
}

/**
 * A 4dp gap separates the card from the optional notice under it.
 */
@Composable
fun GroupTalkReceivedGiftItem(
    gift: GroupTalkReceivedGiftUiState,
    onClickAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Setting contentColor to primary means LocalContentColor inside the card is primary. The
        // description text therefore reads it at 70% alpha over a 12% primary background.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            color = AppTheme.colors.primary.copy(alpha = 0.12f),
            contentColor = AppTheme.colors.primary,
            border = null,
            elevation = 0.dp,
        ) {
            Content(
                gift = gift,
                onClickAction = onClickAction,
            )
        }
        // The notice sits outside the card and uses the same RandomBox condition as the action
        // button.
        if (gift.categoryId == GroupTalkStoreGiftCategory.Id.RandomBox) {
            Text(
                text = stringResource(id = R.string.random_box_notice),
                color = LocalContentColor.current.copy(alpha = 0.7f),
                style = AppTypography.textStyles.caption,
            )
        }
    }
}

/**
 * The panel is 88dp wide, fills the row height, and adds another 8% primary tint over the card
 * colour.
 */
@Composable
private fun IconWithQuantity(
    gift: GroupTalkReceivedGiftUiState,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxHeight()
            .width(88.dp)
            .background(AppTheme.colors.primary.copy(alpha = 0.08f)),
        contentAlignment = Alignment.TopStart,
    ) {
        GroupTalkGiftIconWithStampUsedIconUrl(
            id = gift.categoryId,
            randomBoxType = gift.randomBoxType,
            fallbackIconUrl = gift.fallbackIconUrl,
            modifier = Modifier
                .size(56.dp)
                .align(Alignment.Center),
        )
        val categoryId = gift.categoryId
        // A null categoryId, or one that is not countable, shows no quantity label at all.
        if (categoryId != null && categoryId.isCountable) {
            // The offset is measured from the centre-start position. The 56dp icon is centred in
            // the 88dp panel, so it spans x = 16 to 72dp and extends 28dp above and below the
            // centre. A start of 55dp right and 27dp down therefore puts the "×n" label over the
            // icon's lower-right corner.
            Text(
                text = "×${gift.quantity}",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .offset(55.dp, 27.dp),
                style = AppTypography.textStyles.label,
            )
        }
    }
}
