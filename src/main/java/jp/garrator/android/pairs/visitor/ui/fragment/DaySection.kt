/*
 * Represents one date's group of visitor items in either a legacy or a new item type. Both
 * variants hand-write value equality, hashing and text output over date and items, so sections
 * compare by content rather than identity.
 */
package jp.garrator.android.pairs.visitor.ui.fragment

import java.time.LocalDate
import unnamed.LegacyVisitorItem
import unnamed.VisitorItem

internal sealed class DaySection {
  class LegacyDaySection(
    val date: LocalDate,
    val items: List<LegacyVisitorItem>
  ) : DaySection() {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // The type check means a legacy and a new section with the same date and items are never
      // equal.
      if (other !is LegacyDaySection) return false

      if (date != other.date) return false
      if (items != other.items) return false

      return true
    }

    override fun hashCode(): Int {
      var result = date.hashCode()
      // Combines the fields as 31 times the date hash plus the items hash, matching equals so that
      // equal sections hash alike.
      result = 31 * result + items.hashCode()
      return result
    }

    override fun toString(): String {
      return "Legacy(date=$date, items=$items)"
    }
  }

  class NewDaySection(val date: LocalDate, val items: List<VisitorItem>) : DaySection() {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Same rule as the legacy variant: only another NewDaySection with equal date and
      // element-wise equal items matches.
      if (other !is NewDaySection) return false

      if (date != other.date) return false
      if (items != other.items) return false

      return true
    }

    override fun hashCode(): Int {
      var result = date.hashCode()
      result = 31 * result + items.hashCode()
      return result
    }

    override fun toString(): String {
      return "New(date=$date, items=$items)"
    }
  }
}
