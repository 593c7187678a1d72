// The start's application in the tests (StartApp, LaunchRoutingTest): the app's own Pairs, with what an
// Android device does and Robolectric doesn't. The manifest's content providers (Firebase's, Facebook's,
// androidx.startup's) are created before Application.onCreate (Robolectric creates them only after it), and
// Firebase Sessions' own SessionLifecycleService is bound when the SDK binds it (Robolectric creates no
// service for a bindService: the SDK got a null binder and its background thread failed). Before the
// providers it sets the JVM's default uncaught-exception handler, which Crashlytics (set up by Firebase's
// provider) chains to: with none, Crashlytics ends the JVM (System.exit(1)) with no trace on any uncaught
// exception; here the exception is printed and the run goes on. Compose's UI dispatcher is mended before
// each test as PlainApplication does. The device's Credential Manager service (Robolectric's answers no request)
// is the Google sign-in stand-in's. The device has a front and a back camera (Robolectric's has none), which the call
// engine's capturer is made on.
package jp.garrator.android.pairs

import android.app.Service
import android.content.ContentProvider
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.credentials.ICredentialManager
import android.hardware.Camera
import android.os.Process
import java.lang.reflect.Method
import jp.garrator.android.pairs.application.Pairs
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowServiceManager
import standin.google.GoogleSignInStandIn

class HostedPairs : Pairs(), TestLifecycleApplication {
    override fun onCreate() {
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            System.err.println("uncaught in ${thread.name}:")
            error.printStackTrace()
        }
        // The intent that Firebase Sessions binds with (its action is the process id; the service's class is internal).
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("com.google.firebase.sessions.SessionLifecycleService") as Class<Service>
        val sessions = Intent(this, type).setAction(Process.myPid().toString()).setPackage(packageName)
        val service = Robolectric.buildService(type, sessions).create().get()
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(sessions, ComponentName(this, type), service.onBind(sessions))
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach { info ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        }
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowServiceManager.addBinderService(CREDENTIAL_SERVICE, ICredentialManager::class.java, GoogleSignInStandIn.service(this))
        super.onCreate()
    }

    override fun beforeTest(method: Method) = PlainApplication().beforeTest(method)

    override fun prepareTest(test: Any) = Unit

    override fun afterTest(method: Method) = Unit
}
