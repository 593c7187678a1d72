// The app's start under Robolectric: builds the launcher activity (the manifest's MAIN/LAUNCHER) or a
// given intent, lets the app's own navigation run (each activity that a screen starts is built in turn,
// the main looper running meanwhile) and keeps each screen reached: its activity, the texts on it (views
// and Compose semantics, the dialogs' too) and, when given a folder, a picture of it (native graphics) and its texts there.
package jp.garrator.android.pairs

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.time.Duration
import jp.garrator.android.pairs.application.Pairs
import jp.garrator.android.pairs.application.Session
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType.CredentialTarget
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import standin.api.ApiStandIn
import unnamed.ClientIdProvider

class AppStart(private val folder: File? = null) {

    class Screen(val activity: Activity, val texts: List<String>)

    private val application = RuntimeEnvironment.getApplication()

    fun launcherIntent(): Intent =
        checkNotNull(application.packageManager.getLaunchIntentForPackage(application.packageName)) {
            "the manifest names no MAIN/LAUNCHER activity"
        }

    /** A link tapped outside the app, as a device hands it on: the VIEW intent resolved through the manifest's filters. */
    fun linkIntent(url: String): Intent =
        Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE).let { link ->
            checkNotNull(resolve(link)) { "no activity of the app takes $url" }
        }

    /**
     * Stores [user]'s session as the app's own login does (AccountUseCase through CredentialRepository):
     * the device id, the user's token and id in the current session's preferences (Pairs.getSessionVolatilePreference).
     * The application's start has already built its session with no credentials; as on a device whose process starts
     * with them stored, the session is then built anew (Pairs' own replacement), and it logs in.
     */
    fun storeSession(user: ApiStandIn.User) {
        val app = application as Pairs
        // A device has an Android id, which the app sends as its device token; Robolectric's has none.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-${user.id}")
        val preference: SessionVolatilePreferenceType = app.getSessionVolatilePreference()
        preference.saveCredential(CredentialTarget.DeviceToken, ClientIdProvider.provide(application))
        preference.saveCredential(CredentialTarget.PairsToken, user.pairsToken)
        preference.saveCredential(CredentialTarget.UserRandId, user.id)
        val old = app.getSession()
        app.runningSession.replace(Session.create(app, old.environment(), old.component()), old.environment())
    }

    /** Follows the app from [intent] until a screen starts no other within [settle]; each screen reached, in order. */
    fun launch(intent: Intent = launcherIntent(), settle: Duration = Duration.ofSeconds(5)): List<Screen> {
        folder?.deleteRecursively()
        folder?.mkdirs()
        // Frames come as the clock goes on, one each 16 ms, so an endless animation can't keep the looper busy.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        try {
            val screens = mutableListOf<Screen>()
            var next: Intent? = intent
            while (next != null && screens.size < MAX_SCREENS) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<Activity>
                val controller = Robolectric.buildActivity(type, next).setup()
                val started = awaitStarted(settle)
                screens += record(controller.get(), screens.size + 1)
                // Of a stack of started screens the last one shows (Robolectric hands them back newest first);
                // one outside the app ends the run.
                next = started.firstOrNull()?.let(::resolve)
                if (next != null) {
                    controller.pause().stop()
                    if (controller.get().isFinishing) controller.destroy()
                }
            }
            return screens
        } finally {
            ShadowChoreographer.setPaused(false)
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(1))
        }
    }

    /** Runs the main looper, with the clock and real time going on together, until activities are started or [settle] passes. */
    private fun awaitStarted(settle: Duration): List<Intent> {
        val deadline = System.nanoTime() + settle.toNanos()
        val started = mutableListOf<Intent>()
        while (started.isEmpty() && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS))
            Thread.sleep(STEP_MS)
            generateSequence { shadowOf(application).nextStartedActivity }.toCollection(started)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return started
    }

    private fun resolve(intent: Intent): Intent? =
        if (intent.component != null) intent
        else application.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.takeIf { it.packageName == application.packageName }
            ?.let { Intent(intent).setClassName(it.packageName, it.name) }

    private fun record(activity: Activity, number: Int): Screen {
        val root = activity.window.decorView
        // Dialogs shown over the screen (their own windows) add their texts after the screen's.
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
        val screen = Screen(activity, (listOf(root) + dialogs).flatMap(::texts))
        val folder = folder ?: return screen
        val name = "%02d-%s".format(number, activity.javaClass.simpleName)
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(folder, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        File(folder, "$name.txt").writeText(activity.javaClass.name + "\n" + screen.texts.joinToString("\n") + "\n")
        return screen
    }

    /** The texts shown under [view]: each visible TextView's, and each Compose text or content description. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        // Compose lays out content that came after its first layout only when it draws, which a window here never does.
        view is ViewRootForTest -> texts(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            node.children.flatMap(::texts)

    private companion object {
        const val MAX_SCREENS = 10
        const val STEP_MS = 50L
    }
}
