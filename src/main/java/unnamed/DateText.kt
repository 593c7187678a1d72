/*
 * The label of the day that a day picker has selected, above or below the picker: the date as the group talk lists
 * show it (the month, the day and the weekday, in the device's language).
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@Composable
fun DateText(date: LocalDate, modifier: Modifier = Modifier) {
    Text(text = DateTimeFormatter.ofPattern(stringResource(R.string.group_talk_date_text_format)).format(date), modifier = modifier)
}
