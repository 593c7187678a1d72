/*
 * The row of the profile viewing order list (ProfileViewingOrderAdapter's): the section's title over its description.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun ProfileViewingOrderLabel(uiModel: ProfileViewingOrderUiModel) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(text = stringResource(uiModel.title))
        Text(text = stringResource(uiModel.description))
    }
}
