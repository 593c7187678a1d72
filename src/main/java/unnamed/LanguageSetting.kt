/*
 * Both defaults read AppLanguage2.getCurrentLanguage() when an instance is built; override is enabled
 * only if it is non-null.
 */
package unnamed

data class LanguageSetting(
    val isOverrideEnabled: Boolean =
        AppLanguage2.getCurrentLanguage() != null,
    val overriddenLanguage: AppLanguage2? = AppLanguage2.getCurrentLanguage()
)
