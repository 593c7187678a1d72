/*
 * Holds the typed card expiry year, checks each edit with CardExpirationValidator and exposes one
 * combined ExpiryYearInputState. onExpiryYearChanged sets the validation result, then the text,
 * then latches yearComplete. combineTuple merges the three flows into uiState, which stays shared
 * while collected and for five seconds after the last collector leaves.
 */
package jp.garrator.android.pairs.ic_chip_verification.ui.bcodeinput.exirydateinputscreen

import com.zhuinden.flowcombinetuplekt.combineTuple
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import unnamed.BaseViewModel
import unnamed.CardExpirationValidator
import unnamed.CardValidationResult
import unnamed.ExpiryYearInputState
import unnamed.viewModelCoroutineScope

class IcChipVerificationExpiryYearInputViewModel : BaseViewModel() {

	private val expiryYear = MutableStateFlow("")


	private val expiryValidation =
		MutableStateFlow<CardValidationResult>(CardValidationResult.EmptyResult())

	// Stays true once a four-digit year has been entered.
	private val yearComplete = MutableStateFlow(false)

	val uiState: StateFlow<ExpiryYearInputState> = combineTuple(expiryYear, expiryValidation, yearComplete).map { (expiryYear, expiryValidation, yearComplete) ->
		ExpiryYearInputState(
			value = expiryYear,
			error = expiryValidation,
			isValid = expiryYear.isNotEmpty() && expiryValidation is CardValidationResult.EmptyResult,
			showError = yearComplete,
		)
	}.stateIn(
		scope = viewModelCoroutineScope,
		started = SharingStarted.WhileSubscribed(5000),
		initialValue = ExpiryYearInputState()
	)

	private val validator = CardExpirationValidator()

	fun onExpiryYearChanged(newExpiryYear: String){
		expiryValidation.value = validator.validate(newExpiryYear)
		expiryYear.value = newExpiryYear

		if (yearComplete.value) return

		// Counts characters, not digits: "2030" latches, "203" does not.
		if (expiryYear.value.length == 4){
			yearComplete.value = true
		}

	}
}
