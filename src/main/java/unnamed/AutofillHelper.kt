/*
 * Thin stateless wrappers, each of which forwards a single call to the Android autofill APIs on
 * ViewStructure or AutofillValue and returns the result unchanged. Each method does exactly one
 * platform call, so behaviour on odd input, such as a missing ID or a value of the wrong type, is
 * whatever the platform does.
 */
package unnamed

import android.view.ViewStructure
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue

/**
 * Autofill 関連 API へのアクセスを提供します。
 */
object AutofillHelper {
    /**
     * [ViewStructure.getAutofillId] を呼び出します。
     *
     * @param structure AutofillID の処理を行う対象
     * @return 要素が保持する [AutofillId]
     */
    fun getAutofillId(structure: ViewStructure): AutofillId? {
        // The result is nullable because a structure may have no autofill ID assigned.
        return structure.autofillId
    }

    /**
     * [AutofillValue.isDate] を呼び出します。
     *
     * @param value 判定対象の値
     * @return [value] が日付形式の場合は true。それ以外の場合は false。
     */
    fun isDate(value: AutofillValue): Boolean {
        return value.isDate
    }

    /**
     * [AutofillValue.isList] を呼び出します。
     *
     * @param value 判定対象の値
     * @return [value] が選択肢形式の場合は true。それ以外の場合は false。
     */
    fun isList(value: AutofillValue): Boolean {
        return value.isList
    }

    /**
     * [AutofillValue.isText] を呼び出します。
     *
     * @param value 判定対象の値
     * @return [value] が文字列形式の場合は true。それ以外の場合は false。
     */
    fun isText(value: AutofillValue): Boolean {
        return value.isText
    }

    /**
     * [AutofillValue.isToggle] を呼び出します。
     *
     * @param value 判定対象の値
     * @return [value] が真偽値形式の場合は true。それ以外の場合は false。
     */
    fun isToggle(value: AutofillValue): Boolean {
        return value.isToggle
    }

    /**
     * [ViewStructure.setAutofillHints] を呼び出します。
     *
     * @param structure [hints] を適用する対象
     * @param hints [structure] に適用する Autofill ヒント文字列
     */
    fun setAutofillHints(structure: ViewStructure, hints: Array<String?>) {
        // The array is passed through as is, including any null entries its type allows.
        structure.setAutofillHints(hints)
    }

    /**
     * [ViewStructure.setAutofillId] を呼び出します。
     *
     * @param structure AutofillID の処理を行う対象
     * @param id 親要素の [AutofillId]
     * @param virtualId 仮想サブビューの ID
     */
    fun setAutofillId(structure: ViewStructure, id: AutofillId, virtualId: Int) {
        // This is the parent-plus-virtual-ID form, which gives the structure a virtual child ID
        // under the given parent instead of a plain view ID.
        structure.setAutofillId(id, virtualId)
    }

    /**
     * [ViewStructure.setAutofillType] を呼び出します。
     *
     * @param structure [autofillType] を適用する対象
     * @param autofillType [structure] に設定する Autofill タイプ
     */
    fun setAutofillType(structure: ViewStructure, autofillType: Int) {
        structure.setAutofillType(autofillType)
    }

    /**
     * [AutofillValue.getTextValue] を呼び出します。
     *
     * @param value Text 型の値を持つ [AutofillValue]
     * @return Text 型の値
     */
    fun getTextValue(value: AutofillValue): CharSequence {
        // The platform throws IllegalStateException when the value is not text, so callers check
        // isText first.
        return value.textValue
    }
}
