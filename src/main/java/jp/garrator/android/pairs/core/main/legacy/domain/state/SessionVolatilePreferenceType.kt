/*
 * The session's key-value store (SessionVolatilePreference keeps it in SharedPreferences): typed
 * targets, each stored under its constant's name, read with a default, written, or observed as a
 * Flow; the credential tokens and boolean flags under fixed keys. The callers reach the generic
 * read, write and observe under several names; those names are the defaults below.
 */
package jp.garrator.android.pairs.core.main.legacy.domain.state

import jp.garrator.android.pairs.core.main.legacy.java.value.KeyForBoolean
import kotlinx.coroutines.flow.Flow

/**
 * Implementations supply only the abstract members: the generic getValue, putValue and getFlow
 * with their suspend forms, the token accessors, clear, the KeyForBoolean flag pair and the
 * String-keyed boolean pair. Each default below forwards to one of these, at most fixing a type or
 * a default value or looping over a map. Behaviour such as what a missing key yields or how values
 * are cached is therefore decided by the implementation, and an alias cannot act differently from
 * the member it forwards to.
 */
interface SessionVolatilePreferenceType {

    /** The stored kind of a target's value. */
    enum class Value { Bool, Int, String, Long, Set }

    /**
     * key is the name the value is stored under, and type is the kind the implementation stores it
     * as. Both enums below implement this interface, so the generic members take a Target or a
     * CredentialTarget alike.
     */
    interface PreferenceTarget {
        val key: String
        val type: Value
    }

    /**
     * Each constant fixes its stored kind, but the caller chooses T at the call site, and nothing
     * in this interface checks T against type. For example, AlarmHour is an Int, so it is read as
     * getValue(Target.AlarmHour, 0). LastCampaignDialogShowCodeList is the only Set target.
     */
    enum class Target(override val type: Value) : PreferenceTarget {
        AlarmHour(Value.Int),
        AlarmMinute(Value.Int),
        AlarmTimeMills(Value.Long),
        FavoriteGroupTalkReaction(Value.String),
        FirstMessageTemplate(Value.String),
        FreeTrailCampaignId(Value.String),
        HasGroupTalkActiveSession(Value.Bool),
        HasInstalledFromFreeTrailReferrer(Value.Bool),
        HasJoinedFreeTrailCampaign(Value.Bool),
        HasSeenOkToDateTip(Value.Bool),
        HasSeenOkToDateTutorials(Value.Bool),
        HasShownCommunityHoppingGuide(Value.Bool),
        HasShownPushNotificationDialog(Value.Bool),
        HasShownReactionChangeTooltip(Value.Bool),
        HasShownReactionTapTooltip(Value.Bool),
        HasShownRealMindTutorial(Value.Bool),
        HaveAcceptedGroupTalkGuideline(Value.Bool),
        HaveCheckedLoginBonus(Value.Bool),
        HaveSeenDuxPickupStartScreen(Value.Bool),
        HaveSeenGroupTalkCreateRuleGuideline(Value.Bool),
        HaveSeenIdentityVerificationTips(Value.Bool),
        HaveSeenProfilePhotoAttachmentToolTip(Value.Bool),
        HaveSeenSearchConditionPermissionDialog(Value.Bool),
        IsActive(Value.Bool),
        IsAgreedShotDateGuideline(Value.Bool),
        IsRequestedLocationPermission(Value.Bool),
        LastCampaignDialogShowCodeList(Value.Set),
        LastCampaignDialogShowCodeListUpdatedAt(Value.Long),
        LastSearchGroupingShownAt(Value.Long),
        LastSentProfileToReproAt(Value.String),
        LatestPopupId(Value.String),
        MasterLastUpdateDateTime(Value.String),
        MasterLastUpdateVersion(Value.Int),
        NavigationCardUiLike(Value.Bool),
        NavigationCardUiNope(Value.Bool),
        PickupShownUnixTime(Value.Long),
        ProfileMissionRewardReceived(Value.Bool),
        ProfileViewingOrderSetting(Value.String),
        SearchNormalSortId(Value.Long),
        ShotDateSplashShownDate(Value.String),
        ;

        /**
         * Because values are stored under the constant's name, renaming a constant here or in
         * CredentialTarget moves its value to a new key, and whatever was stored under the old
         * name is no longer read.
         */
        override val key: String
            get() = name
    }

    /** The session's credentials, all strings. */
    enum class CredentialTarget : PreferenceTarget {
        DeviceToken,
        EmailAccessToken,
        FacebookAccessToken,
        FirebaseAuthTokenId,
        GoogleIdToken,
        LineAccessToken,
        LineIdToken,
        NonceId,
        PairsToken,
        RefreshToken,
        SecurityQuestionAccessToken,
        SecurityQuestionChallengeToken,
        UserRandId,
        ;

        override val key: String
            get() = name

        /**
         * Every credential is a string, which is why the credential helpers below take and return
         * String.
         */
        override val type: Value
            get() = Value.String
    }

    /**
     * The suspend form of getValue. loadCredential and reloadCredential read through it; every
     * other read alias goes through getValue.
     */
    suspend fun <T> readValueSuspend(target: PreferenceTarget, defaultValue: T?): T

    fun <T> getValue(target: PreferenceTarget, defaultValue: T?): T

    /**
     * The observing counterpart, reached through observe. What it emits and when is left to the
     * implementation.
     */
    fun <T> getFlow(target: PreferenceTarget, defaultValue: T?): Flow<T>

    suspend fun <T> putValueSuspend(target: PreferenceTarget, value: T?)

    fun <T> putValue(target: PreferenceTarget, value: T?)

    fun setDeviceToken(value: String)

    fun getDeviceToken(): String

    fun setRefreshToken(value: String)

    fun getRefreshToken(): String

    fun getUserRandId(): String

    fun setPairsToken(value: String)

    fun getPairsToken(): String

    fun clear()

    /**
     * Flags are keyed by KeyForBoolean rather than by a target. getBoolean and putBoolean with a
     * KeyForBoolean argument forward here, while the same names with a String key go to the
     * abstract pair below, so the argument's type alone decides which store is used.
     */
    fun getFlag(key: KeyForBoolean, default: Boolean): Boolean

    fun putFlag(key: KeyForBoolean, value: Boolean)

    /** Writes each credential of a session's state (e.g. a fake login's token), as Session.applyInfo hands them on. */
    fun updateState(state: Map<CredentialTarget, String>) = state.forEach { (target, value) -> putValue(target, value) }

    /** Writes each flag, as Session.applyInfo hands them on. */
    fun updateFlags(flags: Map<KeyForBoolean, Boolean>) = flags.forEach { (key, value) -> putFlag(key, value) }

    fun getBoolean(key: String, default: Boolean): Boolean

    fun putBoolean(key: String, value: Boolean)

    /**
     * With this operator pair, callers read with prefs[Target.IsActive, false] and write with
     * prefs[Target.IsActive] = true, and both forms reach the generic members.
     */
    operator fun <T> get(target: PreferenceTarget, defaultValue: T?): T = getValue(target, defaultValue)

    operator fun <T> set(target: PreferenceTarget, value: T?) = putValue(target, value)

    fun <T> read(target: PreferenceTarget, defaultValue: T?): T = getValue(target, defaultValue)

    /** A string target's value, null while none is stored. */
    fun read(target: PreferenceTarget): String? = getString(target)

    fun <T> load(target: PreferenceTarget, defaultValue: T?): T = getValue(target, defaultValue)

    fun <T> getPreference(target: PreferenceTarget, defaultValue: T?): T = getValue(target, defaultValue)

    /**
     * With a Boolean default, T is inferred as Boolean, so readFlag, and isEnabled below, are
     * getValue fixed to Boolean.
     */
    fun readFlag(target: PreferenceTarget, defaultValue: Boolean): Boolean = getValue(target, defaultValue)

    fun isEnabled(target: PreferenceTarget, defaultValue: Boolean): Boolean = getValue(target, defaultValue)

    /**
     * Passing null as the default with T as String? lets the result be null, and the one-argument
     * read above relies on this.
     */
    fun getString(target: PreferenceTarget): String? = getValue<String?>(target, null)

    fun <T> put(target: PreferenceTarget, value: T?) = putValue(target, value)

    fun <T> save(target: PreferenceTarget, value: T?) = putValue(target, value)

    fun <T> write(target: PreferenceTarget, value: T?) = putValue(target, value)

    fun <T> setValue(target: PreferenceTarget, value: T?) = putValue(target, value)

    fun <T> updateValue(target: PreferenceTarget, value: T?) = putValue(target, value)

    /** The value to store comes in under the name defaultValue. */
    fun <T> setPreference(target: PreferenceTarget, defaultValue: T?) = putValue(target, defaultValue)

    fun writeFlag(target: PreferenceTarget, value: Boolean) = putValue(target, value)

    fun setEnabled(target: PreferenceTarget, value: Boolean) = putValue(target, value)

    fun putString(target: PreferenceTarget, value: String) = putValue(target, value)

    fun <T> observe(target: PreferenceTarget, defaultValue: T?): Flow<T> = getFlow(target, defaultValue)

    fun isShown(key: String, default: Boolean): Boolean = getBoolean(key, default)

    fun setShown(key: String, value: Boolean) = putBoolean(key, value)

    fun getBoolean(key: KeyForBoolean, default: Boolean): Boolean = getFlag(key, default)

    fun putBoolean(key: KeyForBoolean, value: Boolean) = putFlag(key, value)

    fun saveCredential(target: CredentialTarget, value: String) = putValue(target, value)

    fun getCredential(target: CredentialTarget, defaultValue: String): String = getValue(target, defaultValue)

    suspend fun loadCredential(target: CredentialTarget, defaultValue: String): String =
        readValueSuspend(target, defaultValue)

    /**
     * This is loadCredential with an empty string as the default.
     */
    suspend fun reloadCredential(target: CredentialTarget): String = readValueSuspend(target, "")

    /**
     * Unlike the other write aliases, this goes to the dedicated setRefreshToken rather than to
     * putValue with RefreshToken, so it follows whatever that setter's implementation does.
     */
    fun saveRefreshToken(value: String) = setRefreshToken(value)
}
