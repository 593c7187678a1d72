/*
 * Turns a numeric id into a MasterValueType: ids 1 and 2 pick a constant, and any other id falls
 * back to Normal rather than Unset.
 */
package jp.garrator.android.pairs.core.main.legacy.java.value.master

import java.io.Serializable

/**
 * マスターデータの種類
 */
enum class MasterValueType(val id: Long) : Serializable {
    Normal(1L),
    Unset(2L);

    companion object {
        fun fromId(id: Long): MasterValueType {
            return values().find { it.id == id } ?: Normal
        }
    }
}
