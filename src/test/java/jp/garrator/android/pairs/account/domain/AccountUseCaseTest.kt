// The app's LoginRepository (AccountUseCase) decides signed in from what the session stores: a
// sign-in that reaches a registered user stores the device and session tokens and counts as signed
// in; a new user's sign-in stores the device token alone and stays signed out.
package jp.garrator.android.pairs.account.domain

import android.content.Context
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.NewUserInformation
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType.CredentialTarget
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.core.main.legacy.java.value.LoginMethod
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.CredentialStore
import unnamed.DeepLinkRepository
import unnamed.LoginRepository
import unnamed.MeRepository
import unnamed.RegistrationState

@RunWith(RobolectricTestRunner::class)
class AccountUseCaseTest {
    private val preference = SessionVolatilePreference(
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE)
    )

    // The session's credentials as CredentialRepository keeps them (it waits on Pairs).
    private val credentials = object : CredentialStore {
        override suspend fun loadCredential(target: CredentialTarget) = error("unused")
        override fun saveCredential(target: CredentialTarget, value: String) = preference.saveCredential(target, value)
        override fun getCredential(target: CredentialTarget) = preference.getCredential(target, "")
        override suspend fun reloadCredential(target: CredentialTarget) = error("unused")
    }

    private val me = Json { ignoreUnknownKeys = true }.decodeFromString(
        MeResponse.serializer(),
        """{"id": "u1", "age": 30, "gender": "M", "nickname": "Aki", "birthday": "1994-04-01", "pairs_token": "session-1",
            "created_at": "2024-01-01T00:00:00+09:00", "date_to_give_like": "2024-01-02T00:00:00+09:00",
            "point_log": {"instance": {"balance": 0}, "next_expiration_date": ""},
            "setting": {"friends_updated_at": "2024-01-01T00:00:00+09:00", "pickup_possible_date": "2024-01-01T00:00:00+09:00",
                        "pickup_push_at": "09:00", "updated_at": "2024-01-01T00:00:00+09:00"}}""",
    ).toMeSchema().toMe()

    /** What the server answers to a sign-in. */
    private var answer: RegistrationState = RegistrationState.NewUserState(NewUserInformation())

    // Answers the calls that a sign-in makes; nothing else is reached.
    private inline fun <reified T> standIn(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            when (method.name.substringBefore('-')) { // a Result-returning method has a mangled name
                "login" -> answer // a suspend call gives its Result unboxed: success is the value itself
                "onEvent" -> null
                else -> throw UnsupportedOperationException(method.name)
            }
        } as T

    // Classes that a sign-in never touches, allocated bare.
    private inline fun <reified T> untouched(): T = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe")
        .apply { isAccessible = true }
        .let { (it.get(null) as sun.misc.Unsafe).allocateInstance(T::class.java) as T }

    private val accountUseCase: LoginRepository = AccountUseCase(
        standIn(), untouched(), standIn<MeRepository>(), credentials, untouched(),
        standIn(), standIn(), DeepLinkRepository(), standIn(), untouched(),
    )

    @Test
    fun signedInOnceASignInReachesARegisteredUser() = runBlocking {
        assertFalse(accountUseCase.isLoggedIn)

        accountUseCase.loginWithCredentials(LoginMethod.Google, "google-id-token", "device-1").getOrThrow()
        assertEquals("device-1", preference.getDeviceToken())
        assertFalse(accountUseCase.isLoggedIn)

        answer = RegistrationState.RegisteredState(me)
        accountUseCase.loginWithCredentials(LoginMethod.Google, "google-id-token", "device-1").getOrThrow()
        assertEquals("session-1", preference.getPairsToken())
        assertTrue(accountUseCase.isLoggedIn)
    }
}
