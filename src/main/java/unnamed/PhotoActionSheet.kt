/*
 * Renders a Surface holding a column of full-width tappable rows, each built by selectionItem
 * around a content composable from MyPageEditPhotoSheetComposables. Four rows appear only when
 * their Boolean flag is true and one row is always present. The flags are read on every
 * recomposition, so the visible rows change as the caller's state changes.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

@Composable
fun PhotoActionSheetScreen(
    showFirstItem: Boolean,
    showSecondItem: Boolean,
    showFourthItem: Boolean,
    showFifthItem: Boolean,
    modifier: Modifier = Modifier,
    onFirstItemClick: () -> Unit = {},
    onSecondItemClick: () -> Unit = {},
    onThirdItemClick: () -> Unit = {},
    onFourthItemClick: () -> Unit = {},
    onFifthItemClick: () -> Unit = {},
) {
    Surface(modifier = modifier) {
        // Rows stack in the order written here, so a hidden row leaves no gap and the rows below
        // it move up.
        Column {
            if (showFirstItem) {
                selectionItem(
                    onClick = onFourthItemClick,
                    content = MyPageEditPhotoSheetComposables.changeProfileLabel,
                )
            }

            if (showSecondItem) {
                selectionItem(
                    onClick = onFifthItemClick,
                    content = MyPageEditPhotoSheetComposables.systemImageLabel,
                )
            }

            // This entry is always shown
            selectionItem(
                onClick = onFirstItemClick,
                content = MyPageEditPhotoSheetComposables.changeIntroImageLabel,
            )

            if (showFourthItem) {
                selectionItem(
                    onClick = onSecondItemClick,
                    content = MyPageEditPhotoSheetComposables.changeOtherImageLabel,
                )
            }

            if (showFifthItem) {
                selectionItem(
                    onClick = onThirdItemClick,
                    content = MyPageEditPhotoSheetComposables.resetOtherImageLabel,
                )
            }
        }
    }
}

/**
 * With its defaults, a row still shows clickable feedback but does nothing when tapped, and it
 * renders DefaultItemContent.
 */
@Composable
private fun selectionItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    content: @Composable () -> Unit = MyPageEditPhotoSheetComposables.emptyContent,
) {
    // Padding comes after clickable, so the ripple and touch target cover the whole padded row
    // rather than only the content area.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 16.dp),
        content = { content() },
    )
}
