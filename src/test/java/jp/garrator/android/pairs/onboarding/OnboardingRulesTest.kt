// Onboarding's rules in its view model: which pages a sign-up gets in which order (a user who signed
// up other than by e-mail also registers an address), that proceed stays on a page that is not done,
// and the birth date's check as it is typed (what no date can hold is cut, an under-age date is
// refused with a message, an allowed one moves on).
package jp.garrator.android.pairs.onboarding

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import java.time.Duration
import java.time.LocalDate
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.java.value.AuthResult
import jp.garrator.android.pairs.core.main.legacy.java.value.LoginMethod
import jp.garrator.android.pairs.onboarding.ui.OnboardingActivityArgs
import jp.garrator.android.pairs.onboarding.ui.OnboardingViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import unnamed.OnboardingBirthDateUiState
import unnamed.ShowErrorState
import unnamed.UiEvent

@RunWith(RobolectricTestRunner::class)
class OnboardingRulesTest {
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    private val scope = MainScope()

    @After
    fun stop() {
        scope.cancel()
        server.stop()
    }

    private fun viewModel(method: LoginMethod): OnboardingViewModel =
        onboardingFactory(app).create(SavedStateHandle.createHandle(null, OnboardingActivityArgs(AuthResult(method)).toBundle()))

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun OnboardingViewModel.pageNames() = uiState.value.pages.map { it::class.simpleName }

    @Test
    fun theWizardsPagesComeInOrderAndOnlyOtherSignUpsRegisterAnAddress() {
        val byEmail = viewModel(LoginMethod.Email).pageNames()
        assertEquals(
            listOf(
                "OnboardingAgreementUiState", "OnboardingCoverEmptyUiState", "GenderPageState", "OnboardingBirthDateUiState",
                "OnboardingResidenceUiState", "OnboardingNicknameUiState", "ErrorState", "OnboardingCoverProfileUiState",
                "GenderItem", "OnboardingHolidayUiState", "OnboardingHolidayRoutineUiState", "ConsentItem", "OnboardingHeightUiState",
                "OnboardingBodyBuildUiState", "AlcoholItem", "ProfileSelection2", "OnboardingReligionUiState", "PersonalitySelection",
                "OnboardingAnnualIncomeUiState", "OnboardingEducationUiState", "OnboardingCoverCommunityUiState", "NoneState", "Idle",
                "OnboardingCoverPreviewUiState", "CompositePageState", "OnboardingMainImageUploadUiState",
                "OnboardingSelectIntroductionUiState", "Empty",
            ),
            byEmail,
        )
        val bySms = viewModel(LoginMethod.Sms).pageNames()
        assertEquals(listOf("SubmittingState", "LoadingState", "FailedState"), bySms - byEmail.toSet())
        assertEquals(byEmail.indexOf("ErrorState") + 3, bySms.indexOf("ErrorState"))
    }

    @Test
    fun proceedStaysOnAPageNotDoneAndTheBirthDateIsCheckedAsTyped() {
        val viewModel = viewModel(LoginMethod.Email)
        val events = mutableListOf<UiEvent>()
        viewModel.events.onEach { events += it }.launchIn(scope)
        viewModel.onProceed()
        settle()
        viewModel.onProceed()
        settle()
        assertEquals(2, viewModel.uiState.value.currentIndex)
        // No gender chosen yet: the gender page stays.
        viewModel.onProceed()
        settle()
        assertEquals(2, viewModel.uiState.value.currentIndex)
        viewModel.onSelectGender(Gender.Female)
        settle()
        assertEquals(3, viewModel.uiState.value.currentIndex)

        fun birthDate() = viewModel.uiState.value.pages.filterIsInstance<OnboardingBirthDateUiState>().single()
        // A year begins with 1 or 2, and a month's tens is 0 or 1.
        viewModel.onInputBirthDate("5")
        settle()
        assertEquals("", birthDate().inputted)
        viewModel.onInputBirthDate("19992")
        settle()
        assertEquals("1999", birthDate().inputted)
        // Under age: refused with a message, and the page stays.
        val child = LocalDate.now().minusYears(10)
        viewModel.onInputBirthDate("%04d%02d%02d".format(child.year, child.monthValue, child.dayOfMonth))
        settle()
        assertFalse(birthDate().isValid)
        assertTrue(events.any { it is ShowErrorState })
        viewModel.onProceed()
        settle()
        assertEquals(3, viewModel.uiState.value.currentIndex)
        viewModel.onInputBirthDate("19900101")
        settle()
        assertTrue(birthDate().isValid)
        assertEquals(4, viewModel.uiState.value.currentIndex)
    }
}
