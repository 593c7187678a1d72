/*
 * What using a read mark on a partner leads to (ChatReadMarkViewModel): with read marks in stock,
 * the user is asked to use one (Exchange); without, the purchase options are shown (Other).
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

sealed class ReadMarkOption {
    data class Exchange(val partner: Partner.DetailPartner, val stock: ExchangeResult) : ReadMarkOption()

    data object Other : ReadMarkOption()

    companion object {
        fun from(partner: Partner.DetailPartner, stock: ExchangeResult): ReadMarkOption =
            if (stock.stocks.readMark > 0) Exchange(partner, stock) else Other
    }
}
