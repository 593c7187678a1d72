/*
 * The analytics log record that an event parameter turns into for the signed-in user: its name,
 * the user's state, and the attributes each parameter adds to the base record (with the identity
 * verification screen's params filled to its fixed key set).
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DebuggingInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Hobby
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.LikeLog
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.PointLog
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Setting
import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.BeginnerPackage
import jp.garrator.android.pairs.core.main.legacy.java.value.IdentityProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.SingleProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.legacy.UserStatus
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Turns event parameters into log records for one fixed user and inspects the JSON by key.
 */
class EventParameterTest {
    /**
     * One fixed instant with a +09:00 offset, used for every date-time field of the user.
     */
    private val time = ZonedDateTime.parse("2024-05-01T10:00:00+09:00")

    /**
     * Arbitrary label and id pairs; none of them is checked here.
     */
    private val profile = Me.Profile(
        "income", 1, "blood", 2, "body", 3, "child", 4, "cost", 5, "drink", 6, "edu", 7, "eduOther",
        "holiday", 8, "homeCountry", 9, "homeState", 10, "housework", 11, "meet", 12, "job", 13, "jobOther",
        "login", 14, "lodger", 15, "marital", 16, "nth", 17, "religion", 18, "country", 19, "state", 20,
        "infj", 21, "smoke", 22, "social", 23, "want", 24, "marry", 25,
    )

    /**
     * The signed-in user, built with the same positional layout as in MeTest. Here paid is true,
     * both private flags are false, the second image list is empty, plans are {PAID} and benefits
     * are empty. The id "u1" is the value that the records must carry as user.id.
     */
    private val me = Me(
        "u1", 31, 2, Gender.Male,
        listOf(Image(1, ImageType.Main, false, false, ReviewStatus.OK, 0, "main.png", null)),
        listOf(),
        false, "nick", DebuggingInfo(11), true, 3, AgeProofStatus.Verified, LocalDate.of(1993, 1, 2), LocalDate.of(1993, 1, 3),
        true, false, listOf(), 4, "comp", 5, time, time.plusDays(1), listOf(), 6, "fb", true, "link", "first", 7,
        true, 172, listOf(Hobby(1, "hobby", ReviewStatus.OK)), "edu", "intro?", "job", "", "intro",
        IdentityProofStatus.Verified, SingleProofStatus.InReview, false, true, listOf(), "last", true,
        LikeLog(1, 8, 1, "p", "r", "t"), false, 9, 10L, true, true, true, BeginnerPackage(BeginnerPackage.Status.Inactive), "token",
        listOf(), listOf(), 12, listOf(),
        PointLog(1, 13, "2024-01-01", 1, "item", 0, 1, "r", "rec", "sub", time, 14),
        false, false, false, true, false, profile, 80, 1, "push", false,
        Setting(true, false, time, true, false, true, false, 15, true, false, true, false, true, false, time, true,
            LocalTime.of(9, 0), null, LocalTime.of(1, 0), false, true, false, true, true, time),
        16L, true, UserStatus.Free, listOf(), listOf(), true, false, setOf(MeType.Plan.PAID), setOf(),
    )

    /**
     * toEvent builds the record for this user and toJson renders it as text. Parsing that text
     * back lets the tests read fields by key. Any `!!` on a missing key throws, so a missing field
     * also fails the test.
     */
    private fun record(parameter: EventParameter): JsonObject =
        Json.parseToJsonElement(parameter.toEvent(me).toJson()).jsonObject

    @Test
    fun aPopupRecordNamesItsDialogAndCampaignForTheUser() {
        // The popup parameter carries only the campaign id. The record adds the event name, the
        // user and the component.
        val json = record(EventParameter.PopupShowEventParameter.FirstJackDialog("campaign-7"))
        assertEquals("popup_show", json["name"]!!.jsonPrimitive.content)
        // The user block is filled from the Me passed to toEvent.
        assertEquals("u1", json["user"]!!.jsonObject["id"]!!.jsonPrimitive.content)
        val attributes = json["attributes"]!!.jsonObject
        // The component is the key of the dialog's UiElementKind.
        assertEquals(UiElementKind.FirstJackDialog.key, attributes["component"]!!.jsonPrimitive.content)
        // The campaign id is sent unchanged as the content.
        assertEquals("campaign-7", attributes["content"]!!.jsonPrimitive.content)
    }

    @Test
    fun theIdentityVerificationScreenSendsItsFixedParamKeys() {
        // Only step is given, with the value 2.
        val json = record(EventParameter.ScreenEventParameter.AgeVerificationEntranceScreen(step = 2))
        assertEquals("screen_view", json["name"]!!.jsonPrimitive.content)
        val attributes = json["attributes"]!!.jsonObject
        // The screen is named by its own key, apart from the event name.
        assertEquals("identity_verification_lp", attributes["screen"]!!.jsonPrimitive.content)
        // Turns the params array of {key, value} objects into pairs, keeping the array's order.
        val params = attributes["params"]!!.jsonArray.map {
            it.jsonObject["key"]!!.jsonPrimitive.content to it.jsonObject["value"]!!.jsonPrimitive.content
        }
        // The list comparison also fixes the order: consent, freeze, selfie_ready, step,
        // nfc_available. The step value is sent as the text "2", and every key that was not given
        // is still sent, with an empty string.
        assertEquals(
            listOf("consent" to "", "freeze" to "", "selfie_ready" to "", "step" to "2", "nfc_available" to ""),
            params,
        )
    }
}
