/*
 * Each payment method builds its own string parameter map. Google yields payment_method "google"
 * plus the source's key, and any added constant must implement buildParameters.
 */
package jp.garrator.android.pairs.payment.value

import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey

enum class PaymentMethod {
    Google {
        override fun buildParameters(source: PageViewLogSourceKey): Map<String, String> {
            return mapOf(
                "payment_method" to "google",
                "source" to source.key,
            )
        }
    };

    abstract fun buildParameters(source: PageViewLogSourceKey): Map<String, String>
}
