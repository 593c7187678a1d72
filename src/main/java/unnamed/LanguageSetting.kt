/*
 * Both defaults read AppLanguage.currentLanguage when an instance is built; override is enabled
 * only if it is non-null.
 */
package unnamed

data class LanguageSetting(
    val isOverrideEnabled: Boolean =
        AppLanguage.currentLanguage != null,
    val overriddenLanguage: AppLanguage? = AppLanguage.currentLanguage
)
