// The screen shown when the e-mail sign-in fails (MailFailedActivity with MailFailedScreen): opened
// from its intent it tells the failure, and signing in again restarts from the welcome screen on
// its e-mail login.
package jp.garrator.android.pairs.account.ui.mail

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import jp.garrator.android.pairs.account.ui.welcome.WelcomeActivity
import jp.garrator.android.pairs.core.main.legacy.android.value.account.LoginType
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MailFailedActivityTest {
    @Test
    fun signingInAgainRestartsOnTheWelcomeScreensEmailLogin() {
        val application = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MailFailedActivity::class.java, MailFailedActivity.createIntent(application)).setup().get()
        // Idling lets Compose lay out its first frame before the tree is read.
        shadowOf(Looper.getMainLooper()).idle()

        val root = ComposeNodes.root(activity)
        assertTrue(ComposeNodes.texts(root).contains("Re sign in mail failed title"))
        // Picks the clickable node whose own subtree contains the re-login label.
        val again = ComposeNodes.find(root) { it.config.getOrNull(SemanticsActions.OnClick) != null && "Common re login label" in ComposeNodes.texts(it) }!!
        again.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        // nextStartedActivity returns the most recently started intent and removes it from the
        // shadow's record.
        val started = shadowOf(application).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, started.component!!.className)
        // Bundle has no value equality, so the extras are compared by their string form.
        assertEquals(WelcomeActivity.createIntentWithLoginType(application, LoginType.Email).extras.toString(), started.extras.toString())
        assertTrue(activity.isFinishing)
    }
}
