/*
 * Asks for a phone number hint through the Credentials API and posts the outcome as
 * CredentialEvent values. requestPhoneHint first posts an event carrying the picker intent. After
 * the UI runs that intent, it must hand the activity result to onPhoneHintResult, which posts a
 * second event with the normalized number.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.firebase.ui.auth.data.model.PendingIntentRequiredException;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.HintRequest;

/** Requests a phone number hint through the Credentials API and posts the result as an event. */
public class CredentialHintViewModel extends EventViewModel<CredentialEvent> {
    /** Request code for the phone number hint picker. */
    private static final int RC_HINT_PHONE = 101;

    public CredentialHintViewModel(Application application) {
        super(application);
    }

    /** Request phone hint from Credentials API. */
    public void requestPhoneHint() {
        CredentialsClient credentialsClient = Credentials.getClient(getApplication());
        Intent intent =
                credentialsClient.getHintPickerIntent(
                        new HintRequest.Builder()
                                .setPhoneNumberIdentifierSupported(true)
                                .build());

        // The exception carries the picker intent and RC_HINT_PHONE to the UI, which then launches
        // it.
        PendingIntentRequiredException exception =
                new PendingIntentRequiredException(intent, RC_HINT_PHONE);
        postEvent(CredentialEvents.fromPendingIntent(exception));
    }

    public void onPhoneHintResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, or any result code other than RESULT_OK, are ignored
        // and post no event.
        if (requestCode == RC_HINT_PHONE && resultCode == Activity.RESULT_OK) {
            Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);

            String extractedNumber =
                    CredentialUtils.extractPhoneNumber(credential.getId(), getApplication());

            // If no number can be extracted, no event is posted.
            if (extractedNumber != null) {
                postEvent(
                        CredentialEvents.fromPhoneNumber(
                                CredentialUtils.normalizePhoneNumber(extractedNumber)));
            }
        }
    }

}
