/*
 * Holds the state for reading an IC-chip card and verifying it. User input for date of birth,
 * expiry year and security code is combined into a B code string, and a scan screen state is built
 * from read progress, scan result and a how-to URL. The screen feeds inputs through the setters
 * and awaits getBCode and getNonce before a scan. It then reports the outcome through
 * onVerificationErrors, which either starts the server verification or picks one error to show.
 * scheduleScanError arms a timeout that setCardReadInProgress and resetState cancel. The combined
 * inputs are kept current for the view model's life; the other derived flows run only while
 * collected.
 */
package jp.garrator.android.pairs.ic_chip_verification.ui

import jp.garrator.android.pairs.core.main.data.featureflag.FeatureFlagRepository
import jp.garrator.android.pairs.ic_chip_verification.domain.cardscan.MyNumberCardVerificationError
import jp.garrator.android.pairs.ic_chip_verification.domain.repository.IcChipVerificationRepository
import jp.garrator.android.pairs.ic_chip_verification.ui.cardscan.IcChipScanState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.BCodeData
import unnamed.BaseViewModel
import unnamed.IcChipVerificationNonce
import unnamed.MyNumberCardScanData
import unnamed.ProfileRepository
import unnamed.ScanScreenState
import unnamed.toPeriodCode
import unnamed.viewModelCoroutineScope

public class IcChipVerificationViewModel(
  public val repository: IcChipVerificationRepository,
  private val masterRepository: ProfileRepository,
  private val featureFlagRepository: FeatureFlagRepository,
) : BaseViewModel() {

  private val dobState = MutableStateFlow("")
  private val expiryYearState = MutableStateFlow("")
  private val securityCodeState = MutableStateFlow("")
  // When true, the date of birth part of the B code is encoded as a period code
  private val bCodeEnabled = MutableStateFlow(true)

  /**
   * Emits a new BCodeData whenever any of the three inputs changes, and holds BCodeData() until
   * the combined flow first emits. It runs for the view model's whole life, so an input screen
   * that reads it once with first() gets the inputs as they are, not a value cached while nothing
   * collected it.
   */
  public val bCodeData: StateFlow<BCodeData> = combine(
    dobState,
    expiryYearState,
    securityCodeState
  ) { dob, expiryYearState, securityCode ->
    BCodeData(
      dob = dob,
      myNumberCardExpiryYear = expiryYearState,
      securityCode = securityCode
    )
  }.stateIn(
    viewModelCoroutineScope,
    initialValue = BCodeData(),
    started = SharingStarted.Eagerly,
  )

  /**
   * Only complete input passes the filter, so the code is rebuilt on every edit once all three
   * fields are non-empty, and again whenever bCodeEnabled flips. Until then it stays the empty
   * initial value.
   */
  private val bCode: StateFlow<String> = combine(
    bCodeData.filter {
      it.dob.isNotEmpty() && (it.myNumberCardExpiryYear.isNotEmpty()) && it.securityCode.isNotEmpty()
    },
    bCodeEnabled
  ) { bCodeData, bCodeEnabled ->

    buildBCode(
      bCodeData.dob,
      bCodeData.myNumberCardExpiryYear,
      bCodeData.securityCode,
      bCodeEnabled
    )
  }.stateIn(
    viewModelCoroutineScope,
    initialValue = "",
    started = SharingStarted.WhileSubscribed(5_000),
  )

  /**
   * Set only by onVerificationErrors: true after a B-code error, alone or together with a password
   * error, and false after a password error alone. resetState leaves it unchanged.
   */
  public var isRetryAllowed: Boolean = true
    private set

  /**
   * Drops by one for each repeat B-code error; the first such error after a reset only switches
   * the period code off. resetState does not restore it, so once it is below 1 the limit error
   * outranks every error except an invalid card.
   */
  public var remainingAttempts: Int = 3
    private set

  /**
   * updatePin replaces this array rather than changing it in place, and a password error replaces
   * it with an empty array.
   */
  public var pinChars: CharArray = charArrayOf()
    private set

  private val isCardReadInProgress = MutableStateFlow(false)
  private val scanState = MutableStateFlow(IcChipScanState.Scanning)

  /**
   * scanScreenUiState keeps its initial ScanScreenState() until this flow has emitted at least
   * once.
   */
  private val howToScanUrl = masterRepository.matchFlow.map { match ->
    match.howToScanUrl
  }

  public val scanScreenUiState: StateFlow<ScanScreenState> = combine(
    isCardReadInProgress,
    scanState,
    howToScanUrl
  ) { isCardReadInProgress, scanState, url ->
    ScanScreenState(
      isCardReadInProgress = isCardReadInProgress,
      scanState = scanState,
      howToScanUrl = url
    )
  }.stateIn(
    viewModelCoroutineScope,
    initialValue = ScanScreenState(),
    started = SharingStarted.WhileSubscribed(5_000),
  )

  private val mutableErrorState = MutableStateFlow<MyNumberCardVerificationError?>(null)
  public val errorState: StateFlow<MyNumberCardVerificationError?>
    get() = mutableErrorState

  private fun showError(error: MyNumberCardVerificationError) {
    mutableErrorState.value = error
  }

  /**
   * Example with the period code off: dob "19900115", year "2030" and code "1234" give "900115" +
   * "2030" + "1234" = "90011520301234". In this branch substring(2) needs dob to hold at least two
   * characters.
   */
  private fun buildBCode(
    dob: String,
    myNumberCardExpiryYear: String,
    securityCode: String,
    enablePeriodCode: Boolean
  ): String {
    val bCodeDateOrPeriodCode =
      if (enablePeriodCode)
        dob.toPeriodCode()
      else
        dob.substring(2)

    return bCodeDateOrPeriodCode +
      myNumberCardExpiryYear + securityCode
  }

  private val mutableVerificationSuccess = MutableStateFlow(false)
  public val verificationSuccess: StateFlow<Boolean>
    get() = mutableVerificationSuccess

  private val mutableVerificationBError = MutableStateFlow(false)
  public val verificationBError: StateFlow<Boolean> get() = mutableVerificationBError

  /**
   * The three codes on the card are held already (a retry after the scan): the password leads straight to the scan.
   */
  public val isSecondaryFlow: Boolean
    get() = dobState.value.isNotEmpty() && expiryYearState.value.isNotEmpty() && securityCodeState.value.isNotEmpty()

  public fun setDob(dob: String) {
    dobState.value = dob
  }

  public fun setExpiryYear(expiryYear: String) {
    expiryYearState.value = expiryYear
  }

  private var scanJob: Job? = null

  /**
   * Cancels any timeout armed by scheduleScanError for either value of inProgress, so both
   * starting and ending a read stop a pending scan error.
   */
  public fun setCardReadInProgress(inProgress: Boolean) {
    scanJob?.cancel()
    isCardReadInProgress.value = inProgress
  }

  public fun onVerificationErrors(
    scanData: MyNumberCardScanData,
    errors: List<MyNumberCardVerificationError>
  ) {
    // Duplicates collapse, and the set keeps the list's order. That order matters because the loop
    // below can return early before later errors are handled.
    val myNumberCardVerificationErrors = errors.toSet()
    // With no errors, the server check starts in the background and the scan state turns Success
    // at once, without waiting for the result.
    if (myNumberCardVerificationErrors.isEmpty()) {
      makeVerificationRequest(scanData)
      setScanState(IcChipScanState.Success)
      return
    }

    for (error in myNumberCardVerificationErrors) {
      when (error) {
        MyNumberCardVerificationError.PASSWORD_ERROR -> {
          updatePin(charArrayOf())
        }

        // The first B-code error since the last reset only turns the period code off and raises
        // the flag. It then returns without changing the scan state or showing an error, so the
        // next attempt uses the date-based code; later B-code errors each cost one attempt.
        MyNumberCardVerificationError.VERIFICATION_B_ERROR -> {
          if (!mutableVerificationBError.value) {
            bCodeEnabled.value = false
            mutableVerificationBError.value = true
            return
          }
          remainingAttempts -= 1
        }

        else -> {}
      }
    }
    // From here exactly one error is shown, in this priority: invalid card, attempt limit, B code
    // with password, B code, password, scan. Example: with remainingAttempts at 1, a repeat B
    // error drops it to 0, so the limit error wins.
    setScanState(IcChipScanState.Error)

    if (myNumberCardVerificationErrors.contains(MyNumberCardVerificationError.INVALID_CARD_ERROR)) {
      showError(MyNumberCardVerificationError.INVALID_CARD_ERROR)
      return
    }

    if (remainingAttempts < 1) {
      showError(MyNumberCardVerificationError.B_CODE_REQUEST_LIMIT_REACHED_ERROR)
      return
    }

    val isPasswordError =
      myNumberCardVerificationErrors.contains(MyNumberCardVerificationError.PASSWORD_ERROR)
    val isBCheckError =
      myNumberCardVerificationErrors.contains(MyNumberCardVerificationError.VERIFICATION_B_ERROR)

    if (isBCheckError && isPasswordError) {
      isRetryAllowed = true
      showError(MyNumberCardVerificationError.PASSWORD_AND_VERIFICATION_B_ERROR)
      return
    }

    if (isBCheckError) {
      isRetryAllowed = true
      showError(MyNumberCardVerificationError.VERIFICATION_B_ERROR)
      return
    }

    if (isPasswordError) {
      isRetryAllowed = false
      showError(MyNumberCardVerificationError.PASSWORD_ERROR)
      return
    }

    if (myNumberCardVerificationErrors.contains(MyNumberCardVerificationError.SCAN_ERROR)) {
      showError(MyNumberCardVerificationError.SCAN_ERROR)
      return
    }
  }

  /**
   * Only a successful call with both isCardValid and isOwnerMatched true reports success. A failed
   * call and an invalid or unmatched card both end in INVALID_CARD_ERROR.
   */
  private fun makeVerificationRequest(scanData: MyNumberCardScanData) =
    viewModelCoroutineScope.launch {
      val verificationResult = repository.verifyMyNumber(
        myNumberCardScanData = scanData
      )
      verificationResult
        .onSuccess {
          if (it.isCardValid && it.isOwnerMatched) {
            mutableVerificationSuccess.value = true
          } else {
            showError(
              MyNumberCardVerificationError.INVALID_CARD_ERROR
            )
          }
        }
        .onFailure {
          showError(
            MyNumberCardVerificationError.INVALID_CARD_ERROR
          )
        }
    }

  /**
   * The scan screen starts a scan whenever the scan's state turns (back) to Scanning: when the screen opens and after
   * resetState (a retry).
   */
  public fun scanAgainEvent(): Flow<Boolean> = scanState.map { it == IcChipScanState.Scanning }

  public fun setScanState(state: IcChipScanState) {
    scanState.value = state
  }

  public fun setSecurityCode(securityCode: String) {
    securityCodeState.value = securityCode
  }

  /**
   * Suspends until bCode holds a non-empty value, that is until all three inputs are set. While it
   * waits, this collection keeps the upstream flows running.
   */
  public suspend fun getBCode(): String = bCode.filter { it.isNotEmpty() }.first()

  /**
   * Any failure from the repository becomes null.
   */
  public suspend fun getNonce(): IcChipVerificationNonce? =
    repository.getNonce().getOrNull()

  public fun enableBCode(): Unit {
    bCodeEnabled.value = true
  }

  /**
   * Clears the per-scan flags and the pending timeout. remainingAttempts, isRetryAllowed, the PIN
   * and bCodeEnabled keep their values.
   */
  public fun resetState() {
    isCardReadInProgress.value = false
    scanState.value = IcChipScanState.Scanning
    mutableVerificationBError.value = false
    mutableErrorState.value = null
    mutableVerificationSuccess.value = false
    scanJob?.cancel()
  }

  /**
   * Stores an upper-cased copy, so later changes to the passed array do not reach pinChars.
   */
  public fun updatePin(value: CharArray) {
    pinChars = value.map { it.uppercaseChar() }.toCharArray()
  }

  /**
   * Only one timeout exists at a time, because re-arming cancels the previous one. If nothing
   * cancels it first, the scan shows Error with SCAN_ERROR once the delay ends.
   */
  public fun scheduleScanError(delayInMillis: Long) {
    scanJob?.cancel()
    scanJob = viewModelCoroutineScope.launch {
      delay(delayInMillis)
      setScanState(IcChipScanState.Error)
      showError(MyNumberCardVerificationError.SCAN_ERROR)
    }
  }
}
