/*
 * Wraps the user-like endpoints of UserLikeService in suspend calls that each return a Result:
 * listing likes received from partners, sending a like, and sending a nope. Every request runs
 * inside runApiCatching, and getErrorMapper exposes the injected errorHandler through the
 * ClientType contract. The like path builds its request body one field at a time before the call,
 * and adds a field only when it has a value.
 */
package jp.garrator.android.pairs.infra.api.client

import android.text.TextUtils
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import unnamed.BlockResponse
import unnamed.ExceptionMapper
import unnamed.Kv1
import unnamed.LikeTarget
import unnamed.PartnerListResponse2
import unnamed.SerializedSealed
import unnamed.TS0
import unnamed.cv
import unnamed.jW2
import unnamed.nw1
import unnamed.ny2
import unnamed.pw1
import unnamed.vr2

class UserLikeClient(
    private val userLikeService: UserLikeService,
    private val errorHandler: ExceptionMapper
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper {
        return errorHandler
    }

    suspend fun fetchUserLikeFromPartnerForSwipe(
        offset: Int,
        limit: Int,
        filtered: Boolean
    ): Result<PartnerListResponse2> {
        return runApiCatching {
            // Only offset, limit and filtered come from the caller; the rest are fixed: type key 2
            // (FROM_PARTNER), sort by "liked_at" in "desc" order, and swipe mode 1.
            userLikeService.fetchUserLikes(
                offset,
                limit,
                LikeType.FROM_PARTNER.key,
                "liked_at",
                "desc",
                1,
                filtered
            )
        }
    }

    suspend fun like(
        partnerId: String,
        message: String,
        intents: List<LikeTarget>,
        source: ActionSource,
        searchGroupBlockId: String?
    ): Result<Partner.DetailPartner> {
        val builder = pw1()
        // TextUtils.isEmpty is true for both null and "", so an empty message sends no "message"
        // key at all.
        if (!TextUtils.isEmpty(message)) {
            Kv1.e(builder, "message", message)
        }
        val actionSourceStr = source.actionSourceStr
        if (!TextUtils.isEmpty(actionSourceStr)) {
            Kv1.e(builder, "source", actionSourceStr)
        }
        if (!searchGroupBlockId.isNullOrEmpty()) {
            Kv1.e(builder, "search_group_block_id", searchGroupBlockId)
        }
        // The "like_context" field is added only when the source carries a likeContext.
        source.likeContext?.let { builder.b("like_context", it.buildElement()) }
        // An empty intents list leaves out the "intents" key instead of sending an empty array.
        if (intents.isNotEmpty()) {
            // One JSON object with id and type per intent
            Kv1.f(builder, "intents") { arrayBuilder ->
                intents.map { intent ->
                    Kv1.b(arrayBuilder) { objectBuilder ->
                        Kv1.d(objectBuilder, "id", intent.id)
                        Kv1.e(objectBuilder, "type", intent.type)
                    }
                }
            }
        }
        // The body is created only after every optional field has been added, so it holds the
        // complete set.
        val body = nw1(builder.a())
        return runApiCatching {
            // The service response is turned into a DetailPartner inside runApiCatching, so a
            // failure during that conversion is caught there too.
            userLikeService.like(partnerId, body).toDetailPartner()
        }
    }

    suspend fun nope(partnerId: String): Result<Unit> {
        return runApiCatching {
            userLikeService.nope(partnerId)
            // The service response is discarded, and a successful nope yields Unit.
            Unit
        }
    }

    interface UserLikeService {
        @TS0("user_like")
        suspend fun fetchUserLikes(
            @jW2("offset") offset: Int,
            @jW2("limit") limit: Int,
            @jW2("from_me") type: Int,
            @jW2("sort_by") sortBy: String,
            @jW2("sort_order") sortOrder: String,
            @jW2("swipe_mode") swipeMode: Int,
            @jW2("filtered") filtered: Boolean
        ): PartnerListResponse2

        @vr2("user_like/{partner_id}")
        suspend fun like(
            @ny2("partner_id") partnerId: String,
            @cv request: nw1
        ): BlockResponse

        @vr2("user_like/{partner_id}/nope")
        suspend fun nope(@ny2("partner_id") partnerId: String): SerializedSealed
    }

    /**
     * The key is sent as the "from_me" value, so FROM_PARTNER sends 2.
     */
    enum class LikeType(val key: Int) {
        FROM_ME(1), FROM_PARTNER(2)
    }
}
