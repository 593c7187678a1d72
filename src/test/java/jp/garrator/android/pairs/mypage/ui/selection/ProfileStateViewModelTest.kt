// The rules of the home/residence state screen (ProfileStateViewModel): a foreign residence waits for a confirmation
// while a boost runs and is taken at once without one, the home list starts each country with the unset entry, and a
// save that the server refuses does not finish the screen.
package jp.garrator.android.pairs.mypage.ui.selection

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import java.io.IOException
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileCountryMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileHomeStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileResidenceStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileValue
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType
import jp.garrator.android.pairs.mypage.data.client.MeApi
import jp.garrator.android.pairs.mypage.data.client.MeProfileClient
import jp.garrator.android.pairs.mypage.data.repository.MeProfileRepository
import jp.garrator.android.pairs.mypage.domain.usecase.MeProfileUseCase
import jp.garrator.android.pairs.mypage.ui.selection.ProfileStateViewModel.StateInfo
import jp.garrator.android.pairs.mypage.ui.selection.ProfileStateViewModel.UiAction
import jp.garrator.android.pairs.mypage.ui.selection.ProfileStateViewModel.UiState
import jp.garrator.android.pairs.mypage.value.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.BooleanEvaluator
import unnamed.CommunityRepository
import unnamed.ErrorHandler
import unnamed.MeRepository
import unnamed.ProfileRepository

/**
 * Robolectric supplies the Android main Looper; coroutines started on Dispatchers.Main in these
 * tests run only when idle() drains that looper.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileStateViewModelTest {
    private val japan = ProfileCountryMaster(1, "Japan", 1, MasterValueType.Normal, 13)
    private val korea = ProfileCountryMaster(2, "Korea", 2, MasterValueType.Normal, 40)
    private val tokyo = ProfileResidenceStateMaster(13, "Tokyo", 1, MasterValueType.Normal, 1)
    private val seoul = ProfileResidenceStateMaster(40, "Seoul", 2, MasterValueType.Normal, 2)
    private val master = ProfileMaster(
        annualIncome = emptyList(), bloodType = emptyList(), bodyBuild = emptyList(), child = emptyList(), costOfDate = emptyList(),
        country = listOf(japan, korea), distance = emptyList(), drinking = emptyList(), education = emptyList(), femaleJob = emptyList(),
        femaleNthChild = emptyList(), height = emptyList(), holiday = emptyList(),
        homeState = listOf(ProfileHomeStateMaster(13, "Tokyo", 1, MasterValueType.Normal, 1)), housework = emptyList(),
        howToMeet = emptyList(), language = emptyList(), lastLogin = emptyList(), lodger = emptyList(), maleJob = emptyList(),
        maleNthChild = emptyList(), maritalStatus = emptyList(), personality = emptyList(), pet = emptyList(), religion = emptyList(),
        residenceState = listOf(tokyo, seoul), sixteenPersonalityType = emptyList(), smoking = emptyList(), sociability = emptyList(),
        wantChild = emptyList(), whenMarry = emptyList(),
    )
    private val inSeoul = StateInfo(2, "Korea", 40, "Seoul")

    /**
     * Puts the view model together with a SavedStateHandle carrying the screen's type, and fixes
     * the boost check to the given flag. It then subscribes to uiState and drains the main looper,
     * so ideal() reads a settled state.
     */
    private fun viewModel(type: ProfileType.State, boostRunning: Boolean): ProfileStateViewModel {
        // Only getProfileMasterFlow is answered, with the master above. Any other repository call
        // throws with the method's name and fails the test.
        val masters = fake<ProfileRepository> { name -> if (name == "getProfileMasterFlow") flowOf(master) else error(name) }
        // The server refuses every profile change.
        val client = MeProfileClient(fake<MeApi> { throw IOException("offline") }, ErrorHandler())
        // Both repository proxies throw on any call. A save can therefore only go through the
        // client, whose API proxy above throws IOException every time.
        val useCase = MeProfileUseCase(MeProfileRepository(client, fake<MeRepository> { error(it) }, fake<CommunityRepository> { error(it) }))
        // The evaluation always succeeds, so the flag alone decides whether a foreign residence
        // needs the BoostConfirm step.
        val boost = object : BooleanEvaluator {
            override suspend fun evaluate() = Result.success(boostRunning)
        }
        val handle = SavedStateHandle(mapOf("selection" to State(type), "title" to "Residence"))
        return ProfileStateViewModel(handle, masters, useCase, boost).also { vm ->
            CoroutineScope(Dispatchers.Main).launch { vm.uiState.collect {} }
            idle()
        }
    }

    private val residence = ProfileType.State.ResidenceState(profileValue = ProfileValue.State(japan, tokyo))

    /**
     * This is a plain cast, so a state other than UiState.Ideal throws ClassCastException and
     * fails the test.
     */
    private fun ProfileStateViewModel.ideal() = uiState.value as UiState.Ideal

    @Test
    fun aForeignResidenceWaitsForAConfirmationWhileABoostRunsAndIsTakenAtOnceWithoutOne() {
        val boosted = viewModel(residence, boostRunning = true)
        boosted.selectState(false, inSeoul)
        idle()
        assertEquals(UiAction.BoostConfirm(inSeoul), boosted.ideal().uiAction)
        assertEquals(13L, boosted.ideal().selectStateInfo.stateId)
        // Repeating the pick with confirmation true takes Seoul.
        boosted.selectState(true, inSeoul)
        idle()
        assertEquals(inSeoul, boosted.ideal().selectStateInfo)

        val plain = viewModel(residence, boostRunning = false)
        // With no boost running, the same unconfirmed pick is taken at once.
        plain.selectState(false, inSeoul)
        idle()
        assertEquals(inSeoul, plain.ideal().selectStateInfo)
    }

    @Test
    fun theHomeListStartsEachCountryWithTheUnsetEntryAndARefusedSaveDoesNotFinish() {
        val home = viewModel(ProfileType.State.HomeState(profileValue = ProfileValue.State(japan, master.homeState.single())), boostRunning = false)
        // Japan comes first: StateInfo.unselected, then its single home state Tokyo (country 1,
        // state 13).
        assertEquals(listOf(StateInfo.unselected, StateInfo(1, "Japan", 13, "Tokyo")), home.ideal().countryInfoList.first().states)
        assertEquals(listOf(StateInfo.unselected), home.ideal().countryInfoList.last().states)

        // The save goes to the API proxy, which throws IOException. uiAction must stay None,
        // meaning no finishing action is raised.
        home.startUpdate()
        home.updateProfile(master, home.ideal().selectStateInfo)
        idle()
        assertEquals(UiAction.None, home.ideal().uiAction)
    }

    /**
     * Runs every task queued on the main looper, including resumed coroutines. It is needed after
     * each call whose effect is read back from uiState.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A java.lang.reflect.Proxy only works for interface types. Every call on it, including
     * toString or hashCode, goes to answer with just the method's name; the arguments are ignored.
     */
    private inline fun <reified T> fake(noinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T
}
