// Onboarding after sign-up (the app router's OnboardingStarter: OnboardingActivity.createIntent with the
// AuthResult) on the API stand-in: the activity's navigation host starts the wizard, whose first page
// is the agreement, with Japan's legal-age box (the age of the region) and its proceed button.
package jp.garrator.android.pairs.onboarding

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import jp.garrator.android.pairs.core.main.legacy.java.value.AuthResult
import jp.garrator.android.pairs.core.main.legacy.java.value.LoginMethod
import jp.garrator.android.pairs.onboarding.ui.OnboardingActivity
import jp.garrator.android.pairs.onboarding.ui.OnboardingFragment
import jp.garrator.android.pairs.onboarding.ui.OnboardingStarter
import jp.garrator.android.pairs.onboarding.ui.OnboardingViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import jp.garrator.android.pairs.setting.ui.ComposeNodes

/**
 * Robolectric provides the Android lifecycle, resources and main looper that the activity and
 * Compose need.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own started server, which
     * stop() shuts down.
     */
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        server.stop()
    }

    /** Starts the wizard; the web pages that it asks the URL provider for go to [urls]. */
    private fun start(urls: MutableList<String>? = null): ActivityController<OnboardingActivity> {
        // The anonymous object overrides nothing, so createIntent is the interface's own
        // implementation, given an e-mail sign-up.
        val intent = object : OnboardingStarter {}.createIntent(app, AuthResult(LoginMethod.Email))
        // A single factory is handed to both the activity and its OnboardingFragment instances.
        val factory = onboardingFactory(app)
        val controller = Robolectric.buildActivity(OnboardingActivity::class.java, intent)
        // These fields are set on the unstarted activity before setup() runs onCreate, so they are
        // already present when creation reads them.
        controller.get().apply {
            eventController = fake()
            this.factory = factory
            // When URLs are recorded, getWebViewActivityForUrl gets an empty Intent. Any other
            // router call, or any call at all when urls is null, throws with the method's name.
            appRouter = fake { if (urls != null && it == "getWebViewActivityForUrl") Intent() else error(it) }
            webViewUrlProvider = fake { if (urls != null) it.also(urls::add) else error(it) }
            workerDispatcher = fake()
            // With recursive true, fragments in child fragment managers are reached too.
            // onFragmentPreCreated runs before the fragment's onCreate, so the factory is set
            // before it builds anything.
            supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                    if (f is OnboardingFragment) {
                        f.factory = factory
                        f.analyticsLogHandler = fake()
                    }
                }
            }, true)
        }
        // setup() drives the activity through create, start, post-create and resume, and makes it
        // visible.
        return controller.setup()
    }

    @Test
    fun onboardingStartsOnTheAgreementPage() {
        val controller = start()
        val activity = controller.get()
        val proceed = app.getString(jp.garrator.android.pairs.R.string.onboarding_agreement_proceed)
        // Formats the legal-age label with 18, the age expected under the factory's default
        // region, Japan.
        val legalAge = app.getString(jp.garrator.android.pairs.R.string.item_confirm_legal_age, "18")
        var texts = emptyList<String>()
        // Polls for up to five seconds. Each round drains the looper, sleeps 20 ms and reads the
        // Compose texts; runCatching covers rounds where no Compose root exists yet.
        val end = System.currentTimeMillis() + 5_000
        while (proceed !in texts && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            texts = runCatching { ComposeNodes.texts(ComposeNodes.root(activity)) }.getOrDefault(emptyList())
        }
        // The texts seen are the failure message, so a missing label shows what was on screen
        // instead.
        assertTrue(texts.toString(), proceed in texts)
        assertTrue(texts.toString(), legalAge in texts)
        // Takes the activity down so its work does not outlive the test.
        controller.pause().stop().destroy()
    }

    @Test
    fun theTermsOfUseAndThePrivacyPolicyOpenTheirOwnPages() {
        val urls = mutableListOf<String>()
        val controller = start(urls)
        // Asks the activity's ViewModelStore for OnboardingViewModel under the default key for
        // that class.
        val viewModel = ViewModelProvider(controller.get())[OnboardingViewModel::class.java]
        viewModel.openTermsOfUse()
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.openPrivacyPolicy()
        shadowOf(Looper.getMainLooper()).idle()
        // Each open call reached the URL provider once, in the order the calls were made.
        assertEquals(listOf("termsOfService", "privacyPolicy"), urls)
        controller.pause().stop().destroy()
    }
}
