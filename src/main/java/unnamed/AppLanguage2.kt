package unnamed

import androidx.appcompat.app.AppCompatDelegate
import java.util.Locale
import jp.garrator.android.pairs.core.resource.TextResource

/** アプリ内多言語対応 */
public sealed class AppLanguage2 {

    public abstract val languageCode: String
    public val locale: Locale
        get() = Locale(languageCode)

    public data object Japanese : AppLanguage2() {
        private val label: TextResource = TextResource.fromStringId(StringResources2.languageJapanese)
        override val languageCode: String = Locale.JAPAN.language
    }

    public data object Korean : AppLanguage2() {
        private val label: TextResource = TextResource.fromStringId(StringResources2.languageKorean)
        override val languageCode: String = Locale.KOREA.language
    }

    public companion object {
        private val defaultLanguage = Japanese

        private val supportedLanguages = listOf(
            Japanese,
            Korean,
        )

        public fun getAll(): List<AppLanguage2> = supportedLanguages

        /** Returns the supported language of the app-specific locales, or null if none is set or supported. */
        public fun getCurrentLanguage(): AppLanguage2? {
            val locales = AppCompatDelegate.getApplicationLocales()
            val localesSupported = getAll().map { it.locale }.map { it.toString() }
            var localeApp: Locale? = null
            if (!locales.isEmpty) {
                for (index in 0 until locales.size()) {
                    if (localesSupported.contains(locales[index].toString())) {
                        val availableLocale = locales[index]
                        localeApp = availableLocale
                    }
                }
            }

            return getAll().find {
                it.languageCode == localeApp?.language
            }
        }
    }
}
