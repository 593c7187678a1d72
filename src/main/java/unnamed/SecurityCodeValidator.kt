/*
 * Checks the card's four-digit security code as it is typed: empty or four digits pass (EmptyState), fewer digits warn,
 * anything but digits is an error.
 */
package unnamed

import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.resource.TextResource

class SecurityCodeValidator {
    fun validate(securityCode: String): ViewState = when {
        securityCode.any { !it.isDigit() } -> ViewState.ErrorState(TextResource.of(R.string.ic_chip_security_code_error_digits))
        securityCode.isNotEmpty() && securityCode.length < 4 ->
            ViewState.WarningState(TextResource.of(R.string.ic_chip_security_code_error_short))
        else -> ViewState.EmptyState()
    }
}
