/*
 * Describes where a screen was launched from by a remote action, as values that Android can
 * flatten into a Parcel and rebuild when an activity is recreated. Each case carries an optional
 * Payload and a LaunchMode, and the two paid landing-page cases also carry a PageViewLogSourceKey.
 * Each case writes its fields in a fixed order, and its nested creator reads them back in exactly
 * that order: the source name if there is one, then a 1/0 presence flag followed by the payload's
 * own data, then the mode name. Enums are stored by name and restored with valueOf, so a stored
 * name that matches no constant makes valueOf throw IllegalArgumentException.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey

/**
 * 起動元クラス
 *
 * WARNING: 起動元から画面遷移に必要な値を渡してはならない
 * ここには可能な限り シンプルな値のみを保持する
 *
 * 例) enum class / currentUserId / hasSession などコンストラクタではなく onCreate() 内で参照可能なもの
 * OS のライフサイクルによりデータが吹っ飛んだ場合でも、onCreate(savedInstanceState) の savedInstanceState からいつでも復元できるような情報のみ持つようにする
 */
sealed class LaunchFrom : Parcelable {

    /**
     * リモートアクション
     */
    sealed class RemoteAction : LaunchFrom() {
        /**
         * Every case declares payload and mode as constructor properties, with defaults of null
         * and Fullstack.
         */
        abstract val payload: Payload?
        abstract val mode: LaunchMode

        // 通知設定変更画面 := 通知設定画面
        data class NotificationSetting(
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction() {
            companion object {
                @JvmField val CREATOR: Parcelable.Creator<NotificationSetting> = NotificationSettingCreator()
            }

            /**
             * No file descriptors are written, so the content flags are always 0.
             */
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The flag tells the creator whether payload data follows. For
                // NotificationSetting() the parcel holds only 0 and then "Fullstack".
                payload?.let {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                } ?: dest.writeInt(0)
                // The mode is written last, so createFromParcel must read it only after the
                // payload.
                dest.writeString(mode.name)
            }

            class NotificationSettingCreator : Parcelable.Creator<NotificationSetting> {
                /**
                 * Reads in the same order as writeToParcel: the flag first, the payload only when
                 * the flag is nonzero, then the mode name. Kotlin evaluates named arguments in the
                 * order they are written, which keeps this sequence.
                 */
                override fun createFromParcel(parcel: Parcel) = NotificationSetting(
                        payload = if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        mode = LaunchMode.valueOf(parcel.readString())
                )

                /**
                 * Returns an all-null array of the requested size, as Parcelable.Creator requires.
                 */
                override fun newArray(size: Int) = arrayOfNulls<NotificationSetting>(size)
            }
        }

        data class OtherTab(
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction() {
            companion object {
                @JvmField val CREATOR: Parcelable.Creator<OtherTab> = OtherTabCreator()
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The layout matches NotificationSetting's: the flag, the optional payload, then
                // the mode name.
                payload?.let {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                } ?: dest.writeInt(0)
                dest.writeString(mode.name)
            }

            class OtherTabCreator : Parcelable.Creator<OtherTab> {
                override fun createFromParcel(parcel: Parcel) = OtherTab(
                        payload = if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        mode = LaunchMode.valueOf(parcel.readString())
                )

                override fun newArray(size: Int) = arrayOfNulls<OtherTab>(size)
            }
        }

        /**
         * 有料サービスの LP 起動
         */
        data class PaidLp(
                val source: PageViewLogSourceKey,
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction() {
            companion object {
                @JvmField val CREATOR: Parcelable.Creator<PaidLp> = PaidLpCreator()
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The source comes before the payload flag. This makes the layout differ from the
                // cases without a source, so PaidLpCreator must read the source first.
                dest.writeString(source.name)
                payload?.let {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                } ?: dest.writeInt(0)
                dest.writeString(mode.name)
            }

            class PaidLpCreator : Parcelable.Creator<PaidLp> {
                /**
                 * The source name is read first to mirror writeToParcel. If the order here were
                 * changed, the flag and the mode would be read from the wrong positions.
                 */
                override fun createFromParcel(parcel: Parcel) = PaidLp(
                        source = PageViewLogSourceKey.valueOf(parcel.readString()),
                        payload = if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        mode = LaunchMode.valueOf(parcel.readString())
                )

                override fun newArray(size: Int) = arrayOfNulls<PaidLp>(size)
            }
        }

        /**
         * 有料サービスの LP 起動（キャンペーン付き）
         */
        data class PaidLpWithCampaign(
                val source: PageViewLogSourceKey,
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction() {
            companion object {
                @JvmField val CREATOR: Parcelable.Creator<PaidLpWithCampaign> = PaidLpWithCampaignCreator()
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // This case uses the same layout as PaidLp: the source name, the payload flag and
                // data, then the mode name.
                dest.writeString(source.name)
                payload?.let {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                } ?: dest.writeInt(0)
                dest.writeString(mode.name)
            }

            class PaidLpWithCampaignCreator : Parcelable.Creator<PaidLpWithCampaign> {
                /**
                 * Mirrors the write order. An unknown source or mode name makes valueOf throw, and
                 * that aborts the restore.
                 */
                override fun createFromParcel(parcel: Parcel) = PaidLpWithCampaign(
                        source = PageViewLogSourceKey.valueOf(parcel.readString()),
                        payload = if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        mode = LaunchMode.valueOf(parcel.readString())
                )

                override fun newArray(size: Int) = arrayOfNulls<PaidLpWithCampaign>(size)
            }
        }

        // プレミアム登録画面
        data class PaidStatus(
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction() {
            companion object {
                @JvmField val CREATOR: Parcelable.Creator<PaidStatus> = PaidStatusCreator()
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // PaidStatus has no source, so its parcel starts directly with the payload flag.
                payload?.let {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                } ?: dest.writeInt(0)
                dest.writeString(mode.name)
            }

            class PaidStatusCreator : Parcelable.Creator<PaidStatus> {
                /**
                 * Reads the flag, the optional payload and the mode in the order
                 * PaidStatus.writeToParcel wrote them.
                 */
                override fun createFromParcel(parcel: Parcel) = PaidStatus(
                        payload = if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        mode = LaunchMode.valueOf(parcel.readString())
                )

                override fun newArray(size: Int) = arrayOfNulls<PaidStatus>(size)
            }
        }
    }

}
