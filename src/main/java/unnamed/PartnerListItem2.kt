/*
 * Models which partner-like row to show and picks it from a partner's state in fromPartner(). Message
 * items hold the partner's like message, with or without intents. Intents-only items hold mapped
 * intents, and NoIntents and Hidden hold nothing. Every concrete item resolves its layout and item
 * type through the shared getters below. Like kinds use the like constants and Look kinds the look
 * ones. Hidden and NoIntents throw when asked, so they have no resources of their own.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.like.LikeIntent
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.widget.partner.PartnerViewType

sealed class PartnerListItem2 {

    /**
     * Like kinds return getBackgroundRes and Look kinds return getTextColorRes, so the result
     * depends only on the Like/Look side and the view type.
     */
    abstract fun getLayoutRes(viewType: PartnerViewType): Int
    /**
     * Returns one constant per item, whatever the view type: message items use getSpacingRes or
     * getMarginRes, and intents-only items use getDividerRes or getPaddingRes, so the item type
     * does not tell whether a message item carries intents.
     */
    abstract fun getItemType(): Int

    /**
     * The when covers every PartnerViewType case without an else, so adding a case forces an
     * update here and in getTextColorRes.
     */
    fun getBackgroundRes(viewType: PartnerViewType): Int {
        return when (viewType) {
            PartnerViewType.Card -> DrawableRes.likeCard
            PartnerViewType.Personal -> DrawableRes.likePersonal
        }
    }

    /**
     * Unlike the two getters that take a view type, this one and the three constant getters below
     * return the same value for every view type.
     */
    fun getDividerRes(): Int {
        return DrawableRes.likeIntents
    }

    fun getSpacingRes(): Int {
        return DrawableRes.likeMessage
    }

    fun getTextColorRes(viewType: PartnerViewType): Int {
        return when (viewType) {
            PartnerViewType.Card -> DrawableRes.lookCard
            PartnerViewType.Personal -> DrawableRes.lookPersonal
        }
    }

    fun getPaddingRes(): Int {
        return DrawableRes.lookIntents
    }

    fun getMarginRes(): Int {
        return DrawableRes.lookMessage
    }

    /**
     * Items for a partner whose like came with a message, which fromPartner() fills from
     * messageOfLikeFromPartner().
     */
    sealed class MessageItem : PartnerListItem2() {
        abstract val message: String

        /**
         * Message items that also carry the partner's non-empty intent list, already mapped to
         * RequestIntent.
         */
        sealed class MessageWithIntents : MessageItem() {

            data class LikeMessageWithIntents(
                val intents: List<RequestIntent>,
                override val message: String
            ) : MessageWithIntents() {
                override fun getLayoutRes(viewType: PartnerViewType): Int {
                    return getBackgroundRes(viewType)
                }

                override fun getItemType(): Int {
                    return getSpacingRes()
                }
            }

            data class LookMessageWithIntents(
                val intents: List<RequestIntent>,
                override val message: String
            ) : MessageWithIntents() {

                override fun getLayoutRes(viewType: PartnerViewType): Int {
                    return getTextColorRes(viewType)
                }

                override fun getItemType(): Int {
                    return getMarginRes()
                }
            }
        }

        /**
         * Chosen when a look came with a message but no intents.
         */
        data class LookMessage(
            override val message: String
        ) : MessageItem() {

            override fun getLayoutRes(viewType: PartnerViewType): Int {
                return getTextColorRes(viewType)
            }

            override fun getItemType(): Int {
                return getMarginRes()
            }

            /**
             * Replaces the data-class text, so logs print Look(message=...).
             */
            override fun toString(): String {
                return "Look(message=$message)"
            }
        }

        data class LikeMessage(
            override val message: String
        ) : MessageItem() {

            override fun getLayoutRes(viewType: PartnerViewType): Int {
                return getBackgroundRes(viewType)
            }

            override fun getItemType(): Int {
                return getSpacingRes()
            }

            override fun toString(): String {
                return "Like(message=$message)"
            }
        }
    }

    /**
     * Items for a partner whose like has no message, either with mapped intents or as NoIntents.
     */
    sealed class IntentsItem : PartnerListItem2() {

        sealed class IntentsList : IntentsItem() {
            data class LikeIntents(val intents: List<RequestIntent>) : IntentsList() {
                override fun getLayoutRes(viewType: PartnerViewType): Int {
                    return getBackgroundRes(viewType)
                }

                override fun getItemType(): Int {
                    return getDividerRes()
                }
            }

            data class LookIntents(val intents: List<RequestIntent>) : IntentsList() {
                override fun getLayoutRes(viewType: PartnerViewType): Int {
                    return getTextColorRes(viewType)
                }

                override fun getItemType(): Int {
                    return getPaddingRes()
                }
            }
        }

        /**
         * fromPartner() returns this only for a look with no message and no intents, and both methods
         * throw AbstractMethodError.
         */
        object NoIntents : IntentsItem() {
            override fun getLayoutRes(viewType: PartnerViewType): Int {
                throw AbstractMethodError()
            }

            override fun getItemType(): Int {
                throw AbstractMethodError()
            }
        }
    }

    /**
     * Returned for summary partners, for states that are neither a look nor a like, and for a like
     * with neither message nor intents; both methods throw.
     */
    object Hidden : PartnerListItem2() {

        override fun getLayoutRes(viewType: PartnerViewType): Int {
            throw AbstractMethodError()
        }

        override fun getItemType(): Int {
            throw AbstractMethodError()
        }
    }

    companion object {
        /**
         * Checks the message first, then whether intents exist, then look before like, so a state
         * reporting both yields the Look variant; e.g. a DetailPartner with a message, two intents
         * and lookFromPartner() true gives MessageWithIntents.Look with both intents mapped.
         */
        fun fromPartner(partner: Partner): PartnerListItem2 {
            return when (partner) {
                is Partner.DetailPartner -> {
                    val state = partner.state
                    if (state.hasMessageOfLikeFromPartner) {
                        if (state.intents.isNotEmpty()) {
                            if (state.lookFromPartner()) {
                                MessageItem.MessageWithIntents.LookMessageWithIntents(
                                    getIntents(state.intents),
                                    state.messageOfLikeFromPartner()
                                )
                            } else if (state.likeFromPartner()) {
                                MessageItem.MessageWithIntents.LikeMessageWithIntents(
                                    getIntents(state.intents),
                                    state.messageOfLikeFromPartner()
                                )
                            } else {
                                Hidden
                            }
                        } else {
                            if (state.lookFromPartner()) {
                                MessageItem.LookMessage(state.messageOfLikeFromPartner())
                            } else if (state.likeFromPartner()) {
                                MessageItem.LikeMessage(state.messageOfLikeFromPartner())
                            } else {
                                Hidden
                            }
                        }
                    } else if (state.intents.isNotEmpty()) {
                        if (state.lookFromPartner()) {
                            IntentsItem.IntentsList.LookIntents(
                                getIntents(state.intents)
                            )
                        } else if (state.likeFromPartner()) {
                            IntentsItem.IntentsList.LikeIntents(
                                getIntents(state.intents)
                            )
                        } else {
                            Hidden
                        }
                    } else {
                        // With neither message nor intents, a look still yields NoIntents while a
                        // like gets Hidden.
                        if (state.lookFromPartner()) {
                            IntentsItem.NoIntents
                        } else if (state.likeFromPartner()) {
                            Hidden
                        } else {
                            Hidden
                        }
                    }
                }

                is Partner.SummaryPartner -> {
                    // Summary partners never produce a visible item.
                    Hidden
                }
            }
        }

        /**
         * Maps each LikeIntent in order, passing both the mapped type from IntentTypeMapper and
         * the raw type; fromPartner() calls this only inside non-empty branches.
         */
        private fun getIntents(intents: List<LikeIntent>): List<RequestIntent> {
            return intents.map { RequestIntent(it.iconUri(), it.name(), RequestIntent.IntentTypeMapper.map(it), it.type) }
        }
    }
}
