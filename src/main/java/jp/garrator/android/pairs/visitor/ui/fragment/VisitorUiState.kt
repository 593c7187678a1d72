/*
 * Holds the visitor screen's full state, with defaults giving the Initial loading state and a
 * derived total of items.
 */
package jp.garrator.android.pairs.visitor.ui.fragment

internal data class VisitorUiState(
  val content: VisitorContent = VisitorContent.Initial,
  val showSeeMoreButton: Boolean = false,
  val scrollToTop: Boolean = false,
  val useThreeColumns: Boolean = false,
) {
  /**
   * Computed once at construction; Initial and Empty count 0, while Ideal sections of 2 and 3
   * items give 5.
   */
  val itemCount: Int = if (content !is VisitorContent.Ideal) {
    0
  } else {
    content.sections.sumBy { section ->
      when (section) {
        is DaySection.LegacyDaySection -> section.items.size
        is DaySection.NewDaySection -> section.items.size
      }
    }
  }
}
