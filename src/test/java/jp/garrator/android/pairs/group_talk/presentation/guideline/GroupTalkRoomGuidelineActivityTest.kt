// The group-talk guideline screen: the accept button acts only once the agreement is ticked; then
// accepting stores the acceptance in the session preference and closes the screen with RESULT_OK.
package jp.garrator.android.pairs.group_talk.presentation.guideline

import android.app.Activity
import android.content.Context
import android.os.Looper
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType.Target
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppState
import unnamed.DisposableHolder
import unnamed.GuidelineBinding
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.ViewModelFactory
import androidx.lifecycle.SavedStateHandle

/**
 * The activity is built first, and its factory is replaced before setup(). This way the view model
 * gets this test's store and preference.
 */
@RunWith(RobolectricTestRunner::class)
class GroupTalkRoomGuidelineActivityTest {
    private val application = RuntimeEnvironment.getApplication()
    private val holder = DisposableHolder()
    /**
     * Reads and writes the application's "session" SharedPreferences. Robolectric gives each test
     * a fresh application, so the acceptance starts unset.
     */
    private val preference = SessionVolatilePreference(application.getSharedPreferences("session", Context.MODE_PRIVATE))

    @After
    fun stop() = holder.compositeDisposable().dispose()

    @Test
    fun tickingTheAgreementThenAcceptingStoresItAndCloses() {
        val store = ReducerStore(holder, AppState.initialState(), Reducer)
        val controller = Robolectric.buildActivity(GroupTalkRoomGuidelineActivity::class.java)
        // Must be set before setup(), which creates the activity and with it the view model.
        controller.get().factory = object : ViewModelFactory<GroupTalkRoomGuidelineViewModel> {
            override fun create(handle: SavedStateHandle) =
                GroupTalkRoomGuidelineViewModel(application, store, GroupTalkRoomGuidelineActionCreator(preference))
        }
        val screen = controller.setup().get()
        // Binds to the content view's first child, the layout the activity set.
        val binding = GuidelineBinding.bind(screen.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0))
        // Idling runs posted work so the button's enabled state reflects the view model before
        // each check.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(binding.acceptButton.isEnabled)

        // Setting isChecked fires the checkbox's change listener, as a user's tick would.
        binding.agreementCheckBox.isChecked = true
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(binding.acceptButton.isEnabled)

        binding.acceptButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The default passed is false, so this passes only if accepting stored true.
        assertTrue(preference.get<Boolean>(Target.HaveAcceptedGroupTalkGuideline, false))
        assertTrue(screen.isFinishing)
        // The result the screen set before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
