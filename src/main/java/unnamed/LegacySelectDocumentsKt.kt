/*
 * Renders a document-type picker as a scrollable sheet. LegacySelectDocumentsScreen supplies the
 * rounded surface, scrolling and insets. SelectDocumentScreenContent draws the title, one
 * DocumentItem per entry in uiState.documents and an optional masking note. Each tap passes its
 * DocumentType to onClick, which by default discards it.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.plus
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import jp.garrator.android.pairs.selfieverification.value.DocumentType

@Deprecated("Legacy screen")
@Composable
fun LegacySelectDocumentsScreen(
    uiState: SelectDocumentsUiState,
    modifier: Modifier = Modifier,
    onClick: (DocumentType) -> Unit = ::ignoreDocumentSelection,
) {
    // Rounds the top corners and forwards nested scrolling to the hosting view
    Surface(
        modifier = modifier
            .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .nestedScroll(rememberNestedScrollInteropConnection()),
    ) {
        // Padding comes after verticalScroll, so the 24/40 dp margins and the safe-drawing insets
        // scroll with the content instead of staying fixed. The insets are added to the fixed
        // margins, not swapped in for them.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(PaddingValues(horizontal = 24.dp, vertical = 40.dp) + WindowInsets.safeDrawing.asPaddingValues()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SelectDocumentScreenContent(uiState, onClick)
        }
    }
}

/**
 * Lays out only the content column; the caller supplies scrolling and outer padding, as the legacy
 * screen does.
 */
@Composable
fun SelectDocumentScreenContent(
    uiState: SelectDocumentsUiState,
    onClick: (DocumentType) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            stringResource(StringIds.selectDocumentTitle),
            style = MaterialTheme.typography.titleMedium,
        )

        Spacer(Modifier.height(24.dp))

        // Each item is followed by an 8 dp gap, the last one included, so the list always ends on
        // a spacer.
        uiState.documents.forEach { documentType ->
            DocumentItem(documentType = documentType, onClick = { onClick(documentType) })
            Spacer(Modifier.height(8.dp))
        }

        // When isAboutMasking is true, the space above the note title is 24 dp in total: the last
        // item's 8 dp plus this 16 dp.
        if (uiState.isAboutMasking) {
            Spacer(Modifier.height(16.dp))

            Text(
                stringResource(StringIds.maskingNoteTitle),
                style = MaterialTheme.typography.titleSmall,
            )

            Spacer(Modifier.height(8.dp))

            Text(
                stringResource(StringIds.maskingNoteBody),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyLarge,
            )

            Spacer(Modifier.height(8.dp))
        }
    }
}

/**
 * Default for onClick, so the screen can be shown without handling selection.
 */
private fun ignoreDocumentSelection(it: DocumentType) {
    /* Ignore */
}

/** One document to choose: its icon and name on a rounded row that takes the tap. */
@Composable
private fun DocumentItem(documentType: DocumentType, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(AppTheme.shapes.medium)
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(imageVector = ImageVector.vectorResource(documentType.icon), contentDescription = null)
        Spacer(Modifier.width(12.dp))
        Text(stringResource(documentType.title), style = MaterialTheme.typography.bodyLarge)
    }
}
