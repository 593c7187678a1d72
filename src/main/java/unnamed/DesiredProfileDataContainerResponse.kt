/*
 * Models a response value as one of four serializable shapes: a list of items or a lower/higher
 * range, each for either the Me or the Partner side. Decoding picks the concrete class through
 * kotlinx.serialization's sealed polymorphism, matching each SerialName string against the encoded
 * type discriminator.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName strings are the discriminator values written to and read from encoded data, so
 * renaming one stops earlier encoded payloads from decoding.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.data.DesiredProfileDataContainerResponse")
public sealed class DesiredProfileDataContainerResponse {

    @Serializable
    @SerialName("jp.garrator.android.pairs.core.main.legacy.data.DesiredProfileDataContainerResponse.List")
    public sealed class ListVariant : DesiredProfileDataContainerResponse() {

        @Serializable
        @SerialName("jp.garrator.android.pairs.core.main.legacy.data.DesiredProfileDataContainerResponse.List.Me")
        public data class ListMe(
            public val items: List<DesiredProfileDataItemResponse.Me>,
        ) : ListVariant() {
            /**
             * Prints only Me, the same prefix RangeMe uses, so logs tell the two apart only by
             * their fields, items versus lower and higher.
             */
            override fun toString(): String = "Me(items=$items)"
        }

        @Serializable
        @SerialName("jp.garrator.android.pairs.core.main.legacy.data.DesiredProfileDataContainerResponse.List.Partner")
        public data class ListPartner(
            public val items: List<DesiredProfileDataItemResponse.Partner>,
        ) : ListVariant() {
            override fun toString(): String = "Partner(items=$items)"
        }
    }

    @Serializable
    @SerialName("jp.garrator.android.pairs.core.main.legacy.data.DesiredProfileDataContainerResponse.Range")
    public sealed class RangeVariant : DesiredProfileDataContainerResponse() {

        @Serializable
        @SerialName("jp.garrator.android.pairs.core.main.legacy.data.DesiredProfileDataContainerResponse.Range.Me")
        public data class RangeMe(
            public val lower: DesiredProfileRangeDataItemResponse.Me?,
            public val higher: DesiredProfileRangeDataItemResponse.Me?,
        ) : RangeVariant() {
            override fun toString(): String = "Me(lower=$lower, higher=$higher)"
        }

        @Serializable
        @SerialName("jp.garrator.android.pairs.core.main.legacy.data.DesiredProfileDataContainerResponse.Range.Partner")
        public data class RangePartner(
            public val lower: DesiredProfileRangeDataItemResponse.Partner?,
            public val higher: DesiredProfileRangeDataItemResponse.Partner?,
        ) : RangeVariant() {
            override fun toString(): String = "Partner(lower=$lower, higher=$higher)"
        }
    }
}
