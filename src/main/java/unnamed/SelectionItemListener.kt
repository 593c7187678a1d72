/*
 * Told by a master selection row (MasterSelectionItem2) which value was tapped; the single selection dialog implements
 * it.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.MasterSelectionType

interface SelectionItemListener {
    fun onSelectionClicked(value: MasterSelectionType)
}
