/*
 * Maps campaign type codes to enum entries, with a reverse lookup that is built once and tolerates
 * null.
 */
package jp.garrator.android.pairs.core.main.legacy.java.value.campaign

enum class TypePaid(val code: String) {
    MATCHING_NHOUR("matching_nhour"),
    YEAR_END_SALEOFF_OLD("year_end_saleoff_old"),
    YEAR_END_6_12_IN_MO("year_end_6_12_in_mo"),
    SALE_OFF("__sale_off"),
    D_R_SALEOFF_OLD("d_r_saleoff_old"),
    FTS_FREE_TRAIL("fts_free_trial");
    companion object {
        // Lookup table from code to entry
        private val map = TypePaid.values().associateBy(TypePaid::code)
        /**
         * Returns null for a null or unknown code; codes must stay unique, or associateBy keeps
         * only the last entry.
         */
        fun fromCode(code: String?): TypePaid? = map[code]
    }
}
