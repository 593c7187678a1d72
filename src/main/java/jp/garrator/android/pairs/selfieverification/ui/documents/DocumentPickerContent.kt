/*
 * Builds the picker UI for the dialog. Every DocumentType is offered, in declaration order. A
 * click is routed back through the dialog's companion, which navigates.
 */
package jp.garrator.android.pairs.selfieverification.ui.documents

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import jp.garrator.android.pairs.selfieverification.value.DocumentType
import kotlinx.collections.immutable.toImmutableList
import unnamed.LegacySelectDocumentsScreen
import unnamed.SelectDocumentsUiState

internal class DocumentPickerContent(private val dialog: SelectDocumentsBottomSheetDialog) {

    @Composable
    fun renderList() {
        val state = SelectDocumentsUiState(
            documents = DocumentType.entries.toImmutableList(),
        )

        // Keying remember on dialog keeps one lambda instance across recompositions, so the screen
        // isn't handed a new callback each time.
        val onDocumentClick = remember(dialog) { { documentType: DocumentType ->
            onDocumentPicked(dialog, documentType)
        } }

        LegacySelectDocumentsScreen(state, onClick = onDocumentClick)
    }

    private fun onDocumentPicked(dialog: SelectDocumentsBottomSheetDialog, docType: DocumentType) =
        SelectDocumentsBottomSheetDialog.handleDocumentSelected(dialog, docType)
}
