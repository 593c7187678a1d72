/*
 * A plain top app bar: a back arrow that calls onClickBackIcon and the title. Written from its
 * caller (SearchNormalScreen, shown when the screen stands on its own rather than in the home tab).
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppBar(
    onClickBackIcon: () -> Unit,
    modifier: Modifier = Modifier,
    title: String = "",
) {
    CenterAlignedTopAppBar(
        title = { Text(text = title) },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onClickBackIcon) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
    )
}
