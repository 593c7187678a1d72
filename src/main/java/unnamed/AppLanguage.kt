/*
 * Maps language codes to a closed set of singleton language values, with a data-class fallback
 * that keeps any code it does not recognise. Each object returns a fixed code through `code` and a
 * short capitalised tag from toString. fromCode is the only path from a string to a value and
 * never throws: an unmatched string becomes UnknownLanguage rather than an error, so callers
 * always get a usable AppLanguage.
 */
package unnamed

import kotlin.collections.listOf

sealed class AppLanguage {
    /**
     * The string fromCode matches against; each object returns a fixed literal, while
     * UnknownLanguage returns whatever it was built with.
     */
    abstract val code: String

    object ArabicLanguage : AppLanguage() {
        override val code: String
            get() = "ar"

        override fun toString(): String {
            return "Ar"
        }
    }

    object GermanLanguage : AppLanguage() {
        override val code: String
            get() = "de"

        override fun toString(): String {
            return "De"
        }
    }

    object EnglishLanguage : AppLanguage() {
        override val code: String
            get() = "en"

        override fun toString(): String {
            return "En"
        }
    }

    object SpanishLanguage : AppLanguage() {
        override val code: String
            get() = "es"

        override fun toString(): String {
            return "Es"
        }
    }

    object FrenchLanguage : AppLanguage() {
        override val code: String
            get() = "fr"

        override fun toString(): String {
            return "Fr"
        }
    }

    object HindiLanguage : AppLanguage() {
        override val code: String
            get() = "hi"

        override fun toString(): String {
            return "Hi"
        }
    }

    object ItalianLanguage : AppLanguage() {
        override val code: String
            get() = "it"

        override fun toString(): String {
            return "It"
        }
    }

    object JapaneseLanguage : AppLanguage() {
        override val code: String
            get() = "ja"

        override fun toString(): String {
            return "Ja"
        }
    }

    object KoreanLanguage : AppLanguage() {
        override val code: String
            get() = "ko"

        override fun toString(): String {
            return "Ko"
        }
    }

    object PortugueseLanguage : AppLanguage() {
        override val code: String
            get() = "pt"

        override fun toString(): String {
            return "Pt"
        }
    }

    object ChineseLanguage : AppLanguage() {
        override val code: String
            get() = "zh"

        override fun toString(): String {
            return "Zh"
        }
    }

    /**
     * Its code carries a region suffix, so only the exact string "zh-TW" reaches it; plain "zh"
     * resolves to ChineseLanguage instead.
     */
    object ChineseTaiwanLanguage : AppLanguage() {
        override val code: String
            get() = "zh-TW"

        override fun toString(): String {
            return "ZhTw"
        }
    }

    /**
     * Being a data class, two instances built from the same code compare equal, which the
     * singleton objects get from identity.
     */
    data class UnknownLanguage(
        override val code: String
    ) : AppLanguage() {
        override fun toString(): String {
            return "SdkUnknown($code)"
        }
    }

    companion object {
        /**
         * Lists the same twelve objects that fromCode matches, in the same order, and never
         * includes UnknownLanguage.
         */
        private val SUPPORTED_LANGUAGES =
            listOf(
                ArabicLanguage,
                GermanLanguage,
                EnglishLanguage,
                SpanishLanguage,
                FrenchLanguage,
                HindiLanguage,
                ItalianLanguage,
                JapaneseLanguage,
                KoreanLanguage,
                PortugueseLanguage,
                ChineseLanguage,
                ChineseTaiwanLanguage
            )

        /**
         * Compares the whole string exactly and case-sensitively, for example "fr" gives
         * FrenchLanguage, while "FR" or "zh-tw" give UnknownLanguage("FR") and
         * UnknownLanguage("zh-tw").
         */
        fun fromCode(value: String): AppLanguage {
            return when (value) {
                "ar" -> ArabicLanguage
                "de" -> GermanLanguage
                "en" -> EnglishLanguage
                "es" -> SpanishLanguage
                "fr" -> FrenchLanguage
                "hi" -> HindiLanguage
                "it" -> ItalianLanguage
                "ja" -> JapaneseLanguage
                "ko" -> KoreanLanguage
                "pt" -> PortugueseLanguage
                "zh" -> ChineseLanguage
                "zh-TW" -> ChineseTaiwanLanguage
                else -> UnknownLanguage(value)
            }
        }
    }
}
