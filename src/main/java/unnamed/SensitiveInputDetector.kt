/*
 * Decides whether a view holds sensitive input by running a chain of checks on a TextView. The
 * checks look for a password input type or password masking, a Luhn-valid number of 12 to 19
 * digits, and person-name, postal-address, phone or email input. isSensitiveInput is the only
 * public entry point and stops at the first check that returns true. Every method first asks
 * CrashShield whether it is protected and returns false if so. Any Throwable is passed to
 * CrashShield.protectCrash and turned into false, so no check throws to the caller.
 */
package unnamed

import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.widget.TextView

object SensitiveInputDetector {

    /**
     * Returns true if the input type corresponds to a person name.
     */
    private fun isPersonNameInput(editText: TextView): Boolean {
        if (CrashShield.isProtected(this)) return false

        return try {
            val inputType = editText.inputType
            (inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)) ==
                    (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
        } catch (e: Throwable) {
            CrashShield.protectCrash(e, this)
            false
        }
    }

    /**
     * Returns true if the input type corresponds to phone input.
     */
    private fun isPhoneInput(editText: TextView): Boolean {
        if (CrashShield.isProtected(this)) return false

        return try {
            val inputType = editText.inputType
            inputType == InputType.TYPE_CLASS_PHONE
        } catch (e: Throwable) {
            CrashShield.protectCrash(e, this)
            false
        }
    }

    /**
     * Returns true if the input type corresponds to a postal address.
     */
    private fun isPostalInput(editText: TextView): Boolean {
        if (CrashShield.isProtected(this)) return false

        return try {
            val inputType = editText.inputType
            (inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)) ==
                    (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS)
        } catch (e: Throwable) {
            CrashShield.protectCrash(e, this)
            false
        }
    }

    /**
     * Returns true if the input type corresponds to email input,
     * or if the text looks like an email address.
     */
    private fun isEmailInput(editText: TextView): Boolean {
        if (CrashShield.isProtected(this)) return false

        return try {
            val inputType = editText.inputType
            if ((inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)) ==
                (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            ) {
                return true
            }
            // When the input type is not the email variation, the current text is tested with
            // matches(), so the whole text must match EMAIL_ADDRESS, not just a substring. Null or
            // empty text gives false.
            val inputText: CharSequence? = ViewTextUtils.textOf(editText)
            return !inputText.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(inputText).matches()
        } catch (e: Throwable) {
            CrashShield.protectCrash(e, this)
            false
        }
    }

    /**
     * Returns true if the input type corresponds to password input,
     * or if the text is masked as a password.
     */
    private fun isPasswordInput(editText: TextView): Boolean {
        if (CrashShield.isProtected(this)) return false

        return try {
            val inputType = editText.inputType
            if (inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                return true
            }
            // A view masked by PasswordTransformationMethod counts as a password field even when
            // its input type is not the password variation.
            val method = editText.transformationMethod
            return method is PasswordTransformationMethod
        } catch (e: Throwable) {
            CrashShield.protectCrash(e, this)
            false
        }

    }

    /**
     * Checks if the view's text passes the Luhn algorithm validation,
     * indicating it could potentially be a credit card number.
     *
     * @param editText The view whose text is validated.
     * @return True if the text, without whitespace, is 12 to 19 digits and passes the Luhn check, false otherwise.
     */
    private fun isValidLuhn(editText: TextView): Boolean {
        if (CrashShield.isProtected(this)) return false

        return try {
            // 1. Remove all whitespace
            val digits = Regex("\\s").replace(ViewTextUtils.textOf(editText), "")

            // 2. Check if the remaining string contains only digits
            if (!digits.all { it.isDigit() }) {
                return false
            }

            // A typical card number length check
            if (digits.length < 12 || digits.length > 19) {
                return false
            }

            // 3. Perform the Luhn algorithm check
            var sum = 0
            var alternate = false
            // Iterate from right to left
            for (i in digits.length - 1 downTo 0) {
                // Worked example with 4111111111111111: reading from the right, the eight
                // undoubled 1s add 8. The seven doubled 1s add 14, and the leading 4 is doubled to
                // 8. The sum is 30, and 30 % 10 == 0, so the text passes.
                var n = digits[i].digitToInt()

                if (alternate) {
                    n *= 2
                    if (n > 9) {
                        // For doubled values 10 to 18, (n % 10) + 1 equals n - 9, so 16 becomes 7
                        // and 18 becomes 9.
                        n = (n % 10) + 1
                    }
                }
                sum += n
                alternate = !alternate
            }

            // The number is valid if the total sum modulo 10 is 0
            sum % 10 == 0
        } catch (e: Throwable) {
            CrashShield.protectCrash(e, this)
            false
        }
    }

    /**
     * Returns true if the given view looks like a sensitive input,
     * such as password, card number, person name, postal address, phone, or email.
     */
    @JvmStatic
    fun isSensitiveInput(editText: View?): Boolean {
        // The class object is passed to CrashShield here, whereas the private checks pass the
        // instance itself.
        if (CrashShield.isProtected(SensitiveInputDetector::class.java)) {
            return false
        }

        return try {
            // A null view or any non-TextView returns false without running a check. The checks
            // run in this order and stop at the first true. Because the Luhn check comes before
            // the input-type checks, a card-like number is flagged in a field of any input type.
            editText is TextView && (
                    isPasswordInput(editText) ||
                            isValidLuhn(editText) ||
                            isPersonNameInput(editText) ||
                            isPostalInput(editText) ||
                            isPhoneInput(editText) ||
                            isEmailInput(editText)
                    )
        } catch (e: Throwable) {
            CrashShield.protectCrash(e, SensitiveInputDetector::class.java)
            false
        }
    }
}
