/*
 * A face liveness session's temporary AWS credentials as the liveness detector asks for them: a provider that hands
 * them over, or an error when none could be made from the session.
 */
package unnamed

import com.amplifyframework.auth.AWSCredentials
import com.amplifyframework.auth.AWSCredentialsProvider
import com.amplifyframework.auth.AuthException
import com.amplifyframework.core.Consumer

class SessionCredentials(val credentials: AWSCredentials?) : AWSCredentialsProvider<AWSCredentials> {
    override fun fetchAWSCredentials(onSuccess: Consumer<AWSCredentials>, onError: Consumer<AuthException>) {
        val held = credentials
        if (held != null) onSuccess.accept(held) else onError.accept(AuthException("No credentials in the liveness session", "Start a new session", null))
    }
}
