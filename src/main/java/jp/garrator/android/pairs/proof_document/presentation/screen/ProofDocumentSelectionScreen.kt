/*
 * Shows a titled list of proof-document choices with one full-width button per item, and reports a
 * tap by the item's position rather than by the item itself. The content sits inside a Surface
 * with 24dp side padding and different top and bottom padding. From top to bottom come the title,
 * a 24dp gap and a lazily composed list.
 */
package jp.garrator.android.pairs.proof_document.presentation.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import unnamed.AppTheme
import unnamed.ButtonSize
import unnamed.PrimaryButton
import unnamed.ProofDocumentUiModel
import unnamed.ReadOnlyList
import unnamed.StringResources

@Composable
fun ProofDocumentSelectionScreen(
    items: ReadOnlyList<ProofDocumentUiModel>,
    onClickItem: (index: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(modifier) {
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .padding(top = 34.dp, bottom = 42.dp)
        ) {
            Text(
                text = stringResource(StringResources.proofDocumentSelectionTitle),
                style = AppTheme.typography.title,
            )

            Spacer(Modifier.height(24.dp))

            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The index passed to onClickItem is the item's position in items, so the caller
                // must resolve it against the same list it passed in.
                itemsIndexed(items) { i, item ->
                    PrimaryButton(
                        onClick = {
                            onClickItem(i)
                        },
                        modifier = Modifier.fillMaxWidth(),
                        size = ButtonSize.Medium.copy(
                            contentPadding = PaddingValues(
                                vertical = 16.dp
                            ),
                            textStyle = AppTheme.typography.button,
                        )
                    ) {
                        // Each item supplies its own string resource for its label.
                        Text(stringResource(item.textRes))
                    }
                }
            }
        }
    }
}
