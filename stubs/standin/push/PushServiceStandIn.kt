/*
 * Stand-in for the device's push service (Play Services and its token registration), which Firebase Messaging asks
 * for the device's push token over the network and the Play Services app. A Firebase component registrar (the
 * manifest's ComponentDiscoveryService lists it): it hands Firebase Messaging the instance id that its getToken and
 * new-token listeners read (FirebaseInstanceIdInternal), so the app's own FirebaseMessaging.getInstance().token
 * answers the device's token. The token is issued once and kept until it is deleted or a new one is issued, which
 * the listeners hear; playServices answers that the device has Play Services.
 */
package standin.push

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class PushServiceStandIn : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(FirebaseInstanceIdInternal::class.java)
            .add(Dependency.required(Context::class.java))
            .factory { Registration(it.get(Context::class.java)) }
            .build(),
    )

    /** The device's registration with the push service: its id and its current token. */
    class Registration(context: Context) : FirebaseInstanceIdInternal {
        private val store = context.getSharedPreferences("standin.push", Context.MODE_PRIVATE)
        private val listeners = CopyOnWriteArrayList<FirebaseInstanceIdInternal.NewTokenListener>()

        override fun getId(): String =
            store.getString("id", null) ?: UUID.randomUUID().toString().also { store.edit().putString("id", it).apply() }

        override fun getToken(): String = store.getString("token", null) ?: issueToken()

        override fun getTokenTask(): Task<String> = Tasks.forResult(token)

        override fun deleteToken(senderId: String, scope: String) {
            store.edit().remove("token").apply()
        }

        override fun addNewTokenListener(listener: FirebaseInstanceIdInternal.NewTokenListener) {
            listeners += listener
        }

        /** A new token for this device, as the push service issues one in place of the old; the listeners hear it. */
        fun issueToken(): String = "$id:${UUID.randomUUID()}".also { token ->
            store.edit().putString("token", token).apply()
            listeners.forEach { it.onNewToken(token) }
        }
    }

    companion object {
        /** The device's Play Services, present. */
        val playServices: GoogleApiAvailability = object : GoogleApiAvailability() {
            override fun isGooglePlayServicesAvailable(context: Context) = ConnectionResult.SUCCESS
        }
    }
}
