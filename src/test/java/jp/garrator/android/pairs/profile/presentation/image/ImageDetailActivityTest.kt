// The image detail screen opens from the router's intent (ImageDetailActivity.createImageDetailIntent)
// on its one photo: the pager holds that page, the thumbnail strip is hidden, and Back hands the
// page shown back to the caller.
package jp.garrator.android.pairs.profile.presentation.image

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import jp.garrator.android.pairs.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImageDetailActivityTest {
    init {
        // Robolectric creates a manifest's providers only when their authority is asked for; a device
        // starts Picasso's (which hands Picasso.get() its context) with the app.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "jp.garrator.android.pairs.com.squareup.picasso")
    }

    @Test
    fun theOnePhotoIsShownAndBackReturnsItsPosition() {
        val intent = ImageDetailActivity.createImageDetailIntent(RuntimeEnvironment.getApplication(), "photo/partner/42")
        val controller = Robolectric.buildActivity(ImageDetailActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()

        assertEquals(1, activity.findViewById<ViewPager>(R.id.pager)!!.adapter!!.count)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.thumbnails)!!.visibility)

        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(0, shadowOf(activity).resultIntent.getIntExtra("sub_photo_list_position", -1))
    }
}
