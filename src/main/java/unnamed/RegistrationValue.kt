/*
 * Carries the sign-up values as one immutable data class: a token for each login route, profile
 * fields and device identifiers. Gender, birthday, main image and phone verification token may be
 * null.
 */
package unnamed

import android.net.Uri

import java.time.LocalDate

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.java.value.LoginMethod

data class RegistrationValue(
    val loginMethod: LoginMethod,
    val emailToken: String,
    val smsToken: String,
    val lineToken: String,
    val googleToken: String,
    val nonceId: String,
    val gender: Gender?,
    val birthday: LocalDate?,
    val residenceCountry: Long,
    val residenceState: Long,
    val nickname: String,
    val mainImage: Uri?,
    val idfa: String,
    val deviceId: String,
    val phoneVerificationToken: String?,
)
