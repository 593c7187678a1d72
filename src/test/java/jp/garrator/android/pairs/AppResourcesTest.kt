/*
 * The app's own resource table under Robolectric: a string that a screen reads through its holder, and the
 * application theme from the manifest resolving a themed attribute to the app's colour.
 */
package jp.garrator.android.pairs

import android.util.TypedValue
import android.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.StringResources2

@RunWith(RobolectricTestRunner::class)
class AppResourcesTest {

    @Test
    fun readsStringsAndThemedAttributesFromTheAppTable() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("Error title", app.getString(StringResources2.errorTitle))

        val themed = ContextThemeWrapper(app, app.applicationInfo.theme)
        val value = TypedValue()
        assertTrue(themed.theme.resolveAttribute(R.attr.colorPrimary, value, true))
        assertEquals(app.getColor(R.color.colorPrimary), value.data)
    }
}
