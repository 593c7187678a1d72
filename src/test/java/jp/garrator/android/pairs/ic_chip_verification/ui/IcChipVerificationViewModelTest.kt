// The IC chip card's B code (the password that the card's date of birth, expiry year and security code make): the date
// of birth goes in as its Japanese era date until the card refuses the code once, then as the western date; a repeat
// refusal costs an attempt and shows the error.
package jp.garrator.android.pairs.ic_chip_verification.ui

import android.os.Looper
import androidx.lifecycle.viewModelScope
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.data.featureflag.FeatureFlagRepository
import jp.garrator.android.pairs.ic_chip_verification.data.IcChipVerificationRemoteDataSource
import jp.garrator.android.pairs.ic_chip_verification.domain.cardscan.MyNumberCardVerificationError
import jp.garrator.android.pairs.ic_chip_verification.domain.repository.IcChipVerificationRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ErrorHandler
import unnamed.IcChipVerificationMaster
import unnamed.MyCardService
import unnamed.MyNumberCardScanData
import unnamed.ProfileRepository

@RunWith(RobolectricTestRunner::class)
class IcChipVerificationViewModelTest {
    /** Only the master's IC chip pages are read (the how-to-scan page); the card service is not reached here. */
    private inline fun <reified T> only(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    private val viewModel = IcChipVerificationViewModel(
        IcChipVerificationRepository(IcChipVerificationRemoteDataSource(only<MyCardService> { error("no call expected") }, ErrorHandler())),
        only<ProfileRepository> { name -> if (name == "getMatchFlow") flowOf(IcChipVerificationMaster("", "")) else error(name) },
        FeatureFlagRepository(),
    )
    private val scan = MyNumberCardScanData("nonce", "certificate", "signature", "authentication", "content", "key")

    private fun bCode(): String {
        var code = ""
        viewModel.viewModelScope.launch { code = viewModel.getBCode() }
        shadowOf(Looper.getMainLooper()).idle()
        return code
    }

    @Test
    fun theBCodeFallsBackToTheWesternDateAfterOneRefusal() {
        viewModel.setDob("19900115")
        viewModel.setExpiryYear("2030")
        viewModel.setSecurityCode("1234")
        // Heisei 2, January 15th
        assertEquals("020115" + "2030" + "1234", bCode())

        viewModel.onVerificationErrors(scan, listOf(MyNumberCardVerificationError.VERIFICATION_B_ERROR))
        assertNull(viewModel.errorState.value)
        assertEquals("900115" + "2030" + "1234", bCode())

        viewModel.onVerificationErrors(scan, listOf(MyNumberCardVerificationError.VERIFICATION_B_ERROR))
        assertEquals(MyNumberCardVerificationError.VERIFICATION_B_ERROR, viewModel.errorState.value)
        assertEquals(2, viewModel.remainingAttempts)
    }

    @Test
    fun aBirthOnAnErasFirstDayKeepsItsDateInTheBCode() {
        viewModel.setDob("19890108")
        viewModel.setExpiryYear("2030")
        viewModel.setSecurityCode("1234")
        // Heisei 1, January 8th
        assertEquals("010108" + "2030" + "1234", bCode())
    }

    /** Each input screen prefills from the shared codes, read once when it opens, while nothing else collects them. */
    @Test
    fun anInputScreenReadsTheDateOfBirthEnteredBefore() {
        viewModel.setDob("19950401")
        shadowOf(Looper.getMainLooper()).idle()
        var dob: String? = null
        viewModel.viewModelScope.launch { dob = viewModel.bCodeData.first().dob }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("19950401", dob)
    }

    @Test
    fun oneErrorShowsByItsRank() {
        viewModel.updatePin("abc123".toCharArray())
        assertEquals("ABC123", String(viewModel.pinChars))
        // An invalid card outranks a wrong password, which still clears the password.
        viewModel.onVerificationErrors(
            scan, listOf(MyNumberCardVerificationError.PASSWORD_ERROR, MyNumberCardVerificationError.INVALID_CARD_ERROR),
        )
        assertEquals(MyNumberCardVerificationError.INVALID_CARD_ERROR, viewModel.errorState.value)
        assertEquals("", String(viewModel.pinChars))
        // A wrong password alone shows as such and allows no retry of the codes.
        viewModel.resetState()
        viewModel.onVerificationErrors(scan, listOf(MyNumberCardVerificationError.PASSWORD_ERROR))
        assertEquals(MyNumberCardVerificationError.PASSWORD_ERROR, viewModel.errorState.value)
        assertEquals(false, viewModel.isRetryAllowed)
    }
}
