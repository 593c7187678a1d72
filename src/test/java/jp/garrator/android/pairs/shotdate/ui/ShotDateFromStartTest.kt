// Shot date as the app reaches it (HostedPairs, the API stand-in), signed in, in Japan: with the home tab's shot-date page open, the
// feature's link handed to the launcher reaches HomeFragment, which opens ShotDateActivity (injected by ShotDateGraph); its splash, on the
// day's first visit, plays its clip to the end and, the guideline not agreed, goes on to the tutorial, whose button turns its pages;
// its last page goes on to the intro, where the user picks an area and spots of the master and agrees to the guideline;
// then the theme list shows the themes, the area and the call tickets, a theme's box takes the user in, and the list's
// area sheet changes the area and spots. A user
// waiting in a box gets the check-in push, the home banner turns to the check-in, and the user checks in from the
// box's sheet and goes on to the voice chat and the call with the partner waiting there, reports the partner from the
// profile's menu and goes on through the violation screen to leave-or-continue, whose leave goes back through the list
// to it again, and whose continue opens matching; a checked-in user is sent
// on to leave-or-continue, whose continue confirms the next call, and after a call that runs out approaches the
// partner on date or skip, then continues with another partner, whose report arrives over the call's data channel.
package jp.garrator.android.pairs.shotdate.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.findNavController
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.PacedAudioTrack
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.application.Pairs
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.infra.notification.FcmReceiver
import jp.garrator.android.pairs.profile.presentation.violation.UserViolationBottomSheetDialog
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import jp.garrator.android.pairs.shotdate.ui.leaveorcontinue.ShotDateLeaveOrContinueFragment
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId
import jp.garrator.android.pairs.top.ui.TopActivity
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import app.rtc.engine.RtcEngine2
import io.hce.rtcengine.DataChannelListener
import standin.rtc.PartnerDevice
import standin.rtc.RtcApiStandIn
import unnamed.ServiceUrls
import unnamed.ApiClient
import io.hce.rtcengine.net.data.ReqJoinRoom
import io.hce.rtcengine.net.data.UserDeviceInfo
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import standin.api.ApiStandIn
import standin.api.ShotDateCalls
import standin.api.ShotDateThemes
import standin.api.ViolationReports

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class, qualifiers = "w360dp-h800dp", shadows = [PacedAudioTrack::class])
class ShotDateFromStartTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theHomeEntranceLeadsANewUserThroughTheSplashTheTutorialAndTheIntro() {
        AppStart().storeSession(api.state.signIn("Aki", "M", "1994-04-01").apply { adEmailOptInConfirmed = true })
        api.state.homePages.clear()
        api.state.homePages += ApiStandIn.HomePage("1", "Shot date", "shot_date")
        api.state.shotDate = ApiStandIn.ShotDate(available = true, open = true, title = "Tonight's shot date")
        api.state.shotDateThemes.freeCount = 1
        api.state.lastLoginBonusDate = LocalDate.now()
        val topScreen = Robolectric.buildActivity(TopActivity::class.java, TopActivity.createIntent(app, TopTab.Home, null)).setup()
        val top = topScreen.get()
        await({ texts(top).toString() }) { "Tonight's shot date" in texts(top) }

        // As AppStart: one frame each 16 ms, so the screen's endless animations leave the looper idle between frames.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val shotDate = Robolectric.buildActivity(ShotDateActivity::class.java, openByLink(topScreen)).setup().get()
        // The day's first visit: the splash plays its clip to the end and records the day, then goes on to the tutorial.
        await({ texts(shotDate).toString() }) { "Shot date" in texts(shotDate) && "Shot date tutorial next" in texts(shotDate) }
        val today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"))
        await { (app as Pairs).getSessionVolatilePreference().get(SessionVolatilePreferenceType.Target.ShotDateSplashShownDate, "") == today }
        assertTrue(texts(shotDate).toString(), "Talk by voice today with someone nearby, then decide whether to meet." in texts(shotDate))

        click(shotDate, "Shot date tutorial next")
        // AnimatedContent keeps the page that leaves until the new one has come in: the button is the new page's then.
        await({ texts(shotDate).toString() }) {
            "You talk for 5 minutes before you decide." in texts(shotDate) && "Shot date" !in texts(shotDate)
        }
        click(shotDate, "Shot date tutorial next")
        await({ texts(shotDate).toString() }) { "Date or skip" in texts(shotDate) && "Talk first" !in texts(shotDate) }

        // The last page goes on to the intro: an area of the master, then up to three of its spots, then the guideline.
        click(shotDate, "Shot date tutorial next")
        await({ texts(shotDate).toString() }) { "Shot date intro area title" in texts(shotDate) && "Ebisu" in texts(shotDate) }
        assertTrue("Miyashita Park" !in texts(shotDate))
        click(shotDate, "Shibuya")
        settle()
        click(shotDate, "Common next")
        await({ texts(shotDate).toString() }) { "Shot date intro spot title" in texts(shotDate) && "Miyashita Park" in texts(shotDate) }
        assertTrue(texts(shotDate).toString(), "Ebisu Garden Place" !in texts(shotDate))
        click(shotDate, "Miyashita Park")
        settle()
        click(shotDate, "Shibuya Stream")
        settle()
        click(shotDate, "Common next")
        await({ texts(shotDate).toString() }) { "Shot date intro guideline title" in texts(shotDate) }
        click(shotDate, "Shot date intro guideline agreement")
        settle()
        click(shotDate, "Common next")
        await { api.state.shotDateAreaSpots.areaId != null }
        assertEquals(1L, api.state.shotDateAreaSpots.areaId)
        assertEquals(listOf(11L, 12L), api.state.shotDateAreaSpots.spotIds)
        // The agreement is kept once the save's answer is back, which may come after the stand-in has stored the area.
        await { (app as Pairs).getSessionVolatilePreference().get(SessionVolatilePreferenceType.Target.IsAgreedShotDateGuideline, false) }

        // Then the theme list: the stand-in's two themes, the saved area and the free calls left.
        await({ texts(shotDate).toString() }) { "Night walk" in texts(shotDate) && "Cafe talk" in texts(shotDate) }
        assertTrue(texts(shotDate).toString(), "Shibuya" in texts(shotDate) && "Shot date call count remaining free 1" in texts(shotDate))
        assertTrue(texts(shotDate).toString(), "2 (free 1)" in texts(shotDate))

        // A theme opens its box's sheet; the user, waiting nowhere, enters the box with its age range and waits there.
        click(shotDate, "Night walk")
        await({ texts(shotDate).toString() }) { "Shot date common submit" in texts(shotDate) && texts(shotDate).any { "20 - 30" in it } }
        click(shotDate, "Shot date common submit")
        await { api.state.shotDate.boxId == "b1" }
        assertEquals(2, api.state.shotDate.status)
        await({ texts(shotDate).toString() }) { "Shot date waiting cancel" in texts(shotDate) }

        // Waiting in the box, the user changes the date area on the list's area sheet: another area, then its spot.
        click(shotDate, "Shot date common close")
        await({ texts(shotDate).toString() }) { "Shot date waiting cancel" !in texts(shotDate) }
        click(shotDate, "Shibuya")
        await({ texts(shotDate).toString() }) { "Shot date area title" in texts(shotDate) && "Ebisu" in texts(shotDate) }
        click(shotDate, "Ebisu")
        settle()
        click(shotDate, "Common next")
        await({ texts(shotDate).toString() }) { "Shot date spot title" in texts(shotDate) && "Ebisu Garden Place" in texts(shotDate) }
        click(shotDate, "Ebisu Garden Place")
        settle()
        click(shotDate, "Shot date common submit")
        await { api.state.shotDateAreaSpots.areaId == 2L }
        assertEquals(listOf(21L), api.state.shotDateAreaSpots.spotIds)
        await({ texts(shotDate).toString() }) { "Ebisu" in texts(shotDate) && "Shot date spot title" !in texts(shotDate) }

    }

    @Test
    fun aCheckedInUserOpeningShotDateIsAskedToLeaveOrContinue() {
        AppStart().storeSession(api.state.signIn("Aki", "M", "1994-04-01").apply { adEmailOptInConfirmed = true })
        api.state.homePages.clear()
        api.state.homePages += ApiStandIn.HomePage("1", "Shot date", "shot_date")
        api.state.shotDate = ApiStandIn.ShotDate(available = true, open = true, title = "Tonight's shot date", status = 6, boxId = "b1", themeId = 1)
        api.state.shotDateThemes.freeCount = 1
        api.state.shotDateThemes.paidCount = 2
        api.state.shotDateThemes.boxes[0] = api.state.shotDateThemes.boxes[0].copy(userIcons = listOf("https://example.invalid/u2.png"))
        api.state.lastLoginBonusDate = LocalDate.now()
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val topScreen = Robolectric.buildActivity(TopActivity::class.java, TopActivity.createIntent(app, TopTab.Home, null)).setup()
        val top = topScreen.get()
        await({ texts(top).toString() }) { "Tonight's shot date" in texts(top) }
        val intent = openByLink(topScreen)
        val preference = (app as Pairs).getSessionVolatilePreference()
        preference.put(SessionVolatilePreferenceType.Target.ShotDateSplashShownDate, LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")))
        preference.put(SessionVolatilePreferenceType.Target.IsAgreedShotDateGuideline, true)
        val shotDate = Robolectric.buildActivity(ShotDateActivity::class.java, intent).setup().get()

        // The theme list sends the checked-in user on to leave-or-continue; continue (a partner waits in the box) asks
        // to confirm the free call; cancelled, the screen stays.
        await({ texts(shotDate).toString() }) { "Shot date leave or continue title" in texts(shotDate) && "2 (free 1)" in texts(shotDate) }
        click(shotDate, "Shot date leave or continue continue")
        await({ texts(shotDate).toString() }) { "Shot date confirm call free message" in texts(shotDate) }
        click(shotDate, "Cancel")
        await({ texts(shotDate).toString() }) {
            "Shot date confirm call free message" !in texts(shotDate) && "Shot date leave or continue title" in texts(shotDate)
        }

        // Continue again and start: the voice chat finds Rin waiting in the box; both accept. Rin's device started the
        // call room almost five minutes ago (a call lasts five), so the call runs out a few seconds after it starts.
        api.state.partners += ApiStandIn.Partner("43", "Rin", "F", 27)
        api.state.shotDateCalls.waitingPartners["b1"] = mutableListOf("43")
        api.state.shotDateCalls.partnerAnswers["43"] = 1
        val room = api.state.shotDateCalls.rooms.size + 1L
        api.state.shotDateCalls.rooms += ShotDateCalls.Room(room, "43", "session-$room", "hce-room-$room", System.currentTimeMillis() / 1000 - 288)
        rtc.state.users["token-$room"] = RtcApiStandIn.User("u1", "app-1", "P2P")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT)
        click(shotDate, "Shot date leave or continue continue")
        await({ texts(shotDate).toString() }) { "Shot date confirm call free message" in texts(shotDate) }
        click(shotDate, "Shot date confirm call start")
        await({ texts(shotDate).toString() }) { "Voice chat accept" in texts(shotDate) && "Rin" in texts(shotDate) }
        click(shotDate, "Voice chat accept")
        // Rin's device joins the call's media room (else, 30 seconds without the partner, the voice chat ends the call
        // as a communication error and goes on to leave-or-continue).
        await { synchronized(rtc.state) { rtc.state.rooms["hce-room-$room"]?.channel }?.let(rtc.stomp!!::isSubscribed) == true }
        rtc.state.users["token-rin"] = RtcApiStandIn.User("43", "app-1", "P2P")
        ApiClient("token-rin", null)
            .joinRoom("hce-room-$room", ReqJoinRoom(UserDeviceInfo("android", "phone", listOf("wifi")), emptyList()))

        // The call runs out and the voice chat finishes it; date or skip shows Rin; approach tells the server, the
        // approached screen shows, then leave-or-continue.
        await { api.state.shotDateCalls.rooms.single { it.id == room }.finished }
        await({ texts(shotDate).toString() }) { "Shot date date or skip title" in texts(shotDate) && "Rin" in texts(shotDate) }
        Finger.click(nodes(shotDate).first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.children.any { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("approach") }
        })
        await { "43" in api.state.shotDateCalls.approached }
        await({ texts(shotDate).toString() }) { "Approached" in texts(shotDate) }
        await({ texts(shotDate).toString() }) { "Shot date leave or continue title" in texts(shotDate) }

        // Continue again: Sora waits in the box; both accept, and Sora's device joins the call with its
        // microphone and the call's data channels. Sora reports the user: the report arrives over the data channel, the
        // voice chat shows the partner's report, the user's status is reset, and three seconds on the theme list shows.
        api.state.partners += ApiStandIn.Partner("44", "Sora", "F", 25)
        api.state.shotDateCalls.waitingPartners["b1"] = mutableListOf("44")
        api.state.shotDateCalls.partnerAnswers["44"] = 1
        val next = api.state.shotDateCalls.rooms.size + 1L
        rtc.state.users["token-$next"] = RtcApiStandIn.User("u1", "app-1", "P2P")
        click(shotDate, "Shot date leave or continue continue")
        await({ texts(shotDate).toString() }) { "Shot date confirm call free message" in texts(shotDate) }
        click(shotDate, "Shot date confirm call start")
        await({ texts(shotDate).toString() }) { "Voice chat accept" in texts(shotDate) && "Sora" in texts(shotDate) }
        click(shotDate, "Voice chat accept")
        await { synchronized(rtc.state) { rtc.state.rooms["hce-room-$next"]?.channel }?.let(rtc.stomp!!::isSubscribed) == true }
        rtc.state.users["token-sora"] = RtcApiStandIn.User("44", "app-1", "P2P")
        val sora = ApiClient("token-sora", null)
            .joinRoom("hce-room-$next", ReqJoinRoom(UserDeviceInfo("android", "phone", listOf("wifi")), emptyList())).userSession.id
        val device = PartnerDevice(app, "44", sora)
        device.offer(rtc.stomp!!, synchronized(rtc.state) { rtc.state.rooms.getValue("hce-room-$next").channel })
        await { RtcEngine2.session?.dataStreamWrapper?.getDataChannelState() == DataChannelListener.DataChannelState.OPEN }
        device.send("""{"event":"report_violation"}""", "event")
        await({ texts(shotDate).toString() }) { "Shot date violation reported by partner message" in texts(shotDate) }
        await { api.state.shotDate.status == 1 && api.state.shotDate.boxId == null }
        await({ texts(shotDate).toString() }) {
            "Night walk" in texts(shotDate) && "Shot date violation reported by partner message" !in texts(shotDate)
        }
    }

    @Test
    fun aUserWhoseCheckInBecomesDueChecksInFromTheBoxSheet() {
        AppStart().storeSession(api.state.signIn("Aki", "M", "1994-04-01").apply { adEmailOptInConfirmed = true })
        api.state.homePages.clear()
        api.state.homePages += ApiStandIn.HomePage("1", "Shot date", "shot_date")
        api.state.shotDate = ApiStandIn.ShotDate(available = true, open = true, title = "Tonight's shot date", status = 2, boxId = "b1", themeId = 1)
        api.state.shotDateThemes.freeCount = 1
        // A partner waits in the box, whom the voice chat will find.
        api.state.partners += ApiStandIn.Partner("42", "Mio", "F", 29)
        api.state.shotDateCalls.waitingPartners["b1"] = mutableListOf("42")
        api.state.shotDateThemes.paidCount = 2
        api.state.lastLoginBonusDate = LocalDate.now()
        // The home banner counts the check-in down: frames are paced from the start.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val topScreen = Robolectric.buildActivity(TopActivity::class.java, TopActivity.createIntent(app, TopTab.Home, null)).setup()
        val top = topScreen.get()
        await({ texts(top).toString() }) { "Tonight's shot date" in texts(top) }
        assertTrue(texts(top).toString(), "Action check in" !in texts(top))

        // The server finds a partner and the check-in is due: its push (type 35) has the home banner load again.
        api.state.shotDate.apply { status = 3; checkInEndAt = ZonedDateTime.now().plusMinutes(10) }
        Robolectric.buildService(FcmReceiver::class.java).create().get().onMessageReceived(RemoteMessage(bundleOf("t" to "35")))
        await({ texts(top).toString() }) { "Action check in" in texts(top) }
        val intent = openByLink(topScreen)

        // The splash shown today and the guideline agreed: the activity goes on to the theme list.
        val preference = (app as Pairs).getSessionVolatilePreference()
        preference.put(SessionVolatilePreferenceType.Target.ShotDateSplashShownDate, LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")))
        preference.put(SessionVolatilePreferenceType.Target.IsAgreedShotDateGuideline, true)
        val shotDate = Robolectric.buildActivity(ShotDateActivity::class.java, intent).setup().get()
        await({ texts(shotDate).toString() }) { "Night walk" in texts(shotDate) }

        // The box of a user whose check-in is due there goes on to the check-in sheet at once: the time left counts down.
        click(shotDate, "Night walk")
        await({ texts(shotDate).toString() }) { "Shot date check in ready title" in texts(shotDate) }
        val left = texts(shotDate).first { it.startsWith("Check in within ") }
        assertTrue(left, Regex("Check in within [89]:[0-5][0-9]").matches(left))
        await({ texts(shotDate).toString() }) { texts(shotDate).any { it.startsWith("Check in within ") && it != left } }

        // With the microphone (and the headset) allowed, the check-in asks to confirm the free call, then checks in.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT)
        click(shotDate, "Shot date check in submit")
        await({ texts(shotDate).toString() }) { "Shot date confirm call free message" in texts(shotDate) }
        click(shotDate, "Shot date confirm call start")
        await { api.state.shotDate.status == 6 }
        assertEquals(0, api.state.shotDateThemes.freeCount)
        assertEquals(2, api.state.shotDateThemes.paidCount)

        // The check-in goes on to the voice chat, which finds the partner waiting in the box; the user accepts the call.
        await({ texts(shotDate).toString() }) { "Voice chat accept" in texts(shotDate) && "Mio" in texts(shotDate) }
        api.state.shotDateCalls.partnerAnswers["42"] = 1
        rtc.state.users["token-1"] = RtcApiStandIn.User("u1", "app-1", "P2P")
        click(shotDate, "Voice chat accept")
        await { api.state.shotDateCalls.userAnswers["42"] == 1 }

        // Both accepted: the call room is made and the call engine joins its media room; the partner's profile shows.
        await { synchronized(rtc.state) { rtc.state.rooms["hce-room-1"]?.sessions?.isNotEmpty() == true } }
        await { synchronized(rtc.state) { rtc.state.rooms["hce-room-1"]?.channel }?.let(rtc.stomp!!::isSubscribed) == true }
        // The partner's device joins the same room and offers the call's data channels: the voice chat hears the
        // partner's session and shows the profile.
        rtc.state.users["token-partner"] = RtcApiStandIn.User("42", "app-1", "P2P")
        val mio = ApiClient("token-partner", null)
            .joinRoom("hce-room-1", ReqJoinRoom(UserDeviceInfo("android", "phone", listOf("wifi")), emptyList())).userSession.id
        val device = PartnerDevice(app, "42", mio)
        device.offer(rtc.stomp!!, synchronized(rtc.state) { rtc.state.rooms.getValue("hce-room-1").channel })
        await({ texts(shotDate).toString() }) { "Mio" in texts(shotDate) && "Voice chat accept" !in texts(shotDate) }
        // The voice chat sends the microphone from the start (its button shows it on); the button mutes the engine's audio.
        fun described(node: SemanticsNode, text: String) =
            text in node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription).orEmpty()
        fun mic(node: SemanticsNode): SemanticsNode? = node.children.firstNotNullOfOrNull(::mic) ?: node.takeIf {
            it.config.getOrNull(SemanticsActions.OnClick) != null && ComposeNodes.find(it) { n -> described(n, "Microphone on") } != null
        }
        Finger.click(roots(shotDate).firstNotNullOf(::mic))
        await { roots(shotDate).any { root -> ComposeNodes.find(root) { described(it, "Microphone off") } != null } }

        // The user reports the partner: the overflow button on the countdown's row opens the menu (a popup window of
        // its own), whose item opens the report sheet; the answer reaches the server, and back closes the completed sheet.
        val countdown = nodes(shotDate).first { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.singleOrNull()?.text?.matches(Regex("\\d:\\d\\d")) == true
        }.boundsInRoot
        Finger.click(nodes(shotDate).first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && ComposeNodes.texts(node).isEmpty() &&
                node.boundsInRoot.left >= countdown.right && node.boundsInRoot.center.y in countdown.top..countdown.bottom
        })
        await({ texts(shotDate).toString() }) { "Shot date voice chat report" in texts(shotDate) }
        click(shotDate, "Shot date voice chat report")
        await({ texts(shotDate).toString() }) { "Spam or ads" in texts(shotDate) }
        click(shotDate, "Spam or ads")
        await({ texts(shotDate).toString() }) { "In messages" in texts(shotDate) }
        click(shotDate, "In messages")
        await { api.state.violationReports.reports.isNotEmpty() }
        assertEquals("42", api.state.violationReports.reports.single()["violation_user_id"]!!.jsonPrimitive.content)
        await({ texts(shotDate).toString() }) { "Complete title" in texts(shotDate) }
        val sheet = fragments(shotDate.supportFragmentManager).filterIsInstance<UserViolationBottomSheetDialog>().single().requireDialog()
        sheet.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        sheet.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))

        // The report goes to the partner's device over the call's data channel; the call ends and the voice chat goes on
        // to the violation screen of the user's own report, then to leave-or-continue.
        await({ texts(shotDate).toString() }) { "Shot date violation reported by me title" in texts(shotDate) }
        await { device.heard.any { it.filterName == "io.hce.custom.event" && "report_violation" in it.content } }
        assertTrue(api.state.shotDateCalls.rooms.single { it.partnerId == "42" }.finished)
        await({ texts(shotDate).toString() }) { "Shot date leave or continue title" in texts(shotDate) }

        // Leave goes back to the theme list, which sends the user, still checked in at the server, on to
        // leave-or-continue again.
        val shown = fragments(shotDate.supportFragmentManager).single { it is ShotDateLeaveOrContinueFragment }
        click(shotDate, "Leave")
        await({ texts(shotDate).toString() }) {
            fragments(shotDate.supportFragmentManager).any { it is ShotDateLeaveOrContinueFragment && it !== shown } &&
                "Shot date leave or continue title" in texts(shotDate)
        }

        // No other partner waits in the box (none shows there): continue (a paid ticket, the free call used) goes on to
        // matching, which resets the user's status; its button shows the matches on the top screen's message tab.
        api.state.shotDateThemes.boxes[0] = api.state.shotDateThemes.boxes[0].copy(userIcons = emptyList())
        await({ texts(shotDate).toString() }) { "2 (free 0)" in texts(shotDate) }
        click(shotDate, "Shot date leave or continue continue with ticket")
        await({ texts(shotDate).toString() }) { "Shot date matching forced exit0 title" in texts(shotDate) }
        await { api.state.shotDate.status == 1 && api.state.shotDate.boxId == null }
        click(shotDate, "See your matches")
        val matches = shadowOf(shotDate).nextStartedActivity
        assertEquals(TopActivity::class.java.name, matches.component!!.className)
        assertTrue(shotDate.isFinishing)
    }

    /**
     * The feature's link, as a device hands it to the running app: the launcher (splash), then the gateway, whose
     * request for the top screen (singleTask) reaches the running one as a new intent; its home opens shot date, whose
     * intent this gives. The launcher comes to the front: the top screen is paused and stopped behind it.
     */
    private fun openByLink(topScreen: ActivityController<TopActivity>): Intent {
        topScreen.pause().stop()
        var intent: Intent? = AppStart().linkIntent("https://app.example/open_talk_to_date_feature")
        while (intent!!.component!!.className != TopActivity::class.java.name) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<Activity>, intent).setup()
            await { intent = shadowOf(app).nextStartedActivity; intent != null }
        }
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.packageManager.getActivityInfo(intent!!.component!!, 0).launchMode)
        topScreen.newIntent(intent).restart().resume()
        await { intent = shadowOf(app).nextStartedActivity; intent != null }
        assertEquals(ShotDateActivity::class.java.name, intent!!.component!!.className)
        return intent!!
    }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun texts(activity: Activity): List<String> = roots(activity).flatMap(ComposeNodes::texts)

    @OptIn(ExperimentalComposeUiApi::class)
    private fun roots(activity: Activity): List<SemanticsNode> {
        fun find(view: View): List<SemanticsNode> = when (view) {
            is ViewRootForTest -> listOf(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
            is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it)) }
            else -> emptyList()
        }
        // A sheet (the box) is a dialog with a window of its own.
        val dialogs = fragments((activity as FragmentActivity).supportFragmentManager)
            .filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }
        // A dropdown menu is a popup: a panel window of its own on the activity's window.
        val token = activity.window.decorView.applicationWindowToken
        val popups = ReflectionHelpers.callInstanceMethod<List<View>>(
            ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "getWindowViews",
        ).filter { (it.layoutParams as? WindowManager.LayoutParams)?.token.let { popup -> popup != null && popup === token } }
        return (listOf(activity.window.decorView) + dialogs + popups).flatMap(::find)
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return roots(activity).flatMap(::all)
    }

    /** The innermost clickable node of some size that shows [text] (one that a finger can reach). */
    private fun clickable(activity: Activity, text: String): SemanticsNode? {
        fun search(node: SemanticsNode): SemanticsNode? =
            node.children.firstNotNullOfOrNull(::search) ?: node.takeIf {
                it.config.getOrNull(SemanticsActions.OnClick) != null && it.size.width > 0 && it.size.height > 0 &&
                    text in ComposeNodes.texts(it)
            }
        return roots(activity).firstNotNullOfOrNull(::search)
    }

    /** A finger's tap on the control that shows [text], once it is on the screen. */
    private fun click(activity: Activity, text: String) {
        await({ "no $text in " + texts(activity) }) { clickable(activity, text) != null }
        Finger.click(clickable(activity, text)!!)
    }

    /** Lets the screen recompose after a tap: its next button is enabled by the state that the tap changed. */
    private fun settle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }

    private fun await(shown: () -> String = { "" }, done: () -> Boolean) {
        repeat(600) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(shown(), done())
    }

    companion object {
        lateinit var api: ApiStandIn
        lateinit var rtc: RtcApiStandIn

        @JvmStatic
        @BeforeClass
        fun start() {
            // Shot date is offered in the Japanese environment, which the device's time zone picks.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
            api = ApiStandIn().start()
            // The voice chat's media engine (its REST API), where the call engine joins the call's room.
            rtc = RtcApiStandIn().start()
            ServiceUrls.setBaseUrl(rtc.baseUrl)
            api.state.shotDateThemes.themes += listOf(
                ShotDateThemes.Theme(1, "Night walk", "https://example.invalid/night.png", "A walk after work"),
                ShotDateThemes.Theme(2, "Cafe talk", "https://example.invalid/cafe.png", "Coffee nearby"),
            )
            api.state.shotDateThemes.paidCount = 2
            api.state.shotDateThemes.boxes += ShotDateThemes.Box("b1", 1)
            api.state.shotDateThemes.condition = ShotDateThemes.Condition(ageLower = 20, ageHigher = 30, readonly = true)
            // The report sheet's category and its one question, which the voice chat's report offers.
            api.state.violationReports.categories += ViolationReports.Category(
                7, "Spam or ads", listOf(ViolationReports.Question(70, "Where did it happen", null, listOf(ViolationReports.Item(701, "In messages")))),
            )
            // The user's main photo, which the box shows the user waiting with.
            api.state.photos += ApiStandIn.UploadedPhoto("1", ByteArray(0), "photo/1")
            // The master's date areas and spots, which the intro offers.
            api.state.setMaster(JsonObject(api.state.master + ("shot_date" to Json.parseToJsonElement(
                """{"date_area": [{"id": 1, "name": "Shibuya", "sort": 1}, {"id": 2, "name": "Ebisu", "sort": 2}],
                   "date_spot": [{"id": 11, "date_area_id": 1, "name": "Miyashita Park", "sort": 1},
                                 {"id": 12, "date_area_id": 1, "name": "Shibuya Stream", "sort": 2},
                                 {"id": 21, "date_area_id": 2, "name": "Ebisu Garden Place", "sort": 1}]}"""
            ))))
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            api.stop()
            rtc.stop()
        }
    }
}
