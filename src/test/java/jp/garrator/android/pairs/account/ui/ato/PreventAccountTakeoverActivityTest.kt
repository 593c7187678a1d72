// The account-takeover check (PreventAccountTakeoverActivity with its view model, screen and
// question page): opened from its intent it asks the three questions; the answers given on screen
// go to the login's security-question call (country and state of the picked residence, the typed
// birthday, the gender); a locked account opens on the failure page.
package jp.garrator.android.pairs.account.ui.ato

import android.os.Looper
import android.os.Parcel
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.SavedStateHandle
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.LoginRepository
import unnamed.ProfileRepository

@RunWith(RobolectricTestRunner::class)
class PreventAccountTakeoverActivityTest {
    private val submitted = mutableListOf<List<Any?>>()

    // A profile master with no entries: the residence comes from the state the test picks.
    private val masters = Proxy.newProxyInstance(ProfileRepository::class.java.classLoader, arrayOf(ProfileRepository::class.java)) { _, method, _ ->
        if (method.name == "getProfileMasterFlow") flowOf(ProfileMaster.CREATOR.createFromParcel(Parcel.obtain())) else throw UnsupportedOperationException(method.name)
    } as ProfileRepository

    private val login = Proxy.newProxyInstance(LoginRepository::class.java.classLoader, arrayOf(LoginRepository::class.java)) { _, method, args ->
        if (method.name.startsWith("updateProfile")) submitted.add(args!!.toList().dropLast(1)).let { Result.success("access") } else throw UnsupportedOperationException(method.name)
    } as LoginRepository

    private fun open(isLocked: Boolean): Pair<PreventAccountTakeoverActivity, PreventAccountTakeoverViewModel> {
        var viewModel: PreventAccountTakeoverViewModel? = null
        val intent = PreventAccountTakeoverActivity.createIntent(RuntimeEnvironment.getApplication(), isLocked)
        val controller = Robolectric.buildActivity(PreventAccountTakeoverActivity::class.java, intent)
        // The app's graph hands the screen its view model factory; here the test does.
        controller.get().factory = object : PreventAccountTakeoverViewModel.Factory {
            override fun create(handle: SavedStateHandle) = PreventAccountTakeoverViewModel(handle, masters, login).also { viewModel = it }
        }
        val activity = controller.setup().get()
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        return activity to viewModel!!
    }

    private fun texts(activity: PreventAccountTakeoverActivity) = ComposeNodes.texts(ComposeNodes.root(activity))

    @Test
    fun theQuestionsAskedOnScreenAreAnsweredThroughTheLogin() {
        val (activity, viewModel) = open(isLocked = false)
        assertTrue(texts(activity).containsAll(listOf("Question title", "Gender male", "Birthday label", "Residence label")))

        val root = ComposeNodes.root(activity)
        // The gender section's first radio button is the male one.
        ComposeNodes.find(root) { it.config.getOrNull(SemanticsProperties.Selected) != null && it.config.getOrNull(SemanticsActions.OnClick) != null }!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        viewModel.setBirthday("19950401")
        viewModel.setResidence(ResidenceUiState.State(countryId = 1, id = 13, name = "Tokyo"))
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(viewModel.uiState.value.isButtonEnabled)

        viewModel.onSubmitClicked()
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(listOf(listOf<Any?>(MasterType.Id(1), MasterType.Id(13), "19950401", Gender.Male)), submitted)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLockedAccountOpensOnTheFailurePage() {
        val (activity, _) = open(isLocked = true)
        assertTrue(texts(activity).contains("Prevent account takeover failed"))
    }
}
