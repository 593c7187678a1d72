/*
 * The group-talk waiting screen's header: the screen's title above the room card (no file shows
 * more of it; the room's own texts are the card's views).
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun GroupTalkWaitingHeader() {
    Text(
        text = stringResource(R.string.group_talk_waiting_header),
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        style = MaterialTheme.typography.h6,
    )
}
