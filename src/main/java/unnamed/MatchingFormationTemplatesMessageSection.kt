/*
 * Shows message templates as a horizontally scrolling row of tappable cards that snaps to items as
 * it settles. The public section builds the row and gives each card a click lambda that reports
 * the card's index. The private card sets the body text style first, so its height and its text
 * both use the same font size.
 */
package unnamed

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

// Sample templates of varying length.
private val previewTemplates = persistentListOf(
    "いいねありがとうございます！\n太郎です。",
    "初めまして、太郎と言います。\nよろしくお願いします〜！\nなんてお呼びすればいいですか？",
    "いいねありがとうございます！\n太郎です。\nよかったら仲良くしてください！🙂",
    "",
    "初めまして、太郎と言います。\nよろしくお願いします〜！\nなんてお呼びすればいいですか？\nテキストテキストテキストテキスト",
    "初めまして、太郎と言います。\nよろしくお願いします〜！\nなんてお呼びすればいいですか？テキストテキストテキストテキストテキス",
)

@Composable
fun MatchingFormationTemplatesMessageSection(
    templates: ImmutableList<String>,
    modifier: Modifier = Modifier,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    onTemplateMessageClick: (Int) -> Unit = {},
) {
    // The same list state drives both the row and the snap fling behavior, so flings come to rest
    // on item boundaries.
    val state = rememberLazyListState()
    LazyRow(
        modifier = modifier,
        state = state,
        contentPadding = PaddingValues(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        flingBehavior = rememberSnapFlingBehavior(state),
    ) {
        // Items are addressed by position, so the click callback gets an index into templates
        // rather than the text itself.
        items(templates.size) { index ->
            val item = templates[index]
            // Keyed on the callback and index, each card's lambda stays the same across
            // recompositions and is rebuilt only when either changes.
            val onClick = remember(onTemplateMessageClick, index) {
                { onTemplateMessageClick(index) }
            }
            TemplateMessage(
                text = item,
                onClick = onClick,
                width = width,
                height = height,
            )
        }
    }
}

@Composable
private fun TemplateMessage(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
) {
    CompositionLocalProvider(
        value = LocalTextStyle provides AppTheme.typography.bodyLarge,
    ) {
        // Height is the font size times 6.2, converted through density; for example, a 16sp font
        // at font scale 1 gives 99.2dp.
        Surface(
            onClick = onClick,
            // Height scales with the current font size.
            modifier = modifier
                .height(with(LocalDensity.current) { (LocalTextStyle.current.fontSize * 6.2).toDp() })
                .size(width, height),
            shape = AppTheme.shapes.medium,
            color = ColorPalette.navy,
            contentColor = ColorPalette.white,
        ) {
            // Text longer than three lines is cut off with no ellipsis.
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                maxLines = 3,
                overflow = TextOverflow.Clip,
            )
        }
    }
}
