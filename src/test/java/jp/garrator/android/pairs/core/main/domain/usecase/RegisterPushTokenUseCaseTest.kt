// Push-token registration: without Play Services, or while logged out, it fails before a token is
// asked for and no device token is sent.
package jp.garrator.android.pairs.core.main.domain.usecase

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.CredentialStore
import unnamed.LoginRepository
import unnamed.MeRepository

@RunWith(RobolectricTestRunner::class)
class RegisterPushTokenUseCaseTest {
    private val calls = mutableListOf<String>()

    // Records each call; the gates under test must stop before any of these is reached.
    private inline fun <reified T> recorder(loggedIn: Boolean = false): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.name == "isLoggedIn") loggedIn else { calls += method.name; null }
        } as T

    // Never touched on these paths; allocated without Firebase's start-up.
    private val firebaseMessaging = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe")
        .apply { isAccessible = true }
        .let { (it.get(null) as sun.misc.Unsafe).allocateInstance(FirebaseMessaging::class.java) as FirebaseMessaging }

    private fun register(playServices: GoogleApiAvailability, loggedIn: Boolean) = runBlocking {
        RegisterPushTokenUseCase(
            RuntimeEnvironment.getApplication(),
            firebaseMessaging,
            playServices,
            recorder<CredentialStore>(),
            recorder<MeRepository>(),
            recorder<LoginRepository>(loggedIn),
        ).register()
    }

    @Test
    fun failsWithoutPlayServicesOrLogin() {
        // Robolectric's device has no Play Services.
        val missing = register(GoogleApiAvailability.getInstance(), loggedIn = true)
        assertEquals("Google Play Services not available", missing.exceptionOrNull()?.message)

        val available = object : GoogleApiAvailability() {
            override fun isGooglePlayServicesAvailable(context: Context) = ConnectionResult.SUCCESS
        }
        val loggedOut = register(available, loggedIn = false)
        assertEquals("Not logged in", loggedOut.exceptionOrNull()?.message)

        assertTrue(calls.toString(), calls.isEmpty())
    }
}
