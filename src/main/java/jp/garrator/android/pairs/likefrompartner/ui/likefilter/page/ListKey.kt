/*
 * Item keys for the filter list: one header key and one key for each filter row.
 */
package jp.garrator.android.pairs.likefrompartner.ui.likefilter.page

enum class ListKey {
    Header,

    // 優先関係フィルター
    ApplyStatus,
    ApplyToVisitorStatus,

    // 属性フィルター
    Age,
    Residence,
    Height,
    AnnualIncome,
    Smoking,
    IdentityProofStatus,
}
