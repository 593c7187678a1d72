/*
 * Checks that input text has at least minLength characters, with a plural-aware error message
 * built once at construction.
 */
package unnamed;

import android.content.res.Resources;

import com.google.android.material.textfield.TextInputLayout;

public class MinLengthValidator extends InputValidator {
    private int minLength;

    public MinLengthValidator(TextInputLayout textInputLayout, int minLength) {
        super(textInputLayout);
        this.minLength = minLength;
        Resources resources = this.textInputLayout.getResources();
        // minLength both selects the plural form and fills the message's argument.
        this.errorMessage = resources.getQuantityString(ValidatorPlurals.minLengthError, this.minLength, new Object[]{Integer.valueOf(this.minLength)});
    }

    @Override
    protected boolean isValid(CharSequence charSequence) {
        // An empty sequence fails whenever minLength is above 0.
        return charSequence.length() >= this.minLength;
    }
}
