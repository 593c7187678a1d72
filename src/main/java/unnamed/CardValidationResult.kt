/*
 * The expiry year's check (CardExpirationValidator): nothing to say (empty, or a year that passes), too short, or not a
 * year within ten years of now, each with its message.
 */
package unnamed

import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.resource.TextResource

sealed class CardValidationResult {
    class EmptyResult : CardValidationResult()
    class ShortResult(val errorMessage: TextResource = TextResource(R.string.ic_chip_expiry_year_error_short)) :
        CardValidationResult()
    class InvalidResult(val errorMessage: TextResource = TextResource(R.string.ic_chip_expiry_year_error_invalid)) :
        CardValidationResult()
}
