/*
 * The single verification explanation screen's documents section: the documents' caption and the link to the help
 * page that tells how to get them; a tap on the link goes unchanged to onClick.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

@Composable
fun HowToGetDocumentsSection(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth()) {
        Text(text = stringResource(R.string.documents_caption), style = AppTypography.current.body)
        TextButton(onClick = onClick) {
            Text(stringResource(R.string.single_verification_how_to_get_documents))
        }
    }
}
