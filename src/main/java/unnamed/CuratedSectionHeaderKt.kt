/*
 * Lays out a horizontally centred column with optional caller content on top and a help element
 * below it. The help element is built from the title text and calls onClickHelp when tapped.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.core.resource.TextResource

@Composable
fun SearchGroupingCuratedSectionHeader(title: String, onClickHelp: () -> Unit, modifier: Modifier = Modifier, content: (@Composable () -> Unit)? = null) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // When content is null, nothing is drawn here, so the help element is the only child.
        content?.invoke()
        ResourceImage(TextResource.from(title), contentScale = ColorDefaults.iconPainter(IconPainter.Help, IconResources.helpTint), contentPadding = XDp(ColorPalette.pine), onClick = onClickHelp
        )
    }
}
