/*
 * Models the result of a verification: Success carries nothing, while VerificationError carries a
 * title, description and button text that default to verification error strings.
 */
package unnamed

import jp.garrator.android.pairs.core.resource.TextResource

sealed class VerificationResult {
  class Success : VerificationResult()

  data class VerificationError(
    val title: TextResource = TextResource(StringIds.verification_error_title),
    val description: TextResource = TextResource(StringIds.verification_error_description),
    val buttonText: TextResource = TextResource(StringIds.verification_error_button_text),
  ) : VerificationResult()
}
