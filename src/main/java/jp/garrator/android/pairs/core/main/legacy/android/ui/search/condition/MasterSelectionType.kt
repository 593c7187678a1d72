/*
 * Declares a Serializable contract for selectable search-condition options, each returning a
 * MasterType from master() and a MasterValueType from type().
 */
package jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition

import java.io.Serializable

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

/**
 * 選択可能なMasterの取得Interface
 */
interface MasterSelectionType : Serializable {

    fun master(): MasterType

    fun type(): MasterValueType
}
