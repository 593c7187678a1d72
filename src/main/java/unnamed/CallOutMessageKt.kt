/*
 * Renders a call-out message as a rounded, bordered card with these parts in order: an optional
 * privacy line, a headline with an optional remote icon, a centered title, and an optional stack
 * of full-width action buttons. CallOutMessage is the entry point and hands each part to the other
 * composables here. Action taps go back unchanged through the onClick passed to CallOutMessage. No
 * state is held, and every part is derived from the message on each recomposition.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Composable
fun CallOutActionContainer(
    actions: ImmutableList<Message.Body.CallOut.Action>,
    onClick: (Message.Body.CallOut.Action) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        // One full-width button is added per action, in list order, and an empty list leaves the
        // column empty.
        actions.forEach { action ->
            SecondaryButton(
                onClick = { onClick(action) },
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                ) {
                Text(action.title)
            }
        }
    }
}

@Composable
fun CallOutHeadline(
    headline: String?,
    icon: String?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
    ) {
        // When icon is null or empty, both the image and its spacer are skipped, so the headline
        // starts at the row's leading edge.
        if (!icon.isNullOrEmpty()) {
            // The icon is loaded from the given data with a crossfade and shows a solid
            // placeholder color until it arrives; it is cropped to a 24dp square.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(icon)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                placeholder = ColorPainter(ColorPalette.Fern),
                contentScale = ContentScale.Crop,
            )
            Spacer(modifier = Modifier.size(8.dp))
        }

        // A null or empty headline draws nothing, and with no icon either, the row is empty but
        // still takes the full width.
        if (!headline.isNullOrEmpty()) {
            Text(
                text = headline,
                color = ColorPalette.Jet,
                textAlign = TextAlign.Center,
                style = AppTypography.bold14(),
            )
        }
    }
}

@Composable
fun CallOutInformation(
    visibleOnlyToMe: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When visibleOnlyToMe is true, the row shows the lock icon with the private header;
        // otherwise it shows the link icon with the public header.
        Icon(
            imageVector = ImageVector.vectorResource(
                id = if (visibleOnlyToMe) {
                    IconResources.Lock
                } else {
                    IconResources.Link
                },
            ),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = ColorPalette.Pine,
        )
        Spacer(modifier = Modifier.size(4.dp))
        Text(
            text = stringResource(
                when (visibleOnlyToMe) {
                    true -> StringResources.RequestCallOutPrivacyHeader
                    false -> StringResources.RequestCallOutPrivacyHeaderPublic
                },
            ),
            color = ColorPalette.Pine,
            style = AppTypography.semibold10(),
        )
    }
}

@Composable
fun CallOutMessage(
    message: Message.Body.CallOut,
    onClick: (Message.Body.CallOut.Action) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same radius is used for the clip and the border, so the border follows the clipped edge.
    val backgroundCornerRadius = 20f

    // Because clip and border come before padding, the 16dp padding sits inside the border.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(backgroundCornerRadius.dp))
            .border(
                width = 1.dp,
                color = ColorPalette.Pistachio,
                shape = RoundedCornerShape(backgroundCornerRadius.dp),
            )
            .padding(all = 16.dp),
    ) {
        // A null clientIssuedCode hides the privacy row and its spacer, and a true or false value
        // chooses which variant to show.
        if (message.clientIssuedCode != null) {
            CallOutInformation(
                visibleOnlyToMe = message.clientIssuedCode,
            )

            Spacer(modifier = Modifier.size(8.dp))
        }

        CallOutHeadline(
            headline = message.headline,
            icon = message.icon,
        )

        Spacer(modifier = Modifier.size(4.dp))

        CallOutTitle(
            title = message.body,
        )

        // The non-null assertion below depends on this check, and a null or empty id adds neither
        // the spacer nor any buttons.
        if (!message.id.isNullOrEmpty()) {
            Spacer(modifier = Modifier.size(16.dp))

            CallOutActionContainer(
                actions = message.id!!.toImmutableList(),
                onClick = onClick,
            )
        }
    }
}

@Composable
fun CallOutTitle(
    title: String,
    modifier: Modifier = Modifier,
) {

    // The title takes its color from the current theme, while the other parts use fixed palette
    // colors.
    Text(
        text = title,
        modifier = modifier,
        color = AppTheme.current.callOutTitle,
        textAlign = TextAlign.Center,
        style = AppTypography.bold18(),
    )
}
