/*
 * The partner profile's coaching view: not shown at first, and once the tappy coaching has run, the
 * state that the store is given says it was shown, also for a later read.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PartnerCoachingActionCreatorTest {

    private fun AppAction.shown(): Boolean =
        (this as AppAction.PartnerAction.ChatAction.PartnerCoachingAction.UpdatePartnerCoaching)
            .partnerCoachingState.hasShownCoachingTappyView

    @Test
    fun theCoachingIsShownOnceAndThenRemembered() {
        val context = RuntimeEnvironment.getApplication()
        val creator = PartnerCoachingActionCreator()

        assertEquals(false, creator.createCoachingStateAction(context).blockingGet().shown())
        assertEquals(true, creator.createTappyCoachingAction(context).blockingGet().shown())
        assertEquals(true, PartnerCoachingActionCreator().createCoachingStateAction(context).blockingGet().shown())
    }
}
