/*
 * Builds the navigation arguments that the theme list hands on when it leaves the screen. The
 * companion factory creates private action classes but returns them only as BundleArgs. Each
 * action carries a code from ActionIds and writes its fields into a fresh Bundle under fixed
 * string keys. For each field it picks putParcelable or putSerializable from a runtime type check.
 * equals, hashCode and toString are written by hand to give value semantics. No state is shared,
 * and toBundle can be called any number of times.
 */
package jp.garrator.android.pairs.shotdate.ui.themelist

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import jp.garrator.android.pairs.shotdate.value.AreaId
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId
import jp.garrator.android.pairs.shotdate.value.ShotDateThemeId
import jp.garrator.android.pairs.shotdate.value.SpotId
import unnamed.ActionIds
import unnamed.BundleArgs
import unnamed.CarouselSpecImpl

/**
 * Callers only ever see BundleArgs, so the concrete action classes stay private to this file and
 * can change without callers changing.
 */
class ThemeListActionFactory {
    companion object {
        /**
         * The current filter selection is passed through unchanged so the filter screen can start
         * from it; the array is stored by reference, so toBundle writes whatever it holds at call
         * time.
         */
        fun createAreaSpotAction(
            currentAreaId: AreaId,
            currentSpotIds: Array<SpotId>,
            openSpotOnly: Boolean
        ): BundleArgs {
            return ToAreaSpotAction(currentAreaId, currentSpotIds, openSpotOnly)
        }

        fun createThemeAction(
            themeId: ShotDateThemeId,
            themeName: String,
            themeBackground: Uri,
        ): BundleArgs {
            return ToBoxAction(themeId, themeName, themeBackground)
        }

        /**
         * skipped defaults to false, so createBoxAction(id) and createBoxAction(id, false) build
         * equal actions for the same id.
         */
        fun createBoxAction(boxId: ShotDateBoxId, skipped: Boolean = false): BundleArgs {
            return LeaveOrContinueAction(boxId, skipped)
        }

        fun createPlaceholderAction(): NavDirections {
            // Unlike the other builders, this returns a CarouselSpecImpl built from ActionIds.G
            // alone rather than one of the private action classes.
            return CarouselSpecImpl(ActionIds.G)
        }
    }
}

/**
 * テーマ一覧から絞込へ遷移するアクション
 *
 * @property currentAreaId 絞込で選択済みのエリアID
 * @property currentSpotIds 絞込で選択済みのスポットIDたち
 * @property openSpotOnly 絞込でオープン中だけが選択されているかどうか
 */
private class ToAreaSpotAction(
    private val currentAreaId: AreaId,
    private val currentSpotIds: Array<SpotId>,
    private val openSpotOnly: Boolean,
) : BundleArgs {
    /**
     * code tells receivers which action this is; the three action classes use ActionIds.D, E and
     * F.
     */
    override val code: Int = ActionIds.D

    override fun toBundle(): Bundle {
        return Bundle().apply {
            // The check runs at runtime and Parcelable is tried first when a type is both; a type
            // that is neither makes toBundle throw UnsupportedOperationException, so no bundle is
            // returned.
            if (Parcelable::class.java.isAssignableFrom(AreaId::class.java)) {
                putParcelable("current_area_id", currentAreaId as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AreaId::class.java)) {
                putSerializable("current_area_id", currentAreaId as Serializable)
            } else {
                throw UnsupportedOperationException(
                    AreaId::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // This compiles only because SpotId is a Parcelable subtype; an empty array is stored
            // as an empty array, not omitted.
            putParcelableArray("current_spot_ids", currentSpotIds)
            // These string keys are the contract with whatever reads the bundle; a reader still
            // using an old key name gets Bundle's default instead of this value.
            putBoolean("open_spot_only", openSpotOnly)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The is check is against this exact private class, so an action of another type with
        // matching fields is never equal.
        if (other !is ToAreaSpotAction) return false

        if (currentAreaId != other.currentAreaId) return false
        // Arrays are compared by content
        if (!currentSpotIds.contentEquals(other.currentSpotIds)) return false
        if (openSpotOnly != other.openSpotOnly) return false

        return true
    }

    override fun hashCode(): Int {
        var result = currentAreaId.hashCode()
        // contentHashCode hashes the SpotIds themselves; e.g. area hash 7, content hash 3,
        // openSpotOnly false gives (31*7+3)*31+1237 = 6758+1237 = 7995.
        result = 31 * result + currentSpotIds.contentHashCode()
        result = 31 * result + openSpotOnly.hashCode()
        return result
    }

    override fun toString(): String {
        // contentToString prints the spot ids, because an array's own toString shows only its type
        // and identity hash.
        return "ActionFromThemeListToAreaSpot" +
            "(" +
            "currentAreaId=$currentAreaId, " +
            "currentSpotIds=${currentSpotIds.contentToString()}, " +
            "openSpotOnly=$openSpotOnly" +
            ")"
    }
}

/**
 * テーマ一覧から選択ボックスへ遷移するアクション
 *
 *  @property themeId 選択した候補テーマの ID
 *  @property themeName 選択した候補テーマの名前
 *  @property themeBackground 選択した候補テーマの背景画像
 */
private class ToBoxAction(
    private val themeId: ShotDateThemeId,
    private val themeName: String,
    private val themeBackground: Uri,
) : BundleArgs {
    override val code: Int = ActionIds.E

    /**
     * Writes theme_id, theme_name and theme_background; each non-String field goes through the
     * same Parcelable/Serializable check as ToAreaSpotAction.
     */
    override fun toBundle(): Bundle {
        return Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(ShotDateThemeId::class.java)) {
                putParcelable("theme_id", themeId as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ShotDateThemeId::class.java)) {
                putSerializable("theme_id", themeId as Serializable)
            } else {
                throw UnsupportedOperationException(
                    ShotDateThemeId::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // themeName is non-null, so theme_name is always present, even when the name is empty.
            putString("theme_name", themeName)
            // android.net.Uri implements Parcelable, so this branch always takes putParcelable.
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                putParcelable("theme_background", themeBackground as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                putSerializable("theme_background", themeBackground as Serializable)
            } else {
                throw UnsupportedOperationException(
                    Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToBoxAction) return false

        if (themeId != other.themeId) return false
        if (themeName != other.themeName) return false
        if (themeBackground != other.themeBackground) return false

        return true
    }

    override fun hashCode(): Int {
        var result = themeId.hashCode()
        result = 31 * result + themeName.hashCode()
        result = 31 * result + themeBackground.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionFromThemeListToBox" +
            "(" +
            "themeId=$themeId, " +
            "themeName=$themeName, " +
            "themeBackground=$themeBackground" +
            ")"
    }
}

/**
 * テーマ一覧から離脱または継続の確認へ遷移するアクション
 *
 *  @property boxId ShotDate の選択ボックスの ID
 *  @property skipped スキップされたかどうか
 */
private class LeaveOrContinueAction(
    private val boxId: ShotDateBoxId,
    private val skipped: Boolean,
) : BundleArgs {
    override val code: Int = ActionIds.F

    override fun toBundle(): Bundle {
        return Bundle().apply {
            putBoolean("skipped", skipped)
            if (Parcelable::class.java.isAssignableFrom(ShotDateBoxId::class.java)) {
                putParcelable("box_id", boxId as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ShotDateBoxId::class.java)) {
                putSerializable("box_id", boxId as Serializable)
            } else {
                throw UnsupportedOperationException(
                    ShotDateBoxId::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LeaveOrContinueAction) return false

        if (boxId != other.boxId) return false
        if (skipped != other.skipped) return false

        return true
    }

    override fun hashCode(): Int {
        var result = boxId.hashCode()
        // Boolean hashes to 1231 for true and 1237 for false; with a boxId hash of 10, false gives
        // 31*10+1237 = 1547 and true gives 31*10+1231 = 1541.
        result = 31 * result + skipped.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionFromThemeListToLeaveOrContinue" +
            "(" +
            "boxId=$boxId, " +
            "skipped=$skipped" +
            ")"
    }
}
