/*
 * What the rest mode setting page (RestModeSettingScreen) draws with and no other file declares: the palette's
 * tones under the names it uses, the background gradient's stops while rest mode is on and the one tone they all
 * fade to while it is off, the notice's backgrounds and title colour, the page's switch and
 * its top bar with a back button. Written from the screen's calls; which tones go where is a guess.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

val PairsWhite: Color = ColorPalette.white
val PairsGray400: Color = ColorPalette.gray400
val PairsLimeGreen: Color = ColorPalette.lime

val RestModeGradientColors: List<Color> = listOf(ColorPalette.lime, ColorPalette.teal300, ColorPalette.blue400)
val GradientOffColor: Color = ColorPalette.gray300
val RestModeOnNoticeBackground: Color = ColorPalette.green100
val RestModeOffNoticeBackground: Color = ColorPalette.white
val NoticeTitleColor: Color = ColorPalette.gray800

/** Rest mode's switch: on while [enabled]; a tap hands the asked-for value to [onStatusChange]. */
@Composable
fun RestModeSettingSwitch(enabled: Boolean, onStatusChange: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    Switch(checked = enabled, onCheckedChange = onStatusChange, modifier = modifier)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BackNavigationTopAppBar(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    title: String = "",
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(),
) {
    androidx.compose.material3.TopAppBar(
        title = { Text(text = title) },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        colors = colors,
    )
}
