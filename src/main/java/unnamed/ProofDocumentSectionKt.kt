/*
 * Draws a rounded card that lists proof documents: a centered title, a wrapping row of document
 * items, and a reminder line at the bottom. ProofDocumentSection casts each list entry to
 * ProofDocument and passes it to the private ProofDocumentItem. ProofDocumentItem reads an image
 * resource id and a string resource id from that document.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.google.accompanist.flowlayout.SizeMode
import jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto.components.CommittedOptionPhotoProofDocumentType
import jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto.components.ProofDocument

/**
 * Stacks a 48x28 dp image above its caption, centered with 8 dp between them; the image has no
 * content description, so only the caption is read aloud.
 */
@Composable
private fun ProofDocumentItem(document: ProofDocument) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            modifier = Modifier.size(
                width = 48.dp,
                height = 28.dp
            ),
            painter = painterResource(id = document.labelRes),
            contentDescription = null
        )

        // The caption string comes from iconRes, while the image above uses labelRes.
        Text(
            text = stringResource(id = document.iconRes),
            style = AppTypography.styles.body
        )
    }
}

@Composable
fun ProofDocumentSection(
    title: String,
    proofDocuments: ImmutableList3<out CommittedOptionPhotoProofDocumentType?>,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(32.dp),
        color = AppTheme.colors.surface
    ) {
        Column (
            modifier = Modifier.padding(vertical = 36.dp, horizontal = 20.dp)
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = title,
                textAlign = TextAlign.Center,
                style = AppTypography.styles.title
            )

            Spacer(modifier = Modifier.height(24.dp))

            FlowRow(
                mainAxisSize = SizeMode.Expand,
                mainAxisAlignment = MainAxisAlignment.Center,
                mainAxisSpacing = 36.dp,
                crossAxisAlignment = FlowCrossAxisAlignment.Center,
                crossAxisSpacing = 16.dp
            ) {
                // Every entry must be a non-null ProofDocument, because the cast throws on null or
                // on any other CommittedOptionPhotoProofDocumentType; the list order sets the item
                // order.
                proofDocuments.map { it as ProofDocument }.forEach {
                    ProofDocumentItem(document = it)
                }
            }

            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = stringResource(R.string.remind_of_proof_document),
                style = AppTypography.styles.body
            )
        }
    }
}
