/*
 * Closed set of option kinds a search condition can be tied to, with None meaning no option.
 */
package jp.garrator.android.pairs.searchcondition.ui

/**
 * 検索条件のオプション種別
 */
sealed class SearchOption {
    data object NoneOption : SearchOption()

    data object LadiesOption : SearchOption()

    data object PremiumOption : SearchOption()
}
