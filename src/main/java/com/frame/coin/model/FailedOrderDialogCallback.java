/*
 * When the user confirms the order dialog, this opens the FAQ through MediaUtils in the activity
 * that OrderManager reports as current.
 */
package com.frame.coin.model;

import dialogs.OrderConfirmDialog;

import app.media.MediaUtils;

/** Confirming the dialog of a failed or refused order opens the FAQ. */
public final class FailedOrderDialogCallback implements OrderConfirmDialog.Callback {
    @Override
    public void onConfirm() {
      // The activity is looked up when the button is tapped rather than kept, so the callback
      // holds no activity reference.
      MediaUtils.openFaq(OrderManager.getCurrentActivity());
    }
 }
