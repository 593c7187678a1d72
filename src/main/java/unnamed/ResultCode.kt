/*
 * Turns the two status bytes that come back after a card command into one typed result, each with
 * a fixed Japanese message. Each leaf fixes its own sw2. Each abstract group fixes the sw1 that
 * its leaves share. The companion resolver compares an incoming byte pair against every leaf in
 * turn and returns the object that matches. The 63Cx retry range is the only case matched by a
 * mask instead of exact equality, so it is the only result built fresh on each call rather than
 * shared, and any pair that no branch recognises comes back as UnknownError.
 */
package unnamed

sealed class ResultCode : HasMessage {
    /**
     * First status byte. Values above 0x7F are stored as their signed Byte bit pattern, so 0x90
     * reads back as -112, and callers must pass raw bytes in that same form.
     */
    abstract val sw1: Byte
    /**
     * Second status byte. For the 63Cx retry codes its low nibble carries the remaining count; for
     * every other code it is compared exactly.
     */
    abstract val sw2: Byte
    /**
     * Exact comparison of both bytes, used by resolve for every fixed code. The 63Cx range needs
     * the separate masked check in RetryLimited instead.
     */
    protected fun matches(b1: Byte, b2: Byte): Boolean = b1 == sw1 && b2 == sw2

    object NormalEnd : ResultCode() {
        /**
         * 0x90 is an Int literal outside Byte's -128..127 range, so it goes through UByte to keep
         * the same bits. Values up to 0x7F, such as 0x63 or 0x00, are assigned directly.
         */
        override val sw1: Byte = 0x90.toUByte().toByte()
        override val sw2: Byte = 0x00
        override val message: String = "正常終了しました。"
    }

    /**
     * Shares sw1 0x63 with the retry errors but does not extend ErrorBase, so an ErrorBase check
     * puts 6310 on the same side as NormalEnd.
     */
    object NextResponseData : ResultCode() {
        override val sw1: Byte = 0x63
        override val sw2: Byte = 0x10
        override val message: String = "次のレスポンスデータがあります。"
    }

    /**
     * Common parent of every failure result. NormalEnd and NextResponseData are the only results
     * outside it, so an ErrorBase type check separates errors from the other two.
     */
    abstract class ErrorBase : ResultCode()

    /**
     * Fixes sw1 at 0x63 for both retry variants, so each subclass supplies only sw2.
     */
    abstract class RetryError : ErrorBase() {
        override val sw1: Byte = 0x63
        /**
         * Exact 6300: a wrong PIN was entered and there is no retry limit.
         */
        object RetryUnlimited : RetryError() {
            override val sw2: Byte = 0x00
            override val message: String = "誤った暗証番号が入力されました。再試行回数の制限はありません。"
        }
        /**
         * A data class, so two instances built from the same sw2 compare equal even though resolve
         * creates a new one on every call.
         */
        data class RetryLimited(override val sw2: Byte) : RetryError() {
            companion object RetryChecker {
                /**
                 * Keeps only the high nibble of sw2 and requires it to be C. For sw2 0xC3, toInt
                 * sign-extends to 0xFFFFFFC3, AND with 0xFFFFFFF0 gives 0xFFFFFFC0, and toByte
                 * gives 0xC0, so 63C3 matches. 6300 and 6310 fail because their high nibble is not
                 * C.
                 */
                fun matchesRetryLimit(b1: Byte, b2: Byte): Boolean {
                    return b1 == 0x63.toByte() && (b2.toInt() and 0xF.inv()).toByte() == 0xC0.toByte()
                }
            }
            /**
             * Low nibble of sw2, so always 0 to 15. For sw2 0xC3 it is 3.
             */
            val retryCount = (sw2.toInt() and 0xF).toByte()

            /**
             * A count of 0 selects the locked message. Any other count, for example 3, is inserted
             * into the message that says how many retries remain.
             */
            override val message: String = when (retryCount.toInt()) {
                0 -> {
                    "誤った暗証番号が入力されました。再試行回数の上限に達したためロックされました。"
                }
                else -> {
                    "誤った暗証番号が入力されました。あと${retryCount.toInt()}回再試行できます。"
                }
            }
        }
    }

    /**
     * Single fixed code 6581, a memory failure.
     */
    object MemoryFailure : ErrorBase() {
        override val sw1: Byte = 0x65
        override val sw2: Byte = 0x81.toUByte().toByte()
        override val message: String = "メモリ障害が発生しました。"
    }

    /**
     * Groups the two 66xx security-environment codes under a shared sw1 of 0x66.
     */
    abstract class SecurityEnvError : ErrorBase() {
        override val sw1: Byte = 0x66
        object SecurityEnvException : SecurityEnvError() {
            override val sw2: Byte = 0xF1.toUByte().toByte()
            override val message: String = "セキュリティ環境に異常が発生しました。"
        }
        object SecurityEnvIefError : SecurityEnvError() {
            override val sw2: Byte = 0xF2.toUByte().toByte()
            override val message: String = "セキュリティ環境が指定したIEFに異常が発生しました。"
        }

    }

    object LengthMismatch : ErrorBase() {
        override val sw1: Byte = 0x67
        override val sw2: Byte = 0x00
        override val message: String = "Lc/Leバイトの値が間違っています。"
    }

    /**
     * Groups the 68xx codes for unsupported logical channels and secure messaging.
     */
    abstract class ChannelError : ErrorBase() {
        override val sw1: Byte = 0x68
        object LocalChannelUnsupported : ChannelError() {
            override val sw2: Byte = 0x81.toUByte().toByte()
            override val message: String = "ロジカルチャネルがサポートされていません。"
        }

        object SecureMessagingUnsupported : ChannelError() {
            override val sw2: Byte = 0x82.toUByte().toByte()
            override val message: String = "セキュアメッセージングがサポートされていません。"
        }
    }


    /**
     * Groups the 69xx codes: usage conditions, file structure conflict, PIN lock, security status,
     * hash, padding and temporary-variable failures.
     */
    abstract class CommandError : ErrorBase() {
        override val sw1: Byte = 0x69
        object CommandConditionsNotMet : CommandError() {
            override val sw2: Byte = 0x85.toUByte().toByte()
            override val message: String = "コマンドの使用条件が満たされていません。"
        }

        object FileStructureConflict : CommandError() {
            override val sw2: Byte = 0x81.toUByte().toByte()
            override val message: String = "ファイル構造と矛盾したコマンドです。"
        }

        object EfNotFound : CommandError() {
            override val sw2: Byte = 0x86.toUByte().toByte()
            override val message: String = "カレントEFが存在しません。"
        }

        object HashMismatch : CommandError() {
            override val sw2: Byte = 0xFE.toUByte().toByte()
            override val message: String = "ハッシュが一致しません。"
        }

        object PaddingError : CommandError() {
            override val sw2: Byte = 0xFD.toUByte().toByte()
            override val message: String = "パディング異常が発生しました。"
        }

        object AuthNumberLocked : CommandError() {
            override val sw2: Byte = 0x84.toUByte().toByte()
            override val message: String = "暗証番号がロックされています。"
        }

        object SecurityStatusNotSatisfied : CommandError() {
            override val sw2: Byte = 0x82.toUByte().toByte()
            override val message: String = "セキュリティステータスが満たされていません。"
        }

        object TempVariableError : CommandError() {
            override val sw2: Byte = 0xFC.toUByte().toByte()
            override val message: String = "テンポラリ変数異常が発生しました。"
        }
    }

    /**
     * Groups the 6Axx codes about missing files, P1/P2 and Lc conflicts, data-field values, memory
     * space, unsupported functions and unconfigured keys.
     */
    abstract class FileError : ErrorBase() {
        override val sw1: Byte = 0x6A
        object FileNotFound : FileError() {
            override val sw2: Byte = 0x82.toUByte().toByte()
            override val message: String = "アクセス対象のファイルが存在しません。"
        }

        object ValueConflict : FileError() {
            override val sw2: Byte = 0x87.toUByte().toByte()
            override val message: String = "Lcの値がP1/P2の値に矛盾しています。"
        }

        object TlvMalformed : FileError() {
            override val sw2: Byte = 0x85.toUByte().toByte()
            override val message: String = "Lcの値がTLV構造に矛盾しています。"
        }

        object FeatureNotProvided : FileError() {
            override val sw2: Byte = 0x81.toUByte().toByte()
            override val message: String = "機能が提供されていません。"
        }

        object InvalidP1P2 : FileError() {
            override val sw2: Byte = 0x86.toUByte().toByte()
            override val message: String = "P1/P2の値が正しくありません。"
        }

        object InvalidDataField : FileError() {
            override val sw2: Byte = 0x80.toUByte().toByte()
            override val message: String = "データフィールド中の値が正しくありません。"
        }

        object InsufficientMemory : FileError() {
            override val sw2: Byte = 0x84.toUByte().toByte()
            override val message: String = "ファイル内のメモリスペースが不足しています。"
        }

        object KeyNotConfigured : FileError() {
            override val sw2: Byte = 0x88.toUByte().toByte()
            override val message: String = "参照されたキーが正しく設定されていません。"
        }
    }

    /**
     * Exact 6D00: the instruction byte is not supported.
     */
    object InsNotProvided : ErrorBase() {
        override val sw1: Byte = 0x6D
        override val sw2: Byte = 0x00
        override val message: String = "INSが提供されていません。"
    }

    /**
     * Exact 6E00: the class byte is not supported.
     */
    object ClassNotProvided : ErrorBase() {
        override val sw1: Byte = 0x6E
        override val sw2: Byte = 0x00
        override val message: String = "クラスが提供されていません。"
    }

    /**
     * Fallback for any unrecognised pair. No branch tests FFFF, so that pair also reaches this
     * object only through the else branch.
     */
    object UnknownError : ErrorBase() {
        override val sw1: Byte = 0xFF.toUByte().toByte()
        override val sw2: Byte = 0xFF.toUByte().toByte()
        override val message: String = "未知のエラーが発生しました。"
    }

    /**
     * A named companion, so callers can write ResultCode.resolve or
     * ResultCode.ResultResolver.resolve.
     */
    companion object ResultResolver {
        /**
         * Expects both bytes in the same signed bit pattern as the stored constants, so bytes
         * taken straight from a response array can be passed in without conversion.
         */
        fun resolve(sw1: Byte, sw2: Byte): ResultCode {
            // Branches are tried top to bottom and the first match wins. The exact codes are all
            // distinct, and the 63Cx mask excludes 6300 and 6310, so the current order changes no
            // outcome. A range check placed above an exact code it overlaps would hide that code.
            return when {
                //SW=9000
                NormalEnd.matches(sw1, sw2) -> NormalEnd
                // SW=6310
                NextResponseData.matches(sw1, sw2) -> NextResponseData
                // SW=6300
                RetryError.RetryUnlimited.matches(sw1, sw2) -> RetryError.RetryUnlimited
                // SW=63Cx
                RetryError.RetryLimited.matchesRetryLimit(sw1, sw2) -> RetryError.RetryLimited(sw2)
                // SW=6581
                MemoryFailure.matches(sw1, sw2) -> MemoryFailure
                // SW=66F1
                SecurityEnvError.SecurityEnvException.matches(sw1, sw2) -> SecurityEnvError.SecurityEnvException
                // SW=66F2
                SecurityEnvError.SecurityEnvIefError.matches(sw1, sw2) -> SecurityEnvError.SecurityEnvIefError
                // SW=6700
                LengthMismatch.matches(sw1, sw2) -> LengthMismatch
                // SW=6881
                ChannelError.LocalChannelUnsupported.matches(sw1, sw2) -> ChannelError.LocalChannelUnsupported
                // SW=6882
                ChannelError.SecureMessagingUnsupported.matches(sw1, sw2) -> ChannelError.SecureMessagingUnsupported
                // SW=6981
                CommandError.FileStructureConflict.matches(sw1, sw2) -> CommandError.FileStructureConflict
                // SW=6982
                CommandError.SecurityStatusNotSatisfied.matches(sw1, sw2) -> CommandError.SecurityStatusNotSatisfied
                // SW=6984
                CommandError.AuthNumberLocked.matches(sw1, sw2) -> CommandError.AuthNumberLocked
                // SW=6985
                CommandError.CommandConditionsNotMet.matches(sw1, sw2) -> CommandError.CommandConditionsNotMet
                // SW=6986
                CommandError.EfNotFound.matches(sw1, sw2) -> CommandError.EfNotFound
                // SW=69FC
                CommandError.TempVariableError.matches(sw1, sw2) -> CommandError.TempVariableError
                // SW=69FD
                CommandError.PaddingError.matches(sw1, sw2) -> CommandError.PaddingError
                // SW=69FE
                CommandError.HashMismatch.matches(sw1, sw2) -> CommandError.HashMismatch
                // SW=6A80
                FileError.InvalidDataField.matches(sw1, sw2) -> FileError.InvalidDataField
                // SW=6A81
                FileError.FeatureNotProvided.matches(sw1, sw2) -> FileError.FeatureNotProvided
                // SW=6A82
                FileError.FileNotFound.matches(sw1, sw2) -> FileError.FileNotFound
                // SW=6A84
                FileError.InsufficientMemory.matches(sw1, sw2) -> FileError.InsufficientMemory
                // SW=6A85
                FileError.TlvMalformed.matches(sw1, sw2) -> FileError.TlvMalformed
                // SW=6A86
                FileError.InvalidP1P2.matches(sw1, sw2) -> FileError.InvalidP1P2
                // SW=6A87
                FileError.ValueConflict.matches(sw1, sw2) -> FileError.ValueConflict
                // SW=6A88
                FileError.KeyNotConfigured.matches(sw1, sw2) -> FileError.KeyNotConfigured
                // SW=6D00
                InsNotProvided.matches(sw1, sw2) -> InsNotProvided
                // SW=6E00
                ClassNotProvided.matches(sw1, sw2) -> ClassNotProvided
                // Other cases
                else -> UnknownError
            }
        }
    }
}
