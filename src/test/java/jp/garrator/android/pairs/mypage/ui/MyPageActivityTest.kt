// My page as the app opens it (HostedPairs, the API stand-in), signed in: a push that a sub photo passed review opens
// MyPageActivity (PushLaunchResolver, the gateway, IntentStackHandler, the router), whose start screen MyPageFragment
// (injected by MyPageGraph) shows the user's introduction and profile items, and its introduction's edit button opens the
// editor; a tapped profile item (a text, a choice, several choices, the residence) opens its editor, whose saved value reaches the server; a link to my page's desired
// profiles opens the desired-partner editor, as my page's add row does, and the conditions saved there my page lists; a tapped mission on the board follows its link; the empty-pinned prompt
// opens the register flow, whose chosen joined community is pinned with its comment; a pin that my page lists opens its
// editor, whose comment is saved, and its delete button unpins it; the add button of a granted user's private-image section
// opens the private image's source sheet, whose library choice opens the photo picker; a set private image's change
// button asks first (the existing-image dialog), then opens the source sheet; a user without the benefit gets the help's
// explanation, whose details open the plan's features; my page's photos open the photo editor, whose photo menu's delete
// (the action sheet, then the confirmation) removes the photo at the server, and whose set-private choice asks first
// when a private image is set, then makes the photo private at the server; its edit-attachment choice opens the
// attachment editor, whose joined-community choice attaches a community to the photo at the server.
package jp.garrator.android.pairs.mypage.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import java.util.TimeZone
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom
import jp.garrator.android.pairs.desired_profile.DesiredPartnerProfileActivity
import jp.garrator.android.pairs.gateway.GatewayActivity
import jp.garrator.android.pairs.infra.notification.FcmReceiver
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import jp.garrator.android.pairs.mypage.ui.community.PinnedCommunityEditActivity
import jp.garrator.android.pairs.mypage.ui.community.PinnedCommunityRegisterActivity
import jp.garrator.android.pairs.mypage.ui.introduction.MyPageEditIntroductionFragment
import jp.garrator.android.pairs.mypage.ui.photo.MyPageEditPhotoActionBottomSheet
import jp.garrator.android.pairs.mypage.ui.photo.MyPageEditPhotoFragment
import jp.garrator.android.pairs.mypage.ui.photo.attachment.ProfilePhotoAttachmentEditActivity
import jp.garrator.android.pairs.mypage.ui.private_profile_image.PrivateProfileImageChangeConfirmationDialogFragment
import jp.garrator.android.pairs.mypage.ui.private_profile_image.PrivateProfileImageExistingDialogFragment
import jp.garrator.android.pairs.mypage.ui.private_profile_image.PrivateProfileImageSourceBottomSheetDialog
import jp.garrator.android.pairs.mypage.ui.private_profile_image.explanation.PrivateProfileImageExplanationBottomSheetDialog
import jp.garrator.android.pairs.mypage.ui.selection.ProfileInputSingleFragment
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectMultipleFragment
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectSingleBottomSheetFragment
import jp.garrator.android.pairs.mypage.ui.selection.ProfileStateFragment
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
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
import org.robolectric.annotation.GraphicsMode
import standin.api.ApiStandIn
import standin.api.PinnedCommunities
import standin.api.ProfileMissions
import unnamed.AppDeepLinkDelegate
import unnamed.BundleParcels
import unnamed.FemaleRegularPlanFeaturesBottomSheetDialog
import unnamed.MatchIndexRegistry

@OptIn(ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
// Native graphics: my page's main photo rounds its bottom corners (32dp) while its view is still smaller than that (not
// laid out, no image yet); the legacy Path shadow unions such a shape's paths with java.awt.geom.Area, seconds a call
// and, after this class's earlier cases, a call that ran 10 minutes without end. Skia takes a millisecond.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = HostedPairs::class)
class MyPageActivityTest {
    private val start = AppStart()
    private val app = RuntimeEnvironment.getApplication()

    private fun signIn() = Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1").also {
        start.storeSession(api.state.signIn("Aki", "F", "1995-04-01").apply { adEmailOptInConfirmed = true })
        // The user's main photo (my page draws it; the server answers one for each user).
        api.state.photos.clear()
        api.state.photos += ApiStandIn.UploadedPhoto("user_main", ByteArray(0), "photo/1")
    }

    /** The screens that the app opens from [intent], the last one with its main looper run until [done]. */
    private fun open(intent: Intent, done: (Activity) -> Boolean): Activity {
        val screen = start.launch(intent).last().activity
        await { done(screen) }
        return screen
    }

    @Test
    fun aPassedSubPhotoPushOpensMyPageWhoseIntroductionOpensTheEditor() {
        signIn()
        api.state.myProfile.values["introduction"] = JsonPrimitive("週末は山に登っています。")
        Robolectric.buildService(FcmReceiver::class.java).create().get()
            .onMessageReceived(RemoteMessage(bundleOf("t" to "14", "message" to "Your photo passed review")))
        val notification = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications.single()

        val myPage = open(shadowOf(notification.contentIntent).savedIntent) { "週末は山に登っています。" in texts(it) }
        assertEquals(MyPageActivity::class.java, myPage.javaClass)

        tap(myPage.findViewById<View>(R.id.edit_button)!!)
        await { fragments((myPage as FragmentActivity).supportFragmentManager).any { it is MyPageEditIntroductionFragment } }
    }

    @Test
    fun aTappedNicknameOpensItsEditorWhoseSavedNicknameReachesTheServer() {
        signIn()
        val myPage = open(GatewayActivity.createIntent(app, LaunchFrom.RemoteAction.MyPageTop())) { profileRow(it, R.string.profile_nickname) != null } as FragmentActivity
        tap(profileRow(myPage, R.string.profile_nickname)!!)
        await { fragments(myPage.supportFragmentManager).any { it is ProfileInputSingleFragment && it.isResumed } }

        val field = myPage.findViewById<TextView>(R.id.input_field)!!
        assertEquals("Aki", field.text.toString())
        field.text = "  Akiko "
        await { myPage.findViewById<View>(R.id.submit_button)?.isEnabled == true }
        tap(myPage.findViewById<View>(R.id.submit_button)!!)

        await { fragments(myPage.supportFragmentManager).none { it is ProfileInputSingleFragment } }
        assertEquals(JsonPrimitive("Akiko"), api.state.myProfile.values["nickname"])
    }

    @Test
    fun aTappedHeightOpensItsWheelWhoseChoiceReachesTheServer() {
        signIn()
        val myPage = start.launch(GatewayActivity.createIntent(app, LaunchFrom.RemoteAction.MyPageTop())).last().activity as FragmentActivity
        repeat(200) { if (profileRow(myPage, R.string.my_profile_height) == null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        assertTrue(views(myPage.window.decorView).filter { it.id == R.id.profile_title }.map { (it as TextView).text }.toString(), profileRow(myPage, R.string.my_profile_height) != null)
        tap(profileRow(myPage, R.string.my_profile_height)!!)
        var sheet: ProfileSelectSingleBottomSheetFragment? = null
        await { sheet = fragments(myPage.supportFragmentManager).filterIsInstance<ProfileSelectSingleBottomSheetFragment>().firstOrNull(); sheet?.isResumed == true }

        val wheel = sheet!!.requireDialog().findViewById<android.widget.NumberPicker>(R.id.number_picker)!!
        // The stand-in's master has no heights: the wheel holds the unset choice, which is saved as it is.
        await { wheel.displayedValues?.size == 1 }
        wheel.value = 0
        val submit = sheet!!.requireDialog().findViewById<View>(R.id.actionText)!!
        await { submit.isEnabled }
        tap(submit)

        await { fragments(myPage.supportFragmentManager).none { it is ProfileSelectSingleBottomSheetFragment } }
        assertTrue(api.state.myProfile.values.containsKey("height_id"))
    }

    @Test
    fun aTappedResidenceOpensItsStatesWhoseChoiceIsSavedOnBack() {
        signIn()
        masterProfile("residence_state", option(13, "Tokyo", countryId = 1), option(27, "Osaka", countryId = 1))
        api.state.myProfile.values["profile"] = buildJsonObject { put("residence_country_id", 1); put("residence_state_id", 13) }
        val myPage = open(GatewayActivity.createIntent(app, LaunchFrom.RemoteAction.MyPageTop())) { profileRow(it, R.string.profile_residence_state) != null } as FragmentActivity
        tap(profileRow(myPage, R.string.profile_residence_state)!!)
        await { fragments(myPage.supportFragmentManager).any { it is ProfileStateFragment && it.isResumed } && stateNode(myPage, "Osaka") != null }

        Finger.click(stateNode(myPage, "Osaka")!!)
        await { stateNode(myPage, "Osaka")!!.config.getOrNull(SemanticsProperties.ToggleableState) == androidx.compose.ui.state.ToggleableState.On }
        myPage.onBackPressedDispatcher.onBackPressed()

        await { fragments(myPage.supportFragmentManager).none { it is ProfileStateFragment } }
        assertEquals(JsonPrimitive("27"), api.state.myProfile.values["residence_state_id"])
    }

    @Test
    fun aTappedLanguagesRowOpensItsListWhoseChoicesAreSavedOnBack() {
        signIn()
        masterProfile("language", option(1, "English"), option(2, "Korean"))
        val myPage = open(GatewayActivity.createIntent(app, LaunchFrom.RemoteAction.MyPageTop())) { screen ->
            // The first profile list lays out the rows that fit: it is scrolled on to the languages row (its third).
            screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.my_page_pairs_profile_list)?.scrollToPosition(3)
            profileRow(screen, R.string.language_label) != null
        } as FragmentActivity
        tap(profileRow(myPage, R.string.language_label)!!)
        await { fragments(myPage.supportFragmentManager).any { it is ProfileSelectMultipleFragment && it.isResumed } && choiceRow(myPage, "Korean") != null }

        tap(choiceRow(myPage, "Korean")!!)
        await { choiceRow(myPage, "Korean")?.findViewById<View>(R.id.selected_icon)?.isShown == true }
        myPage.onBackPressedDispatcher.onBackPressed()

        await { fragments(myPage.supportFragmentManager).none { it is ProfileSelectMultipleFragment } }
        assertEquals(JsonArray(listOf(JsonPrimitive("2"))), api.state.myProfile.values["language_id"])
    }

    /** The row of the several-choice list that shows [name]. */
    private fun choiceRow(screen: Activity, name: String): View? =
        views(screen.window.decorView).firstOrNull { it.id == R.id.name_text && (it as TextView).text == name }?.parent as View?

    /** Puts [options] in the master's profile section under [key]. */
    private fun masterProfile(key: String, vararg options: JsonObject) {
        val profile = api.state.master["profile"]!!.jsonObject
        api.state.setMaster(JsonObject(api.state.master + ("profile" to JsonObject(profile + (key to JsonArray(options.toList()))))))
    }

    private fun option(id: Int, name: String, countryId: Int? = null) = buildJsonObject {
        put("id", id); put("name", name); put("sort", id)
        countryId?.let { put("country_id", it) }
    }

    /** The clickable row of the state screen that shows [name]. */
    private fun stateNode(screen: Activity, name: String): SemanticsNode? =
        composeNodes(screen).lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && name in nodeTexts(it) }

    /** The clickable row of my page's profile lists whose title is [title]. */
    private fun profileRow(screen: Activity, title: Int): View? {
        var row: View = views(screen.window.decorView).firstOrNull { it.id == R.id.profile_title && (it as TextView).text == app.getString(title) } ?: return null
        while (!row.hasOnClickListeners()) row = row.parent as View
        return row
    }

    @Test
    fun aDesiredProfileLinkOpensTheDesiredPartnerEditor() {
        signIn()
        val delegate = AppDeepLinkDelegate(MatchIndexRegistry())
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val gateway = delegate.createResult(activity, activity.intent, delegate.findEntry("exampleapp://open_mypage/desired_profile"))
            .methodResult.intent!!

        val screens = start.launch(gateway).map { it.activity.javaClass }
        assertEquals(listOf(MyPageActivity::class.java, DesiredPartnerProfileActivity::class.java), screens.takeLast(2))
    }

    @Test
    fun myPageListsTheDesiredPartnerConditionsSavedInItsEditor() {
        signIn()
        api.state.desiredProfiles.clear()
        // The master's desired-profile groups: personality (group 7) and holiday (group 8), with their choices.
        val desired = api.state.master["desired_profile"]!!.jsonObject
        fun choices(group: Int, vararg names: String) = JsonArray(names.mapIndexed { index, name ->
            buildJsonObject { put("id", index + 1); put("name", name); put("sort", index + 1); put("group_id", group) }
        })
        val groups = JsonArray(listOf(7 to "Personality", 8 to "Holiday").map { (id, name) ->
            buildJsonObject { put("group_id", id); put("name", name); put("image_url", "") }
        })
        api.state.setMaster(
            JsonObject(api.state.master + ("desired_profile" to JsonObject(desired + mapOf("groups" to groups,
                "personality" to choices(7, "Calm", "Cheerful"), "holiday" to choices(8, "Weekends"))))),
            desiredProfileChanged = true,
        )
        val myPage = open(GatewayActivity.createIntent(app, LaunchFrom.RemoteAction.MyPageTop())) {
            profileRow(it, R.string.my_page_desired_profile_add) != null
        } as FragmentActivity
        fun addRow() = profileRow(myPage, R.string.my_page_desired_profile_add)!!

        // Each condition: my page's add row opens the editor; a group, a choice and a comment are saved.
        listOf(Triple("Personality", "Calm", "Someone calm"), Triple("Holiday", "Weekends", "Free on weekends")).forEach { (group, choice, comment) ->
            generateSequence { shadowOf(app).nextStartedActivity }.toList()
            tap(addRow())
            var next: Intent? = null
            await { next = shadowOf(app).nextStartedActivity; next != null }
            val editor = open(next!!) { shownText(it, group) != null }
            tap(shownText(editor, group)!!.parent.parent as View)
            await { shownText(editor, choice) != null }
            tap(shownText(editor, choice)!!.parent as View)
            // The action bar's next, then (once a comment is written) its save.
            fun menuItem() = editor.findViewById<View>(R.id.item_menu_edit_update)?.takeIf { it.isEnabled }
            await { menuItem() != null }
            tap(menuItem()!!)
            await { views(editor.window.decorView).any { it is android.widget.EditText && it.isShown } }
            (views(editor.window.decorView).first { it is android.widget.EditText && it.isShown } as TextView).text = comment
            await { menuItem() != null }
            tap(menuItem()!!)
            await { editor.isFinishing }
        }

        // My page lists both, and its add row counts them.
        await { texts(myPage).containsAll(listOf("Someone calm", "Free on weekends")) }
        assertEquals("2", addRow().findViewById<TextView>(R.id.profile_value)!!.text.toString())
    }

    /** Scrolls [view] into sight, as a finger does first, and taps it. */
    private fun tap(view: View) {
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        Finger.tap(view)
    }

    /** The text view shown on [screen] whose text is [text]. */
    private fun shownText(screen: Activity, text: String): TextView? =
        views(screen.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == text } as TextView?

    @Test
    fun aTappedMissionOnMyPagesBoardFollowsItsLink() {
        signIn()
        api.state.profileMissions.apply {
            title = "Complete your profile"
            missions.clear()
            missions += ProfileMissions.Mission("Write an introduction", "${api.baseUrl}icon", "exampleapp://open_mypage/introduction")
        }
        val myPage = open(GatewayActivity.createIntent(app, LaunchFrom.RemoteAction.MyPageTop())) { activity ->
            composeNodes(activity).any { "Write an introduction" in nodeTexts(it) }
        }
        generateSequence { shadowOf(app).nextStartedActivity }.toList()

        val mission = composeNodes(myPage).last { it.config.getOrNull(SemanticsActions.OnClick) != null && "Write an introduction" in nodeTexts(it) }
        Finger.click(mission)
        var next: Intent? = null
        await { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(GatewayActivity::class.java.name, next!!.component!!.className)
        assertEquals(LaunchFrom.RemoteAction.MyPageIntroduction(), BundleParcels.getParcelable(next!!.extras!!, GatewayActivity.key, LaunchFrom::class.java))
    }

    @Test
    fun theEmptyPinnedPromptPinsAJoinedCommunityWithItsComment() {
        signIn()
        api.state.communities += ApiStandIn.Community(701, "Mountain walks")
        api.state.communityTop.joined += 701L
        api.state.pinnedCommunities.pins.clear()
        val addLabel = app.getString(R.string.add_pinned_community)
        val myPage = open(GatewayActivity.createIntent(app, LaunchFrom.RemoteAction.MyPageTop())) { clickable(it, addLabel) != null }
        generateSequence { shadowOf(app).nextStartedActivity }.toList()

        Finger.click(clickable(myPage, addLabel)!!)
        val next = shadowOf(app).nextStartedActivity!!
        assertEquals(PinnedCommunityRegisterActivity::class.java.name, next.component!!.className)
        val register = open(next) { clickable(it, "Mountain walks") != null }
        Finger.click(clickable(register, "Mountain walks")!!)
        await { composeNodes(register).any { it.config.getOrNull(SemanticsActions.SetText) != null } }
        composeNodes(register).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Every Sunday"))
        await { composeNodes(register).any { node -> node.config.getOrNull(SemanticsProperties.EditableText)?.text == "Every Sunday" } }
        Finger.click(clickable(register, app.getString(R.string.save))!!)

        await { register.isFinishing }
        assertEquals(listOf(PinnedCommunities.Pin(1, 701, "Every Sunday", null)), api.state.pinnedCommunities.pins)
    }

    @Test
    fun aPinnedCommunityOnMyPageOpensItsEditorAndItsDeleteButtonUnpinsIt() {
        signIn()
        api.state.communities += ApiStandIn.Community(702, "River fishing")
        api.state.communityTop.joined += 702L
        api.state.pinnedCommunities.pins.clear()
        api.state.pinnedCommunities.pins += PinnedCommunities.Pin(5, 702, "Dawn trips", null)
        val myPage = open(GatewayActivity.createIntent(app, LaunchFrom.RemoteAction.MyPageTop())) { clickable(it, "Dawn trips") != null } as FragmentActivity
        generateSequence { shadowOf(app).nextStartedActivity }.toList()

        // My page lists the pin; a tap opens its editor, whose changed comment is saved at the server.
        Finger.click(clickable(myPage, "Dawn trips")!!)
        val next = shadowOf(app).nextStartedActivity!!
        assertEquals(PinnedCommunityEditActivity::class.java.name, next.component!!.className)
        val editor = open(next) { screen -> composeNodes(screen).any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Dawn trips" } }
        composeNodes(editor).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Dusk trips"))
        await { composeNodes(editor).any { node -> node.config.getOrNull(SemanticsProperties.EditableText)?.text == "Dusk trips" } }
        Finger.click(clickable(editor, app.getString(R.string.save))!!)
        await { editor.isFinishing }
        assertEquals(listOf(PinnedCommunities.Pin(5, 702, "Dusk trips", null)), api.state.pinnedCommunities.pins)

        // The pin's delete button (the row's one control without text) asks; the answer unpins it at the server.
        fun below(node: SemanticsNode): List<SemanticsNode> = node.children.flatMap { listOf(it) + below(it) }
        val pin = clickable(myPage, "Dawn trips") ?: clickable(myPage, "Dusk trips")!!
        Finger.click(below(pin).first { it.config.getOrNull(SemanticsActions.OnClick) != null && nodeTexts(it).isEmpty() })
        fun confirm() = fragments(myPage.supportFragmentManager).filterIsInstance<DecideDialog>().singleOrNull()?.view
        await { confirm() != null }
        tap(confirm()!!.findViewById<View>(R.id.positive_button)!!)
        await { api.state.pinnedCommunities.pins.isEmpty() }
    }

    @Test
    fun aGrantedUsersPrivateImageClickOpensTheSourceSheetWhoseLibraryOpensThePicker() {
        signIn()
        // The user may set a private profile image (the region's toggle is on in Japan), and has none yet.
        api.state.myProfile.values["benefits"] = JsonArray(listOf(JsonPrimitive("can_use_private_image")))
        val add = app.getString(R.string.private_profile_image_add)
        val myPage = open(GatewayActivity.createIntent(app, LaunchFrom.RemoteAction.MyPageTop())) { clickable(it, add) != null } as FragmentActivity
        // My page's private-image section: its add button.
        Finger.click(clickable(myPage, add)!!)
        fun sheet() = fragments(myPage.supportFragmentManager).filterIsInstance<PrivateProfileImageSourceBottomSheetDialog>().singleOrNull()
        val library = app.getString(R.string.photo_uploader_button_title_1)
        fun libraryButton() = sheet()?.view?.let { view -> composeNodes(view).lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && library in nodeTexts(it) } }
        await { libraryButton() != null }
        // Still clicked in code: the sheet's buttons, composed once the user has loaded, keep no size here (left open).
        libraryButton()!!.config[SemanticsActions.OnClick].action!!.invoke()

        // The sheet hands the library back to my page, which opens the system's photo picker.
        await { sheet() == null && shadowOf(myPage).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(myPage).peekNextStartedActivityForResult().intent.action
        assertTrue(picker, picker in setOf(android.provider.MediaStore.ACTION_PICK_IMAGES, Intent.ACTION_OPEN_DOCUMENT))
    }

    @Test
    fun aSetPrivateImagesChangeAsksFirstAndGoesOnToTheSourceSheet() {
        signIn()
        // A granted user whose private image (reviewed) is set: the second of the profile's images.
        api.state.myProfile.values["benefits"] = JsonArray(listOf(JsonPrimitive("can_use_private_image")))
        api.state.myProfile.values["images"] = JsonArray(listOf(1, 2).map { id ->
            buildJsonObject {
                put("id", id)
                put("image_type", id)
                put("review_status", 1)
                put("sort", id - 1)
                put("url", "${api.baseUrl}photo/$id")
                put("is_private", if (id == 2) 1 else 0)
            }
        })
        val change = app.getString(R.string.private_profile_image_change)
        try {
            val myPage = open(GatewayActivity.createIntent(app, LaunchFrom.RemoteAction.MyPageTop())) { clickable(it, change) != null } as FragmentActivity

            // The section's change button asks first (the existing-image dialog); going on opens the source sheet.
            Finger.click(clickable(myPage, change)!!)
            fun dialog() = fragments(myPage.supportFragmentManager).filterIsInstance<PrivateProfileImageExistingDialogFragment>().singleOrNull()
            val goOn = app.getString(R.string.change)
            fun goOnButton() = dialog()?.view?.let { view -> composeNodes(view).lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && goOn in nodeTexts(it) } }
            await { goOnButton() != null }
            Finger.click(goOnButton()!!)
            await { fragments(myPage.supportFragmentManager).any { it is PrivateProfileImageSourceBottomSheetDialog } }
        } finally {
            api.state.myProfile.values.remove("images")
        }
    }

    @Test
    fun myPagesPhotosOpenTheEditorWhosePhotoMenuDeletesASubPhotoAtTheServer() {
        signIn()
        api.state.photos += ApiStandIn.UploadedPhoto("user_sub", ByteArray(0), "photo/2")
        val myPage = open(GatewayActivity.createIntent(app, LaunchFrom.RemoteAction.MyPageTop())) {
            it.findViewById<View>(R.id.edit_photo_button)?.isShown == true
        } as FragmentActivity
        tap(myPage.findViewById<View>(R.id.edit_photo_button)!!)

        // The editor's grid holds both photos; the sub photo's menu opens the action sheet.
        fun editor() = fragments(myPage.supportFragmentManager).filterIsInstance<MyPageEditPhotoFragment>().singleOrNull()
        fun subPhotoMenu() = editor()?.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
            ?.findViewHolderForAdapterPosition(1)?.itemView
            ?.let { item -> composeNodes(item).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }
        await { subPhotoMenu() != null }
        Finger.click(subPhotoMenu()!!)
        fun sheet() = fragments(myPage.supportFragmentManager).filterIsInstance<MyPageEditPhotoActionBottomSheet>().singleOrNull()
        val delete = app.getString(R.string.mypage_edit_photo_change_profile)
        fun deleteRow() = sheet()?.view?.let { view -> composeNodes(view).lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && delete in nodeTexts(it) } }
        await { deleteRow() != null }
        Finger.click(deleteRow()!!)

        // The editor asks; the answer deletes the photo at the server.
        fun confirm() = fragments(myPage.supportFragmentManager).filterIsInstance<DecideDialog>().singleOrNull()?.view
        await { confirm() != null }
        tap(confirm()!!.findViewById<View>(R.id.positive_button)!!)
        await { api.state.photos.map { it.uri } == listOf("photo/1") }
    }

    @Test
    fun theEditorsSetPrivateChoiceAsksFirstWhenOneIsSetAndMakesThePhotoPrivateAtTheServer() {
        signIn()
        api.state.myProfile.values["benefits"] = JsonArray(listOf(JsonPrimitive("can_use_private_image")))
        api.state.photos += listOf(2, 3).map { ApiStandIn.UploadedPhoto("user_sub", ByteArray(0), "photo/$it") }
        api.state.profileImages.privateUri = "photo/2"
        val myPage = open(GatewayActivity.createIntent(app, LaunchFrom.RemoteAction.MyPageTop())) {
            it.findViewById<View>(R.id.edit_photo_button)?.isShown == true
        } as FragmentActivity
        tap(myPage.findViewById<View>(R.id.edit_photo_button)!!)

        // The third photo's menu offers to set it as the private image; one is set already, so the editor asks first.
        fun editor() = fragments(myPage.supportFragmentManager).filterIsInstance<MyPageEditPhotoFragment>().singleOrNull()
        fun menu() = editor()?.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
            ?.findViewHolderForAdapterPosition(2)?.itemView
            ?.let { item -> composeNodes(item).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }
        await { menu() != null }
        Finger.click(menu()!!)
        fun sheet() = fragments(myPage.supportFragmentManager).filterIsInstance<MyPageEditPhotoActionBottomSheet>().singleOrNull()
        val setPrivate = app.getString(R.string.mypage_edit_photo_change_other_image)
        fun setPrivateRow() = sheet()?.view?.let { view -> composeNodes(view).lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && setPrivate in nodeTexts(it) } }
        await { setPrivateRow() != null }
        Finger.click(setPrivateRow()!!)

        fun dialog() = fragments(myPage.supportFragmentManager).filterIsInstance<PrivateProfileImageChangeConfirmationDialogFragment>().singleOrNull()
        val change = app.getString(R.string.change)
        fun changeButton() = dialog()?.view?.let { view -> composeNodes(view).lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && change in nodeTexts(it) } }
        await { changeButton() != null }
        Finger.click(changeButton()!!)
        await { api.state.profileImages.privateUri == "photo/3" }
    }

    @Test
    fun theEditorsEditAttachmentChoiceAttachesAJoinedCommunityToThePhotoAtTheServer() {
        signIn()
        api.state.communities += ApiStandIn.Community(703, "Lake swims")
        api.state.communityTop.joined += 703L
        api.state.photos += ApiStandIn.UploadedPhoto("user_sub", ByteArray(0), "photo/2")
        val myPage = open(GatewayActivity.createIntent(app, LaunchFrom.RemoteAction.MyPageTop())) {
            it.findViewById<View>(R.id.edit_photo_button)?.isShown == true
        } as FragmentActivity
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
        tap(myPage.findViewById<View>(R.id.edit_photo_button)!!)

        // The second photo's menu: its edit-attachment row opens the attachment editor.
        fun editor() = fragments(myPage.supportFragmentManager).filterIsInstance<MyPageEditPhotoFragment>().singleOrNull()
        fun menu() = editor()?.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
            ?.findViewHolderForAdapterPosition(1)?.itemView
            ?.let { item -> composeNodes(item).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }
        await { menu() != null }
        Finger.click(menu()!!)
        fun sheet() = fragments(myPage.supportFragmentManager).filterIsInstance<MyPageEditPhotoActionBottomSheet>().singleOrNull()
        val editAttachment = app.getString(R.string.mypage_edit_photo_change_intro_image)
        fun editRow() = sheet()?.view?.let { view -> composeNodes(view).lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && editAttachment in nodeTexts(it) } }
        await { editRow() != null }
        Finger.click(editRow()!!)
        var next: Intent? = null
        await { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(ProfilePhotoAttachmentEditActivity::class.java.name, next!!.component!!.className)

        // The editor's community button opens the joined-community choice; the picked one is attached and saved.
        val choose = app.getString(R.string.profile_photo_attachment_select_community)
        val attachmentEditor = open(next!!) { clickable(it, choose) != null }
        Finger.click(clickable(attachmentEditor, choose)!!)
        await { clickable(attachmentEditor, "Lake swims") != null }
        Finger.click(clickable(attachmentEditor, "Lake swims")!!)
        // Back on the editor: the picked community is shown and save is on.
        fun save() = clickable(attachmentEditor, app.getString(R.string.save))?.takeIf { it.config.getOrNull(SemanticsProperties.Disabled) == null }
        await { save() != null && composeNodes(attachmentEditor).any { "Lake swims" in nodeTexts(it) } }
        Finger.click(save()!!)
        await { attachmentEditor.isFinishing }
        assertEquals(703L, api.state.profileImages.attachments["photo/2"]?.communityId)
    }

    @Test
    fun aNotGrantedUsersHelpOpensTheExplanationWhoseDetailsOpenThePlansFeatures() {
        signIn()
        // A user without the private-image benefit: the section offers the help and the plan's details.
        api.state.myProfile.values["benefits"] = JsonArray(emptyList())
        fun help(screen: Activity) = screen.findViewById<View>(R.id.my_page_private_profile_image)?.let { section ->
            composeNodes(section).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && nodeTexts(it).isEmpty() }
        }
        val myPage = open(GatewayActivity.createIntent(app, LaunchFrom.RemoteAction.MyPageTop())) { help(it) != null } as FragmentActivity
        Finger.click(help(myPage)!!)

        // The explanation sheet's details open the plan's features.
        fun sheet() = fragments(myPage.supportFragmentManager).filterIsInstance<PrivateProfileImageExplanationBottomSheetDialog>().singleOrNull()
        val details = app.getString(R.string.see_detail_target)
        fun detailsButton() = sheet()?.view?.let { view -> composeNodes(view).lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && details in nodeTexts(it) } }
        await { detailsButton() != null }
        Finger.click(detailsButton()!!)
        await { fragments(myPage.supportFragmentManager).any { it is FemaleRegularPlanFeaturesBottomSheetDialog } }
    }

    /** The last clickable Compose node on [screen] that shows [text]. */
    private fun clickable(screen: Activity, text: String): SemanticsNode? =
        composeNodes(screen).lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && text in nodeTexts(it) }

    /** The Compose nodes of each Compose view on the screen, each root with all below it. */
    private fun composeNodes(activity: Activity): List<SemanticsNode> = composeNodes(activity.window.decorView)

    private fun composeNodes(top: View): List<SemanticsNode> {
        fun roots(view: View): List<SemanticsNode> = when (view) {
            is ViewRootForTest -> listOf(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return roots(top).flatMap(::all)
    }

    private fun nodeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::nodeTexts)

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    private fun texts(view: View?): List<String> = when {
        view == null || !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun await(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    companion object {
        lateinit var api: ApiStandIn

        @JvmStatic
        @BeforeClass
        fun start() {
            // A device in Japan, the region that these cases run in.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
            api = ApiStandIn().start()
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            api.stop()
            TimeZone.setDefault(null)
        }
    }
}
