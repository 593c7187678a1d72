/*
 * Names a fixed set of face landmark points as singleton objects, each with a lower-camel-case
 * string key, plus an UnknownFeature case that carries any key outside that set. fromKey turns a
 * key string into the matching singleton or wraps it in UnknownFeature, and key turns it back, so
 * fromKey(f.key) returns f for every known feature. Each known key is written three times, in its
 * object, in ALL_FEATURES and in a fromKey branch, and adding a feature means updating all three
 * in step.
 */
package unnamed

/**
 * Sealed so a when over a FaceFeature can be exhaustive; known features compare by identity as
 * objects, while UnknownFeature defines its own value equality.
 */
internal sealed class FaceFeature {
    /**
     * Returns the key of the feature.
     */
    abstract val key: String

    /**
     * 脸的下巴底部
     */
    public object ChinBottom : FaceFeature() {
        /**
         * This key must equal the string in the fromKey branch for ChinBottom, otherwise parsing
         * the key would yield UnknownFeature instead of this object; the same holds for every
         * known feature below.
         */
        override val key get() = "chinBottom"
        /**
         * toString gives the object's name rather than its key, so logs show ChinBottom while the
         * key string is chinBottom.
         */
        override fun toString() = "ChinBottom"
    }

    /**
     * 左眼
     */
    public object EyeLeft : FaceFeature() {
        override val key get() = "eyeLeft"
        override fun toString() = "EyeLeft"
    }

    /**
     * 右眼
     */
    public object EyeRight : FaceFeature() {
        override val key get() = "eyeRight"
        override fun toString() = "EyeRight"
    }

    /**
     * 左眼左边眉毛
     */
    public object LeftEyeBrowLeft : FaceFeature() {
        override val key get() = "leftEyeBrowLeft"
        override fun toString() = "LeftEyeBrowLeft"
    }

    /**
     * 左眼右边眉毛
     */
    public object LeftEyeBrowRight : FaceFeature() {
        override val key get() = "leftEyeBrowRight"
        override fun toString() = "LeftEyeBrowRight"
    }

    /**
     * 左眼上方眉毛
     */
    public object LeftEyeBrowUp : FaceFeature() {
        override val key get() = "leftEyeBrowUp"
        override fun toString() = "LeftEyeBrowUp"
    }

    /**
     * 左眼下方
     */
    public object LeftEyeDown : FaceFeature() {
        override val key get() = "leftEyeDown"
        override fun toString() = "LeftEyeDown"
    }

    /**
     * 左眼左边
     */
    public object LeftEyeLeft : FaceFeature() {
        override val key get() = "leftEyeLeft"
        override fun toString() = "LeftEyeLeft"
    }

    /**
     * 左眼右边
     */
    public object LeftEyeRight : FaceFeature() {
        override val key get() = "leftEyeRight"
        override fun toString() = "LeftEyeRight"
    }

    /**
     * 左眼上方
     */
    public object LeftEyeUp : FaceFeature() {
        override val key get() = "leftEyeUp"
        override fun toString() = "LeftEyeUp"
    }

    /**
     * 左眼珠
     */
    public object LeftPupil : FaceFeature() {
        override val key get() = "leftPupil"
        override fun toString() = "LeftPupil"
    }

    /**
     * 下巴左边
     */
    public object MidJawlineLeft : FaceFeature() {
        override val key get() = "midJawlineLeft"
        override fun toString() = "MidJawlineLeft"
    }

    /**
     * 下巴右边
     */
    public object MidJawlineRight : FaceFeature() {
        override val key get() = "midJawlineRight"
        override fun toString() = "MidJawlineRight"
    }

    /**
     * 嘴巴下面
     */
    public object MouthDown : FaceFeature() {
        override val key get() = "mouthDown"
        override fun toString() = "MouthDown"
    }

    /**
     * 嘴巴左面
     */
    public object MouthLeft : FaceFeature() {
        override val key get() = "mouthLeft"
        override fun toString() = "MouthLeft"
    }

    /**
     * 嘴巴右面
     */
    public object MouthRight : FaceFeature() {
        override val key get() = "mouthRight"
        override fun toString() = "MouthRight"
    }

    /**
     * 嘴巴上面
     */
    public object MouthUp : FaceFeature() {
        override val key get() = "mouthUp"
        override fun toString() = "MouthUp"
    }

    /**
     * 鼻子
     */
    public object Nose : FaceFeature() {
        override val key get() = "nose"
        override fun toString() = "Nose"
    }

    /**
     * 左鼻
     */
    public object NoseLeft : FaceFeature() {
        override val key get() = "noseLeft"
        override fun toString() = "NoseLeft"
    }

    /**
     * 右鼻
     */
    public object NoseRight : FaceFeature() {
        override val key get() = "noseRight"
        override fun toString() = "NoseRight"
    }

    /**
     * 右眉毛左边
     */
    public object RightEyeBrowLeft : FaceFeature() {
        override val key get() = "rightEyeBrowLeft"
        override fun toString() = "RightEyeBrowLeft"
    }

    /**
     * 右眉毛右边
     */
    public object RightEyeBrowRight : FaceFeature() {
        override val key get() = "rightEyeBrowRight"
        override fun toString() = "RightEyeBrowRight"
    }

    /**
     * 右眉毛上方
     */
    public object RightEyeBrowUp : FaceFeature() {
        override val key get() = "rightEyeBrowUp"
        override fun toString() = "RightEyeBrowUp"
    }

    /**
     * 右眼下面
     */
    public object RightEyeDown : FaceFeature() {
        override val key get() = "rightEyeDown"
        override fun toString() = "RightEyeDown"
    }

    /**
     * 右眼左边
     */
    public object RightEyeLeft : FaceFeature() {
        override val key get() = "rightEyeLeft"
        override fun toString() = "RightEyeLeft"
    }

    /**
     * 右眼右面
     */
    public object RightEyeRight : FaceFeature() {
        override val key get() = "rightEyeRight"
        override fun toString() = "RightEyeRight"
    }

    /**
     * 右眼上面
     */
    public object RightEyeUp : FaceFeature() {
        override val key get() = "rightEyeUp"
        override fun toString() = "RightEyeUp"
    }

    /**
     * 右眼珠
     */
    public object RightPupil : FaceFeature() {
        override val key get() = "rightPupil"
        override fun toString() = "RightPupil"
    }

    /**
     * 上巴左
     */
    public object UpperJawlineLeft : FaceFeature() {
        override val key get() = "upperJawlineLeft"
        override fun toString() = "UpperJawlineLeft"
    }

    /**
     * 上巴右
     */
    public object UpperJawlineRight : FaceFeature() {
        override val key get() = "upperJawlineRight"
        override fun toString() = "UpperJawlineRight"
    }

    /**
     * A feature whose key matches none of the known features.
     */
    public class UnknownFeature(private val value: String) : FaceFeature() {
        /**
         * The input string is kept unchanged, so key returns exactly what was passed to fromKey,
         * including an empty string.
         */
        override val key get() = value

        /**
         * fromKey builds a new UnknownFeature on every unknown key, so equality must compare the
         * wrapped string: two results of fromKey("foo") are equal though they are distinct
         * instances.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Any known singleton fails this check, so an UnknownFeature("nose") never equals Nose
            // even though both keys read nose.
            if (other !is UnknownFeature) return false

            // Reached only for another UnknownFeature, so the result depends solely on whether
            // both wrap the same string.
            return when {
                value != other.value -> false
                else -> true
            }
        }

        /**
         * Hashes the same string that equals compares, so equal unknown features share a hash code
         * when used in sets or as map keys.
         */
        override fun hashCode(): Int {
            return value.hashCode()
        }

        /**
         * For example fromKey("foo").toString() gives SdkUnknown(foo), which tells an unrecognised
         * key apart from a known name in output.
         */
        override fun toString() = "SdkUnknown($key)"
    }

    public companion object Companion {
        /**
         * Lists the thirty known singletons in alphabetical order by name, never an
         * UnknownFeature; being private, it can be read only from inside FaceFeature.
         */
        private val ALL_FEATURES = listOf(
            ChinBottom,
            EyeLeft,
            EyeRight,
            LeftEyeBrowLeft,
            LeftEyeBrowRight,
            LeftEyeBrowUp,
            LeftEyeDown,
            LeftEyeLeft,
            LeftEyeRight,
            LeftEyeUp,
            LeftPupil,
            MidJawlineLeft,
            MidJawlineRight,
            MouthDown,
            MouthLeft,
            MouthRight,
            MouthUp,
            Nose,
            NoseLeft,
            NoseRight,
            RightEyeBrowLeft,
            RightEyeBrowRight,
            RightEyeBrowUp,
            RightEyeDown,
            RightEyeLeft,
            RightEyeRight,
            RightEyeUp,
            RightPupil,
            UpperJawlineLeft,
            UpperJawlineRight,
        )

        /**
         * Matching is exact and case-sensitive: "nose" gives Nose, but "Nose" or " nose" falls to
         * the else branch and becomes UnknownFeature. Unknown input never throws, so callers must
         * check for UnknownFeature themselves when only known features are acceptable.
         */
        public fun fromKey(value: String): FaceFeature {
            // Branch order does not matter because every literal is distinct; a new feature needs
            // its own branch here, since this when does not consult ALL_FEATURES.
            return when (value) {
                "chinBottom" -> FaceFeature.ChinBottom
                "upperJawlineLeft" -> FaceFeature.UpperJawlineLeft
                "rightEyeUp" -> FaceFeature.RightEyeUp
                "rightPupil" -> FaceFeature.RightPupil
                "eyeRight" -> FaceFeature.EyeRight
                "eyeLeft" -> FaceFeature.EyeLeft
                "leftEyeBrowLeft" -> FaceFeature.LeftEyeBrowLeft
                "leftEyeBrowRight" -> FaceFeature.LeftEyeBrowRight
                "rightEyeBrowLeft" -> FaceFeature.RightEyeBrowLeft
                "midJawlineLeft" -> FaceFeature.MidJawlineLeft
                "midJawlineRight" -> FaceFeature.MidJawlineRight
                "upperJawlineRight" -> FaceFeature.UpperJawlineRight
                "nose" -> FaceFeature.Nose
                "leftEyeBrowUp" -> FaceFeature.LeftEyeBrowUp
                "rightEyeBrowUp" -> FaceFeature.RightEyeBrowUp
                "mouthDown" -> FaceFeature.MouthDown
                "mouthLeft" -> FaceFeature.MouthLeft
                "rightEyeDown" -> FaceFeature.RightEyeDown
                "rightEyeLeft" -> FaceFeature.RightEyeLeft
                "leftEyeRight" -> FaceFeature.LeftEyeRight
                "noseRight" -> FaceFeature.NoseRight
                "mouthUp" -> FaceFeature.MouthUp
                "noseLeft" -> FaceFeature.NoseLeft
                "rightEyeRight" -> FaceFeature.RightEyeRight
                "leftEyeUp" -> FaceFeature.LeftEyeUp
                "leftPupil" -> FaceFeature.LeftPupil
                "leftEyeDown" -> FaceFeature.LeftEyeDown
                "leftEyeLeft" -> FaceFeature.LeftEyeLeft
                "mouthRight" -> FaceFeature.MouthRight
                "rightEyeBrowRight" -> FaceFeature.RightEyeBrowRight
                else -> FaceFeature.UnknownFeature(value)
            }
        }
    }
}
