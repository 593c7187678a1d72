/*
 * Renders a compact partner profile summary: a centered nickname, an optional caller-supplied
 * slot, and a row with a last-login dot, the age and the residence. The public
 * PartnerCardBasicProfile places the three private helpers in that row. It turns the whole block
 * into a tappable pill only when a click handler is passed. All text inside takes white as its
 * default content color from a provider set up in the public composable. Also the card's icon size
 * and padding, and its photo tap area: the left half taps back, the right half forward.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.value.LastLoginState
import jp.garrator.android.pairs.core.resource.resolveText
import jp.garrator.android.pairs.partner.R

/**
 * Draws a 10 dp filled circle whose color comes from getLastLoginDuration and whose accessible
 * label is the string resource from the state's textResource.
 */
@Composable
private fun LastLoginStateBadge(
    state: LastLoginState,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // Both values are resolved here, in composable scope, because the Canvas draw lambda is
        // not composable and cannot read the resources itself.
        val color = state.getLastLoginDuration()
        val text = state.textResource.resolveText(LocalContext.current.resources)
        // The dot is purely visual, so its meaning is exposed to accessibility services.
        Canvas(
            modifier = Modifier
                .size(10.dp)
                .semantics { contentDescription = text },
        ) {
            drawCircle(color = color)
        }
    }
}

/**
 * Shows the age through a format resource, so localization decides the wording and order around
 * the number, e.g. 28 is passed as the single format argument. Tappable only when onClick is given.
 */
@Composable
fun PartnerCardAge(
    age: Int,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    Row(
        modifier = if (onClick != null) modifier.clickable(onClick = onClick) else modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.partner_card_age_format, age),
            modifier = Modifier.alignByBaseline(),
            style = MaterialTheme.typography.caption,
        )
    }
}

/**
 * Clips the residence to one line with an ellipsis so a long value cannot wrap the info row onto
 * extra lines.
 */
@Composable
private fun PartnerCardResidenceState(
    residence: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = residence,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.caption,
    )
}

@Composable
fun PartnerCardBasicProfile(
    nickname: String,
    lastLoginState: LastLoginState,
    age: Int,
    residence: String,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(0.dp),
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit = {},
) {
    // Padding is applied after the optional pill modifiers, so it sits inside the background and
    // tappable area rather than outside them.
    Box(
        modifier = modifier
            .then(
                if (onClick != null) {
                    // A 50 percent corner radius gives fully rounded ends at any height, making a
                    // pill shape.
                    val shape = RoundedCornerShape(50)
                    Modifier
                        .background(color = Color.White.copy(alpha = 0.1f), shape = shape)
                        .border(1.dp, color = Color.White.copy(alpha = 0.05f), shape = shape)
                        .clip(shape = shape)
                        .clickable(onClick = onClick)
                } else {
                    // Without a handler the box gets no background, border or click handling and
                    // only lays out its content.
                    Modifier
                },
            )
            .padding(padding),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            Modifier.padding(horizontal = 24.dp, vertical = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Every Text below that does not set its own color uses white, including those in the
            // helpers and in the caller's content.
            CompositionLocalProvider(LocalContentColor provides Color.White) {
                Text(
                    text = nickname,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body1.copy(textAlign = TextAlign.Center),
                )
                // The slot sits between the nickname and the info row, and its default is empty,
                // so nothing is drawn there unless a caller passes content.
                content()
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The 1.5 dp top padding shifts the dot down slightly relative to the
                    // vertically centered texts beside it.
                    LastLoginStateBadge(
                        state = lastLoginState,
                        modifier = Modifier.padding(top = 1.5.dp),
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    PartnerCardAge(age = age)
                    Spacer(modifier = Modifier.width(8.dp))
                    PartnerCardResidenceState(residence = residence)
                }
            }
        }
    }
}

val PartnerCardIconSize = 24.dp
val PartnerCardIconPadding = 8.dp

@Composable
fun PartnerCardImageTapArea(
    onTapLeft: () -> Unit,
    onTapRight: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier) {
        Box(modifier = Modifier.weight(1f).fillMaxHeight().clickable(onClick = onTapLeft))
        Box(modifier = Modifier.weight(1f).fillMaxHeight().clickable(onClick = onTapRight))
    }
}
