/*
 * Builds the picker UI for the dialog. Every DocumentType is offered, in declaration order, with
 * the button always enabled. A click is routed back through the dialog's companion, which
 * navigates.
 */
package jp.garrator.android.pairs.selfieverification.ui.documents

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import jp.garrator.android.pairs.selfieverification.value.DocumentType
import unnamed.CollectionUtils
import unnamed.LegacySelectDocumentsScreen
import unnamed.SelectDocumentsUiState

internal class DocumentPickerContent(private val dialog: SelectDocumentsBottomSheetDialog) {

    @Composable
    fun renderList() {
        val state = SelectDocumentsUiState(
            documentTypes = CollectionUtils.toImmutableList(DocumentType.entries),
            isButtonEnabled = true,
        )

        // Keying remember on dialog keeps one lambda instance across recompositions, so the screen
        // isn't handed a new callback each time.
        val onDocumentClick = remember(dialog) { { documentType: DocumentType ->
            onDocumentPicked(dialog, documentType)
        } }

        LegacySelectDocumentsScreen(state, onDocumentClick = onDocumentClick)
    }

    private fun onDocumentPicked(dialog: SelectDocumentsBottomSheetDialog, docType: DocumentType) =
        SelectDocumentsBottomSheetDialog.handleDocumentSelected(dialog, docType)
}
