/*
 * A user search condition: toRequest maps the chosen masters onto the request's fields (unset
 * bounds and defaults included) under the server's keys, and a Parcel round trip keeps every field.
 */
package jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition

import android.os.Parcel
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionBodyBuildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionMasterSelection
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric supplies a working android.os.Parcel, which the plain JVM stubs would not.
 */
@RunWith(RobolectricTestRunner::class)
class SearchConditionTest {

    /**
     * Builds a Normal selection whose master id and third argument are both the given id.
     */
    private fun pick(id: Long) =
        SearchConditionMasterSelection(SearchConditionBodyBuildMaster(id, "m$id", id), MasterValueType.Normal)

    /**
     * Only some fields are set. Every other field keeps its default, so the request also shows how
     * the unset fields are sent.
     */
    private val condition = SearchCondition(
        ageLower = pick(20),
        bodyBuild = listOf(pick(3), pick(5)),
        child = listOf(pick(7)),
        wantsChild = listOf(pick(8)),
        sixteenPersonalityType = listOf(pick(9)),
        personality = listOf(pick(10)),
        newUserStatus = true,
        freeWord = "tennis",
        isDefaultCondition = false,
        gotLikeHigher = pick(100),
        realMindMatchStatus = true
    )

    @Test
    fun toRequestMapsSelectionsFlagsAndDefaults() {
        val request = condition.toRequest()
        // Each bound is sent as a list, even when it holds one selection.
        assertEquals(listOf(20L), request.ageLower)
        // An unset upper age bound becomes a list holding a single null, not an empty list.
        assertEquals(listOf(null), request.ageHigher)
        // Multiple selections keep their order, so 3 then 5 becomes [3, 5].
        assertEquals(listOf(3L, 5L), request.bodyBuildId)
        assertEquals(listOf(7L), request.childId)
        assertEquals(listOf(8L), request.wantChildId)
        assertEquals(listOf(9L), request.sixteenPersonalityTypeId)
        assertEquals(listOf(10L), request.personalityId)
        // The Boolean flag is sent as 1 when true.
        assertEquals(1, request.newUserStatus)
        // The unset introduction status is sent as 0.
        assertEquals(0, request.introductionStatus)
        assertEquals("tennis", request.fullTextSearch)
        // For fields the condition leaves unset, the request carries 0 for last login and 1 for
        // both sort and distance.
        assertEquals(0L, request.lastLogin)
        assertEquals(1L, request.sort)
        assertEquals(1L, request.distanceId)
        // gotLike bounds are plain values rather than lists: the set upper bound gives its id, and
        // the unset lower bound gives null.
        assertEquals(100L, request.gotLikeHigher)
        assertEquals(null, request.gotLikeLower)
        assertEquals(1, request.realMindMatchStatus)

        val json = Json.encodeToString(unnamed.UserSearchConditionRequest.serializer(), request)
        // The encoded keys are snake_case and the null inside age_higher is written out. Passing
        // the JSON as the message shows the whole text if the check fails.
        assertTrue(json, json.contains("\"body_build_id\":[3,5]") && json.contains("\"age_higher\":[null]"))
    }

    @Test
    fun parcelRoundTripKeepsEveryField() {
        // Writes the condition with flags 0 and reads it back through CREATOR from the same
        // parcel.
        val parcel = Parcel.obtain()
        condition.writeToParcel(parcel, 0)
        // Moves the read position back to the start. Without this, reading would begin at the end
        // of what was just written.
        parcel.setDataPosition(0)
        assertEquals(condition, SearchCondition.CREATOR.createFromParcel(parcel))
        // Returns the parcel to the pool once the check has run.
        parcel.recycle()
    }
}
