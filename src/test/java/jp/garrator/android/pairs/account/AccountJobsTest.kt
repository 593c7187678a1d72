// The account jobs from the app's start under its own Pairs, with the API stand-in: a new user signs
// up by SMS (the FirebaseUI stand-in's screen, given a number), with Google (the Credential Manager
// stand-in's account screen), with LINE (the LINE SDK stand-in's screen) or with Facebook (the SDK's login
// screen, its page answered by the login page's stand-in) and goes on to onboarding, whose profile registers the account; an account
// signing in from a device it doesn't know is asked its security question (whose help link opens the setting's page); a known address signs in
// with the PIN mailed to it and reaches the top screen; a signed-in user logs out from the settings screen and the app ends on
// the welcome screen; in the wizard a new user writes the self-introduction in its editor (whose sample link opens the
// sample profiles), walks the whole wizard by taps (the first pages to registration, an address on its e-mail pages,
// the profile pages, a suggested community joined, the main photo from the photo source sheet, a sample introduction
// picked, the final preview) to the top screen, whose Other tab shows the nickname given, and a refused birth date shows its error popup; a signed-in user whose address is
// unverified registers one and the opt-ins at the launch's e-mail gate.
package jp.garrator.android.pairs.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.firebase.ui.auth.SignInStandInActivity
import com.linecorp.linesdk.auth.LineLoginStandInActivity
import com.facebook.FacebookActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import standin.facebook.FacebookLoginPageStandIn
import java.time.Duration
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.mypage.ui.SampleProfileActivity
import jp.garrator.android.pairs.account.ui.ato.PreventAccountTakeoverActivity
import jp.garrator.android.pairs.account.ui.mail.EmailLoginFormActivity
import jp.garrator.android.pairs.application.Pairs
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType.CredentialTarget
import jp.garrator.android.pairs.gateway.GatewayActivity
import jp.garrator.android.pairs.account.ui.welcome.WelcomeActivity
import jp.garrator.android.pairs.onboarding.ui.OnboardingActivity
import jp.garrator.android.pairs.onboarding.ui.OnboardingViewModel
import jp.garrator.android.pairs.onboarding.ui.popup.editintroduction.OnboardingEditIntroductionFragment
import jp.garrator.android.pairs.onboarding.ui.popup.errormessage.OnboardingErrorMessageDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import kotlinx.serialization.json.jsonPrimitive
import androidx.lifecycle.ViewModelProvider
import java.util.TimeZone
import standin.google.GoogleAccountStandInActivity
import unnamed.OnboardingNicknameUiState
import unnamed.OnboardingCoverPreviewUiState
import unnamed.OnboardingCoverCommunityUiState
import unnamed.OnboardingCoverProfileUiState
import unnamed.OnboardingMainImageUploadUiState
import jp.garrator.android.pairs.onboarding.ui.popup.mainimagesource.OnboardingMainImageSourceBottomSheetDialog
import unnamed.OnboardingRegisterEmailUiState
import androidx.compose.ui.semantics.SemanticsNode
import unnamed.TabsUiState
import unnamed.TrackingPageState
import unnamed.OnboardingSelectIntroductionUiState
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.OnboardingResidenceUiState
import unnamed.OnboardingBirthDateUiState
import unnamed.AgreementPageState
import unnamed.AgreementInfo
import unnamed.FormFieldState
import unnamed.GenderPageState
import unnamed.CompositePageState
import unnamed.GenderItem
import unnamed.OnboardingHolidayUiState
import unnamed.OnboardingHolidayRoutineUiState
import unnamed.ConsentItem
import unnamed.OnboardingHeightUiState
import unnamed.OnboardingBodyBuildUiState
import unnamed.ProfileSelection2
import unnamed.PersonalitySelection
import unnamed.OnboardingAnnualIncomeUiState
import unnamed.OnboardingEducationUiState
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import unnamed.ConversionPageState
import jp.garrator.android.pairs.top.ui.TopActivity
import jp.garrator.android.pairs.presentation.web.WebActivity
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import jp.garrator.android.pairs.setting.ui.SettingActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import standin.api.Accounts
import standin.api.ApiStandIn
import standin.api.Onboarding
import unnamed.ClientInfo
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import jp.garrator.android.pairs.email.ui.RegisterEmailActivity

@RunWith(RobolectricTestRunner::class)
// A phone's screen (Robolectric's default, 320×470 dp, leaves the agreement's checkboxes no height).
@Config(application = HostedPairs::class, qualifiers = "w360dp-h800dp")
class AccountJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs the main looper, with the clock going on, until the app starts an activity (5 s at most). Frames come one
     * each 16 ms of the clock, as in AppStart, so that an endless animation can't keep the looper busy.
     */
    private fun nextStarted(): Intent {
        pauseFrames()
        val end = System.nanoTime() + Duration.ofSeconds(5).toNanos()
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
            shadowOf(app).nextStartedActivity?.let { return it }
        }
        throw AssertionError("no activity started")
    }

    /** Forgets the activities started so far (an earlier test's app may still start some). */
    private fun dropStarted() {
        pauseFrames()
        shadowOf(Looper.getMainLooper()).idle()
        while (shadowOf(app).nextStartedActivity != null) continue
    }

    private fun pauseFrames() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    /** Taps the Compose control whose texts hold [label] once the screen shows it, as a finger does (only while it is enabled). */
    private fun tap(activity: Activity, label: String) {
        fun control() = runCatching { laidOut(activity) }.getOrNull()?.let { root ->
            ComposeNodes.find(root) {
                it.config.getOrNull(SemanticsActions.OnClick) != null && label in ComposeNodes.texts(it) && it.size.width > 0 && it.size.height > 0
            }
        }
        until("$label shown") { control() != null }
        Finger.click(control()!!)
    }

    /**
     * Taps [view] at its centre as a finger does, once its window is laid out; the click runs at the next frame (the
     * pressed state's redraw holds the main looper's queue until then).
     */
    private fun tap(view: View) {
        until("$view laid out in its window") { view.isAttachedToWindow && !view.rootView.isLayoutRequested }
        Finger.tap(view)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** The screen a result launcher started last, and hands [resultCode] and [data] back to it as that screen does. */
    private fun answer(activity: Activity, resultCode: Int, data: Intent?) {
        val request = shadowOf(activity).nextStartedActivityForResult
        dropStarted()
        (activity as ComponentActivity).activityResultRegistry.dispatchResult(request.requestCode, resultCode, data)
    }

    /**
     * From the launcher, signed out, to the welcome screen; taps SMS sign-in and signs [number] in on the provider's
     * screen. Gives the welcome screen and the screen that it starts next.
     */
    private fun signInBySms(number: String): Pair<Activity, Intent> {
        val welcome = AppStart().launch().last().activity
        assertEquals(WelcomeActivity::class.java, welcome.javaClass)
        dropStarted()
        tap(welcome, app.getString(R.string.sms_sign_in))
        val request = nextStarted()
        pauseFrames()
        val provider = Robolectric.buildActivity(SignInStandInActivity::class.java, request).setup().get()
        val form = provider.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout
        (form.getChildAt(0) as EditText).setText(number)
        tap(form.getChildAt(1) as Button)
        answer(welcome, shadowOf(provider).resultCode, shadowOf(provider).resultIntent)
        return welcome to nextStarted()
    }

    @Test
    fun aNewUserSignsUpBySmsAndGoesOnToOnboarding() = inZone("Asia/Seoul") {
        // Korea verifies a new user's phone first (startTheWizard).
        val (onboarding, _) = startTheWizard("+82 10 1111 2222")
        until("the agreement") { app.getString(R.string.onboarding_agreement_proceed) in ComposeNodes.texts(ComposeNodes.root(onboarding)) }
    }

    /** Runs [block] on a device in Japan (the region comes from the time zone), where a new user needs no phone verification. */
    private fun inJapan(block: () -> Unit) = inZone("Asia/Tokyo", block)

    /** Runs [block] on a device in the time zone [zone], whose region the app takes. */
    private fun inZone(zone: String, block: () -> Unit) {
        // The zone before, given back after: a reset (null) would leave the JVM in the zone last read.
        val before = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone(zone))
        try {
            block()
        } finally {
            TimeZone.setDefault(before)
        }
    }

    /** Runs the main looper, with the clock going on, until [done] holds (15 s at most: the machine may be loaded). */
    private fun until(what: String, done: () -> Boolean) {
        pauseFrames()
        val end = System.nanoTime() + Duration.ofSeconds(15).toNanos()
        while (!done()) {
            if (System.nanoTime() > end) throw AssertionError("not reached: $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    /**
     * Signs [number] up by SMS and walks the wizard's pages up to registration by taps, as a user does on the screens
     * that OnboardingActivity made from the app's graph; gives the activity and its view model, on the page after.
     */
    private fun registerInTheWizard(number: String): Pair<OnboardingActivity, OnboardingViewModel> {
        val (onboarding, wizard) = toTheBirthDate(number)
        typeOn(onboarding, wizard, OnboardingBirthDateUiState::class.java, "19930505")
        tapOn(onboarding, wizard, OnboardingResidenceUiState::class.java, "Tokyo")
        typeOn(onboarding, wizard, OnboardingNicknameUiState::class.java, "Mio")
        proceedOn(onboarding, wizard, OnboardingNicknameUiState::class.java)
        // POST me registers the number's account with the profile given, signs it in, and the wizard goes on.
        until("the page after the nickname") { wizard.uiState.value.currentIndex == 6 }
        return onboarding to wizard
    }

    /**
     * Signs [number] up by SMS, in Korea (the zone Asia/Seoul) with the phone verified first on the verification page
     * that the app's web screen opens; gives the wizard's screen and its own view model, as the activity made it from
     * the app's graph (the test reads its state).
     */
    private fun startTheWizard(number: String): Pair<OnboardingActivity, OnboardingViewModel> {
        api.state.signOut()
        val (welcome, next) = signInBySms(number)
        assertEquals(TimeZone.getDefault().id == "Asia/Seoul", next.component?.className == WebActivity::class.java.name)
        // The page's result, as WebActivity hands it back when the page closes with its token (here the page, on the
        // API stand-in's host, opens in the external browser, and nothing answers it).
        val start = if (next.component?.className != WebActivity::class.java.name) next else {
            answer(welcome, Activity.RESULT_OK, Intent().putExtra("RESULT_PHONE_VERIFICATION", Result.success("verified:$number")))
            nextStarted()
        }
        val onboarding = AppStart().launch(start).first().activity
        assertEquals(OnboardingActivity::class.java, onboarding.javaClass)
        return onboarding as OnboardingActivity to ViewModelProvider(onboarding)[OnboardingViewModel::class.java]
    }

    /** Starts the wizard for [number] and taps through the agreement (its boxes ticked), the cover and the gender (female). */
    private fun toTheBirthDate(number: String): Pair<OnboardingActivity, OnboardingViewModel> {
        val (onboarding, wizard) = startTheWizard(number)
        until("the agreement") { wizard.uiState.value.currentItem() is AgreementPageState }
        val agreement = (wizard.uiState.value.currentItem() as AgreementPageState).onBoardingAgreementInfo
        if (agreement is AgreementInfo.Loading) {
            tapOn(onboarding, wizard, AgreementPageState::class.java, app.getString(R.string.item_confirm_legal_age, agreement.label))
        }
        tapOn(onboarding, wizard, AgreementPageState::class.java, app.getString(R.string.item_agree_terms))
        tapOn(onboarding, wizard, AgreementPageState::class.java, app.getString(R.string.onboarding_agreement_proceed))
        tapOn(onboarding, wizard, FormFieldState::class.java, app.getString(R.string.onboarding_cover_next))
        tapOn(onboarding, wizard, GenderPageState::class.java, app.getString(R.string.gender_female_label))
        return onboarding to wizard
    }

    /**
     * Waits until the wizard shows a page of [page]'s kind with one text field (the page before gone), on the screen,
     * and types [text].
     */
    private fun typeOn(onboarding: Activity, wizard: OnboardingViewModel, page: Class<*>, text: String) {
        fun fields() = nodes(laidOut(onboarding)) { it.config.getOrNull(SemanticsActions.SetText) != null }
        until("a field on ${page.simpleName}") {
            page.isInstance(wizard.uiState.value.currentItem()) && fields().singleOrNull()?.let { it.boundsInRoot.width > 0 } == true
        }
        fields().single().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        // The page takes the input as the clock goes on (0.6 s, as a user looks at what was typed), laid out each step
        // as a device's frames lay it out (so the next page's slide starts).
        repeat(12) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50); laidOut(onboarding) }
    }

    @Test
    fun aBirthDateUnderTheMinimumAgeShowsTheWizardsErrorPopup() = inJapan {
        val (onboarding, wizard) = toTheBirthDate("+81 90 8080 9090")
        typeOn(onboarding, wizard, OnboardingBirthDateUiState::class.java, "20150505")
        // Refused: the wizard shows onboarding_nav_graph's error popup with the refusal, and stays on the page.
        fun popup() = (onboarding.supportFragmentManager.primaryNavigationFragment ?: onboarding.supportFragmentManager.fragments.single())
            .childFragmentManager.fragments.filterIsInstance<OnboardingErrorMessageDialog>().singleOrNull()
        until("the popup") { popup()?.view != null }
        fun screen() = ((popup()!!.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        until("its texts") { (popup()!!.requireView() as ViewGroup).childCount > 0 && app.getString(R.string.onboarding_birth_date_under_age) in ComposeNodes.texts(screen()) }
        assertTrue(app.getString(R.string.birth_date_error_title) in ComposeNodes.texts(screen()))
        Finger.click(ComposeNodes.find(screen()) { app.getString(android.R.string.ok) in ComposeNodes.texts(it) && it.config.getOrNull(SemanticsActions.OnClick) != null }!!)
        until("the popup closed") { popup() == null }
        assertEquals(3, wizard.uiState.value.currentIndex)
    }

    @Test
    fun aNewUsersProfileInTheWizardRegistersTheAccount() = inJapan {
        registerInTheWizard("+81 90 5555 6666")
        val account = api.state.accounts.accounts.entries.single { "+81 90 5555 6666" in it.key }.value
        assertEquals(account.user, api.state.user)
        assertEquals("1993-05-05", account.user.birthday)
        assertEquals(1L to 13L, account.residenceCountryId to account.residenceStateId)
    }

    @Test
    fun aNewUserWritesTheSelfIntroductionInTheWizardsEditor() = inJapan {
        val (onboarding, wizard) = registerInTheWizard("+81 90 7777 8888")
        // The preview's "edit" asks the wizard to open the editor with the current introduction; the activity
        // navigates to onboarding_nav_graph's dialog.
        wizard.onEditIntroduction()
        fun editor() = (onboarding.supportFragmentManager.primaryNavigationFragment ?: onboarding.supportFragmentManager.fragments.single())
            .childFragmentManager.fragments.filterIsInstance<OnboardingEditIntroductionFragment>().singleOrNull()
        until("the editor") { editor()?.view != null }
        fun screen() = ((editor()!!.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        fun save() = ComposeNodes.find(screen()) { it.config.getOrNull(SemanticsActions.OnClick) != null && app.getString(R.string.save) in ComposeNodes.texts(it) }!!
        fun field() = ComposeNodes.find(screen()) { it.config.getOrNull(SemanticsActions.SetText) != null }!!
        // Its sample link opens the sample profiles.
        fun sampleLink() = ComposeNodes.find(screen()) { it.config.getOrNull(SemanticsActions.OnClick) != null && app.getString(R.string.sample_profile_title) in ComposeNodes.texts(it) }
        until("the sample link") { sampleLink() != null }
        Finger.click(sampleLink()!!)
        until("the sample profiles") { shadowOf(app).nextStartedActivity?.component?.className == SampleProfileActivity::class.java.name }
        // Too short for Japan's 20 characters: no saving.
        field().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Hello"))
        until("the short text shown") { field().config.getOrNull(SemanticsProperties.EditableText)?.text == "Hello" }
        assertTrue(SemanticsProperties.Disabled in save().config)
        val introduction = "I like long walks by the sea and good coffee."
        field().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(introduction))
        until("saving enabled") { SemanticsProperties.Disabled !in save().config }
        Finger.click(save())
        // PUT onboarding/introduction stores it as the user's; the editor closes.
        until("the editor closed") { editor() == null }
        assertEquals(introduction, api.state.myProfile.values["introduction"]?.jsonPrimitive?.content)
    }

    /**
     * [activity]'s Compose semantics, laid out first: Robolectric draws nothing, so Compose measures (and composes what
     * lazy lists, pagers and tab rows hold) only when asked.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun laidOut(activity: Activity): SemanticsNode {
        fun find(view: android.view.View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(activity.window.decorView)!!.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode
    }

    /** The nodes under [node] that [match] takes. */
    private fun nodes(node: SemanticsNode, match: (SemanticsNode) -> Boolean): List<SemanticsNode> =
        listOfNotNull(node.takeIf(match)) + node.children.flatMap { nodes(it, match) }

    /**
     * Waits until the wizard shows a page of [page]'s kind, not loading, with one control [label] (the page before,
     * which may bear the same label, gone once its slide ends), and taps it.
     */
    private fun tapOn(onboarding: Activity, wizard: OnboardingViewModel, page: Class<*>, label: String) {
        val loading = OnboardingViewModel::class.java.getDeclaredField("isLoading").apply { isAccessible = true }.get(wizard) as MutableStateFlow<Boolean>
        fun controls() = nodes(laidOut(onboarding)) {
            it.config.getOrNull(SemanticsActions.OnClick) != null && SemanticsProperties.Disabled !in it.config && label in ComposeNodes.texts(it)
        }
        try {
            until("$label on ${page.simpleName}") {
                wizard.uiState.value.run { page.isInstance(currentItem()) && !isLoading } && !loading.value && controls().size == 1
            }
        } catch (e: AssertionError) {
            throw AssertionError("${e.message}; at ${wizard.uiState.value.currentIndex} ${wizard.uiState.value.currentItem()?.javaClass?.simpleName}, " +
                "loading ${loading.value}, screen ${laidOut(onboarding).boundsInRoot}, nodes " +
                nodes(laidOut(onboarding)) { true }.map { "${it.config.getOrNull(SemanticsActions.OnClick) != null}${it.config.getOrNull(SemanticsProperties.Text)}${it.boundsInRoot}" })
        }
        Finger.click(controls().single())
    }

    /**
     * Taps the wizard's proceed arrow on a page of [page]'s kind once it is enabled: the textless button at the end of
     * the row below (back, at its start, is the other).
     */
    private fun proceedOn(onboarding: Activity, wizard: OnboardingViewModel, page: Class<*>) {
        fun arrow(): SemanticsNode? {
            val screen = laidOut(onboarding).let { root -> root to root.boundsInRoot }
            return nodes(screen.first) {
                it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsActions.SetText) == null &&
                    ComposeNodes.texts(it).isEmpty() && it.boundsInRoot.left >= screen.second.center.x &&
                    it.boundsInRoot.right <= screen.second.right && it.boundsInRoot.top >= screen.second.center.y
            }.maxByOrNull { it.boundsInRoot.right }
        }
        until("the arrow on ${page.simpleName}, at ${wizard.uiState.value.currentItem()}") {
            wizard.uiState.value.run { page.isInstance(currentItem()) && isProceedEnabled && !isLoading } &&
                arrow()?.let { SemanticsProperties.Disabled !in it.config } == true
        }
        Finger.click(arrow()!!)
    }

    /**
     * Walks the wizard by taps from the page after registration to the introduction: an address on the e-mail pages,
     * the profile pages, a suggested community joined, the main photo from the photo source sheet.
     */
    private fun walkToTheIntroduction(onboarding: OnboardingActivity, wizard: OnboardingViewModel) {
        val community = ApiStandIn.Community(9102, "Tea walks", categoryId = 1)
        api.state.communities += community
        api.state.onboarding.suggestedCommunities += community.id
        // The profile pages' choices: one a page in the master (the job by gender), two holiday activities.
        val profile = JsonObject(api.state.master.getValue("profile").jsonObject + listOf(
            "female_job" to "Nurse", "holiday" to "Weekends", "lodger" to "Alone", "body_build" to "Slim", "smoking" to "Never",
            "personality" to "Calm", "annual_income" to "Below 4M", "education" to "University",
        ).associate { (key, name) -> key to JsonArray(listOf(buildJsonObject { put("id", 1); put("name", name); put("sort", 1) })) })
        api.state.setMaster(JsonObject(api.state.master + ("profile" to profile)))
        api.state.onboarding.holidayActivities += listOf(Onboarding.HolidayActivity(1, "Going to", "cafes"), Onboarding.HolidayActivity(2, "Going to", "parks"))
        val address = "mio@example.com"
        fun fields(node: SemanticsNode = ComposeNodes.root(onboarding)): List<SemanticsNode> =
            listOfNotNull(node.takeIf { it.config.getOrNull(SemanticsActions.SetText) != null }) + node.children.flatMap { fields(it) }
        fun page() = wizard.uiState.value.currentItem()
        fun text() = fields().singleOrNull()?.config?.getOrNull(SemanticsProperties.EditableText)?.text
        // The address page, alone on the screen once the nickname page ("Mio") has slid away.
        until("the address page") { page() is OnboardingRegisterEmailUiState.SubmittingState && text().let { it != null && it != "Mio" } }
        fields().single().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(address))
        val send = app.getString(R.string.email_input_page_button)
        until("sending enabled") {
            ComposeNodes.find(ComposeNodes.root(onboarding)) { send in ComposeNodes.texts(it) && SemanticsProperties.Disabled !in it.config && it.config.getOrNull(SemanticsActions.OnClick) != null } != null
        }
        tap(onboarding, send) // POST authorize/email mails a PIN; the PIN page
        until("the PIN page") { page() is OnboardingRegisterEmailUiState.LoadingState && text() == "" && address in api.state.mailedPins }
        // The whole PIN: PUT authorize/email confirms it, PUT me/email links the address; the opt-ins are next.
        fields().single().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(api.state.mailedPins.getValue(address)))
        val next = app.getString(R.string.onboarding_register_email_button)
        runCatching { until("the opt-ins") { page() is OnboardingRegisterEmailUiState.ErrorState && next in ComposeNodes.texts(ComposeNodes.root(onboarding)) } }
            .onFailure { throw AssertionError("not reached: the opt-ins, at ${page()}, ${api.state.user?.email}, ${ComposeNodes.texts(ComposeNodes.root(onboarding))}") }
        tap(onboarding, next) // PUT user_setting, PUT me/ad_email_optin_setting_status; the profile's cover
        until("the profile's cover") { page() is OnboardingCoverProfileUiState }
        val user = api.state.user!!
        assertEquals(address, user.email)
        assertEquals(false, user.emailVerificationRequired)
        assertEquals(true, user.adEmailOptInConfirmed)
        // The profile: its cover loads the choices; a page a choice (Japan asks neither drinking nor religion), the
        // height typed, two holiday activities, one trait and the arrow.
        val cover = app.getString(R.string.onboarding_cover_next)
        tapOn(onboarding, wizard, OnboardingCoverProfileUiState::class.java, cover)
        tapOn(onboarding, wizard, GenderItem::class.java, "Nurse")
        tapOn(onboarding, wizard, OnboardingHolidayUiState::class.java, "Weekends")
        tapOn(onboarding, wizard, OnboardingHolidayRoutineUiState::class.java, "Going to cafes")
        tapOn(onboarding, wizard, OnboardingHolidayRoutineUiState::class.java, "Going to parks")
        tapOn(onboarding, wizard, ConsentItem::class.java, "Alone")
        typeOn(onboarding, wizard, OnboardingHeightUiState::class.java, "178")
        tapOn(onboarding, wizard, OnboardingBodyBuildUiState::class.java, "Slim")
        tapOn(onboarding, wizard, ProfileSelection2::class.java, "Never")
        tapOn(onboarding, wizard, PersonalitySelection::class.java, "Calm")
        proceedOn(onboarding, wizard, PersonalitySelection::class.java)
        tapOn(onboarding, wizard, OnboardingAnnualIncomeUiState::class.java, "Below 4M")
        tapOn(onboarding, wizard, OnboardingEducationUiState::class.java, "University")
        // The communities: the cover loads the suggestions; one chosen, the arrow, the confirmation's OK joins it.
        tapOn(onboarding, wizard, OnboardingCoverCommunityUiState::class.java, cover)
        tapOn(onboarding, wizard, TabsUiState.IdealState::class.java, community.name)
        proceedOn(onboarding, wizard, TabsUiState.IdealState::class.java)
        tapOn(onboarding, wizard, TrackingPageState::class.java, app.getString(android.R.string.ok))
        until("joined") { community.id in api.state.communityTop.joined }
        // The photo: the preview's cover, the guide's steps, the source sheet's library (the picker and the crop answer).
        tapOn(onboarding, wizard, OnboardingCoverPreviewUiState::class.java, cover)
        while (page() !is OnboardingMainImageUploadUiState) {
            val before = page() to wizard.uiState.value.currentIndex
            proceedOn(onboarding, wizard, CompositePageState::class.java)
            until("the guide's next step") { (page() to wizard.uiState.value.currentIndex) != before }
        }
        tapOn(onboarding, wizard, OnboardingMainImageUploadUiState::class.java, app.getString(R.string.main_image_placeholder))
        fun sheet() = (onboarding.supportFragmentManager.primaryNavigationFragment ?: onboarding.supportFragmentManager.fragments.single())
            .childFragmentManager.fragments.filterIsInstance<OnboardingMainImageSourceBottomSheetDialog>().singleOrNull()
        until("the sheet") { sheet()?.view != null }
        fun sheetRoot() = ((sheet()?.view as? ViewGroup)?.getChildAt(0) as? ViewRootForTest)?.semanticsOwner?.unmergedRootSemanticsNode
        val library = app.getString(R.string.photo_uploader_button_title_1)
        fun libraryButton() = sheetRoot()?.let { root -> ComposeNodes.find(root) { library in ComposeNodes.texts(it) && it.config.getOrNull(SemanticsActions.OnClick) != null } }
        until("the sheet's buttons") { libraryButton() != null }
        Finger.click(libraryButton()!!)
        // The picker's photo, then UCrop's cropped copy, which the wizard uploads as the main photo.
        val cropped = java.io.File(app.cacheDir, "walk-cropped.jpg").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        }
        answer(onboarding, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(java.io.File(app.cacheDir, "walk.jpg"))))
        answer(onboarding, Activity.RESULT_OK, Intent().putExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI, android.net.Uri.fromFile(cropped)))
        until("the photo taken") { page() !is OnboardingMainImageUploadUiState && sheet() == null }
        assertEquals(android.net.Uri.fromFile(cropped).toString(), wizard.uiState.value.pages.filterIsInstance<OnboardingMainImageUploadUiState>().single().localMainImageUri)
        assertEquals(1, api.state.photos.size)
    }

    @Test
    fun aNewUserWalksTheWholeWizardAndReachesTheTopScreen() = inJapan {
        api.state.onboarding.introductionTemplates.clear()
        api.state.onboarding.introductionTemplates += Onboarding.IntroductionTemplate("Outdoors", "#2E8B57", "On holidays I go out: %s.")
        val (onboarding, wizard) = registerInTheWizard("+81 90 4545 6767")
        walkToTheIntroduction(onboarding, wizard)
        fun page() = wizard.uiState.value.currentItem()
        // The introduction: its button takes the sample on show, stores it and loads the final preview.
        until("the samples") { wizard.uiState.value.pages.filterIsInstance<OnboardingSelectIntroductionUiState>().single().samples.isNotEmpty() }
        tapOn(onboarding, wizard, OnboardingSelectIntroductionUiState::class.java, app.getString(R.string.onboarding_select_introduction_cta, ""))
        val sample = wizard.uiState.value.pages.filterIsInstance<OnboardingSelectIntroductionUiState>().single().samples.first().body
        // The final preview shows the profile given; its button ends the wizard and opens the top screen.
        runCatching { until("the preview") { page() is ConversionPageState.PagingConversion && app.getString(R.string.basic_info_label) in ComposeNodes.texts(laidOut(onboarding)) } }
            .onFailure { throw AssertionError("${it.message}: at ${page()}, ${ComposeNodes.texts(laidOut(onboarding))}") }
        assertEquals("On holidays I go out: Going to cafes, Going to parks.", sample)
        assertEquals(sample, api.state.myProfile.values["introduction"]?.jsonPrimitive?.content)
        // The profile pages' answers went out (PUT onboarding/profile), the photo is the user's main one (POST me/images),
        // and the preview shows them with the age and the area registered.
        val values = api.state.myProfile.values
        assertEquals(listOf("1", "1", "1", "178", "1", "1", "1", "1", "[1]"), listOf("job_id", "holiday_id", "lodger_id", "height",
            "body_build_id", "smoking_id", "annual_income_id", "education_id", "personality_ids").map { values[it].toString() })
        val preview = page() as ConversionPageState.PagingConversion
        assertEquals(api.baseUrl + api.state.photos.single().uri, preview.imageUrl)
        // The photo box loaded that photo through the app's image loading (Coil keeps a success in its memory cache).
        until("the preview's photo") { coil.Coil.imageLoader(app).memoryCache!!.keys.any { it.key.startsWith(preview.imageUrl + "?") } }
        val age = java.time.Period.between(java.time.LocalDate.of(1993, 5, 5), java.time.LocalDate.now()).years
        val shown = ComposeNodes.texts(laidOut(onboarding))
        val expected = listOf("Nurse", "Weekends", "Alone", "Slim", "Never", "Calm", "Below 4M", "University", "Tokyo",
            app.getString(R.string.height_label, 178), app.getString(R.string.age_label, age))
        assertEquals(expected, expected.filter { it in shown })
        dropStarted()
        tapOn(onboarding, wizard, ConversionPageState.PagingConversion::class.java, app.getString(R.string.onboarding_preview_primary_button))
        val top = AppStart().launch(nextStarted()).first().activity
        assertEquals(TopActivity::class.java, top.javaClass)
        // The nickname given on its page went out after POST me (PUT me/profile), and GET me answers it.
        assertEquals("Mio", api.state.myProfile.values["nickname"]?.jsonPrimitive?.content)
        // The Other tab, tapped in the bottom navigation, shows the nickname given.
        tap(top.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.findViewById(R.id.navigation_other)!!)
        @OptIn(ExperimentalComposeUiApi::class)
        fun shown(view: View = top.window.decorView): List<String> = when {
            !view.isShown -> emptyList()
            view is ViewRootForTest -> view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode.let(ComposeNodes::texts)
            view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
            else -> emptyList()
        }
        runCatching { until("the nickname on the Other tab") { "Mio" in shown() } }.onFailure { throw AssertionError("${it.message}: ${shown()}") }
    }

    @Test
    fun aNewUserSignsUpWithGoogleAndGoesOnToOnboarding() = inJapan {
        api.state.signOut()
        val welcome = AppStart().launch().last().activity
        dropStarted()
        tap(welcome, app.getString(R.string.google_sign_in))
        // A new device holds no Google credential: Sign in with Google opens the account screen.
        val request = nextStarted()
        assertEquals(GoogleAccountStandInActivity::class.java.name, request.component?.className)
        pauseFrames()
        val screen = Robolectric.buildActivity(GoogleAccountStandInActivity::class.java, request).setup().get()
        val form = screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout
        (form.getChildAt(0) as EditText).setText("mio")
        tap(form.getChildAt(1) as Button)
        val onboarding = AppStart().launch(nextStarted()).first()
        assertEquals(OnboardingActivity::class.java, onboarding.activity.javaClass)
        assertTrue(api.state.accounts.nonces.isNotEmpty())
    }

    @Test
    fun aNewUserSignsUpWithLineAndGoesOnToOnboarding() = inJapan {
        api.state.signOut()
        val welcome = AppStart().launch().last().activity
        dropStarted()
        tap(welcome, app.getString(R.string.welcome_button_text))
        nextStarted()
        val login = shadowOf(welcome).nextStartedActivityForResult
        assertEquals(LineLoginStandInActivity::class.java.name, login.intent.component?.className)
        pauseFrames()
        val screen = Robolectric.buildActivity(LineLoginStandInActivity::class.java, login.intent).setup().get()
        val form = screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout
        (form.getChildAt(0) as EditText).setText("ren")
        tap(form.getChildAt(1) as Button)
        shadowOf(welcome).receiveResult(login.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // No account has this LINE user (me/registration/check): the app goes on to sign-up.
        val onboarding = AppStart().launch(nextStarted()).first()
        assertEquals(OnboardingActivity::class.java, onboarding.activity.javaClass)
    }

    @Test
    fun aNewUserSignsUpWithFacebookAndGoesOnToOnboarding() = inJapan {
        api.state.signOut()
        // A device grants the manifest's INTERNET (a normal permission) at install; the SDK's web login checks it.
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET)
        val welcome = AppStart().launch().last().activity
        dropStarted()
        tap(welcome, app.getString(R.string.welcome_sub_text))
        nextStarted()
        val login = shadowOf(welcome).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, login.intent.component?.className)
        // No Facebook app on the device: the SDK's login screen shows Facebook's login page, where the user logs in.
        pauseFrames()
        val controller = Robolectric.buildActivity(FacebookActivity::class.java, login.intent)
        shadowOf(controller.get()).setCallingActivity(welcome.componentName)
        val screen = controller.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        FacebookLoginPageStandIn.logIn(screen, "aoi")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        shadowOf(welcome).receiveResult(login.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // The account's access token logs in (me/login); no account has it, so the app goes on to sign-up.
        val onboarding = AppStart().launch(nextStarted()).first()
        assertEquals(OnboardingActivity::class.java, onboarding.activity.javaClass)
    }

    @Test
    fun offlineTheFacebookSignInShowsTheNetworkErrorBarInstead() = inJapan {
        api.state.signOut()
        val welcome = AppStart().launch().last().activity
        dropStarted()
        val connectivity = app.getSystemService(android.net.ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        tap(welcome, app.getString(R.string.welcome_sub_text))
        shadowOf(Looper.getMainLooper()).idle()
        // No sign-in starts: the activity's snackbar factory shows the network error with its settings button.
        val started = generateSequence { shadowOf(welcome).nextStartedActivityForResult }.toList()
        assertEquals(false, started.any { it.intent.component?.className == FacebookActivity::class.java.name })
        val bar = welcome.window.decorView.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)!!
        assertEquals(app.getString(R.string.network_error_message), bar.text.toString())
    }

    @Test
    fun anAccountOnANewDeviceIsAskedItsSecurityQuestion() {
        api.state.signOut()
        val user = api.state.signIn("Ken", "M", "1990-01-02").also { api.state.signOut() }
        api.state.accounts.accounts["firebase_sms:firebase-phone:+81 90 3333 4444"] = Accounts.Account(user, 1, 13)
        val question = AppStart().launch(signInBySms("+81 90 3333 4444").second).first()
        assertEquals(PreventAccountTakeoverActivity::class.java, question.activity.javaClass)
        assertTrue(question.texts.toString(), "Question title" in question.texts)
        // Its help link opens the setting's web page.
        dropStarted()
        tap(question.activity, app.getString(R.string.account_security_prevent_account_takeover_setting_web_url_title))
        val url = nextStarted().getStringExtra("url")!!
        assertEquals((question.activity as PreventAccountTakeoverActivity).webViewUrlProviderType.preventAccountTakeoverSetting(), url)
        assertTrue(url, "/webview/v3/myprofile/setting/prevent_account_takeover?" in url)
    }

    @Test
    fun aKnownAddressSignsInWithTheMailedPinAndReachesTheTopScreen() {
        api.state.signOut()
        val user = api.state.signIn("Yui", "F", "1994-03-03").apply { email = "yui@example.com"; adEmailOptInConfirmed = true }
        api.state.signOut()
        api.state.accounts.accounts["email:yui@example.com"] = Accounts.Account(user, 1, 13).apply { devices += ClientInfo.getClientId(app) }
        val welcome = AppStart().launch().last().activity
        dropStarted()
        tap(welcome, app.getString(R.string.welcome_label_text))
        nextStarted()
        val request = shadowOf(welcome).nextStartedActivityForResult
        assertEquals(EmailLoginFormActivity::class.java.name, request.intent.component?.className)
        // The form (the app's graph injects it): the address, then the PIN mailed to it.
        pauseFrames()
        val form = Robolectric.buildActivity(EmailLoginFormActivity::class.java, request.intent).setup().get()
        fun field() = runCatching { laidOut(form) }.getOrNull()?.let { root -> ComposeNodes.find(root) { it.config.getOrNull(SemanticsActions.SetText) != null && SemanticsProperties.Disabled !in it.config } }
        until("the address field") { field() != null }
        field()!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("yui@example.com"))
        val send = app.getString(R.string.email_input_page_login_button)
        until("sending enabled") {
            ComposeNodes.find(ComposeNodes.root(form)) { send in ComposeNodes.texts(it) && SemanticsProperties.Disabled !in it.config && it.config.getOrNull(SemanticsActions.OnClick) != null } != null
        }
        tap(form, send) // POST authorize/email mails a PIN; the PIN page
        until("the PIN page") { "yui@example.com" in api.state.mailedPins && field()?.config?.getOrNull(SemanticsProperties.EditableText)?.text == "" }
        field()!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(api.state.mailedPins.getValue("yui@example.com")))
        until("the form closed with the PIN's token") { form.isFinishing }
        shadowOf(welcome).receiveResult(request.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        // Signed in: the app goes back to its start with the user's session stored, and on to the top screen.
        val screens = AppStart().launch(nextStarted())
        assertEquals(GatewayActivity::class.java, screens.first().activity.javaClass)
        assertTrue(screens.map { it.activity.javaClass.simpleName }.toString(), screens.any { it.activity is TopActivity })
        assertEquals(user, api.state.user)
        assertEquals(user.pairsToken, (app as Pairs).getSessionVolatilePreference().getCredential(CredentialTarget.PairsToken, ""))
    }

    @Test
    fun logOutFromTheSettingsEndsOnTheWelcomeScreen() {
        val start = AppStart()
        val launcher = start.launcherIntent()
        val user = api.state.signIn("Aki", "F", "1995-04-01").apply { adEmailOptInConfirmed = true }
        start.storeSession(user)
        start.launch(launcher)
        pauseFrames()
        val settings = Robolectric.buildActivity(SettingActivity::class.java, SettingActivity.createIntent(app)).setup().get()
        // The logout dialog's confirmation.
        settings.onPositive(DecideDialog.Type.Logout, null)
        val screens = AppStart().launch(nextStarted())
        assertEquals(WelcomeActivity::class.java, screens.last().activity.javaClass)
        assertEquals(listOf(user.id), api.state.accounts.loggedOut)
    }

    @Test
    fun theLaunchsEmailGateRegistersAnAddressAndTheOptIns() {
        val start = AppStart()
        val user = api.state.signIn("Rin", "F", "1996-06-06").apply { emailVerificationRequired = true }
        start.storeSession(user)
        val register = start.launch(start.launcherIntent()).last().activity
        assertEquals(RegisterEmailActivity::class.java, register.javaClass)
        fun shown(text: String) = until(text) { text in ComposeNodes.texts(ComposeNodes.root(register)) }
        fun field() = ComposeNodes.find(ComposeNodes.root(register)) { it.config.getOrNull(SemanticsActions.SetText) != null }
        val next = app.getString(R.string.register_email_label_next_button)
        shown(next)
        tap(register, next) // the welcome: the address is to be verified, so the address step
        until("the address field") { field() != null }
        field()!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("rin@example.com"))
        until("sending enabled") {
            ComposeNodes.find(ComposeNodes.root(register)) { app.getString(R.string.email_input_page_button) in ComposeNodes.texts(it) && SemanticsProperties.Disabled !in it.config && it.config.getOrNull(SemanticsActions.OnClick) != null } != null
        }
        tap(register, app.getString(R.string.email_input_page_button)) // POST authorize/email mails a PIN
        until("the PIN mailed") { "rin@example.com" in api.state.mailedPins && field()?.config?.getOrNull(SemanticsProperties.EditableText)?.text == "" }
        // The whole PIN: PUT authorize/email confirms it, PUT me/email links the address; the opt-ins are next.
        field()!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(api.state.mailedPins.getValue("rin@example.com")))
        shown("AdvertisementEmail")
        tap(register, "AdvertisementEmail") // off
        until("the switch off") { ComposeNodes.find(ComposeNodes.root(register)) { "AdvertisementEmail" in ComposeNodes.texts(it) && it.config.getOrNull(SemanticsProperties.ToggleableState) == androidx.compose.ui.state.ToggleableState.Off } != null }
        tap(register, next) // PUT user_setting, PUT me/ad_email_optin_setting_status; the screen closes
        until("the screen closed") { register.isFinishing }
        assertEquals("rin@example.com", user.email)
        assertEquals(false, user.emailVerificationRequired)
        assertEquals(true, user.adEmailOptInConfirmed)
        assertEquals(0, user.settings.getValue("other_mail").content.toInt())
        assertEquals(1, user.settings.getValue("like_mail").content.toInt())
    }

    companion object {
        lateinit var api: ApiStandIn

        @JvmStatic
        @BeforeClass
        fun start() {
            api = ApiStandIn().start()
        }

        @JvmStatic
        @AfterClass
        fun stop() = api.stop()
    }
}
