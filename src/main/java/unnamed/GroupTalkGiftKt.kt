/*
 * Compose helpers that turn a group-talk gift category into an icon or a title. GroupTalkGiftIcon
 * maps each category to a drawable resource and a tint. GroupTalkGiftIconWithFallback uses that
 * icon when the category is known and otherwise loads fallbackIconUrl with Coil.
 * GroupTalkGiftIconWithStampUsedIconUrl sends every non-stamp id to the fallback helper. For
 * stamps it loads the URL and shows the tinted stamp icon in the meantime. GroupTalkGiftTitle maps
 * the same categories to string resources.
 */
package unnamed

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import coil.compose.AsyncImage
import coil.request.ImageRequest
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGift.RandomBox.RandomBoxType
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGiftCategory

@Composable
fun GroupTalkGiftIcon(
    categoryId: GroupTalkStoreGiftCategory.Id,
    modifier: Modifier = Modifier,
    randomBoxType: RandomBoxType? = null
) {
    // Neither when expression has an else branch, so both compile only while they cover every Id;
    // a new category must be added to the painter mapping and to the tint mapping.
    Icon(
        painter = painterResource(
            id = when (categoryId) {
                GroupTalkStoreGiftCategory.Id.TalkTicket -> IconResources.talkTicket
                GroupTalkStoreGiftCategory.Id.ReactionTicket -> IconResources.reactionTicket
                // Only the RandomBox category reads randomBoxType; a null or any non-Special type
                // falls to the normal icon, so RandomBox with null gives randomBoxNormal.
                GroupTalkStoreGiftCategory.Id.RandomBox -> when (randomBoxType) {
                    RandomBoxType.Special -> IconResources.randomBoxSpecial
                    else -> IconResources.randomBoxNormal
                }

                GroupTalkStoreGiftCategory.Id.Like -> IconResources.like
                GroupTalkStoreGiftCategory.Id.Stamp -> IconResources.stamp
                GroupTalkStoreGiftCategory.Id.Boost -> IconResources.boost
                GroupTalkStoreGiftCategory.Id.Readmark -> IconResources.readmark
            }
        ),
        contentDescription = null,
        modifier = modifier,
        tint = when (categoryId) {
            // The tint is drawn over the painter, so the drawable's own colours are replaced by
            // one colour per category group.
            GroupTalkStoreGiftCategory.Id.TalkTicket,
            GroupTalkStoreGiftCategory.Id.Like -> Color.Black

            GroupTalkStoreGiftCategory.Id.ReactionTicket,
            GroupTalkStoreGiftCategory.Id.RandomBox,
            GroupTalkStoreGiftCategory.Id.Stamp -> ColorPalette.ocean

            GroupTalkStoreGiftCategory.Id.Boost -> ColorPalette.gray500
            GroupTalkStoreGiftCategory.Id.Readmark -> ColorPalette.umber
        }
    )
}

@Composable
fun GroupTalkGiftIconWithFallback(
    id: GroupTalkStoreGiftCategory.Id?,
    randomBoxType: RandomBoxType?,
    fallbackIconUrl: String,
    modifier: Modifier = Modifier
) {
    // A null id means no local category applies, so the image comes from fallbackIconUrl and
    // randomBoxType is ignored.
    if (id != null) {
        GroupTalkGiftIcon(categoryId = id, modifier = modifier, randomBoxType = randomBoxType)
    } else {
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current).data(fallbackIconUrl).build(),
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun GroupTalkGiftIconWithStampUsedIconUrl(
    id: GroupTalkStoreGiftCategory.Id?,
    randomBoxType: RandomBoxType?,
    fallbackIconUrl: String,
    modifier: Modifier = Modifier
) {
    // A null id also takes this branch and ends in the fallback helper's plain remote image; only
    // Stamp gets the sized request with a placeholder.
    if (id != GroupTalkStoreGiftCategory.Id.Stamp) {
        GroupTalkGiftIconWithFallback(
            id = id,
            randomBoxType = randomBoxType,
            fallbackIconUrl = fallbackIconUrl,
            modifier = modifier
        )
    } else {
        // The tinted stamp icon is shown while loading and when loading fails
        val stampIcon = painterResource(id = IconResources.stamp)
            .withColorFilter(colorFilter = ColorFilter.tint(ColorPalette.ocean))
        // The request size comes from dpToPx(56, context) rather than from modifier, so the stamp
        // image is requested at one fixed size whatever space it is drawn in.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .size(DensityUtils.dpToPx(56f, LocalContext.current))
                .data(fallbackIconUrl)
                .build(),
            contentDescription = null,
            modifier = modifier,
            placeholder = stampIcon,
            error = stampIcon,
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * No randomBoxType is taken here, so both kinds of random box share one title.
 */
@Composable
fun GroupTalkGiftTitle(
    categoryId: GroupTalkStoreGiftCategory.Id,
    style: TextStyle,
    modifier: Modifier = Modifier
) {
    Text(
        text = stringResource(
            id = when (categoryId) {
                GroupTalkStoreGiftCategory.Id.TalkTicket -> StringResources2.talkTicketTitle
                GroupTalkStoreGiftCategory.Id.ReactionTicket -> StringResources2.reactionTicketTitle
                GroupTalkStoreGiftCategory.Id.RandomBox -> StringResources2.randomBoxTitle
                GroupTalkStoreGiftCategory.Id.Like -> StringResources2.likeTitle
                GroupTalkStoreGiftCategory.Id.Stamp -> StringResources2.stampTitle
                GroupTalkStoreGiftCategory.Id.Boost -> StringResources2.boostTitle
                GroupTalkStoreGiftCategory.Id.Readmark -> StringResources2.readmarkTitle
            }
        ),
        modifier = modifier,
        style = style
    )
}

// The stamp's placeholder: the icon drawn through the given colour filter.
private fun Painter.withColorFilter(colorFilter: ColorFilter): Painter = object : Painter() {
    override val intrinsicSize get() = this@withColorFilter.intrinsicSize

    override fun DrawScope.onDraw() {
        with(this@withColorFilter) { draw(size, colorFilter = colorFilter) }
    }
}
