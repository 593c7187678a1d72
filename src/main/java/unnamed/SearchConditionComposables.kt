/*
 * Holds four composable lambdas that render fixed sample content for the search condition UI. The
 * samples are an icon-and-text row shown with and without an icon, a single tinted icon, a page
 * header built from a free word option, and a row of outlined buttons. Every click callback is
 * empty, so interacting with the samples changes nothing.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2

@Suppress("unused")
object SearchConditionComposables {
    val lambda1 =
        @Composable {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // The first entry passes a null icon and the second a real one, so the row shows
                // both forms side by side.
                IconText(icon = null, StringResources2.previewText, Modifier)
                IconText(icon = IconResources.previewIcon, StringResources2.previewText, Modifier)
            }
        }

    val lambda2 =
        @Composable {
            Icon(painter = IconResolver.painterResource(IconResources.conditionIcon), contentDescription = null, tint = ColorPalette.Jet)
        }

    val lambda3 =
        @Composable {
            // The header is given an empty keyword, Gender.Male and false, so it renders the free
            // word option in its blank state.
            SearchConditionPageHeader(
                item = SearchOption2.FreeWord("", Gender.Male, false),
                onPageClose = {},
            )
        }

    val lambda4 =
        @Composable {
            // The three buttons cover the unselected normal size, the unselected medium size and
            // the selected medium size.
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                SearchConditionOutlinedButton(onClick = {}, text = "Text", isForMedium = false, isSelected = false)
                SearchConditionOutlinedButton(onClick = {}, text = "Text", isForMedium = true, isSelected = false)
                SearchConditionOutlinedButton(onClick = {}, text = "Text", isForMedium = true, isSelected = true)
            }
        }
}
