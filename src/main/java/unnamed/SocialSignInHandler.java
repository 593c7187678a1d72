/*
 * Starts a provider sign-in and reports progress through setResult. It first publishes a loading
 * state and builds the provider for the given id, then either runs the flow through
 * AuthOperationHelper or falls back to startProviderSignIn. On the helper path, success becomes a
 * handleSuccess call and failure becomes a failure state.
 */
package unnamed;

import android.app.Application;

import androidx.annotation.NonNull;

import com.firebase.ui.auth.data.model.FlowParameters;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.OAuthCredential;

public class SocialSignInHandler extends BaseIdpSignInHandler {
    public SocialSignInHandler(Application application) {
        super(application);
    }

    private void onSignInFailure(@NonNull Exception exc) {
        setResult(SignInState.forFailure(exc));
    }

    private void onSignInSuccess(boolean isEnabled, IdpProvider provider, AuthResult authResult) {
        handleSuccess(isEnabled, provider.getProviderId(), authResult.c1(), (OAuthCredential) authResult.getCredential(), true);
    }

    private void signInWithFlow(AuthHostActivity activity, final IdpProvider provider, FlowParameters flowParameters) {
        // The flag is read up front, so the success callback, which runs later, uses the value
        // from when sign-in started.
        final boolean isEnabled = activity.getAuthConfig().isEnabled();
        AuthOperationHelper.getInstance().signInWithProvider(activity, provider, flowParameters)
                .addOnSuccessListener(result -> SocialSignInHandler.this.onSignInSuccess(isEnabled, provider, result))
                .addOnFailureListener(exc -> SocialSignInHandler.this.onSignInFailure(exc));
    }

    @Override
    public void startSignIn(@NonNull FirebaseAuth firebaseAuth, @NonNull AuthHostActivity activity, @NonNull String providerId) {
        setResult(SignInState.forLoading());
        FlowParameters flowParameters = activity.getFlowParameters();
        IdpProvider provider = buildProvider(providerId, firebaseAuth);
        // The helper flow is chosen only when flow parameters exist and the helper reports
        // canUpgradeAnonymous for them. A null flowParameters always goes to startProviderSignIn.
        if (flowParameters != null && AuthOperationHelper.getInstance().canUpgradeAnonymous(firebaseAuth, flowParameters)) {
            signInWithFlow(activity, provider, flowParameters);
        } else {
            startProviderSignIn(firebaseAuth, activity, provider);
        }
    }
}
