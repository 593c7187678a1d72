/*
 * Renders one clickable carousel card for a group talk room: a 130dp cluster of attendee icons, a
 * centred title, and a status badge. GroupTalkTopCarouselTalkItem is the public entry point; it
 * stacks GroupTalkAttendeeIcons, Title and TalkStatusBadge in a Column inside a rounded Surface
 * that forwards clicks. The room type drives both the placeholder's gradient and which badge
 * appears, so Waiting and Ongoing rooms look different. Eight sample attendees are also built here
 * from fixed image URLs, each given the profile placeholder drawable.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

private val sampleAttendees = listOf(
        "https://picsum.photos/seed/1/200",
        "https://picsum.photos/seed/2/200",
        "https://picsum.photos/seed/3/200",
        "https://picsum.photos/seed/4/200",
        "https://picsum.photos/seed/5/200",
        "https://picsum.photos/seed/6/200",
        "https://picsum.photos/seed/7/200",
        "https://picsum.photos/seed/8/200"
)
        .map(::ResizedImageUrl)
        .map { ProfileImagePair(it, R.drawable.img_profile_placeholder) }
        .toImmutableList()

@Composable
private fun GroupTalkAttendeeIcon(pair: ProfileImagePair, modifier: Modifier = Modifier) {
    // Draws a copy of the member whose image size is replaced with a fixed small size (SizeSpec.ExtraSmall()), clipped to a
    // circle; the caller's ProfileImagePair is left as it is.
    ProfileImage(
            profileImagePair = pair.copy(imageUrl = pair.imageUrl.copy(size = SizeSpec.ExtraSmall())),
            modifier = modifier
                    .clip(CircleShape)
    )
}

@Composable
private fun GroupTalkAttendeeIcons(
        attendees: ImmutableList<ProfileImagePair>,
        type: GroupTalkRoom.Type,
        modifier: Modifier = Modifier
) {
    // Attendee icons are emitted in list order inside a 130dp square, so the first member in the
    // list becomes the layout's first child.
    UserIconsLayout(
            modifier.size(130.dp)
    ) {
        attendees.forEach { GroupTalkAttendeeIcon(it) }
        // A single attendee gets a placeholder in the free slot
        if (attendees.size == 1) { GroupTalkAttendeePlaceholder(type, Modifier.placeholderSlot()) }
    }
}

@Composable
private fun GroupTalkAttendeePlaceholder(type: GroupTalkRoom.Type, modifier: Modifier = Modifier) {
    // Waiting uses two fixed colours, and Ongoing uses the theme's Ivory and Sky. Any other type
    // gets an empty colour list.
    val color = when (type) {
        GroupTalkRoom.Type.Waiting -> listOf(Color(0xFFFF9068), Color(0xFFFF4B1F))
        GroupTalkRoom.Type.Ongoing -> listOf(ColorPalette.ivory, ColorPalette.blue400)
        else -> emptyList()
    }
    Box(
            modifier = modifier
                    .background(Brush.linearGradient(color), CircleShape),
            contentAlignment = Alignment.Center
    ) {
        // The add icon is tinted White over the gradient circle. Its contentDescription is null,
        // so accessibility services skip it.
        Image(
                painter = painterResource(R.drawable.btn_add),
                contentDescription = null,
                colorFilter = ColorFilter.tint(White)
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GroupTalkTopCarouselTalkItem(
        profileImagePairs: ImmutableList<ProfileImagePair>,
        talkThemeString: String,
        type: GroupTalkRoom.Type,
        modifier: Modifier = Modifier,
        onClick: () -> Unit = {}
) {
    // The onClick overload of Surface makes the whole card one click target and needs the
    // ExperimentalMaterialApi opt-in.
    Surface(
            onClick = onClick,
            modifier = modifier,
            shape = RoundedCornerShape(20.dp)
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            GroupTalkAttendeeIcons(profileImagePairs, type)
            Spacer(Modifier.height(8.dp))
            Title(talkThemeString)
            Spacer(Modifier.height(4.dp))
            TalkStatusBadge(type)
        }
    }

}

@Composable
private fun TalkStatusBadge(type: GroupTalkRoom.Type, modifier: Modifier = Modifier) {
    // The Ongoing waveform has 10dp bars plus 2dp of padding above and below, giving 14dp. This
    // matches the 14dp icon in the Waiting badge. Other types render nothing, so the card ends at
    // the spacer.
    when (type) {
        GroupTalkRoom.Type.Ongoing -> WaveformIndicator(
                modifier.padding(vertical = 2.dp),
                barCount = 9,
                barWidth = 2.dp,
                barHeight = 10.dp
        )
        GroupTalkRoom.Type.Waiting -> WaitingStatusBadge(modifier)
        else -> {}
    }
}

@Composable
private fun Title(text: String, modifier: Modifier = Modifier) {
    val style = AppTheme.typography.body1.copy(textAlign = TextAlign.Center)
    val textMeasurer = rememberTextMeasurer()
    // Height of two lines of text, so every title takes the same space
    val twoLineHeight = remember {
        // remember has no keys, so the height is measured once with the first style seen. If the
        // typography changes later, it is not re-measured.
        textMeasurer.measure("トーク\nトーク", style).size.height
    }
    // The measured size is in pixels, so it is converted to dp with the current density before
    // being used as a Modifier height.
    val height = LocalDensity.current.run { twoLineHeight.toDp() }
    // The height is fixed first, then wrapContentHeight centres the text vertically inside it. A
    // one-line title therefore sits in the middle, and text past two lines is cut with an
    // ellipsis.
    Text(
            text,
            modifier = modifier
                    .height(height)
                    .wrapContentHeight(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = style
    )
}

@Composable
private fun WaitingStatusBadge(modifier: Modifier = Modifier) {
    // Icon tints with LocalContentColor by default, so both the triangle and the label pick up
    // Mauve unless body2 sets its own colour.
    CompositionLocalProvider(
            LocalContentColor provides ColorPalette.mauve
    ) {
        Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Icon(
                    painter = painterResource(R.drawable.ic_exclamation_triangle_fill),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp)
            )
            Text(
                    stringResource(R.string.group_talk_status_waiting),
                    style = AppTheme.typography.body2
            )
        }
    }
}
