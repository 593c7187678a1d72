/*
 * Turns desired-profile data into display text. It joins list items, or renders a range whose
 * missing side is an item with ID value 0.
 */
package unnamed

import android.content.Context
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileData
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileDataItem
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeDesiredProfileData
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeDesiredProfileDataItem

object DesiredProfileFormatter {
  fun formatMeDesiredProfile(context: Context, data: MeDesiredProfileData): String {
    return when (data) {
      is MeDesiredProfileData.MeDesiredProfileListData -> data.items.map {
        it.name
      }.joinToString(context.getString(StringResources2.listSeparator))
      is MeDesiredProfileData.MeDesiredProfileRangeData -> if (data.higher.id.value != 0L && data.lower.id.value == 0L) {
        context.getString(StringResources2.rangeFormat, "", data.higher.name)
      } else if (data.higher.id.value == 0L && data.lower.id.value != 0L) {
        context.getString(StringResources2.rangeFormat, data.lower.name, "")
      } else {
        // This branch covers both bounds set and also both bounds 0. In each case both names are
        // passed.
        context.getString(StringResources2.rangeFormat, data.lower.name, data.higher.name)
      }
    }
  }

  fun formatDesiredProfile(data: DesiredProfileData): String {
    // Both multiple-choice and residence items are joined with a fixed ", " rather than a
    // localized separator.
    return when (data) {
      is DesiredProfileData.MultipleChoice -> data.items.map { it.name }.joinToString(", ")
      is DesiredProfileData.Residence -> data.items.map { it.name }.joinToString(", ")
      is DesiredProfileData.Range -> {
        // Same open-bound rule as above, using the U+301C wave dash. Lower "20" with a nonzero ID
        // and higher ID 0 gives "20〜".
        if (data.higher.id.value != 0L && data.lower.id.value == 0L) {
          "\u301c${data.higher.name}"
        } else if (data.higher.id.value == 0L && data.lower.id.value != 0L) {
          "${data.lower.name}\u301c"
        } else {
          "${data.lower.name}\u301c${data.higher.name}"
        }
      }
    }
  }
}
