/*
 * Configures a partner profile view for each screen that can open one, as a sealed hierarchy split
 * into Profile, Card and Grid groups. Every variant carries a partnerId and a PartnerProfileDepth.
 * Each one answers layout questions: a bottom margin, and whether the action button container and
 * the similar section may show. Each one also builds an ActionSource from an ActionSources
 * constant, sometimes with a LikeContext or source ids. Content comes by one of two routes:
 * partnerContent watches one partner's status through a PartnerDataSource, and partnerContents
 * reads a list from StoreObservables. Every variant is parcelled by hand, and its writeToParcel
 * and its CREATOR must keep the same field order.
 */
package jp.garrator.android.pairs.core.main.legacy.ui.source

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import jp.garrator.android.pairs.core.main.legacy.android.app.StoreObservables
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSources
import jp.garrator.android.pairs.core.main.legacy.android.value.LikeContext
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth

import kotlinx.coroutines.flow.map

import unnamed.ContentResult
import unnamed.FlowSource2
import unnamed.PartnerDataSource
import unnamed.RxObservable

/**
 * Root of every profile source. It is both Serializable and Parcelable, so an instance can travel
 * in either form. Being sealed, a `when` over it can cover the Profile, Card and Grid branches
 * without an else, and adding a variant makes such a `when` incomplete until it is handled.
 */
sealed class MultiplePartnerProfileSource : Serializable, Parcelable {

  /**
   * Identifies the partner whose profile is shown. It is written first by every writeToParcel
   * except SearchGroupingCard and CommunityDetail, which write their own fields before it.
   */
  abstract val partnerId: String

  /**
   * Parcelled through the depth's own writeToParcel and read back with
   * PartnerProfileDepth.CREATOR, always directly after partnerId.
   */
  abstract val depth: PartnerProfileDepth

  /**
   * A fixed value per variant with no backing field, so it is not part of equals, hashCode or the
   * parcel. Values in this file are 40f, 80f or 110f, and every Card variant uses 110f.
   */
  abstract val marginBottom: Float

  /**
   * Builds a new ActionSource on each call. Every Profile variant throws
   * UnsupportedOperationException here, so callers must not ask a Profile source for it.
   */
  abstract fun actionSource(): ActionSource

  /**
   * False unless overridden. Variants that return true here override partnerContent. Most of them
   * return an empty or non-emitting stream from partnerContents; Message is the exception, since
   * it also reads from the store.
   */
  open fun needRepository() = false

  /**
   * The default passes the id straight to observePartnerStatus and returns that flow. Most
   * overrides below repeat this body unchanged.
   */
  open fun partnerContent(id: CoreUserType.ID, repository: PartnerDataSource): FlowSource2<ContentResult> {
    return repository.observePartnerStatus(id)
  }

  /**
   * The store-backed content route. Each variant picks a different StoreObservables stream, or
   * returns an empty or non-emitting observable when its content comes from the repository route
   * instead.
   */
  abstract fun partnerContents(store: StoreObservables): RxObservable<List<PartnerContent>>

  /**
   * Per-variant switch for showing the action button container. Message, SampleProfile and the two
   * other Profile-side cases differ here from the Card and Grid variants, which all return true.
   */
  abstract fun canShowActionButtonContainer(): Boolean

  /**
   * Per-variant switch for the similar section. It is false for Message, SampleProfile, every Card
   * variant, GroupTalkWaiting and GroupTalkOngoing, and true for the rest.
   */
  abstract fun canShowSimilar(): Boolean

  /**
   * Groups the variants whose actionSource throws. None of them declares
   * getLikeSourceForPageViewLog.
   */
  sealed class Profile : MultiplePartnerProfileSource() {

    /**
     * Uses the repository route, with a store route that completes at once, and enables both the
     * action buttons and the similar section with an 80f margin.
     */
    data class MeProfile(override val partnerId: String, override val depth: PartnerProfileDepth) : Profile() {
      override val marginBottom: Float
        get() = 80f

      override fun canShowActionButtonContainer() = true
      override fun canShowSimilar() = true

      override fun needRepository() = true

      /**
       * The map passes each status through unchanged, so the flow emits the same ContentResult
       * values that observePartnerStatus produces.
       */
      override fun partnerContent(id: CoreUserType.ID, repository: PartnerDataSource): FlowSource2<ContentResult> {
        return repository.observePartnerStatus(id).map { content -> content }
      }

      /**
       * RxObservable.empty() completes without emitting, unlike the create-based streams further
       * down.
       */
      override fun partnerContents(store: StoreObservables): RxObservable<List<PartnerContent>> {
        return RxObservable.empty()
      }

      override fun actionSource(): ActionSource = throw UnsupportedOperationException("This operation is NOT supported.")

      /**
       * Zero declares that the parcel holds no file descriptors. Every variant returns the same
       * value.
       */
      override fun describeContents(): Int = 0

      /**
       * Writes partnerId, then the depth. createFromParcel reads them in that same order;
       * reordering either side would hand the depth's bytes to readString.
       */
      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(partnerId)
        depth.writeToParcel(dest, flags)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MeProfile> = object : Parcelable.Creator<MeProfile> {
          // readString()!! throws NullPointerException if the parcel holds a null string at that
          // position. writeToParcel never writes one, because partnerId is non-null.
          override fun createFromParcel(parcel: Parcel): MeProfile {
            return MeProfile(
                parcel.readString()!!,
                PartnerProfileDepth.CREATOR.createFromParcel(parcel)
            )
          }

          // Lets the platform allocate typed arrays when unparcelling lists of this type. Slots
          // start null and are filled later.
          override fun newArray(size: Int): Array<MeProfile?> {
            return arrayOfNulls(size)
          }
        }
      }
    }

    /**
     * Uses the repository route for a single partner's status, yet still reads partnerIds from the
     * store. It turns off both the action buttons and the similar section and uses a 40f margin.
     */
    data class Message(override val partnerId: String, override val depth: PartnerProfileDepth) : Profile() {
      override val marginBottom: Float
        get() = 40f

      override fun canShowActionButtonContainer(): Boolean = false
      override fun canShowSimilar() = false

      override fun needRepository() = true

      override fun actionSource(): ActionSource = throw UnsupportedOperationException("This operation is NOT supported.")

      /**
       * This is the one variant in this file that returns true from needRepository and also
       * supplies a store stream, so both content routes can yield data.
       */
      override fun partnerContents(store: StoreObservables): RxObservable<List<PartnerContent>> {
        return store.observePartnerIds()
      }

      override fun describeContents(): Int = 0

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(partnerId)
        depth.writeToParcel(dest, flags)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Message> = object : Parcelable.Creator<Message> {
          override fun createFromParcel(parcel: Parcel): Message {
            return Message(
                parcel.readString()!!,
                PartnerProfileDepth.CREATOR.createFromParcel(parcel)
            )
          }

          override fun newArray(size: Int): Array<Message?> {
            return arrayOfNulls(size)
          }
        }
      }
    }

    /**
     * Keeps needRepository false and gets its content from the store's profile stream. It turns
     * off the action buttons and the similar section.
     */
    data class SampleProfile(override val partnerId: String, override val depth: PartnerProfileDepth) : Profile() {
      override val marginBottom: Float
        get() = 40f

      override fun canShowActionButtonContainer() = false
      override fun canShowSimilar() = false

      /**
       * Maps each emitted profile to its partnerContents list, so a new list is produced for every
       * profile emission.
       */
      override fun partnerContents(store: StoreObservables): RxObservable<List<PartnerContent>> {
        return store.observeProfile()
            .map { it.partnerContents }
      }

      override fun actionSource(): ActionSource = throw UnsupportedOperationException("This operation is NOT supported.")

      override fun describeContents(): Int = 0

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(partnerId)
        depth.writeToParcel(dest, flags)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SampleProfile> = object : Parcelable.Creator<SampleProfile> {
          override fun createFromParcel(parcel: Parcel): SampleProfile {
            return SampleProfile(
                parcel.readString()!!,
                PartnerProfileDepth.CREATOR.createFromParcel(parcel)
            )
          }

          override fun newArray(size: Int): Array<SampleProfile?> {
            return arrayOfNulls(size)
          }
        }
      }
    }
  }

  /**
   * Groups the swipe-card variants. Each one uses the repository route, a 110f margin and the
   * action button container, and declares getLikeSourceForPageViewLog.
   */
  sealed class Card : MultiplePartnerProfileSource() {

    /**
     * It is declared on Card, not on the root, so it is reachable through a Card reference but not
     * through a plain MultiplePartnerProfileSource.
     */
    abstract fun getLikeSourceForPageViewLog(): ActionSource

    /**
     * Of the Card variants, this is the one that also allows the similar section, and its store
     * route completes without emitting.
     */
    data class Approach(override val partnerId: String, override val depth: PartnerProfileDepth) : Card() {
      override val marginBottom: Float
        get() = 110f

      override fun canShowActionButtonContainer(): Boolean = true
      override fun canShowSimilar(): Boolean = true

      override fun needRepository() = true

      override fun partnerContent(id: CoreUserType.ID, repository: PartnerDataSource): FlowSource2<ContentResult> {
        return repository.observePartnerStatus(id)
      }

      override fun partnerContents(store: StoreObservables): RxObservable<List<PartnerContent>> {
        return RxObservable.empty()
      }

      /**
       * Approach, Pickup, LegacyPickup and SearchGroupingCard each return an equal set of
       * arguments from actionSource and getLikeSourceForPageViewLog. A change to one should be
       * mirrored in the other.
       */
      override fun actionSource() = ActionSource(ActionSources.FROM_PARTNER_PERSONAL_FROM_LIST)

      override fun getLikeSourceForPageViewLog() = ActionSource(ActionSources.FROM_PARTNER_PERSONAL_FROM_LIST)

      override fun describeContents(): Int = 0

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(partnerId)
        depth.writeToParcel(dest, flags)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Approach> = object : Parcelable.Creator<Approach> {
          override fun createFromParcel(parcel: Parcel): Approach {
            return Approach(
                parcel.readString()!!,
                PartnerProfileDepth.CREATOR.createFromParcel(parcel)
            )
          }

          override fun newArray(size: Int): Array<Approach?> {
            return arrayOfNulls(size)
          }
        }
      }
    }

    /**
     * The single Card variant that carries isFreeLike next to partnerId and depth. The flag is
     * parcelled after the depth.
     */
    data class Pickup(
        override val partnerId: String,
        override val depth: PartnerProfileDepth,
        val isFreeLike: Boolean
    ) : Card() {

      override fun canShowActionButtonContainer(): Boolean = true
      override fun canShowSimilar(): Boolean = false

      override fun needRepository() = true

      override fun partnerContent(id: CoreUserType.ID, repository: PartnerDataSource): FlowSource2<ContentResult> {
        return repository.observePartnerStatus(id)
      }

      override fun partnerContents(store: StoreObservables): RxObservable<List<PartnerContent>> {
        // Never emits; the subscriber only evaluates an empty list
        return RxObservable.create { emptyList<PartnerContent>() }
      }

      override val marginBottom: Float
        get() = 110f

      /**
       * Pairs PICKUP_PERSONAL with LikeContext.Pickup. LegacyPickup builds the same pair.
       */
      override fun actionSource() = ActionSource(ActionSources.PICKUP_PERSONAL, LikeContext.Pickup)

      override fun getLikeSourceForPageViewLog() = ActionSource(ActionSources.PICKUP_PERSONAL, LikeContext.Pickup)

      override fun describeContents(): Int = 0

      /**
       * Writes partnerId, the depth, then isFreeLike as an int. For example, true is written as 1
       * and read back as 1 != 0, which gives true. Any non-zero int read here becomes true.
       */
      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(partnerId)
        depth.writeToParcel(dest, flags)
        dest.writeInt(if (isFreeLike) 1 else 0)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Pickup> = object : Parcelable.Creator<Pickup> {
          // Reads the three values in write order. A parcel written by LegacyPickup lacks the
          // trailing int, so the two creators are not interchangeable.
          override fun createFromParcel(parcel: Parcel): Pickup {
            return Pickup(
                parcel.readString()!!,
                PartnerProfileDepth.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
          }

          override fun newArray(size: Int): Array<Pickup?> {
            return arrayOfNulls(size)
          }
        }
      }
    }

    /**
     * Has the same behaviour as Pickup but without isFreeLike, so its parcel stops after the
     * depth.
     */
    data class LegacyPickup(override val partnerId: String, override val depth: PartnerProfileDepth) : Card() {
      override fun canShowActionButtonContainer(): Boolean = true
      override fun canShowSimilar(): Boolean = false

      override fun needRepository() = true

      override fun partnerContent(id: CoreUserType.ID, repository: PartnerDataSource): FlowSource2<ContentResult> {
        return repository.observePartnerStatus(id)
      }

      override val marginBottom: Float
        get() = 110f

      override fun actionSource() = ActionSource(ActionSources.PICKUP_PERSONAL, LikeContext.Pickup)

      override fun partnerContents(store: StoreObservables): RxObservable<List<PartnerContent>> {
        // Never emits; the subscriber only evaluates an empty list
        return RxObservable.create { emptyList<PartnerContent>() }
      }

      override fun getLikeSourceForPageViewLog() = ActionSource(ActionSources.PICKUP_PERSONAL, LikeContext.Pickup)

      override fun describeContents(): Int = 0

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(partnerId)
        depth.writeToParcel(dest, flags)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LegacyPickup> = object : Parcelable.Creator<LegacyPickup> {
          override fun createFromParcel(parcel: Parcel): LegacyPickup {
            return LegacyPickup(
                parcel.readString()!!,
                PartnerProfileDepth.CREATOR.createFromParcel(parcel)
            )
          }

          override fun newArray(size: Int): Array<LegacyPickup?> {
            return arrayOfNulls(size)
          }
        }
      }
    }

    /**
     * Carries the search section's type and id plus isFreeLike ahead of the inherited fields. That
     * constructor order is also the parcel order.
     */
    data class SearchGroupingCard(
        val sectionType: String,
        val sectionId: String,
        val isFreeLike: Boolean,
        override val partnerId: String,
        override val depth: PartnerProfileDepth
    ) : Card() {
      override fun canShowActionButtonContainer(): Boolean = true

      override fun canShowSimilar(): Boolean = false

      override fun needRepository() = true

      override fun partnerContent(id: CoreUserType.ID, repository: PartnerDataSource): FlowSource2<ContentResult> {
        return repository.observePartnerStatus(id)
      }

      override val marginBottom: Float
        get() = 110f

      /**
       * sourceIds is built as listOf(sectionType, sectionId), keeping that order. For example,
       * sectionType "a" and sectionId "b" give ["a", "b"].
       */
      override fun actionSource() = ActionSource(
          ActionSources.SEARCH_GROUP_SECTION_PERSONAL,
          args = listOf(sectionType, sectionId)
      )

      override fun partnerContents(store: StoreObservables): RxObservable<List<PartnerContent>> {
        // Never emits; the subscriber only evaluates an empty list
        return RxObservable.create { emptyList<PartnerContent>() }
      }

      override fun getLikeSourceForPageViewLog() = ActionSource(
          ActionSources.SEARCH_GROUP_SECTION_PERSONAL,
          args = listOf(sectionType, sectionId)
      )

      override fun describeContents(): Int = 0

      /**
       * Writes sectionType, sectionId, isFreeLike as 1 or 0, partnerId, then the depth. This order
       * is the constructor order and must match createFromParcel exactly.
       */
      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sectionType)
        dest.writeString(sectionId)
        dest.writeInt(if (isFreeLike) 1 else 0)
        dest.writeString(partnerId)
        depth.writeToParcel(dest, flags)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchGroupingCard> = object : Parcelable.Creator<SearchGroupingCard> {
          // The three readString()!! calls line up with sectionType, sectionId and partnerId in
          // turn. The int between the first two and the third is isFreeLike.
          override fun createFromParcel(parcel: Parcel): SearchGroupingCard {
            return SearchGroupingCard(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                PartnerProfileDepth.CREATOR.createFromParcel(parcel)
            )
          }

          override fun newArray(size: Int): Array<SearchGroupingCard?> {
            return arrayOfNulls(size)
          }
        }
      }
    }
  }

  /**
   * Groups the grid-list variants. All of them enable the action button container, and every one
   * uses an 80f margin except GroupTalkRoomDetail and GroupTalkApproach, which use 40f.
   */
  sealed class Grid : MultiplePartnerProfileSource() {

    /**
     * Keeps needRepository false and reads partner summaries from the store. Its source is
     * FAVORITE_PERSONAL.
     */
    data class Favorite(override val partnerId: String, override val depth: PartnerProfileDepth) : Grid() {
      override val marginBottom: Float
        get() = 80f

      override fun canShowActionButtonContainer(): Boolean = true
      override fun canShowSimilar(): Boolean = true

      override fun partnerContents(store: StoreObservables): RxObservable<List<PartnerContent>> {
        return store.observePartnerSummaries()
      }

      override fun actionSource() = ActionSource(ActionSources.FAVORITE_PERSONAL)

      override fun describeContents(): Int = 0

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(partnerId)
        depth.writeToParcel(dest, flags)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Favorite> = object : Parcelable.Creator<Favorite> {
          override fun createFromParcel(parcel: Parcel): Favorite {
            return Favorite(
                parcel.readString()!!,
                PartnerProfileDepth.CREATOR.createFromParcel(parcel)
            )
          }

          override fun newArray(size: Int): Array<Favorite?> {
            return arrayOfNulls(size)
          }
        }
      }
    }

    /**
     * Uses the repository route with a 40f margin, and its store route completes without emitting.
     */
    data class GroupTalkRoomDetail(override val partnerId: String, override val depth: PartnerProfileDepth) : Grid() {
      override val marginBottom: Float
        get() = 40f

      override fun canShowActionButtonContainer(): Boolean = true
      override fun canShowSimilar(): Boolean = true

      override fun needRepository() = true

      override fun partnerContent(id: CoreUserType.ID, repository: PartnerDataSource): FlowSource2<ContentResult> {
        return repository.observePartnerStatus(id)
      }

      override fun partnerContents(store: StoreObservables): RxObservable<List<PartnerContent>> {
        return RxObservable.empty()
      }

      override fun actionSource() = ActionSource(ActionSources.GROUP_TALK_ROOM_DETAIL)

      override fun describeContents(): Int = 0

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(partnerId)
        depth.writeToParcel(dest, flags)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupTalkRoomDetail> = object : Parcelable.Creator<GroupTalkRoomDetail> {
          override fun createFromParcel(parcel: Parcel): GroupTalkRoomDetail {
            return GroupTalkRoomDetail(
                parcel.readString()!!,
                PartnerProfileDepth.CREATOR.createFromParcel(parcel)
            )
          }

          override fun newArray(size: Int): Array<GroupTalkRoomDetail?> {
            return arrayOfNulls(size)
          }
        }
      }
    }

    /**
     * This variant is configured the same way as GroupTalkRoomDetail, apart from its
     * GROUP_TALK_APPROACH action source.
     */
    data class GroupTalkApproach(override val partnerId: String, override val depth: PartnerProfileDepth) : Grid() {
      override val marginBottom: Float
        get() = 40f

      override fun canShowActionButtonContainer(): Boolean = true
      override fun canShowSimilar(): Boolean = true

      override fun needRepository() = true

      override fun partnerContent(id: CoreUserType.ID, repository: PartnerDataSource): FlowSource2<ContentResult> {
        return repository.observePartnerStatus(id)
      }

      override fun partnerContents(store: StoreObservables): RxObservable<List<PartnerContent>> {
        return RxObservable.empty()
      }

      override fun actionSource() = ActionSource(ActionSources.GROUP_TALK_APPROACH)

      override fun describeContents(): Int = 0

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(partnerId)
        depth.writeToParcel(dest, flags)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupTalkApproach> = object : Parcelable.Creator<GroupTalkApproach> {
          override fun createFromParcel(parcel: Parcel): GroupTalkApproach {
            return GroupTalkApproach(
                parcel.readString()!!,
                PartnerProfileDepth.CREATOR.createFromParcel(parcel)
            )
          }

          override fun newArray(size: Int): Array<GroupTalkApproach?> {
            return arrayOfNulls(size)
          }
        }
      }
    }

    /**
     * Turns off the similar section, unlike the group talk variants above it, and uses an 80f
     * margin.
     */
    data class GroupTalkWaiting(override val partnerId: String, override val depth: PartnerProfileDepth) : Grid() {
      override val marginBottom: Float
        get() = 80f

      override fun canShowActionButtonContainer(): Boolean = true
      override fun canShowSimilar(): Boolean = false

      override fun needRepository() = true

      override fun partnerContent(id: CoreUserType.ID, repository: PartnerDataSource): FlowSource2<ContentResult> {
        return repository.observePartnerStatus(id)
      }

      override fun partnerContents(store: StoreObservables): RxObservable<List<PartnerContent>> {
        return RxObservable.empty()
      }

      override fun actionSource() = ActionSource(ActionSources.GROUP_TALK_WAITING)

      override fun describeContents(): Int = 0

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(partnerId)
        depth.writeToParcel(dest, flags)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupTalkWaiting> = object : Parcelable.Creator<GroupTalkWaiting> {
          override fun createFromParcel(parcel: Parcel): GroupTalkWaiting {
            return GroupTalkWaiting(
                parcel.readString()!!,
                PartnerProfileDepth.CREATOR.createFromParcel(parcel)
            )
          }

          override fun newArray(size: Int): Array<GroupTalkWaiting?> {
            return arrayOfNulls(size)
          }
        }
      }
    }

    /**
     * Turns off the similar section and uses an 80f margin. Its action source is
     * GROUP_TALK_CALLING.
     */
    data class GroupTalkOngoing(override val partnerId: String, override val depth: PartnerProfileDepth) : Grid() {
      override val marginBottom: Float
        get() = 80f

      override fun canShowActionButtonContainer(): Boolean = true
      override fun canShowSimilar(): Boolean = false

      override fun needRepository() = true

      override fun partnerContent(id: CoreUserType.ID, repository: PartnerDataSource): FlowSource2<ContentResult> {
        return repository.observePartnerStatus(id)
      }

      override fun partnerContents(store: StoreObservables): RxObservable<List<PartnerContent>> {
        return RxObservable.empty()
      }

      override fun actionSource() = ActionSource(ActionSources.GROUP_TALK_CALLING)

      override fun describeContents(): Int = 0

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(partnerId)
        depth.writeToParcel(dest, flags)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupTalkOngoing> = object : Parcelable.Creator<GroupTalkOngoing> {
          override fun createFromParcel(parcel: Parcel): GroupTalkOngoing {
            return GroupTalkOngoing(
                parcel.readString()!!,
                PartnerProfileDepth.CREATOR.createFromParcel(parcel)
            )
          }

          override fun newArray(size: Int): Array<GroupTalkOngoing?> {
            return arrayOfNulls(size)
          }
        }
      }
    }

    /**
     * Adds communityId and fromDailyPickup ahead of the inherited fields. These drive the
     * LikeContext chosen in actionSource.
     */
    data class CommunityDetail(
        val communityId: Long,
        val fromDailyPickup: Boolean,
        override val partnerId: String,
        override val depth: PartnerProfileDepth
    ) : Grid() {
      override val marginBottom: Float
        get() = 80f

      override fun canShowActionButtonContainer(): Boolean = true
      override fun canShowSimilar(): Boolean = true

      override fun needRepository() = true

      override fun partnerContent(id: CoreUserType.ID, repository: PartnerDataSource): FlowSource2<ContentResult> {
        return repository.observePartnerStatus(id)
      }

      /**
       * The LikeContext argument is chosen by fromDailyPickup. For example, communityId 42 with
       * fromDailyPickup true gives CommunityDailyPickup(42). With false it passes null, whatever
       * communityId holds.
       */
      override fun actionSource() = ActionSource(
          ActionSources.COMMUNITY_DETAIL_PERSONAL,
          if (fromDailyPickup) LikeContext.CommunityDailyPickup(communityId) else null
      )

      override fun partnerContents(store: StoreObservables): RxObservable<List<PartnerContent>> {
        return RxObservable.empty()
      }

      override fun describeContents(): Int = 0

      /**
       * Writes communityId as a long, fromDailyPickup as 1 or 0, then partnerId and the depth.
       * createFromParcel reads a long, an int, a string and the depth in that order.
       */
      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(communityId)
        dest.writeInt(if (fromDailyPickup) 1 else 0)
        dest.writeString(partnerId)
        depth.writeToParcel(dest, flags)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommunityDetail> = object : Parcelable.Creator<CommunityDetail> {
          override fun createFromParcel(parcel: Parcel): CommunityDetail {
            return CommunityDetail(
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                PartnerProfileDepth.CREATOR.createFromParcel(parcel)
            )
          }

          override fun newArray(size: Int): Array<CommunityDetail?> {
            return arrayOfNulls(size)
          }
        }
      }
    }

    /**
     * depth defaults to a fresh PartnerProfileDepth(), so callers may pass only partnerId.
     * Unparcelling still reads an explicit depth, so a restored instance keeps whatever depth was
     * written.
     */
    data class CommunityHoppingDetail(
        override val partnerId: String,
        override val depth: PartnerProfileDepth = PartnerProfileDepth()
    ) : Grid() {
      override val marginBottom: Float
        get() = 80f

      override fun canShowActionButtonContainer(): Boolean = true
      override fun canShowSimilar(): Boolean = true

      override fun needRepository() = true

      override fun partnerContent(id: CoreUserType.ID, repository: PartnerDataSource): FlowSource2<ContentResult> {
        return repository.observePartnerStatus(id)
      }

      override fun actionSource() = ActionSource(ActionSources.COMMUNITY_HOPPING_PERSONAL)

      override fun partnerContents(store: StoreObservables): RxObservable<List<PartnerContent>> {
        // Never emits; the subscriber only evaluates an empty list
        return RxObservable.create { emptyList<PartnerContent>() }
      }

      override fun describeContents(): Int = 0

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(partnerId)
        depth.writeToParcel(dest, flags)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommunityHoppingDetail> =
            object : Parcelable.Creator<CommunityHoppingDetail> {
              override fun createFromParcel(parcel: Parcel): CommunityHoppingDetail {
                return CommunityHoppingDetail(
                    parcel.readString()!!,
                    PartnerProfileDepth.CREATOR.createFromParcel(parcel)
                )
              }

              override fun newArray(size: Int): Array<CommunityHoppingDetail?> {
                return arrayOfNulls(size)
              }
            }
      }
    }

    /**
     * Uses the same defaulted-depth constructor and repository route as CommunityHoppingDetail.
     * Its source is PROMPT_SWIPE_PERSONAL.
     */
    data class PromptSwipeDetail(
        override val partnerId: String,
        override val depth: PartnerProfileDepth = PartnerProfileDepth()
    ) : Grid() {
      override val marginBottom: Float
        get() = 80f

      override fun canShowActionButtonContainer(): Boolean = true
      override fun canShowSimilar(): Boolean = true

      override fun needRepository() = true

      override fun partnerContent(id: CoreUserType.ID, repository: PartnerDataSource): FlowSource2<ContentResult> {
        return repository.observePartnerStatus(id)
      }

      override fun actionSource() = ActionSource(ActionSources.PROMPT_SWIPE_PERSONAL)

      override fun partnerContents(store: StoreObservables): RxObservable<List<PartnerContent>> {
        // Never emits; the subscriber only evaluates an empty list
        return RxObservable.create { emptyList<PartnerContent>() }
      }

      override fun describeContents(): Int = 0

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(partnerId)
        depth.writeToParcel(dest, flags)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromptSwipeDetail> =
            object : Parcelable.Creator<PromptSwipeDetail> {
              override fun createFromParcel(parcel: Parcel): PromptSwipeDetail {
                return PromptSwipeDetail(
                    parcel.readString()!!,
                    PartnerProfileDepth.CREATOR.createFromParcel(parcel)
                )
              }

              override fun newArray(size: Int): Array<PromptSwipeDetail?> {
                return arrayOfNulls(size)
              }
            }
      }
    }

    /**
     * Keeps needRepository false and reads partner details from the store.
     */
    data class LikeFromMe(override val partnerId: String, override val depth: PartnerProfileDepth) : Grid() {
      override val marginBottom: Float
        get() = 80f

      override fun canShowActionButtonContainer(): Boolean = true
      override fun canShowSimilar(): Boolean = true

      override fun actionSource() = ActionSource(ActionSources.FROM_ME_PERSONAL)

      override fun partnerContents(store: StoreObservables): RxObservable<List<PartnerContent>> {
        return store.observePartnerDetails()
      }

      override fun describeContents(): Int = 0

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(partnerId)
        depth.writeToParcel(dest, flags)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LikeFromMe> = object : Parcelable.Creator<LikeFromMe> {
          override fun createFromParcel(parcel: Parcel): LikeFromMe {
            return LikeFromMe(parcel.readString()!!, PartnerProfileDepth.CREATOR.createFromParcel(parcel))
          }

          override fun newArray(size: Int): Array<LikeFromMe?> {
            return arrayOfNulls(size)
          }
        }
      }
    }

    /**
     * Keeps needRepository false and reads from the store's partners stream.
     */
    data class BoostVisitor(override val partnerId: String, override val depth: PartnerProfileDepth) : Grid() {
      override val marginBottom: Float
        get() = 80f

      override fun canShowActionButtonContainer(): Boolean = true
      override fun canShowSimilar(): Boolean = true

      override fun actionSource() = ActionSource(ActionSources.BOOST_VISITOR_PERSONAL)

      override fun partnerContents(store: StoreObservables): RxObservable<List<PartnerContent>> {
        return store.observePartners()
      }

      override fun describeContents(): Int = 0

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(partnerId)
        depth.writeToParcel(dest, flags)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BoostVisitor> = object : Parcelable.Creator<BoostVisitor> {
          override fun createFromParcel(parcel: Parcel): BoostVisitor {
            return BoostVisitor(parcel.readString()!!, PartnerProfileDepth.CREATOR.createFromParcel(parcel))
          }

          override fun newArray(size: Int): Array<BoostVisitor?> {
            return arrayOfNulls(size)
          }
        }
      }
    }

    /**
     * Uses the repository route, and its store route completes without emitting.
     */
    data class Visitor(override val partnerId: String, override val depth: PartnerProfileDepth) : Grid() {
      override val marginBottom: Float
        get() = 80f

      override fun canShowActionButtonContainer(): Boolean = true
      override fun canShowSimilar(): Boolean = true

      override fun needRepository() = true

      override fun partnerContent(id: CoreUserType.ID, repository: PartnerDataSource): FlowSource2<ContentResult> {
        return repository.observePartnerStatus(id)
      }

      override fun actionSource() = ActionSource(ActionSources.VISITOR_PERSONAL)

      override fun partnerContents(store: StoreObservables): RxObservable<List<PartnerContent>> {
        return RxObservable.empty()
      }

      override fun describeContents(): Int = 0

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(partnerId)
        depth.writeToParcel(dest, flags)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Visitor> = object : Parcelable.Creator<Visitor> {
          override fun createFromParcel(parcel: Parcel): Visitor {
            return Visitor(parcel.readString()!!, PartnerProfileDepth.CREATOR.createFromParcel(parcel))
          }

          override fun newArray(size: Int): Array<Visitor?> {
            return arrayOfNulls(size)
          }
        }
      }
    }

    /**
     * Has a defaulted depth like CommunityHoppingDetail, so a caller can build it from a partnerId
     * alone.
     */
    data class SearchNormal(
        override val partnerId: String,
        override val depth: PartnerProfileDepth = PartnerProfileDepth()
    ) : Grid() {
      override val marginBottom: Float
        get() = 80f

      override fun canShowActionButtonContainer(): Boolean = true
      override fun canShowSimilar(): Boolean = true

      override fun needRepository() = true

      override fun partnerContent(id: CoreUserType.ID, repository: PartnerDataSource): FlowSource2<ContentResult> {
        return repository.observePartnerStatus(id)
      }

      override fun actionSource() = ActionSource(ActionSources.SEARCH_NORMAL)

      override fun partnerContents(store: StoreObservables): RxObservable<List<PartnerContent>> {
        // Never emits; the subscriber only evaluates an empty list
        return RxObservable.create { emptyList<PartnerContent>() }
      }

      override fun describeContents(): Int = 0

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(partnerId)
        depth.writeToParcel(dest, flags)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchNormal> = object : Parcelable.Creator<SearchNormal> {
          override fun createFromParcel(parcel: Parcel): SearchNormal {
            return SearchNormal(parcel.readString()!!, PartnerProfileDepth.CREATOR.createFromParcel(parcel))
          }

          override fun newArray(size: Int): Array<SearchNormal?> {
            return arrayOfNulls(size)
          }
        }
      }
    }

    data class RealMindRecommend(
        override val partnerId: String,
        override val depth: PartnerProfileDepth = PartnerProfileDepth()
    ) : Grid() {
      override val marginBottom: Float
        get() = 80f

      override fun canShowActionButtonContainer(): Boolean = true
      override fun canShowSimilar(): Boolean = true

      override fun needRepository() = true

      override fun partnerContent(id: CoreUserType.ID, repository: PartnerDataSource): FlowSource2<ContentResult> {
        return repository.observePartnerStatus(id)
      }

      /**
       * Adds LikeContext.RealMind to the REAL_MIND_MATCHING source.
       */
      override fun actionSource() = ActionSource(ActionSources.REAL_MIND_MATCHING, LikeContext.RealMind)

      override fun partnerContents(store: StoreObservables): RxObservable<List<PartnerContent>> {
        // Never emits; the subscriber only evaluates an empty list
        return RxObservable.create { emptyList<PartnerContent>() }
      }

      override fun describeContents(): Int = 0

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(partnerId)
        depth.writeToParcel(dest, flags)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealMindRecommend> = object : Parcelable.Creator<RealMindRecommend> {
          override fun createFromParcel(parcel: Parcel): RealMindRecommend {
            return RealMindRecommend(parcel.readString()!!, PartnerProfileDepth.CREATOR.createFromParcel(parcel))
          }

          override fun newArray(size: Int): Array<RealMindRecommend?> {
            return arrayOfNulls(size)
          }
        }
      }
    }

    /**
     * Carries an ActionSource value and a target Partner besides the common fields. All four are
     * part of equals and hashCode and of the parcel.
     */
    data class Similar(
        override val partnerId: String,
        override val depth: PartnerProfileDepth,
        val actionSource: ActionSource,
        val target: Partner
    ) : Grid() {
      override val marginBottom: Float
        get() = 80f

      override fun canShowActionButtonContainer(): Boolean = true
      override fun canShowSimilar(): Boolean = true

      override fun needRepository() = true

      override fun partnerContent(id: CoreUserType.ID, repository: PartnerDataSource): FlowSource2<ContentResult> {
        return repository.observePartnerStatus(id)
      }

      /**
       * This method builds SIMILAR_PARTNER each time and does not read the actionSource property.
       * The property of the same name is reached only as a field, through equals, hashCode, copy
       * or the parcel.
       */
      override fun actionSource() = ActionSource(ActionSources.SIMILAR_PARTNER)

      override fun partnerContents(store: StoreObservables): RxObservable<List<PartnerContent>> {
        return RxObservable.empty()
      }

      override fun describeContents(): Int = 0

      /**
       * Writes partnerId and the depth, then the stored ActionSource through its own
       * writeToParcel, then target through writeParcelable. writeParcelable also records the class
       * name so that readParcelable can find its creator.
       */
      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(partnerId)
        depth.writeToParcel(dest, flags)
        actionSource.writeToParcel(dest, flags)
        dest.writeParcelable(target, flags)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Similar> = object : Parcelable.Creator<Similar> {
          // Reads the four values in write order. The ActionSource is read through
          // ActionSource.CREATOR. The Partner is read with Similar's class loader, and the !!
          // throws if the parcel holds null at that position.
          override fun createFromParcel(parcel: Parcel): Similar {
            return Similar(
                parcel.readString()!!,
                PartnerProfileDepth.CREATOR.createFromParcel(parcel),
                ActionSource.CREATOR.createFromParcel(parcel),
                parcel.readParcelable<Partner>(Similar::class.java.classLoader)!!
            )
          }

          override fun newArray(size: Int): Array<Similar?> {
            return arrayOfNulls(size)
          }
        }
      }
    }

    /**
     * Keeps needRepository false and reads partner offers from the store. Its action source is
     * FROM_SKIP_LIST_TO_PERSONAL.
     */
    data class Skipped(override val partnerId: String, override val depth: PartnerProfileDepth) : Grid() {
      override val marginBottom: Float
        get() = 80f

      override fun canShowActionButtonContainer(): Boolean = true
      override fun canShowSimilar(): Boolean = true

      override fun actionSource() = ActionSource(ActionSources.FROM_SKIP_LIST_TO_PERSONAL)

      override fun partnerContents(store: StoreObservables): RxObservable<List<PartnerContent>> {
        return store.observePartnerOffers()
      }

      override fun describeContents(): Int = 0

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(partnerId)
        depth.writeToParcel(dest, flags)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Skipped> = object : Parcelable.Creator<Skipped> {
          override fun createFromParcel(parcel: Parcel): Skipped {
            return Skipped(parcel.readString()!!, PartnerProfileDepth.CREATOR.createFromParcel(parcel))
          }

          override fun newArray(size: Int): Array<Skipped?> {
            return arrayOfNulls(size)
          }
        }
      }
    }

    /**
     * Shares FROM_SKIP_LIST_TO_PERSONAL with Skipped but reads partner notices from the store, so
     * the two differ only in their content stream.
     */
    data class SkippedRecommend(override val partnerId: String, override val depth: PartnerProfileDepth) : Grid() {
      override val marginBottom: Float
        get() = 80f

      override fun canShowActionButtonContainer(): Boolean = true
      override fun canShowSimilar(): Boolean = true

      override fun actionSource() = ActionSource(ActionSources.FROM_SKIP_LIST_TO_PERSONAL)

      override fun partnerContents(store: StoreObservables): RxObservable<List<PartnerContent>> {
        return store.observePartnerNotices()
      }

      override fun describeContents(): Int = 0

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(partnerId)
        depth.writeToParcel(dest, flags)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SkippedRecommend> = object : Parcelable.Creator<SkippedRecommend> {
          override fun createFromParcel(parcel: Parcel): SkippedRecommend {
            return SkippedRecommend(parcel.readString()!!, PartnerProfileDepth.CREATOR.createFromParcel(parcel))
          }

          override fun newArray(size: Int): Array<SkippedRecommend?> {
            return arrayOfNulls(size)
          }
        }
      }
    }

    /**
     * Keeps needRepository false, reads partner banners from the store, and tags actions with
     * PHOTO_REQUEST_SENDER_PERSONAL.
     */
    data class PhotoRequest(override val partnerId: String, override val depth: PartnerProfileDepth) : Grid() {
      override val marginBottom: Float
        get() = 80f

      override fun canShowActionButtonContainer(): Boolean = true
      override fun canShowSimilar(): Boolean = true
      override fun actionSource() = ActionSource(ActionSources.PHOTO_REQUEST_SENDER_PERSONAL)

      override fun partnerContents(store: StoreObservables): RxObservable<List<PartnerContent>> {
        return store.observePartnerBanners()
      }

      override fun describeContents(): Int = 0

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(partnerId)
        depth.writeToParcel(dest, flags)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoRequest> = object : Parcelable.Creator<PhotoRequest> {
          override fun createFromParcel(parcel: Parcel): PhotoRequest {
            return PhotoRequest(parcel.readString()!!, PartnerProfileDepth.CREATOR.createFromParcel(parcel))
          }

          override fun newArray(size: Int): Array<PhotoRequest?> {
            return arrayOfNulls(size)
          }
        }
      }
    }
  }
}
