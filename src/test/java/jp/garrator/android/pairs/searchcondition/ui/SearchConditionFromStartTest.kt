// The search condition set as the app reaches it (HostedPairs, the API stand-in), signed in: the search grid's
// condition button opens the search condition sheet over the master's options; the age slider's lower end moved to
// 30 and the sheet submitted, the stand-in keeps the condition (PUT user_search_condition) and the grid searches
// again with it, showing only the partner of 30 or more. Saved as a preset from the sheet (its save button, then the
// preset save sheet's), the condition is kept at the stand-in under the default name. A saved preset's card in the
// sheet's carousel, through its menu, renames the preset (the save sheet under a new name) or deletes it (the delete
// sheet's confirmation) at the stand-in. The sheet's pet row opens the pet's page, the free word row the free word's
// page, and the last login's buttons choose one: each choice, submitted, is the stand-in's condition. On a device in
// Japan with the location allowed, the distance switched on (after the permission's explanation) and set is too.
package jp.garrator.android.pairs.searchcondition.ui

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.appcompat.app.AlertDialog
import java.time.Duration
import java.util.TimeZone
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import standin.api.ApiStandIn
import standin.api.SearchPresets

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class, qualifiers = "w360dp-h2000dp")
class SearchConditionFromStartTest {
    @Before
    fun paceFrames() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    @After
    fun resetFrames() {
        ShadowChoreographer.setPaused(false)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1))
    }

    @Test
    fun aLowerAgeSetInTheSheetNarrowsTheGrid() {
        val start = AppStart()
        val launcher = start.launcherIntent()
        start.storeSession(api.state.signIn("Aki", "M", "1994-04-01").apply { adEmailOptInConfirmed = true })
        val search = api.state.master["search_condition"]!!.jsonObject
        val ages = listOf(20, 25, 30, 35).mapIndexed { i, age -> buildJsonObject { put("id", age); put("name", "$age"); put("sort", i) } }
        api.state.setMaster(JsonObject(api.state.master + ("search_condition" to JsonObject(search + ("age" to JsonArray(ages))))))
        api.state.homePages.clear()
        api.state.homePages += ApiStandIn.HomePage("1", "Search", "search_normal")
        api.state.partners.clear()
        api.state.partners += ApiStandIn.Partner("41", "Mio", "F", 31)
        api.state.partners += ApiStandIn.Partner("42", "Rin", "F", 24)
        val top = start.launch(launcher).last().activity
        paceFrames()

        val cells = { roots(top).flatMap(::nodes).count { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.Off } }
        await({ texts(top).toString() }) { cells() == 2 }
        click(top, "Search condition button")
        // The age slider is the sheet's first; its thumbs walk the master's ages between the open ends
        // (0: none, 1: 20, 2: 25, 3: 30, 4: 35, 5: none).
        val thumbs = { dialogRoots().flatMap(::nodes).filter { SemanticsActions.SetProgress in it.config }.sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left })) }
        await({ dialogRoots().flatMap(::nodes).flatMap(::textsOf).toString() }) { thumbs().size >= 2 }
        thumbs().first().config[SemanticsActions.SetProgress].action!!.invoke(3f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val submit = "Primary button label"
        scrollToEnd(submit)
        click(top, submit)
        await({ "condition: ${api.state.searchCondition}" }) {
            (api.state.searchCondition?.get("age_lower") as? JsonArray)?.firstOrNull() == JsonPrimitive(30)
        }
        await({ "sheet open: ${ShadowDialog.getLatestDialog()?.isShowing}" }) { ShadowDialog.getLatestDialog()?.isShowing != true }
        await({ texts(top).toString() }) { cells() == 1 }
    }

    /** Scrolls the sheet's list to its last row (the list's size is the first index that it scrolls to) until [text] shows. */
    private fun scrollToEnd(text: String) {
        val list = dialogRoots().flatMap(::nodes).first { SemanticsActions.ScrollToIndex in it.config }
        (200 downTo 0).firstOrNull { index -> runCatching { list.config[SemanticsActions.ScrollToIndex].action!!.invoke(index) }.isSuccess }
        await({ dialogRoots().flatMap(::nodes).flatMap(::textsOf).toString() }) {
            dialogRoots().flatMap(::nodes).flatMap(::textsOf).any { it == text }
        }
    }

    @Test
    fun aConditionSavedAsAPresetIsKeptAtTheServer() {
        val start = AppStart()
        val launcher = start.launcherIntent()
        start.storeSession(api.state.signIn("Aki", "M", "1994-04-01").apply { adEmailOptInConfirmed = true })
        val search = api.state.master["search_condition"]!!.jsonObject
        val ages = listOf(20, 25, 30, 35).mapIndexed { i, age -> buildJsonObject { put("id", age); put("name", "$age"); put("sort", i) } }
        api.state.setMaster(JsonObject(api.state.master + ("search_condition" to JsonObject(search + ("age" to JsonArray(ages))))))
        api.state.homePages.clear()
        api.state.homePages += ApiStandIn.HomePage("1", "Search", "search_normal")
        api.state.searchPresets.presets.clear()
        val top = start.launch(launcher).last().activity
        paceFrames()

        await({ texts(top).toString() }) { texts(top).any { it == "Search condition button" } }
        click(top, "Search condition button")
        val thumbs = { dialogRoots().flatMap(::nodes).filter { SemanticsActions.SetProgress in it.config }.sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left })) }
        await({ dialogRoots().flatMap(::nodes).flatMap(::textsOf).toString() }) { thumbs().size >= 2 }
        thumbs().first().config[SemanticsActions.SetProgress].action!!.invoke(3f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val save = "Bottom secondary button label"
        scrollToEnd(save)
        click(top, save)
        // The save sheet opens over the condition sheet with the default name.
        await({ dialogRoots().flatMap(::nodes).flatMap(::textsOf).toString() }) {
            dialogRoots().flatMap(::nodes).flatMap(::textsOf).any { it == "Search condition preset save button" }
        }
        click(top, "Search condition preset save button")
        await({ "presets: ${api.state.searchPresets.presets}" }) {
            api.state.searchPresets.presets.singleOrNull()?.let { preset ->
                preset.name.startsWith("Default preset name") && (preset.condition["age_lower"] as? JsonArray)?.firstOrNull() == JsonPrimitive(30)
            } == true
        }
    }

    @Test
    fun aSavedPresetIsRenamedFromItsMenu() {
        val top = openPresetMenu("Weekend")
        click(top, "Edit menu")
        // The save sheet opens prefilled with the preset's name; its save button renames it.
        val field = { dialogRoots().flatMap(::nodes).firstOrNull { SemanticsActions.SetText in it.config } }
        await({ dialogRoots().flatMap(::nodes).flatMap(::textsOf).toString() }) { field() != null }
        field()!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Holiday"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        click(top, "Search condition preset save button")
        await({ "presets: ${api.state.searchPresets.presets}" }) { api.state.searchPresets.presets.singleOrNull()?.name == "Holiday" }
    }

    @Test
    fun aSavedPresetIsDeletedFromItsMenu() {
        val top = openPresetMenu("Weekend")
        click(top, "Delete menu")
        val confirm = "Search condition preset delete positive"
        await({ dialogRoots().flatMap(::nodes).flatMap(::textsOf).toString() }) { dialogRoots().flatMap(::nodes).flatMap(::textsOf).any { it == confirm } }
        click(top, confirm)
        await({ "presets: ${api.state.searchPresets.presets}" }) { api.state.searchPresets.presets.isEmpty() }
    }

    @Test
    fun aPetChosenOnItsPageIsSearchedWith() {
        val top = openSheet(options = mapOf("pet" to listOf("Dog", "Cat")))
        scrollTo("Label pet option title")
        click(top, "Label pet option title")
        scrollTo("Cat")
        click(top, "Cat")
        // Back closes the pet's page, the choice kept in the sheet's form.
        ShadowDialog.getLatestDialog().onBackPressed()
        submit(top)
        await({ "condition: ${api.state.searchCondition}" }) { api.state.searchCondition?.get("pet_id") == JsonArray(listOf(JsonPrimitive(2))) }
    }

    @Test
    fun aFreeWordEnteredOnItsPageIsSearchedWith() {
        // A woman's free word is open to her (a man's only with the premium option).
        val top = openSheet(gender = "F")
        scrollTo("Label free word option title")
        click(top, "Label free word option title")
        val field = { dialogRoots().flatMap(::nodes).firstOrNull { SemanticsActions.SetText in it.config } }
        await({ dialogRoots().flatMap(::nodes).flatMap(::textsOf).toString() }) { field() != null }
        field()!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("tennis"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        click(top, "Confirm action")
        submit(top)
        await({ "condition: ${api.state.searchCondition}" }) { api.state.searchCondition?.get("full_text_search") == JsonPrimitive("tennis") }
    }

    @Test
    fun aLastLoginChosenByItsButtonIsSearchedWith() {
        val top = openSheet(options = mapOf("last_login" to listOf("Today", "This week")))
        scrollTo("This week")
        click(top, "This week")
        submit(top)
        await({ "condition: ${api.state.searchCondition}" }) { api.state.searchCondition?.get("last_login") == JsonPrimitive(2) }
    }

    @Test
    fun aDistanceSwitchedOnIsSearchedWithOnceLocationIsAllowed() {
        // Distance search is Japan's (the region follows the device's time zone); the device allows the location.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            val top = openSheet(options = mapOf("distance" to listOf("1 km", "5 km")))
            scrollTo("Label distance option title")
            click(top, "Label distance option title")
            // The permission's explanation first (once a session); its button goes on to the permission, allowed.
            val allow = { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE) }
            await({ "dialog: ${ShadowDialog.getLatestDialog()}" }) { (allow()?.width ?: 0) > 0 }
            Finger.tap(allow()!!)
            // The distance's slider is the sheet's first, over the age's.
            val slider = { dialogRoots().flatMap(::nodes).filter { SemanticsActions.SetProgress in it.config }.minByOrNull { it.boundsInRoot.top } }
            await({ dialogRoots().flatMap(::nodes).flatMap(::textsOf).toString() }) { slider()?.config?.contains(SemanticsProperties.Disabled) == false }
            slider()!!.config[SemanticsActions.SetProgress].action!!.invoke(1f)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            submit(top)
            await({ "condition: ${api.state.searchCondition}" }) {
                api.state.searchCondition?.get("distance_search_status") == JsonPrimitive(1) && api.state.searchCondition?.get("distance_id") == JsonPrimitive(2)
            }
        } finally {
            TimeZone.setDefault(null)
        }
    }

    /** Starts signed in as [gender], the master's search options [options] (names by key), and opens the condition sheet. */
    private fun openSheet(gender: String = "M", options: Map<String, List<String>> = emptyMap()): Activity {
        val start = AppStart()
        val launcher = start.launcherIntent()
        start.storeSession(api.state.signIn("Aki", gender, "1994-04-01").apply { adEmailOptInConfirmed = true })
        val lists = options.mapValues { (_, names) -> JsonArray(names.mapIndexed { i, name -> buildJsonObject { put("id", i + 1); put("name", name); put("sort", i) } }) }
        api.state.setMaster(JsonObject(api.state.master + ("search_condition" to JsonObject(api.state.master["search_condition"]!!.jsonObject + lists))))
        api.state.homePages.clear()
        api.state.homePages += ApiStandIn.HomePage("1", "Search", "search_normal")
        val top = start.launch(launcher).last().activity
        paceFrames()

        await({ texts(top).toString() }) { texts(top).any { it == "Search condition button" } }
        click(top, "Search condition button")
        await({ dialogRoots().flatMap(::nodes).flatMap(::textsOf).toString() }) { dialogRoots().flatMap(::nodes).any { SemanticsActions.SetProgress in it.config } }
        return top
    }

    /** Scrolls the sheet's list row by row until [text] shows. */
    private fun scrollTo(text: String) {
        val shown = { dialogRoots().flatMap(::nodes).flatMap(::textsOf).any { it == text } }
        await({ dialogRoots().flatMap(::nodes).flatMap(::textsOf).toString() }) { dialogRoots().flatMap(::nodes).any { SemanticsActions.ScrollToIndex in it.config } }
        val list = dialogRoots().flatMap(::nodes).first { SemanticsActions.ScrollToIndex in it.config }
        (0..200).firstOrNull { index ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            shown() || runCatching { list.config[SemanticsActions.ScrollToIndex].action!!.invoke(index) }.isFailure
        }
        await({ dialogRoots().flatMap(::nodes).flatMap(::textsOf).toString() }, shown)
    }

    /** Submits the sheet from its top page, once a closing sub page has slid out. */
    private fun submit(top: Activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        scrollToEnd("Primary button label")
        click(top, "Primary button label")
    }

    /** Starts signed in with one preset [name] saved at the stand-in, opens the condition sheet and the preset card's menu. */
    private fun openPresetMenu(name: String): Activity {
        val start = AppStart()
        val launcher = start.launcherIntent()
        start.storeSession(api.state.signIn("Aki", "M", "1994-04-01").apply { adEmailOptInConfirmed = true })
        api.state.homePages.clear()
        api.state.homePages += ApiStandIn.HomePage("1", "Search", "search_normal")
        api.state.searchPresets.presets.clear()
        api.state.searchPresets.presets += SearchPresets.Preset(1, name, api.searchCondition())
        val top = start.launch(launcher).last().activity
        paceFrames()

        await({ texts(top).toString() }) { texts(top).any { it == "Search condition button" } }
        click(top, "Search condition button")
        await({ dialogRoots().flatMap(::nodes).flatMap(::textsOf).toString() }) { dialogRoots().flatMap(::nodes).flatMap(::textsOf).any { it == name } }
        // The card's menu button is the one clickable inside the card (the card itself is clickable too).
        val card = generateSequence(dialogRoots().flatMap(::nodes).first { name in textsOf(it) }) { it.parent }.first { SemanticsActions.OnClick in it.config }
        Finger.click(nodes(card).first { it !== card && SemanticsActions.OnClick in it.config })
        await({ texts(top).toString() }) { texts(top).any { it == "Delete menu" } }
        return top
    }

    private fun click(activity: Activity, text: String) {
        val node = roots(activity).flatMap(::nodes).first { n -> textsOf(n).any { it == text } }
        Finger.click(generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config })
    }

    private fun textsOf(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun texts(activity: Activity): List<String> = roots(activity).flatMap(::nodes).flatMap(::textsOf)

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    @OptIn(ExperimentalComposeUiApi::class)
    private fun find(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> listOf(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun dialogRoots(): List<SemanticsNode> =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView?.let(::find) ?: emptyList()

    /** The popups' windows (a dropdown menu): each a window of its own. */
    private fun popupRoots(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        @Suppress("UNCHECKED_CAST")
        val windows = global.getMethod("getWindowViews").invoke(global.getMethod("getInstance").invoke(null)) as List<View>
        return windows.filter { it.javaClass.simpleName == "PopupLayout" }.flatMap(::find)
    }

    private fun roots(activity: Activity): List<SemanticsNode> = find(activity.window.decorView) + dialogRoots() + popupRoots()

    private fun await(shown: () -> String = { "" }, done: () -> Boolean) {
        repeat(400) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue("shown: ${shown()}", done())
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
