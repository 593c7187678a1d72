/*
 * Bundles a section's identity, display values, an optional free like count and an optional
 * starting partner ID into one Parcelable value.
 */
package jp.garrator.android.pairs.searchgrouping.ui.curateddetail

import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the constructor properties, so each property type,
 * including CoreUserType.ID, must be parcelable.
 */
@Parcelize
data class SearchGroupingCuratedDetailDialogArg(
    val sectionType: String,
    val sectionId: String,
    val backgroundColor: String,
    val title: String,
    val remainingFreeLikeCount: Int?,
    val initialPartnerId: CoreUserType.ID?
) : Parcelable
