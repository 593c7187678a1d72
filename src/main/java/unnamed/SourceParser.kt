/*
 * Lexes JSON from a fixed string by moving one shared cursor, currenPosition, where -1 marks a
 * failed or spent read. Only space, newline, carriage return and tab count as whitespace. A token
 * peek leaves the cursor just past the char it classifies. expect consumes one required char,
 * readString takes a fast path when the string holds no backslash, and matchKeyword looks ahead
 * and then restores the cursor.
 */
package unnamed

open class SourceParser(
    source: String,
) : JsonLexerBase() {
    private val jsonString: String = source

    override fun skipWhitespace(): Int {
        var i = currenPosition
        if (i == -1) return i
        val jsonString = getSource()
        // The loop also stops at the end, so the cursor may equal the length, which checkIndex
        // maps to -1.
        while (i < jsonString.length && jsonString[i].let {
                it == ' ' || it == '\n' || it == '\r' || it == '\t'
            }) {
            ++i
        }
        currenPosition = i
        return i
    }

    override fun getSource(): String {
        return jsonString
    }

    override fun checkIndex(i: Int): Int {
        return if (i >= getSource().length) -1 else i
    }

    override fun hasValueAhead(): Boolean {
        var index = currenPosition
        if (index == -1) return false
        val jsonString = this.getSource()
        
        while (true) {
            if (index >= jsonString.length) {
                break
            }
            val c = jsonString[index]
            if (!(c == ' ' || c == '\n' || c == '\r' || c == '\t')) {
                break
            }
            index++
        }
        
        currenPosition = index
        if (index >= jsonString.length) {
            return false
        } else {
            return isValueStart(jsonString[index])
        }
    }

    override fun nextTokenType(): Byte {
        val jsonString = this.getSource()
        var index = currenPosition
        // A cursor of -1 skips this loop and is reset to the length below.
        while (index != -1 && index < jsonString.length) {
            val c = jsonString[index++]
            if (!(c == ' ' || c == '\n' || c == '\r' || c == '\t')) {
                // The cursor lands one past the classified char, so that char is consumed.
                this.currenPosition = index
                return JsonCharClasses.charToTokenClass(c)
            }
        }
        // Only whitespace remains.
        this.currenPosition = jsonString.length
        return 10
    }

    override fun expect(c: Char) {
        if (currenPosition == -1) {
            unexpectedToken(c)
        }
        val jsonString = getSource()
        
        var index = currenPosition
        while (true) {
            if (index >= jsonString.length) {
                break
            }
            val d = jsonString[index++]
            if (!(d == ' ' || d == '\n' || d == '\r' || d == '\t')) {
                this.currenPosition = index
                if (d == c) {
                    return
                } else {
                    unexpectedToken(c)
                }
            }
        }
        // Running out of input sets the cursor to -1 before the missing char is reported.
        currenPosition = -1
        unexpectedToken(c)
    }

    override fun readString(): String {
        val jsonString = this.getSource()
        this.expect('"')
        val index = this.currenPosition
        // Example: for two spaces then "ab", expect leaves the cursor at 3 and the closing quote
        // is found at 5, so ab is returned with the cursor at 6.
        var trimPosition = jsonString.indexOf('"', index)
        if (trimPosition == -1) {
            skipLenientString()
            fail(1, false)
        }
        for (i in index until trimPosition) {
            // Any backslash hands the whole string, from its start, to readEscapedString, because
            // the first quote found may be an escaped one.
            if (jsonString[i] == '\\') {
                return readEscapedString(jsonString, this.currenPosition, i)
            }
        }
        this.currenPosition = trimPosition + 1
        val substring = jsonString.substring(index, trimPosition)
        return substring
    }

    override fun matchKeyword(keyToMatch: String, ignoreCase: Boolean): String? {
        val currentPosition = this.currenPosition

        // The position is restored whether or not the key matches.
        try {
            val token = this.nextTokenType()
            // The key must be a string token equal to keyToMatch, and the token after it must have
            // class 5 before its string is returned.
            if (token != 6.toByte() || this.consumeStringKey(ignoreCase) != keyToMatch) {
                return null
            }

            this.pokeNextToken()

            return if (this.nextTokenType() != 5.toByte()) {
                null
            } else this.consumeStringKey(ignoreCase)

        } finally {
            this.currenPosition = currentPosition
            this.pokeNextToken()
        }

    }
}
