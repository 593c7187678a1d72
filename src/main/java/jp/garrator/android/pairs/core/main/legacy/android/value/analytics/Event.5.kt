/*
 * Defines a closed hierarchy of analytics actions, each of which converts itself into a
 * MixpanelEvent made of a dotted event name and an optional map of parameters. Callers pick a
 * case, for example one of the Action2 banner, partner or search cases, and call b() to get the
 * event to record. Most cases build a fresh event on every call from a fixed name plus their
 * constructor fields. UpdateSearchCondition is the exception: it reads a whole SearchCondition
 * once, at construction, and flattens it into master ids, flags and id lists.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.analytics

import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.MasterSelectionType
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import unnamed.MixpanelEvent

/**
 * Because the class is sealed, a `when` over Event or its nested sealed groups can be exhaustive,
 * so adding a case forces every such `when` to handle it.
 */
sealed class Event {
    /**
     * Each case supplies its own event name and parameters; callers do not need to know which case
     * they hold.
     */
    abstract fun b(): MixpanelEvent

    sealed class Action2 : Event() {
        /**
         * As data objects, these singletons get name-based toString and equality, and carry no
         * per-instance data.
         */
        data object PurchaseBeginnerPackage : Action2() {
            override fun b(): MixpanelEvent {
                return MixpanelEvent("beginnerPackage.tap.popupPurchaseButton")
            }
        }

        data object OpenPartnerDetailFromBoostVisitor : Action2() {
            override fun b(): MixpanelEvent {
                return MixpanelEvent("boostVisitorList.select.partnerItem")
            }
        }

        /**
         * The grouping affects only type checks; event names are fixed literals and do not have to
         * match the nesting.
         */
        sealed class SearchGroupBlock : Action2() {
            /**
             * The banner code is passed through unchanged under the "banner_code" key, so an empty
             * code still produces the key.
             */
            data class BannerBlock(val bannerCode: String) : SearchGroupBlock() {
                override fun b(): MixpanelEvent {
                    return MixpanelEvent("searchGroupBlock.tap.bannerBlock", mapOf("banner_code" to bannerCode))
                }
            }

            /**
             * Both values are always sent; key spelling differs between parameters ("banner_code"
             * vs "blockID") and each literal stands as written.
             */
            data class CuratedBlockBanner(val bannerCode: String, val blockId: String) : SearchGroupBlock() {
                override fun b(): MixpanelEvent {
                    return MixpanelEvent(
                        "searchGroupBlock.tap.curatedBlockBanner",
                        mapOf("banner_code" to bannerCode, "blockID" to blockId)
                    )
                }
            }

            sealed class SearchGroupBlockCard : SearchGroupBlock() {
                data class Detail(val blockId: String) : SearchGroupBlockCard() {
                    override fun b(): MixpanelEvent {
                        return MixpanelEvent("searchGroupBlockCard.tap.card", mapOf("blockID" to blockId))
                    }
                }
            }

            data object Hint : SearchGroupBlock() {
                override fun b(): MixpanelEvent {
                    return MixpanelEvent("searchGroupBlock.tap.hintButton")
                }
            }

            data class Partner(val blockId: String) : SearchGroupBlock() {
                override fun b(): MixpanelEvent {
                    return MixpanelEvent("searchGroupBlock.select.partnerItem", mapOf("blockID" to blockId))
                }
            }

            data object AddFavorite : SearchGroupBlock() {
                override fun b(): MixpanelEvent {
                    return MixpanelEvent("searchGroupBlock.add.favoritePartner")
                }
            }
        }

        sealed class SearchNormal : Action2() {
            data object Partner : SearchNormal() {
                override fun b(): MixpanelEvent {
                    return MixpanelEvent("searchNormal.select.partnerItem")
                }
            }

            /**
             * This case sits under SearchNormal but uses the "search." prefix, so dashboards see
             * it apart from the "searchNormal." events.
             */
            data class TopBanner(val id: String, val code: String) : SearchNormal() {
                override fun b(): MixpanelEvent {
                    return MixpanelEvent("search.tap.headerBanner", mapOf("id" to id, "code" to code))
                }
            }
            data object GridBanner : SearchNormal() {
                override fun b(): MixpanelEvent {
                    return MixpanelEvent("search.tap.gridBanner")
                }
            }

            /**
             * The Long is stored as the map value with no conversion, so the parameter keeps its
             * numeric type.
             */
            data class UpdateSortOrder(val sortId: Long) : SearchNormal() {
                override fun b(): MixpanelEvent {
                    return MixpanelEvent("searchNormal.update.sortByParameter", mapOf("sortID" to sortId))
                }
            }

            data object Refresh : SearchNormal() {
                override fun b(): MixpanelEvent {
                    return MixpanelEvent("searchNormal.reload.items")
                }
            }

            /**
             * Equality and hashCode come from searchCondition alone, since the precomputed event
             * is not a constructor property.
             */
            data class UpdateSearchCondition(
                val searchCondition: SearchCondition,
            ) : SearchNormal() {
                // Parameters are taken from the search condition once, when the event is created.
                private val event: MixpanelEvent

                /**
                 * Any exception thrown by a SearchCondition accessor or master() surfaces when the
                 * event is constructed, not when b() is called.
                 */
                init {
                    // buildMap keeps insertion order, so parameters appear in the order written
                    // below.
                    val m = buildMap<String, Any> {
                        // Single-value fields are optional keys: when the selection or its master
                        // is null, toMasterId gives null and the key is left out entirely.
                        searchCondition.d().toMasterId()?.let { put("minAge", it) }
                        searchCondition.c().toMasterId()?.let { put("maxAge", it) }
                        searchCondition.w().toMasterId()?.let { put("minHeight", it) }
                        searchCondition.v().toMasterId()?.let { put("maxHeight", it) }
                        searchCondition.F()?.toMasterId()?.let { put("lastLoginID", it) }
                        searchCondition.f()?.toMasterId()?.let { put("minAnnualIncomeID", it) }
                        searchCondition.e()?.toMasterId()?.let { put("maxAnnualIncomeID", it) }
                        searchCondition.l()?.toMasterId()?.let { put("distanceID", it) }
                        searchCondition.r()?.toMasterId()?.let { put("minReceiveMessageCount", it) }
                        searchCondition.q()?.toMasterId()?.let { put("maxReceiveMessageCount", it) }
                        searchCondition.j()?.toMasterId()?.let { put("minCommonCommunity", it) }
                        searchCondition.V()?.toMasterId()?.let { put("sortedBy", it) }

                        // Boolean flags are always present, whether true or false.
                        put("hasIntroduction", searchCondition.C())
                        put("hasSubImages", searchCondition.W())
                        put("registeredRecent", searchCondition.I())
                        put("increasinglyPopular", searchCondition.s())
                        put("likeMessage", searchCondition.P())
                        put("hasIdentification", searchCondition.B())
                        put("hasCommittedOption", searchCondition.i())

                        // Only whether p() is non-empty is recorded; its contents never enter the
                        // event.
                        put("isFreeText", searchCondition.p().isNotEmpty())
                        put("realMind", searchCondition.L())

                        // List fields are always present. With selections whose master ids are 3
                        // and 7, "job" becomes [3, 7]; with no selections it is an empty list
                        // rather than a missing key.
                        put("residenceState", searchCondition.O().toMasterIds())
                        put("job", searchCondition.D().toMasterIds())
                        put("education", searchCondition.o().toMasterIds())
                        put("lodger", searchCondition.G().toMasterIds())
                        put("drinking", searchCondition.n().toMasterIds())
                        put("smoking", searchCondition.T().toMasterIds())
                        put("bodyBuild", searchCondition.g().toMasterIds())
                        put("homeState", searchCondition.y().toMasterIds())
                        put("holiday", searchCondition.x().toMasterIds())
                        put("whenMarry", searchCondition.a0().toMasterIds())
                        put("howToMeet", searchCondition.A().toMasterIds())
                        put("maritalStatus", searchCondition.H().toMasterIds())
                        put("child", searchCondition.h().toMasterIds())
                        put("language", searchCondition.E().toMasterIds())
                        put("sixteenPersonalityType", searchCondition.Q().toMasterIds())
                        put("personality", searchCondition.J().toMasterIds())
                        put("sociability", searchCondition.U().toMasterIds())
                        put("wantsChild", searchCondition.X().toMasterIds())
                        put("housework", searchCondition.z().toMasterIds())
                        put("costOfDate", searchCondition.k().toMasterIds())
                        put("pet", searchCondition.K().toMasterIds())
                        put("religion", searchCondition.M().toMasterIds())
                    }

                    event = MixpanelEvent(
                        "searchCondition.update.condition",
                        m
                    )
                }

                /**
                 * Returns the same instance built in init on every call, unlike the other cases,
                 * which construct a new event each time.
                 */
                override fun b(): MixpanelEvent {
                    return event
                }

                /**
                 * Null-safe on both the selection and its master, so either being null gives null.
                 */
                private fun MasterSelectionType?.toMasterId(): Long? = this?.master()?.id

                /**
                 * Maps every element with no filtering, so the result has the same size and order
                 * as the source list.
                 */
                private fun List<MasterSelectionType>.toMasterIds(): List<Long> {
                    return this.map { it.master().id }
                }
            }

            data object AddFavorite : SearchNormal() {
                override fun b(): MixpanelEvent {
                    return MixpanelEvent("searchNormal.add.favorite")
                }
            }

            /**
             * The event name uses the "searchCondition." prefix shared with UpdateSearchCondition
             * rather than "searchNormal.".
             */
            data object SaveSearchConditionAsPreset : SearchNormal() {
                override fun b(): MixpanelEvent {
                    return MixpanelEvent("searchCondition.make.preset")
                }
            }
        }
    }

}
