/*
 * Renders a clickable card for a group talk room in a carousel, showing a two-line title, a row
 * with an optional start time and an attendee summary, and a row of overlapping attendee avatars
 * with an optional overflow badge. GroupTalkCarouselStandardTalkItem turns a
 * GroupTalkRoomSummary.Capacitated into plain strings and counts and hands them to
 * standardTalkItem. standardTalkItem lays out the card and passes the parts to talkInformation and
 * attendeeIcons, and attendeeIcon loads each existing attendee's picture. Nothing is remembered
 * between recompositions.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlin.Unit

@Composable
public fun GroupTalkCarouselStandardTalkItem(
    onClick: () -> Unit,
    uiState: GroupTalkRoomSummary.Capacitated,
    modifier: Modifier = Modifier,
) {
    // The resources object is passed to both formatters, so all text is built here and the layout
    // below only receives finished strings.
    val resources = ResourcesProvider.currentResources()

    // A start time is shown only when the summary is also a Scheduled; for any other subtype the
    // as? cast yields null and talkInformation leaves out the start icon and text. The overflow
    // count is passed only when hasOverflow is true, so a null integer means no badge.
    standardTalkItem(
        onClick = onClick,
        talkName = uiState.roomName,
        startText = (uiState as? GroupTalkRoomSummary.Scheduled)?.formatStartTime(resources),
        attendeeCount = uiState.formatSummary(resources),
        attendees = uiState.attendeeInfoList.toImmutableList(),
        integer = if (uiState.hasOverflow) {
            uiState.getOverflowCount()
        } else {
            null
        },
        modifier = modifier,
    )
}

/**
 * Stateless card layout in which integer is the overflow count and null hides the badge. The
 * opt-in is needed because the Material Surface overload that takes onClick is marked
 * experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
public fun standardTalkItem(
    onClick: () -> Unit,
    talkName: String,
    startText: String?,
    attendeeCount: String,
    attendees: ImmutableList<GroupTalkRoomSummary.AttendeeInfo>,
    integer: Int?,
    modifier: Modifier = Modifier,
) {
    // sizeIn sets only minimums, so the card is at least 180 by 144 dp and can grow with its
    // content.
    Surface(
        onClick = onClick,
        modifier = modifier.sizeIn(minWidth = 180.dp, minHeight = 144.dp),
        shape = RoundedCornerShape(24.dp),
        elevation = 8.dp,
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // minLines and maxLines are both 2, so a one-line name still reserves two lines and
            // cards keep the same height, while longer names end in an ellipsis. The title aligns
            // to the start even though the column centres its other children.
            Text(
                text = talkName,
                modifier = Modifier.align(Alignment.Start),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minLines = 2,
                style = MaterialTheme.typography.subtitle1,
            )
            /* 集会開始情報と参加者数情報 */
            talkInformation(start = startText, count = attendeeCount)
            /* 参加者アイコン */
            attendeeIcons(attendees, integer)
        }
    }
}

@Composable
private fun talkInformation(start: String?, count: String, modifier: Modifier = Modifier) {
    // Both providers apply to every Text and Icon in the row, so the caption style and 0.7 alpha
    // dim this line relative to the title.
    ProvideTextStyle(MaterialTheme.typography.caption) {
        CompositionLocalProvider(LocalContentAlpha provides 0.7f) {
            Row(modifier = modifier) {
                // With no start time the row begins directly with the attendee icon, without the 8
                // dp gap that separates the two groups.
                if (start != null) {
                    Icon(
                        painterResource(IconResources.DATETIME),
                        contentDescription = stringResource(Strings.startTimeIconDescription),
                        modifier = Modifier.width(16.dp).alignByBaseline(),
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(text = start, modifier = Modifier.alignByBaseline())
                    Spacer(modifier = Modifier.width(8.dp))
                }
                // alignByBaseline on every icon and text keeps the row's children on a common
                // baseline.
                Icon(
                    painterResource(IconResources.person),
                    contentDescription = stringResource(Strings.attendeeCountIconDescription),
                    modifier = Modifier.width(16.dp).alignByBaseline(),
                )
                Spacer(Modifier.width(4.dp))
                Text(text = count, modifier = Modifier.alignByBaseline())
            }
        }
    }
}

@Composable
private fun attendeeIcons(
    attendees: ImmutableList<GroupTalkRoomSummary.AttendeeInfo>,
    overflowCount: Int?,
    modifier: Modifier = Modifier,
) {
    // The padding below insets the content by the 2 dp ring width, so the picture or filler does
    // not cover the border.
    val itemSize = 32.dp
    val borderWidth = 2.dp
    // clearAndSetSemantics on the row removes the avatars and the overflow text from the
    // accessibility tree.
    val shape = CircleShape

    // Negative spacing makes the icons overlap
    Row(
        horizontalArrangement = Arrangement.spacedBy((-8).dp),
        modifier = modifier.clearAndSetSemantics { },
    ) {
        // The -8 dp spacing makes each item overlap its neighbour by 8 dp. For example, three
        // avatars take 3 × 32 − 2 × 8 = 80 dp, and an overflow badge adds another 24 dp.
        attendees.forEach { attendee ->
            val attendeeModifier = Modifier
                .size(size = itemSize)
                .shadow(elevation = 4.dp, shape = shape)
                .border(borderWidth, ColorPalette.Graphite, shape)
                .padding(borderWidth)

            // Attendees whose exist flag is false get an empty Mauve circle instead of a picture.
            // The background comes after the padding, so the fill stays inside the ring.
            if (attendee.exist) {
                attendeeIcon(
                    modifier = attendeeModifier,
                    info = attendee,
                )
            } else {
                Box(modifier = attendeeModifier.background(ColorPalette.Mauve))
            }
        }

        // The badge has the same size, shadow and shape as the avatars but no border, and its
        // number is formatted through the overflowCountFormat string resource.
        if (overflowCount != null) {
            Box(
                modifier = Modifier
                    .size(size = itemSize)
                    .shadow(elevation = 4.dp, shape = shape)
                    .background(color = ColorPalette.Graphite),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(Strings.overflowCountFormat, overflowCount),
                    style = MaterialTheme.typography.body2.copy(
                        color = ColorPalette.Navy,
                    ),
                )
            }
        }
    }
}

@Composable
private fun attendeeIcon(
    info: GroupTalkRoomSummary.AttendeeInfo,
    modifier: Modifier = Modifier,
) {
    // gender and iconUrl must be non-null for existing attendees, because both are forced with !!
    // and a null throws during composition. The same gender placeholder is shown while loading, on
    // error and for null data.
    val placeholder = when (info.gender!!) {
        Gender.Male -> painterResource(IconResources.MALE_PLACEHOLDER)
        Gender.Female -> painterResource(IconResources.FEMALE_PLACEHOLDER)
    }

    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(info.iconUrl!!)
            .crossfade(true)
            .build(),
        contentDescription = null,
        modifier = modifier,
        placeholder = placeholder,
        error = placeholder,
        fallback = placeholder,
    )
}
