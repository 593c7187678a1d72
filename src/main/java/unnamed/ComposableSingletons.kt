/*
 * Holds one shared composable row content that shows the empty-option string in the button label
 * style.
 *
 * Merged in from ComposableSingletons.2.kt:
 * Shared composable lambdas: a badge label text for a RowScope slot, and a membership badge icon.
 *
 * Merged in from ComposableSingletons.3.kt:
 * Holds composable lambdas as top-level values, so each piece of UI content is a single stored
 * instance that is reused wherever it is passed. Most of them render sample screen content, such
 * as a search bar, category chips and a not-found view, with empty or no-op callbacks. The Surface
 * variants wrap values declared earlier in the file, and they depend on that order because
 * top-level properties initialize in sequence.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.community.ui.discover.showCategories
import jp.garrator.android.pairs.community.ui.discover.showCommunityNotFound
import jp.garrator.android.pairs.community.ui.discover.showSearchAppBar

object ComposableSingletons {
    val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(jp.garrator.android.pairs.core.main.legacy.ui.common.R.string.empty_option),
            style = AppTheme.typography.buttonLabel,
        )
    }

    // Content of the badge's outlined button
    val `lambda-1`: @Composable() (RowScope.() -> Unit) = {
        Text(
            text = stringResource(StringResources.limited_photo_badge_label),
            style = AppTypography.current.badgeLabel
        )
    }
    /**
     * Slot content that only draws MembershipBadgeIcon.
     */
    val `lambda-2`: @Composable() (() -> Unit) = {
        MembershipBadgeIcon()
    }
}

/** Icon tinted with the current content color. */
internal val iconLambda: @Composable (() -> Unit) = @Composable {
    // The tint reads LocalContentColor during composition, so the icon takes whatever content
    // color the enclosing Surface or button provides.
    Icon(
        IconPainter.of(IconSet.defaultMarker),
        contentDescription = stringResource(Strings.iconDescription),
        tint = LocalContentColor.current,
    )
}

/** Content of a primary button: an icon followed by a label. */
internal val primaryButtonLambda: @Composable (RowScope.() -> Unit) = @Composable {
    // A fixed 18 dp icon is followed by a 6 dp gap and then the label, placed side by side by the
    // RowScope receiver.
    Icon(painter = IconResolver.painter(Drawables.primaryButtonIcon), contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(6.dp))
    Text(stringResource(Strings.primaryButtonLabel))
}

/** Single-line list header. */
internal val listItemLambda: @Composable (LazyItemScope.() -> Unit) = @Composable {
    // With maxLines = 1 and Ellipsis, a long header is cut off with a trailing ellipsis instead of
    // wrapping, and the 8 dp bottom padding keeps it apart from the items below.
    Text(
        text = stringResource(Strings.listHeader),
        style = AppTheme.typography.bodyLarge,
        modifier = Modifier.padding(bottom = 8.dp),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/** Search app bar with an empty query and no-op callbacks. */
internal val searchBarLambda: @Composable (() -> Unit) = @Composable {
    // remember keeps the same FocusRequester across recompositions, so a focus request made on it
    // is not lost when the bar recomposes.
    showSearchAppBar(
        "", {  }, {  }, {  },
        focusRequester = remember { FocusRequester() },
        modifier = Modifier,
    )
}

/** [searchBarLambda] inside a [Surface]. */
internal val searchBarSurfaceLambda: @Composable (() -> Unit) = @Composable {
    // Surface supplies the background and content color for the wrapped search bar.
    Surface(content = searchBarLambda)
}

/** Category chips with three sample entries. */
internal val filterChipsLambda: @Composable (() -> Unit) = @Composable {
    // Ids 0, 1 and 2 give each sample chip a distinct id.
    showCategories(
        onItemSelected = {  },
        categories = of(
            CampaignParticipant(id = 0, icon = "", name = "\u30a2\u30a6\u30c8\u30c9\u30a2"),
            CampaignParticipant(id = 1, icon = "", name = "\u30b9\u30dd\u30fc\u30c4"),
            CampaignParticipant(id = 2, icon = "", name = "\u30a2\u30cb\u30e1\u30fb\u6f2b\u753b")
        )
    )
}

/** [filterChipsLambda] inside a [Surface]. */
internal val filterChipsSurfaceLambda: @Composable (() -> Unit) = @Composable {
    Surface(content = filterChipsLambda)
}

/** Full-width "community not found" content with a no-op callback. */
internal val buttonLambda: @Composable (() -> Unit) = @Composable {
    showCommunityNotFound(
        Modifier.fillMaxWidth(),
        onCreateCommunity = {  }
    )
}

/** [buttonLambda] inside a [Surface]. */
internal val buttonSurfaceLambda: @Composable (() -> Unit) = @Composable {
    Surface(content = buttonLambda)
}
