/*
 * The matching formation screen's parts that no other file holds: a profile photo loaded from its
 * address (ProfileImageFromUri) and the message input (MatchingUserInput), whose send button works
 * only while no message is on its way and the text is not blank.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.TextFieldValue
import coil.compose.AsyncImage
import jp.garrator.android.pairs.approach.ui.MatchingFormationScreenUiState

@Composable
fun ProfileImageFromUri(url: ImageUri, modifier: Modifier = Modifier) {
    AsyncImage(model = url, contentDescription = null, modifier = modifier, contentScale = ContentScale.Crop)
}

@Composable
fun MatchingUserInput(
    textFieldValue: TextFieldValue,
    messageState: MatchingFormationScreenUiState.MessageState,
    modifier: Modifier = Modifier,
    onValueChange: (TextFieldValue) -> Unit = {},
    onClickSend: () -> Unit = {},
) {
    OutlinedTextField(
        value = textFieldValue,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        enabled = messageState == MatchingFormationScreenUiState.MessageState.Preparing,
        trailingIcon = {
            IconButton(
                onClick = onClickSend,
                enabled = messageState == MatchingFormationScreenUiState.MessageState.Preparing && textFieldValue.text.isNotBlank(),
            ) {
                Icon(Icons.AutoMirrored.Filled.Send, contentDescription = null)
            }
        },
    )
}
