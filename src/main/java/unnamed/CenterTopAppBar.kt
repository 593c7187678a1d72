/*
 * Draws a Material 3 center-aligned top app bar. The title is shown in the theme's titleMedium
 * style. A leading icon button calls onBackClick. Caller-supplied actions and colors are passed
 * straight through.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

/**
 * The default icon is loaded from Drawables.navigationBack. This works because default arguments
 * of a composable are evaluated in composition. The icon has no content description, so
 * accessibility services get no label for the back button from this code.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NavigationCenterAlignedTopBar(
    title: String,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: TopAppBarColors = TopAppBarDefaults.centerAlignedTopAppBarColors(),
    actions: @Composable RowScope.() -> Unit = {},
    icon: ImageVector = ImageVector.vectorResource(Drawables.navigationBack),
){
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium
            )
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(
                onClick = onBackClick
            ){

                Icon(
                    imageVector = icon,
                    contentDescription = null
                )
            }
        },
        actions = actions,
        colors = colors
    )
}
