// The server's popups: a reward popup shows its content and its button opens the button's deep
// link; a message bottom sheet logs the taps on the buttons it has.
package jp.garrator.android.pairs.popup.presentation

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.popup.value.BottomSheet
import jp.garrator.android.pairs.core.main.popup.value.PopupButton
import jp.garrator.android.pairs.core.main.popup.value.PopupImage
import jp.garrator.android.pairs.core.main.popup.value.Reward
import jp.garrator.android.pairs.core.main.popup.value.SubtypeInfo
import jp.garrator.android.pairs.popup.compose.PopupContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DeeplinkAction
import unnamed.EventController
import io.reactivex.Completable

@RunWith(RobolectricTestRunner::class)
class PopupViewModelsTest {
    /**
     * Every event the view models hand to analytics, in order.
     */
    private val logged = mutableListOf<EventParameter>()
    private val analytics = object : EventController {
        override val state: Completable = Completable.complete()
        override fun initialize() = Unit
        override fun release() = Unit
        override fun handleEvent(event: EventParameter) { logged += event }
        override fun write() = Unit
    }
    private val image = PopupImage("https://example.invalid/reward.png", 300, 200)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Collects on the main looper with no job, so the collection lasts for the test. The returned
     * list keeps growing as later emissions arrive, which is why later assertions read it again.
     */
    private fun <T> Flow<T>.record(): List<T> {
        val seen = mutableListOf<T>()
        CoroutineScope(Dispatchers.Main.immediate).launch { collect { seen += it } }
        idle()
        return seen
    }

    @Test
    fun aRewardPopupShowsItsContentAndItsButtonOpensTheDeepLink() {
        val handle = SavedStateHandle()
        val viewModel = RewardViewModel(handle, analytics)
        val states = viewModel.uiState.record()
        val events = viewModel.events.record()
        // Before anything is stored under reward_key, the only state is Loading.
        assertEquals(listOf(RewardState.Loading), states)

        // Storing the reward in the handle after the view model exists drives the change to
        // Success.
        handle["reward_key"] = Reward(
            1, "uuid-1", "profile_mission", false, "Profile done",
            PopupButton("Open", "pairs://mypage"), image, SubtypeInfo.ProfileMission("Add a photo"),
        )
        idle()
        // The profile-mission content takes the title, the subtype's text and the image.
        assertEquals(RewardState.Success(PopupContent.ProfileMissionContent("Profile done", "Add a photo", image)), states.last())

        viewModel.openDeeplink()
        idle()
        // The emitted action carries the button's link unchanged, and opening it logs exactly one
        // RewardBanner tap.
        assertEquals(listOf(DeeplinkAction("pairs://mypage")), events)
        assertTrue(logged.single() is EventParameter.TapEventParameter.RewardBanner)
    }

    /**
     * The sheet has a primary button and null as its secondary one.
     */
    @Test
    fun aBottomSheetLogsOnlyTheButtonsItHas() {
        val sheet = BottomSheet(
            2, "uuid-2", false, "News", "sub", "text", image, PopupButton("Go", "pairs://home"), null,
        )
        val viewModel = BottomSheetViewModel(SavedStateHandle(mapOf("bottomSheet" to sheet)), analytics)
        // The state is Visible as soon as the view model is created, with no idling, because the
        // sheet is already in the handle.
        assertEquals(BottomSheetState.Visible(sheet), viewModel.state.value)

        viewModel.logSecondaryTap(sheet)
        // A tap on the secondary button, which this sheet lacks, logs nothing.
        assertTrue(logged.isEmpty())
        viewModel.logPrimaryTap(sheet)
        assertTrue(logged.single() is EventParameter.TapEventParameter.BottomSheet)
    }
}
