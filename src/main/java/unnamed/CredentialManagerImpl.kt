/*
 * Implements asynchronous credential retrieval by delegating the request to the provider that
 * CredentialProviderFactory picks for the given context. Every outcome reaches the caller through
 * the callback, never through a return value.
 */
package unnamed

import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException
import java.util.concurrent.Executor

public class CredentialManagerImpl(
    private val context: Context
) : CredentialManager {

    override fun getCredentialAsync(
        context: Context,
        request: GetCredentialRequest,
        signal: CancellationSignal?,
        executor: Executor,
        callback: ResultCallback<CredentialHolder, GetCredentialException>,
    ) {
        // A new factory is built on each request from the context argument, not from the
        // constructor's context property.
        val provider = CredentialProviderFactory(context).getBestAvailableProvider()
        // With no provider available, the callback receives a
        // GetCredentialProviderConfigurationException instead of never being called.
        provider?.onGetCredential(context, request, signal, executor, callback)
            ?: callback.onError(
                GetCredentialProviderConfigurationException(
                    "getCredentialAsync no provider dependencies found - please ensure the desired " +
                        "provider dependencies are added"
                )
            )
    }

    public companion object
}
