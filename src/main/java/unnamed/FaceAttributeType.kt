/*
 * Defines a closed set of face attribute kinds, each a singleton object with a fixed
 * upper-snake-case key and a separate camel-case name from toString. Because the hierarchy is
 * sealed, a when over it can be exhaustive. Because every case is an object, cases can be compared
 * by identity.
 */
package unnamed

sealed class FaceAttributeType {

    /**
     * Upper-snake-case identifier, distinct from the printed name; for example EyesOpen has key
     * EYES_OPEN but prints as EyesOpen.
     */
    abstract val key: String

    /**
     * All and Default sit beside the concrete attributes as ordinary cases, with keys ALL and
     * DEFAULT.
     */
    object All : FaceAttributeType() {
        override val key = "ALL"

        /**
         * Overridden so printing gives the bare name instead of the default class-name-and-hash
         * string.
         */
        override fun toString(): String = "All"
    }

    object Default : FaceAttributeType() {
        override val key = "DEFAULT"

        override fun toString(): String = "Default"
    }

    object AgeRange : FaceAttributeType() {
        override val key = "AGE_RANGE"

        override fun toString(): String = "AgeRange"
    }

    object Beard : FaceAttributeType() {
        override val key = "BEARD"

        override fun toString(): String = "Beard"
    }

    object Emotions : FaceAttributeType() {
        override val key = "EMOTIONS"

        override fun toString(): String = "Emotions"
    }

    object Eyeglasses : FaceAttributeType() {
        override val key = "EYEGLASSES"

        override fun toString(): String = "Eyeglasses"
    }

    object EyesOpen : FaceAttributeType() {
        override val key = "EYES_OPEN"

        override fun toString(): String = "EyesOpen"
    }

    object EyeDirection : FaceAttributeType() {
        override val key = "EYE_DIRECTION"

        override fun toString(): String = "EyeDirection"
    }

    object FaceOccluded : FaceAttributeType() {
        override val key = "FACE_OCCLUDED"

        override fun toString(): String = "FaceOccluded"
    }

    object Gender : FaceAttributeType() {
        override val key = "GENDER"

        override fun toString(): String = "Gender"
    }

    object MouthOpen : FaceAttributeType() {
        override val key = "MOUTH_OPEN"

        override fun toString(): String = "MouthOpen"
    }

    object Mustache : FaceAttributeType() {
        override val key = "MUSTACHE"

        override fun toString(): String = "Mustache"
    }

    object Smile : FaceAttributeType() {
        override val key = "SMILE"

        override fun toString(): String = "Smile"
    }

    object Sunglasses : FaceAttributeType() {
        override val key = "SUNGLASSES"

        override fun toString(): String = "Sunglasses"
    }

    companion object {

        /**
         * Holds each of the fourteen objects exactly once; a new subtype is not included unless it
         * is also added here.
         */
        private val allTypes: List<FaceAttributeType> = listOf(
            AgeRange, All, Beard, Default, Emotions, Eyeglasses, EyesOpen, EyeDirection,
            FaceOccluded, Gender, MouthOpen, Mustache, Smile, Sunglasses
        )
    }
}
