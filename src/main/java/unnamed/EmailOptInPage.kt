/*
 * Renders the email opt-in screen from a ProfileDetails model: a title, optional count text, a
 * heading, a description, a select-all checkbox, one indented checkbox per entry and a footer.
 * Checkbox changes are not kept here. They go back to the model through onItemCheckedChange, and
 * the screen shows them once the model supplies new entries. The select-all state comes from the
 * entries and is rebuilt only when uiModel.entries changes as a remember key.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun EmailOptInPage(uiModel: ProfileDetails, modifier: Modifier = Modifier) {
    // Keyed on entries, so a different entries value rebuilds the state. For example, entries
    // checked true, true, false give false. Nothing here writes to this state, so a toggle shows
    // only after the model hands back changed entries.
    val isAllChecked = remember(uiModel.entries) {
        mutableStateOf(uiModel.entries.all { it.checked })
    }
    // Shared by the title and count text, so both wrap with the same high-quality, strict,
    // phrase-level rules.
    val lineBreak = LineBreak(
        LineBreak.Strategy.HighQuality,
        LineBreak.Strictness.Strict,
        LineBreak.WordBreak.Phrase
    )
    val typography = AppTheme.typography
    Column(
        modifier.fillMaxWidth().padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(uiModel.titleResId),
            textAlign = TextAlign.Center,
            style = typography.headline.copy(lineBreak = lineBreak)
        )
        val countResId = uiModel.countResId
        // The count line and its 16 dp spacer appear only when the model provides a count
        // resource.
        if (countResId != null) {
            Spacer(Modifier.size(16.dp))
            Text(
                text = stringResource(countResId),
                modifier = Modifier.width(280.dp),
                color = AppColors.subText,
                textAlign = TextAlign.Center,
                style = typography.body.copy(lineBreak = lineBreak)
            )
        }
        Spacer(Modifier.size(64.dp))
        Text(
            text = stringResource(R.string.email_opt_in_heading),
            textAlign = TextAlign.Center,
            style = typography.caption,
        )
        Spacer(Modifier.size(8.dp))
        Text(
            text = uiModel.description,
            color = AppColors.subText,
            textAlign = TextAlign.Center,
            style = typography.subtitle
        )
        Spacer(Modifier.size(40.dp))
        // Select-all passes the new value to every entry, one callback per entry, instead of
        // setting a single flag.
        CheckboxWithLabel(
            item = CheckboxWithLabelItem(label = stringResource(R.string.email_opt_in_select_all), checked = isAllChecked.isAllChecked()),
            onCheckedChange = { uiModel.setAllItemsChecked(it) },
            modifier = Modifier
                .fillMaxWidth()
        )
        Spacer(Modifier.height(8.dp))
        Column(
            modifier = Modifier.padding(start = 20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Each row's callback captures its own entry, so a toggle reports just that item and
            // its new value.
            for (uiItem in uiModel.entries) {
                CheckboxWithLabel(
                    item = CheckboxWithLabelItem(label = uiItem.label.asString(), checked = uiItem.checked),
                    onCheckedChange = { uiModel.setItemChecked(uiItem, it) },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
        Spacer(Modifier.size(24.dp))
        Text(
            text = stringResource(uiModel.footerResId),
            color = AppColors.subText,
            style = typography.body
        )
    }
}

/**
 * Forwards a single-entry toggle straight to the model's callback.
 */
private fun ProfileDetails.setItemChecked(uiItem: ProfileDetails.SettingEntry, isChecked: Boolean) {
    onItemCheckedChange(uiItem, isChecked)
}

/**
 * Sends one callback per entry in list order, even for entries already in the requested state. An
 * empty list sends none.
 */
private fun ProfileDetails.setAllItemsChecked(isChecked: Boolean) {
    for (entry in entries) {
        onItemCheckedChange(entry, isChecked)
    }
}

/**
 * Reading the value during composition means the caller recomposes when this state is replaced.
 */
private fun MutableState<Boolean>.isAllChecked(): Boolean {
    return value
}
