/*
 * Adapter that lets the confirm dialog opened from a bank-style row trigger a reload. Invoking it
 * calls the static EditAccountBaseView.reload with the view captured at construction, which
 * rebuilds the rows, and then returns Unit.
 */
package com.frame.coin.ui.view;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

public final class EditAccountBaseView$BankRefreshAction$ReloadAction extends Lambda implements Function0 {
    public final EditAccountBaseView view;

    public final void reload() {
        EditAccountBaseView.reload(this.view);
    }

    @Override
    public Object invoke() {
        reload();
        return Unit.INSTANCE;
    }

    public EditAccountBaseView$BankRefreshAction$ReloadAction(EditAccountBaseView editAccountBaseView) {
        super(0);
        this.view = editAccountBaseView;
    }
}
