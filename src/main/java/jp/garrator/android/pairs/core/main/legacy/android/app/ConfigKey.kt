/*
 * Configuration keys, each pairing a lookup string with a typed default of the matching kind.
 */
package jp.garrator.android.pairs.core.main.legacy.android.app

enum class ConfigKey(val key: String, val defaultValue: ConfigValue) {
    TestBoolean("test_boolean", ConfigValue.BooleanValue(false)),
    TestString("test_string", ConfigValue.StringValue("test")),
    TestDouble("test_double", ConfigValue.DoubleValue(2.0)),
    TestLong("test_long", ConfigValue.LongValue(2)),
    ReviewDialog("jp_shows_app_store_review_dialog", ConfigValue.BooleanValue(false)),
    ShotDateAskPermissionBeforeCheckIn("jp_shot_date_asks_mic_permission_before_checkin", ConfigValue.BooleanValue(false));

    /**
     * Returns only the default, typed as Any, so callers must cast it to the default's own kind.
     */
    fun value(): Any = defaultValue.value()
}
