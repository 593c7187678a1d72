/*
 * The female regular plan features sheet's body, written plainly: the plan's title above a button that opens the plan's
 * page and one that closes the sheet (the features popup is PopupFemaleRegularPlanFeaturesScreen.kt).
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.R

/** The plan's features sheet. */
@Composable
fun FemaleRegularPlanFeaturesBottomSheetContent(
    onClickOpenLp: () -> Unit,
    onClickOnNoThanks: () -> Unit,
    modifier: Modifier = Modifier,
) = FemaleRegularPlanPopupBody(stringResource(R.string.female_regular_plan_title), onClickOpenLp, onClickOnNoThanks, modifier)

@Composable
private fun FemaleRegularPlanPopupBody(
    text: String,
    onClickSubmit: () -> Unit,
    onClickClose: () -> Unit,
    modifier: Modifier,
) {
    Surface(modifier = modifier) {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(text = text, style = AppTheme.typography.bodyLarge, textAlign = TextAlign.Center)
            PrimaryButton(onClick = onClickSubmit) { Text(stringResource(R.string.female_regular_plan_title)) }
            TextButton(onClick = onClickClose) { Text(stringResource(StringResources2.close)) }
        }
    }
}
