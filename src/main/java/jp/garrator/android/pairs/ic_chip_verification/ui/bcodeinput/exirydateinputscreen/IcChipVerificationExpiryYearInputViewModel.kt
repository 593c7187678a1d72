/*
 * Holds the typed card expiry year, checks each edit with CardExpirationValidator and exposes one
 * combined ExpiryYearInputUiState. onExpiryYearChanged sets the validation result, then the text,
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
import unnamed.ExpiryYearInputUiState
import unnamed.viewModelCoroutineScope

internal class IcChipVerificationExpiryYearInputViewModel : BaseViewModel() {

	private val expiryYear = MutableStateFlow("")


	private val expiryValidation =
		MutableStateFlow<CardValidationResult>(CardValidationResult.Valid())

	// Stays true once a four-digit year has been entered.
	private val yearComplete = MutableStateFlow(false)

	val uiState: StateFlow<ExpiryYearInputUiState> = combineTuple(expiryYear, expiryValidation, yearComplete).map { (expiryYear, expiryValidation, yearComplete) ->
		ExpiryYearInputUiState(
			number = expiryYear,
			yearValidation = expiryValidation,
			isEnable = expiryYear.isNotEmpty() && expiryValidation is CardValidationResult.Valid,
			isValidYear = yearComplete,
		)
	}.stateIn(
		scope = viewModelCoroutineScope,
		started = SharingStarted.WhileSubscribed(5000),
		initialValue = ExpiryYearInputUiState()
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
