/*
 * Draws the confirmation dialog for deleting a saved search-condition preset. The public overload
 * collects the view model's UI state and passes the preset name and the two button handlers to the
 * private overload. The private overload only lays out the message and the buttons, so it holds no
 * state of its own. All button clicks go straight back to the view model, which decides what
 * happens next.
 */
package jp.garrator.android.pairs.searchcondition.ui.preset.delete

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import unnamed.AppTheme

/**
 * Gets everything it needs as plain parameters, so it can be drawn without a view model.
 */
@Composable
private fun SearchConditionPresetDeleteScreen(
    presetName: String,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp)),
    ) {
        Column(
            modifier = Modifier.padding(
                start = 20.dp,
                top = 24.dp,
                end = 20.dp,
                bottom = 12.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The preset name is put into the formatted confirm string as its format argument.
            Text(
                text = stringResource(id = R.string.searchCondition_preset_delete_confirm, presetName),
                style = AppTheme.typography.body
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Aligned to the end of the column, with 16dp between buttons; the negative button
            // comes first, so the positive one sits at the far end.
            Row(
                modifier = Modifier.align(Alignment.End),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                TextButton(
                    onClick = onNegativeClick
                ) {
                    Text(text = stringResource(id = R.string.search_condition_preset_delete_negative))
                }
                TextButton(
                    onClick = onPositiveClick
                ) {
                    Text(text = stringResource(id = R.string.search_condition_preset_delete_positive))
                }
            }
        }
    }
}

/**
 * The entry point the dialog host calls. The UI state is collected only while the lifecycle is at
 * least started, and each new state redraws the dialog with the current target name.
 */
@Composable
fun SearchConditionPresetDeleteScreen(
    viewModel: SearchConditionPresetDeleteViewModel,
    modifier: Modifier = Modifier
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    SearchConditionPresetDeleteScreen(
        presetName = uiState.target,
        onPositiveClick = viewModel::onPositiveButtonClicked,
        onNegativeClick = viewModel::onNegativeButtonClicked,
        modifier = modifier
    )
}
