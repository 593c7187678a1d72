/*
 * The stock counter of the group talk room list (ticket balance) inflates its layout through its view binding,
 * under the app's theme, and fills it from the app's own resource table.
 */
package jp.garrator.android.pairs.core.main.ui.view

import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import jp.garrator.android.pairs.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ColorResources

@RunWith(RobolectricTestRunner::class)
class PairsStoreItemStockContainerViewTest {

    @Test
    fun showsTheTicketBalanceInTheViewsOfItsBinding() {
        val app = RuntimeEnvironment.getApplication()
        val view = PairsStoreItemStockContainerView(ContextThemeWrapper(app, app.applicationInfo.theme))

        view.setStockType(PairsStoreItemStockContainerView.Type.GroupTalkTicket)
        view.setStockText("3")
        view.setStockVisibility(View.GONE)

        val binding = view.binding
        assertEquals(view, binding.root.parent)
        assertEquals(app.getColor(ColorResources.groupTalkTicketTint), binding.icon.imageTintList!!.defaultColor)
        assertEquals("3", binding.stockText.text.toString())
        assertEquals(View.GONE, binding.stockText.visibility)
        val themed = TypedValue()
        assertTrue(binding.root.context.theme.resolveAttribute(R.attr.colorPrimary, themed, true))
        assertEquals(app.getColor(R.color.colorPrimary), themed.data)
    }
}
