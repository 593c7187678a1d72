/*
 * An enum with one constant, marked with the Serializer annotation.
 */
package jp.garrator.android.pairs.core.main.legacy.java.value

import unnamed.Serializer

@Serializer
enum class KeyForBoolean {
    ShowFirstMatch60minCampaign,
}
