/*
 * A partner kept between screens: the content travels in a Parcel as it was, a newer list entry
 * laid over a stored partner keeps the loaded detail, and the list form comes back from the model.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.partner

import android.os.Parcel
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image
import jp.garrator.android.pairs.core.main.legacy.android.value.ImageType
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * One model with a single main image, a residence and an online state serves both tests.
 */
@RunWith(RobolectricTestRunner::class)
class PartnerModelTest {
    /**
     * This single main-type image with URL "main.png" is the one the summary is expected to pick.
     */
    private val image = Image(1, ImageType.Main, false, false, ReviewStatus.OK, 0, "main.png", null)
    private val model = PartnerModel(
        id = "p1", age = 28, gender = Gender.Female, nickname = "Aki", images = listOf(image),
        profile = PartnerModel.ProfileModel(residenceStateId = 13, residenceState = "Tokyo", lastLoginId = 2),
        state = PartnerModel.StateModel(isOnline = true),
    )

    @Test
    fun contentTravelsInAParcel() {
        // The content also carries a photo index of 1 and a nested partner copied with id "p2", so
        // nested models go through the Parcel too.
        val content = PartnerContent(model, selectedPhotoIndex = 1, similarPartners = listOf(model.copy(id = "p2")))
        val parcel = Parcel.obtain()
        content.writeToParcel(parcel, 0)
        // The read position must go back to 0 before reading, or createFromParcel would start at
        // the end of the written data.
        parcel.setDataPosition(0)
        assertEquals(content, PartnerContent.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test
    fun givesTheListFormAndKeepsNewerValuesOnMerge() {
        // The summary keeps the id and residence, and its committed-option-or-main image resolves
        // to the main image's URL.
        val summary = model.toSummaryPartner()
        assertEquals("p1" to "Tokyo", summary.id to summary.profile.residenceState)
        assertEquals("main.png", summary.committedOptionOrMainImage.url)
        // The newer age of 29 wins the merge. Since neither model has its detail loaded, the
        // merged model reports isDetailLoaded as false.
        val merged = model.merge(model.copy(age = 29))
        assertEquals(29, merged.age)
        assertFalse(merged.isDetailLoaded)
    }
}
