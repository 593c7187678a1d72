/*
 * A date row of the group talk room lists (GroupTalkItems' groupByDate puts one before the first room of each start
 * date): the date, in the device locale's medium form, drawn in the row's ComposeView.
 */
package unnamed

import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import jp.garrator.android.pairs.R

class DateHeaderItem(private val date: LocalDate) : BindingItem<GroupTalkTopAppointmentsItemBinding>() {

    override fun getLayoutRes(): Int = R.layout.group_talk_top_appointments_item

    override fun initializeViewBinding(view: View): GroupTalkTopAppointmentsItemBinding = GroupTalkTopAppointmentsItemBinding.bind(view)

    override fun bind(viewBinding: GroupTalkTopAppointmentsItemBinding, position: Int) {
        viewBinding.composeView.setContent {
            PairsTheme {
                Text(
                    text = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(date),
                    modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
                    color = AppTheme.colors.primary,
                    style = AppTypography.current.subtitle,
                )
            }
        }
    }

    override fun areItemsTheSame(other: ListItem<*>): Boolean = other is DateHeaderItem && other.date == date

    override fun areContentsTheSame(other: ListItem<*>): Boolean = areItemsTheSame(other)
}
