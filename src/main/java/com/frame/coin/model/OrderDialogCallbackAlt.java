package com.frame.coin.model;

import dialogs.OrderConfirmDialog;

import app.media.MediaUtils;

public final class OrderDialogCallbackAlt implements OrderConfirmDialog.Callback {
    @Override
    public void onConfirm() {
      MediaUtils.openFaq(OrderManager.getCurrentActivity());
    }
 }
