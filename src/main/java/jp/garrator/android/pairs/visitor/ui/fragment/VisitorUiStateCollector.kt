/*
 * Turns each emitted six-value tuple into a VisitorUiState and passes it downstream. When the
 * empty flag is false, partners are bucketed by creation date and the view model maps each bucket
 * into a day section.
 */
package jp.garrator.android.pairs.visitor.ui.fragment

import com.zhuinden.tupleskt.Tuple6
import java.time.LocalDate
import unnamed.FlowCollector2
import unnamed.PartnerRecord
import unnamed.toImmutableList

internal class VisitorUiStateCollector<T>(
  private val collector: FlowCollector2<VisitorUiState>,
  private val model: VisitorViewModel,
) : FlowCollector2<T> {
  override suspend fun emit(value: T) {
    // Tuple order is empty, idealLoading, showSeeMoreButton, scrollToTop, partners, showUserIcon,
    // and the sixth value becomes the state's useThreeColumns.
    val (empty, idealLoading, showSeeMoreButton, scrollToTop, newPartners, showUserIcon) = value as Tuple6<Boolean, Boolean, Boolean, Boolean, List<PartnerRecord>, Boolean?>
    collector.emit(
      VisitorUiState(
        if (empty) {
          VisitorContent.Empty
        } else {
          // LinkedHashMap keeps dates in first-seen order, so partners dated day 3, day 3, day 2
          // yield two sections: day 3 with two partners, then day 2 with one.
          val groupedByDate = LinkedHashMap<LocalDate, MutableList<PartnerRecord>>()

          newPartners.forEach { partner ->
            val localDate = partner.createdAt.toLocalDate()
            groupedByDate.getOrPut(localDate, ::ArrayList)
              .add(partner)
          }

          val dayGroups = ArrayList<DaySection>()
          groupedByDate.forEach { groupEntry ->
            val dayGroup = if (showUserIcon != true) {
              model.mapLegacyVisitorGroupEntry(groupEntry)
            } else {
              model.mapVisitorGroupEntry(groupEntry)
            }
            // Groups the mapper returns null for are dropped, so a section can be missing while
            // its partners were present.
            if (dayGroup != null) {
              dayGroups.add(dayGroup)
            }
          }

          VisitorContent.Ideal(idealLoading, dayGroups.toImmutableList())
        },
        showSeeMoreButton,
        scrollToTop,
        showUserIcon == true
      )
    )
  }
}
