/*
 * Composable lambdas that draw the other-profile section from fixed sample values. One draws a
 * single caption label. Two draw the section content: one with the image flagged as in review, and
 * one narrowed by padding with the edit icon shown. Two more wrap those content lambdas in a
 * Surface. The lambdas share no state, and each can be invoked on its own.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

object OtherProfileSectionComposables {
    /**
     * Limited to one line, so a long translated label is cut off according to the overflow value
     * rather than wrapping onto a second line.
     */
    internal val topLabelContent = @Composable {
        Text(
            modifier = Modifier
                .padding(
                    horizontal = 8.dp,
                    vertical = 6.dp,
                ),
            text = stringResource(id = StringIds.otherProfileSectionLabel),
            color = Color.h(),
            fontWeight = FontWeight.d(),
            textAlign = TextAlign.a(),
            overflow = TextOverflow.b(),
            maxLines = 1,
            style = AppTheme.typography.caption,
        )
    }

    /**
     * Only isImageInReview is set beyond the image and nickname, so every other parameter keeps
     * the defaults that OtherProfileSectionContent declares.
     */
    internal val profileCardContent = @Composable {
        OtherProfileSectionContent(
            uiModel = OtherProfileSectionUiModel(
                imageUrl = "https://picsum.photos/200/300",
                isImageInReview = true,
                nickname = "太郎",
            ),
        )
    }

    /**
     * The Surface supplies a background and a content colour, so text inside that sets no colour
     * takes the surface's.
     */
    internal val surfaceProfileCardContent = @Composable {
        Surface { profileCardContent.invoke() }
    }

    /**
     * The 66dp horizontal padding narrows the card, and this variant turns on the edit icon while
     * leaving the image unflagged.
     */
    internal val paddedProfileCardContent = @Composable {
        OtherProfileSectionContent(
            modifier = Modifier.padding(horizontal = 66.dp),
            uiModel = OtherProfileSectionUiModel(
                imageUrl = "https://picsum.photos/200/300",
                nickname = "太郎",
            ),
            showEditIcon = true,
        )
    }

    internal val previewSurfaceContent = @Composable {
        Surface { paddedProfileCardContent.invoke() }
    }
}
