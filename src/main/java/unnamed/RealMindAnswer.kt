package unnamed

/**
 * Equality and hashing use both id and text. Two answers with the same id but different text are
 * therefore unequal.
 */
class RealMindAnswer(val id: RealMindAnswerId, val text: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RealMindAnswer) return false
        
        val otherAnswer = other as RealMindAnswer
        
        if (id != otherAnswer.id) return false
        if (text != otherAnswer.text) return false
        
        return true
    }

    override fun hashCode(): Int {
        // The hash combines the id hash with the text hash using the 31 multiplier, which stays
        // consistent with equals.
        return id.hashCode() * 31 + text.hashCode()
    }

    override fun toString(): String {
        return "RealMindAnswer(id=$id, text=$text)"
    }
}
