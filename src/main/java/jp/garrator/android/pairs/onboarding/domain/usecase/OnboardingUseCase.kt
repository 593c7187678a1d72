/*
 * Feeds the onboarding screens with selection lists and carries out sign-up and tutorial progress
 * reporting. Most list getters fetch the profile master from masterRepository, take one of its
 * lists, drop entries whose id is 0 and map the rest to OnboardingOption, with runCatching turning
 * any thrown error into a failed Result. register parses the birthday, reads the advertising id,
 * calls accountUseCase.register and maps known API error codes to RegisterResult outcomes. On
 * success it updates the nickname, logs a sign-up event, dispatches AppAction.Clear and returns
 * Success. The class keeps no mutable state, so every call fetches its data afresh.
 */
package jp.garrator.android.pairs.onboarding.domain.usecase

import android.app.Application
import java.time.LocalDate
import kotlinx.coroutines.withContext
import jp.garrator.android.pairs.core.main.legacy.android.entity.survey.Label
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.PairsError
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.java.value.AuthResult
import jp.garrator.android.pairs.core.main.legacy.java.value.LoginMethod
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType
import jp.garrator.android.pairs.onboarding.data.repository.OnboardingRepository
import jp.garrator.android.pairs.onboarding.data.repository.SurveyRepository
import jp.garrator.android.pairs.onboarding.data.value.TutorialId
import jp.garrator.android.pairs.onboarding.data.value.TutorialPassType
import unnamed.AbTestUseCase2
import unnamed.AppAction
import unnamed.AnalyticsListener
import unnamed.AppDispatcher
import unnamed.Es0
import coil.Coil
import coil.request.ImageRequest
import coil.request.ImageResult
import unnamed.LoginRepository
import unnamed.MeRepository2
import unnamed.OnboardingOption
import unnamed.OnboardingResidenceItems
import unnamed.OnboardingResidenceState
import unnamed.ProfileRepository
import unnamed.RegSurvey
import unnamed.RegisterResult
import unnamed.ResidenceCountry
import unnamed.ResizedImageUrl
import unnamed.StringFlowProvider
import unnamed.displayNickname

/**
 * Holds only the injected repositories and services, so calls can run in any order and none
 * depends on an earlier one.
 */
class OnboardingUseCase(
    private val application: Application,
    private val masterRepository: ProfileRepository,
    private val meRepository: MeRepository2,
    private val regSurveyRepository: SurveyRepository,
    private val accountUseCase: LoginRepository,
    private val googleAdUseCase: StringFlowProvider,
    private val abTestUseCase: AbTestUseCase2,
    private val onboardingRepository: OnboardingRepository,
    private val analyticsService: AnalyticsListener,
) {

    /**
     * Reads advertisingId from the flow of googleAdUseCase inside withContext on the context given
     * by Es0.b(); register is the only caller shown.
     */
    private suspend fun getIdfa(): String =
        withContext(Es0.b()) {
            googleAdUseCase.advertisingId()
        }

    /**
     * Unlike most getters here, every annual income entry is kept, including one with id 0.
     */
    suspend fun getAnnualIncomeSelectionItems(): Result<List<OnboardingOption>> =
        runCatching {
            masterRepository
                .fetchProfile()
                .getOrThrow()
                .profile
                .annualIncome
                .map { OnboardingOption(id = it.id, title = it.name) }
        }

    suspend fun getBodyBuildSelectionItems(): Result<List<OnboardingOption>> =
        runCatching {
            masterRepository
                .fetchProfile()
                .getOrThrow()
                .profile
                .bodyBuild
                .mapNotNull {
                    // Entries with id 0 are skipped; for master body builds [0 "x", 1 "A", 2 "B"]
                    // the result is two options, 1 and 2.
                    if (it.id == 0L) null
                    else OnboardingOption(id = it.id, title = it.name)
                }
        }

    suspend fun getDrinkingSelectionItems(): Result<List<OnboardingOption>> =
        runCatching {
            masterRepository
                .fetchProfile()
                .getOrThrow()
                .profile
                .drinking
                .mapNotNull {
                    if (it.id == 0L) null
                    else OnboardingOption(id = it.id, title = it.name)
                }
        }

    suspend fun getEducationSelectionItems(): Result<List<OnboardingOption>> =
        runCatching {
            masterRepository
                .fetchProfile()
                .getOrThrow()
                .profile
                .education
                .mapNotNull {
                    if (it.id == 0L) null
                    else OnboardingOption(id = it.id, title = it.name)
                }
        }

    /**
     * Holiday routines come from onboardingRepository rather than the profile master, and each
     * title joins prefix and name with one space, so prefix "P" and name "N" give "P N".
     */
    suspend fun getHolidayRoutineSelectionItems(): Result<List<OnboardingOption>> =
        runCatching {
            onboardingRepository
                .getHolidayRoutines()
                .getOrThrow()
                .holidayRoutines
                .mapNotNull {
                    if (it.id == 0L) null
                    else OnboardingOption(id = it.id, title = "${it.prefix} ${it.name}")
                }
        }

    suspend fun getHolidaySelectionItems(): Result<List<OnboardingOption>> =
        runCatching {
            masterRepository
                .fetchProfile()
                .getOrThrow()
                .profile
                .holiday
                .mapNotNull {
                    if (it.id == 0L) null
                    else OnboardingOption(id = it.id, title = it.name)
                }
        }

    /**
     * One master fetch serves both genders; the when is the result expression and picks the male
     * or female job list, each with id 0 entries removed.
     */
    suspend fun getJobSelectionItems(gender: Gender): Result<List<OnboardingOption>> =
        runCatching {
            val master = masterRepository.fetchProfile().getOrThrow().profile

            when (gender) {
                Gender.Male ->
                    master.maleJob
                        .mapNotNull {
                            if (it.id == 0L) null
                            else OnboardingOption(id = it.id, title = it.name)
                        }
                Gender.Female ->
                    master.femaleJob
                        .mapNotNull {
                            if (it.id == 0L) null
                            else OnboardingOption(id = it.id, title = it.name)
                        }
            }
        }

    suspend fun getLodgerSelectionItems(): Result<List<OnboardingOption>> =
        runCatching {
            masterRepository
                .fetchProfile()
                .getOrThrow()
                .profile
                .lodger
                .mapNotNull {
                    if (it.id == 0L) null
                    else OnboardingOption(id = it.id, title = it.name)
                }
        }

    suspend fun getPersonalitySelectionItems(): Result<List<OnboardingOption>> =
        runCatching {
            masterRepository
                .fetchProfile()
                .getOrThrow()
                .profile
                .personality
                .mapNotNull {
                    if (it.id == 0L) null
                    else OnboardingOption(id = it.id, title = it.name)
                }
        }

    suspend fun getRegSurveys(): Result<List<RegSurvey>> =
        runCatching {
            // When the A/B flag is off, the return leaves the whole function with an empty success
            // and the survey list is never requested; a failure reading the flag is rethrown and
            // becomes this call's failure.
            if (!abTestUseCase.shouldShowRegSurvey().getOrThrow()) {
                return Result.success(emptyList())
            }

            // Result.map converts each survey and its choices into a RegSurvey of OnboardingOption
            // values, and getOrThrow rethrows a repository failure so runCatching records it.
            regSurveyRepository
                .getSurveyList(Label.REG)
                .map { surveys ->
                    surveys.map {
                        RegSurvey(
                            title = it.name,
                            id = it.id.toLong(),
                            options = it.choices.map { s ->
                                OnboardingOption(id = s.id, title = s.name)
                            },
                        )
                    }
                }
                .getOrThrow()
        }

    /**
     * Religions are mapped without the id 0 filter the other lists use.
     */
    suspend fun getReligionSelectionItems(): Result<List<OnboardingOption>> =
        runCatching {
            masterRepository
                .fetchProfile()
                .getOrThrow()
                .profile
                .religion
                .map { OnboardingOption(id = it.id, title = it.name) }
        }

    suspend fun getResidenceItems(): Result<OnboardingResidenceItems> =
        runCatching {
            val master = masterRepository.fetchProfile().getOrThrow().profile
            // Only countries of type Normal are kept, and each one gets the Normal states whose
            // countryId matches its id. With country 1 and states A (country 1) and B (country 2),
            // country 1 lists only A. The state list is scanned once per country.
            OnboardingResidenceItems(
                residenceCountry = master
                    .country
                    .filter { it.type == MasterValueType.Normal }
                    .map { country ->
                        ResidenceCountry(
                            id = country.id,
                            name = country.name,
                            states = master
                                .residenceState
                                .filter { it.type == MasterValueType.Normal && it.countryId == country.id }
                                .map { state ->
                                    OnboardingResidenceState(
                                        countryId = state.countryId,
                                        stateId = state.id,
                                        name = state.name,
                                    )
                                },
                        )
                    },
            )
        }

    suspend fun getSmokingSelectionItems(): Result<List<OnboardingOption>> =
        runCatching {
            masterRepository
                .fetchProfile()
                .getOrThrow()
                .profile
                .smoking
                .mapNotNull {
                    if (it.id == 0L) null
                    else OnboardingOption(id = it.id, title = it.name)
                }
        }

    /**
     * The request is built from the resized URL of the main image of me, and the loader's result
     * is returned as the success value.
     */
    suspend fun prefetchPreviewProfileImage(me: Me): Result<ImageResult> =
        runCatching {
            val url = ResizedImageUrl(me.mainImage.url).toString()
            val request = ImageRequest.Builder(application.applicationContext)
                .data(url)
                .build()
            val loader = Coil.imageLoader(application.applicationContext)
            loader.execute(request)
        }

    suspend fun register(
        authResult: AuthResult,
        gender: Gender?,
        birthday: String?,
        nickname: String,
        countryId: Long,
        stateId: Long,
    ): Result<RegisterResult> =
        runCatching {
            // Birthday is given as yyyyMMdd.
            val parsedBirthday = birthday?.let {
                // The first four characters give the year, the next two the month and the next two
                // the day, so "19900215" becomes 1990-02-15. A shorter string, non-digits or an
                // impossible date throw, and runCatching turns that into a failure. A null
                // birthday stays null and is passed on as null.
                LocalDate.of(
                    it.substring(0, 4).toInt(),
                    it.substring(4, 6).toInt(),
                    it.substring(6, 8).toInt(),
                )
            }

            // The trimmed nickname is used for registration, for the later nickname update and as
            // the fallback display name.
            val sanitizedNickname = nickname.trim()
            val idfa = getIdfa()

            // An email is sent only for Line, Facebook and Google sign-ups, taken from
            // newUserInformation when it is present; Email and Sms always send null.
            val email = when (authResult.method) {
                LoginMethod.Email, LoginMethod.Sms -> null
                LoginMethod.Line, LoginMethod.Facebook, LoginMethod.Google -> authResult
                    .newUserInformation
                    ?.email
            }

            val result = accountUseCase.register(
                loginMethod = authResult.method,
                countryCode = countryId,
                phone = stateId,
                pairCode = idfa,
                gender = gender,
                birthday = parsedBirthday,
                fullName = email,
                displayName = sanitizedNickname,
                whenMet = authResult.phoneVerificationToken,
            )

            // Code 3015 gives Conflict and 3022 gives Error, both carrying the server message, and
            // 3300 to 3303 give Blocked. Each leaves the function through a success result.
            result.getOrElse {
                // Known API error codes end the registration with a result instead of a failure.
                if (it is PairsError) {
                    when (it.errorCode) {
                        3015 ->
                            return Result.success(
                                RegisterResult.EmailError
                            )
                        3022 ->
                            return Result.success(
                                RegisterResult.Failure(message = it.errorMessage)
                            )
                        3300,
                        3301,
                        3302,
                        3303 ->
                            return Result.success(RegisterResult.ForceLogout(message = it.errorMessage))
                    }
                }
                // Other PairsError codes and all other exceptions are rethrown, so the call ends
                // as a failed Result.
                throw it
            }

            // Reaching this point means the registration succeeded, so getOrThrow returns its Me.
            // If the nickname update fails, that registered Me is used instead.
            val me = result.getOrThrow().let {
                when (authResult.method) {
                    LoginMethod.Email, LoginMethod.Sms, LoginMethod.Line, LoginMethod.Google ->
                        meRepository.updateNickname(sanitizedNickname).getOrNull() ?: it
                    // For Facebook the nickname is updated only when the trimmed input differs
                    // from the provider nickname; input " Ken " with provider "Ken" skips the
                    // update.
                    LoginMethod.Facebook ->
                        if (sanitizedNickname != authResult.newUserInformation?.nickname) {
                            meRepository.updateNickname(sanitizedNickname).getOrNull() ?: it
                        } else {
                            it
                        }
                }
            }

            // The event is sent after the nickname step, so it carries the updated Me whenever
            // that update succeeded.
            analyticsService.onEvent(Event.Conversion.SignedUp(
                me = me,
                loginMethod = authResult.method,
            ))

            // An empty display nickname falls back to the trimmed input, so the success screen
            // always has the trimmed input or a nonempty name.
            val name = me.displayNickname.ifEmpty { sanitizedNickname }
            // The clear action is dispatched only on this success path, never for the Conflict,
            // Error or Blocked outcomes.
            AppDispatcher.dispatch(AppAction.Clear)
            RegisterResult.Success(nickname = name, gender = me.gender)
        }

    /**
     * The outer Result captures exceptions thrown here, while the inner one is the repository's
     * own outcome, so a caller must check both levels.
     */
    suspend fun sendProgress(tutorialId: TutorialId): Result<Result<Unit>> =
        runCatching {
            // Only the all-tutorial-completion id reports CLEAR; every other id, including ids of
            // steps already done, reports IN_TUTORIAL.
            val passType = if (tutorialId == TutorialId.TUTORIAL_ID_ALL_TUTORIAL_COMPLETION) {
                TutorialPassType.CLEAR
            } else {
                TutorialPassType.IN_TUTORIAL
            }
            onboardingRepository.sendProgress(tutorialId = tutorialId, tutorialPassType = passType)
        }
}
