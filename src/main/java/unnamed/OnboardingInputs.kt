/*
 * What onboarding checks in what the user types and gets back from sign-up, written from
 * OnboardingViewModel and the use case: the height (130 to 200 cm; fewer than three digits is
 * still being typed), the nickname (1 to 20 characters), the self-introduction's length (at least
 * the region's minimum, at most 1,000 characters), the e-mail input state, the registration's
 * outcome and an option of a selection list.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.app.IntroductionLength
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

/** A typed height, by where it stands against the accepted range. */
sealed interface HeightInput {
    val value: Long

    data class Valid(override val value: Long) : HeightInput
    data class TooLow(override val value: Long) : HeightInput
    data class TooHigh(override val value: Long) : HeightInput

    /** Not a whole height yet (fewer than three digits). */
    data class Rejected(override val value: Long) : HeightInput
}

class HeightParser {
    /** Fails on text that is no number. */
    fun parse(raw: String): Result<HeightInput> = runCatching {
        val digits = raw.trim()
        val value = digits.toLong()
        when {
            digits.length < 3 -> HeightInput.Rejected(value)
            value < MIN_HEIGHT -> HeightInput.TooLow(value)
            value > MAX_HEIGHT -> HeightInput.TooHigh(value)
            else -> HeightInput.Valid(value)
        }
    }

    companion object {
        const val MIN_HEIGHT = 130L
        const val MAX_HEIGHT = 200L
    }
}

/** Checks a nickname as it is typed. */
class EmailInputParser {
    fun parse(raw: String): NicknameValidation = when {
        raw.isBlank() -> NicknameValidation.TooShort(raw)
        raw.codePointCount(0, raw.length) > MAX_NICKNAME_LENGTH -> NicknameValidation.TooLong(raw)
        else -> NicknameValidation.Valid(raw)
    }

    companion object {
        const val MAX_NICKNAME_LENGTH = 20
    }
}

/** Counts what the user sees as characters: code points. */
object CharacterCounter {
    fun countCharacters(text: String): Int = text.codePointCount(0, text.length)
}

/** The self-introduction's length against the region's minimum and the common maximum. */
class IntroductionValidator(private val region: Region) {
    fun validate(text: IntroductionText): LengthValidation {
        val count = CharacterCounter.countCharacters(text.text.trim())
        val minLength = IntroductionLength.forRegion(region).minLength
        return when {
            count < minLength -> LengthValidation.TooShort(minLength - count)
            count > MAX_LENGTH -> LengthValidation.TooLong(count - MAX_LENGTH)
            else -> LengthValidation.Valid
        }
    }

    companion object {
        const val MAX_LENGTH = 1000
    }
}

/**
 * The e-mail address being registered: the one sign-up gave (originalEmail), the one typed, the
 * access token of the signed-up user and the challenge token of the PIN code sent.
 */
data class OnboardingInputState(
    val originalEmail: String?,
    val email: String,
    val accessToken: String? = null,
    val challengeToken: String? = null,
)

/** How sign-up ended. */
sealed interface RegisterResult {
    data class Success(val nickname: String, val gender: Gender) : RegisterResult
    data class Failure(val message: String?) : RegisterResult

    /** The account's e-mail address is in use already. */
    data object EmailError : RegisterResult

    /** The server logged the user out. */
    data class ForceLogout(val message: String) : RegisterResult
}

/** One option of a selection page (a master entry). */
data class OnboardingOption(val id: Long, val title: String)

/** A registration survey (Japan): its question and the options to answer with. */
data class RegSurvey(val title: String, val id: Long, val options: List<OnboardingOption>)

/** A country the user may live in, with its states (prefectures, provinces). */
data class ResidenceCountry(val id: Long, val name: String, val states: List<OnboardingResidenceState>)

/** The communities that onboarding suggests, by category. */
@kotlinx.serialization.Serializable
data class OnboardingCommunitiesResponse(val instances: List<Instance>) {
    @kotlinx.serialization.Serializable
    data class Instance(
        @kotlinx.serialization.SerialName("category_name") val categoryName: String,
        val communities: List<OnboardingCommunity>,
    )
}

/** The icons of members of the chosen communities. */
@kotlinx.serialization.Serializable
data class OnboardingCommunityMembersResponse(val members: List<String>)

/** The self-introductions that the server wrote from the chosen holiday activities. */
@kotlinx.serialization.Serializable
data class GeneratedIntroductionsResponse(val introductions: List<GeneratedIntroduction>) {
    fun data(): List<GeneratedIntroduction> = introductions
}

@kotlinx.serialization.Serializable
data class GeneratedIntroduction(
    @kotlinx.serialization.SerialName("id") val identifier: Long,
    val title: String,
    @kotlinx.serialization.SerialName("title_color") val titleColor: String,
    val body: String,
)

/** Sets the chosen generated self-introduction as the user's. */
@kotlinx.serialization.Serializable
data class PutGeneratedIntroductionRequest(
    @kotlinx.serialization.SerialName("holiday_activity_ids") val holidayActivityIds: List<Long>,
    @kotlinx.serialization.SerialName("introduction_id") val introductionId: Long,
)

/**
 * Korea's law asks to tell a user who agrees to advertising notifications the day of the
 * agreement: the message for it when the user receives advertising mails or pushes.
 */
object StatusLabelMapper {
    fun toStatusLabel(userSetting: UserSetting): Int? =
        if (userSetting.isOtherMail || userSetting.isOtherPush) jp.garrator.android.pairs.R.string.onboarding_receive_notifications_agreement else null
}
