/*
 * The OK-to-date settings sheet's content, written from the dialog's call: a title with the
 * partner's name, one check row per dating intention and a link to the OK-to-date help page. A
 * tapped row goes to emitAction as it is shown (the view model stores it with its tick turned
 * over); while the intention may not be changed the rows are disabled.
 */
package jp.garrator.android.pairs.message.presentation.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import unnamed.AppTheme
import unnamed.IntentionItem
import unnamed.OkToDateConfigureSingletons
import unnamed.OkToDateConfigureUiState
import unnamed.R

@Composable
internal fun OkToDateConfigureContent(
    startWebView: () -> Unit,
    uiState: OkToDateConfigureUiState,
    emitAction: (IntentionItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth().padding(vertical = 24.dp)) {
        Row(modifier = Modifier.padding(horizontal = 24.dp), verticalAlignment = Alignment.CenterVertically) {
            OkToDateConfigureSingletons.lambda1()
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                text = stringResource(R.string.ok_to_date_configure_title, uiState.partnerName),
                style = AppTheme.typography.h6,
            )
        }
        Spacer(modifier = Modifier.size(8.dp))
        uiState.intentionItems.forEach { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = uiState.canUpdateIntention) { emitAction(item) }
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Checkbox(
                    checked = item.checked,
                    onCheckedChange = { emitAction(item) },
                    enabled = uiState.canUpdateIntention,
                )
                Text(text = stringResource(item.label), style = AppTheme.typography.body1)
            }
        }
        TextButton(onClick = startWebView, modifier = Modifier.padding(horizontal = 12.dp)) {
            Text(text = stringResource(R.string.ok_to_date_configure_help))
        }
    }
}
