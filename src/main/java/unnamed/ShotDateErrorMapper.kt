/*
 * Turns failed Results whose PairsError carries a known code into ShotDateException subtypes, and
 * rethrows every other failure unchanged. getShotDateException throws IllegalArgumentException for
 * any other throwable or code, and the runCatching in unwrapOrThrow turns that into a rethrow of
 * the original throwable.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.PairsError
import jp.garrator.android.pairs.shotdate.domain.ShotDateException
import jp.garrator.android.pairs.shotdate.domain.ShotDateLostPartnerConnectionException
import jp.garrator.android.pairs.shotdate.domain.ShotDateNotCheckInException
import jp.garrator.android.pairs.shotdate.domain.ShotDateOverTimeException
import jp.garrator.android.pairs.shotdate.domain.ShotDatePartnerNotFoundException
import jp.garrator.android.pairs.shotdate.domain.ShotDateRoomLimitExceededException
import jp.garrator.android.pairs.shotdate.domain.ShotDateTooMuchWaitingException
import jp.garrator.android.pairs.shotdate.domain.ShotDateWaitingUnavailableException

fun <T> unwrapOrThrow(result: Result<T>): T {
    // On success exceptionOrNull is null, so getOrThrow only returns the value.
    val throwable = result.exceptionOrNull() ?: return result.getOrThrow()
    // E.g. a PairsError with code 45013 is rethrown as ShotDatePartnerNotFoundException with the
    // same errorMessage, while any unlisted code rethrows the PairsError itself.
    val exception = runCatching { throwable.getShotDateException() }.getOrNull() ?: throw throwable

    throw exception
}

fun Throwable.getShotDateException(): ShotDateException {
    if (this !is PairsError) throw IllegalArgumentException("The throwable is not a shot date exception")
    // errorCode and errorMessage are read through the smart cast from the check above.
    return when (errorCode) {
        45004 ->
            ShotDateRoomLimitExceededException(errorMessage)

        45009 ->
            ShotDateTooMuchWaitingException(errorMessage)

        45011 ->
            ShotDateWaitingUnavailableException(errorMessage)

        45013 ->
            ShotDatePartnerNotFoundException(errorMessage)

        45015 ->
            ShotDateNotCheckInException(errorMessage)

        45018 ->
            ShotDateOverTimeException(errorMessage)

        45020 ->
            ShotDateLostPartnerConnectionException(errorMessage)

        else -> throw IllegalArgumentException("The throwable is not a shot date exception")
    }
}
