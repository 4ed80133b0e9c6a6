/*
 * Checks that a withdraw record parsed from server-style JSON survives a Gson write and re-read,
 * and that OrderBean.Companion.toLocalBean turns it into a local order with its state, ids, texts
 * and amounts.
 */
package com.frame.coin.bean.other;

import static org.junit.Assert.assertEquals;

import com.frame.coin.bean.net.WithdrawRecordBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeansTest {
    @Test
    public void serverRecordRoundTripsIntoAnOrder() {
        Gson gson = new Gson();
        String json = "{records:[{orderId:'42',status:3,cash:2.5,goldCoin:2500,channel:'Amazon',createTime:'2024-05-01 10:00:00',"
                + "cardType:1,cardCode:'CARD-42',chargeSwitch:1,chargeGoldCoin:25,currencyCode:'USD'}]}";
        // Parse, write, parse again: any field Gson can't write back in the form it reads would be
        // lost before the conversion.
        WithdrawRecordBean records = gson.fromJson(gson.toJson(gson.fromJson(json, WithdrawRecordBean.class)), WithdrawRecordBean.class);
        OrderBean order = OrderBean.Companion.toLocalBean(records.getRecords().get(0));
        assertEquals(OrderBean.State.SENT, order.getOrderState());
        assertEquals("42 Amazon CARD-42 2024-05-01 10:00:00 USD", String.join(" ", order.getOrderId(), order.getChannel(),
                order.getCardCode(), order.getTime(), order.getCurrencyCode()));
        // cash 2.5 becomes the amount with charge, and chargeGoldCoin 25 becomes the charge in
        // diamonds.
        assertEquals(2.5, order.getMoneyNumberAndCharge(), 0);
        assertEquals(25, order.getChargeDiamond(), 0);
    }
}
