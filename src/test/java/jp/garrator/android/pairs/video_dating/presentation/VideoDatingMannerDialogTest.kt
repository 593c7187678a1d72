// The video dating manner sheet that the chat opens before a video date (VideoDatingMannerDialog):
// its button walks through the three tips to the agreement page, whose button reads "agree", and
// agreeing tells the host and closes the sheet.
package jp.garrator.android.pairs.video_dating.presentation

import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoDatingMannerDialogTest {
    class Host : AppCompatActivity(), VideoDatingMannerDialog.MannerBottomSheetCallback {
        var agreed = 0
        override fun onAgreed() {
            agreed++
        }
    }

    @Test
    fun theButtonWalksToTheAgreementAndAgreeingTellsTheHost() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val sheet = VideoDatingMannerDialog.newInstance()
        sheet.show(host.supportFragmentManager, "manner")
        shadowOf(Looper.getMainLooper()).idle()
        val root = sheet.requireDialog().window!!.decorView
        val pager = root.findViewById<ViewPager2>(jp.garrator.android.pairs.R.id.view_pager)!!
        val next = root.findViewById<Button>(jp.garrator.android.pairs.R.id.next_button)!!

        repeat(3) {
            next.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(3, pager.currentItem)
        assertEquals(host.getString(jp.garrator.android.pairs.R.string.video_dating_manner_agree), next.text.toString())
        assertEquals(0, host.agreed)

        next.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, host.agreed)
        assertTrue(host.supportFragmentManager.findFragmentByTag("manner") == null)
    }
}
