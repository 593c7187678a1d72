/*
 * Converts domain values to and from the plain Int, Long and String forms they are stored in.
 * Enum-like types map to their id, and GroupId maps to its value. Nullable values are written as
 * an empty string, 0L or null, and the String readers turn an empty string back into null.
 */
package unnamed

import android.net.Uri
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.community.Timestamp
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DebuggingInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeType
import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.IdentityProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.legacy.UserStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class ValueConverters {
    companion object {
        fun fromAgeProofStatus(ageProofStatus: AgeProofStatus): Int = ageProofStatus.id

        /**
         * A null DebuggingInfo stays null instead of mapping to a default id.
         */
        fun fromDebuggingInfo(info: DebuggingInfo?): Long? = info?.userId

        fun fromGender(gender: Gender): String = gender.id

        fun groupIdToLong(groupId: GroupId): Long = groupId.value

        fun fromIdentityProofStatus(identityProofStatus: IdentityProofStatus): Int = identityProofStatus.id

        /**
         * Null dates and times are stored as an empty string; otherwise the ISO-8601 text from
         * toString is kept, for example 09:30 for a LocalTime.
         */
        fun fromLocalDate(date: LocalDate?): String = date?.toString() ?: ""

        fun fromLocalTime(time: LocalTime?): String = time?.toString() ?: ""

        fun toMasterValueType(value: Long): MasterValueType = MasterValueType.fromId(value)

        fun groupIdFromLong(value: Long): GroupId = GroupId(value)

        /**
         * A null type is stored as 0L.
         */
        fun masterValueTypeToLong(type: MasterValueType?): Long = type?.id ?: 0L

        // Stored as a JSON array of the benefit values.
        fun fromBenefits(plans: Set<MeType.Benefit>): String = Json.encodeToString(plans.map { it.value })

        // Stored as a JSON array of the plan values.
        fun fromPlans(plans: Set<MeType.Plan>): String = Json.encodeToString(plans.map { it.value })

        /**
         * Only the exact empty string that fromTimestamp writes for null maps back to null; any
         * other text, even a blank one, becomes a Timestamp.
         */
        fun toTimestamp(string: String): Timestamp? = if (string != "") Timestamp(string) else null

        fun uriFromString(str: String): Uri = Uri.parse(str)

        /**
         * Null or empty input yields null. Any other text goes to ZonedDateTime.parse, which
         * throws DateTimeParseException if the text is not in the ISO form that zonedDateTimeToString
         * writes.
         */
        fun zonedDateTimeFromString(timestamp: String?): ZonedDateTime? =
            if (!timestamp.isNullOrEmpty()) ZonedDateTime.parse(timestamp) else null

        fun fromTimestamp(timestamp: Timestamp?): String = timestamp?.value ?: ""

        fun uriToString(uri: Uri): String = uri.toString()

        fun fromUserStatus(userStatus: UserStatus): Int = userStatus.id

        fun zonedDateTimeToString(time: ZonedDateTime?): String = time?.toString() ?: ""
    }
}
