/*
 * Holds one coin package, copied field by field from the server's ResponseCoinItemBean, and
 * exposes its id, price, promotion text and title through getters.
 */
package com.brareto.pay.coin;

import com.brareto.pay.model.ResponseCoinItemBean;

import java.util.ArrayList;
import java.util.List;

public class CoinItem {
    private String id;
    private String title;
    private String type;
    private String priceOriginal;
    private String price;
    private String amount;
    private String desc;
    private String desc2;
    private String promotionDesc;

    /**
     * A null list yields an empty mutable list rather than null, so callers can always iterate.
     * Entries keep the server's order, and null bean fields stay null.
     */
    public static List<CoinItem> fromBeans(List<ResponseCoinItemBean> data1) {
        List<CoinItem> items = new ArrayList<>();
        if (data1 == null) {
            return items;
        }

        for (ResponseCoinItemBean itemBean : data1) {
            CoinItem item = new CoinItem();
            item.id = itemBean.id;
            item.title = itemBean.title;
            item.type = itemBean.type;
            item.priceOriginal = itemBean.price_o;
            item.price = itemBean.price;
            item.amount = itemBean.amount;
            item.desc = itemBean.desc;
            item.desc2 = itemBean.desc2;
            item.promotionDesc = itemBean.promotion_desc;
            items.add(item);
        }
        return items;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getPromotionDesc() {
        return promotionDesc;
    }

    public String getTitle() {
        return title;
    }
}
