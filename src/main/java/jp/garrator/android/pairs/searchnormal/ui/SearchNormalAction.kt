/*
 * Navigation actions for opening search conditions or sort choices, each a parcelable singleton
 * object.
 */
package jp.garrator.android.pairs.searchnormal.ui

import jp.garrator.android.pairs.core.main.navigation.Action
import kotlinx.parcelize.Parcelize

sealed interface SearchNormalAction : Action {
    @Parcelize
    data object OpenSearchCondition : SearchNormalAction
    @Parcelize
    data object OpenSearchSort : SearchNormalAction
}
