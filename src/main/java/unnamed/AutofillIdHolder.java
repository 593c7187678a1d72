/*
 * Wraps an AutofillId that can be created only through of(). The field is typed Object, and
 * getAutofillId casts it back, which cannot fail.
 */
package unnamed;

import android.view.autofill.AutofillId;

import androidx.annotation.NonNull;

public class AutofillIdHolder {
	
	private final Object autofillId;
	
	private AutofillIdHolder(@NonNull AutofillId autofillId) {
		this.autofillId = autofillId;
	}
	
	@NonNull
	public static AutofillIdHolder of(@NonNull AutofillId autofillId) {
		return new AutofillIdHolder(autofillId);
	}
	
	@NonNull
	public AutofillId getAutofillId() {
		return (AutofillId) this.autofillId;
	}
	
}
