/*
 * Two-argument Kotlin function object run by TaskRunner with the fragment as receiver; it shows a
 * short toast using the string resource it was built with.
 */
package com.frame.coin.ui.fragment;

import android.widget.Toast;

import com.frame.coin.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.media.TaskRunner;

public final class WithdrawFragment$FailToastAction extends Lambda implements Function2 {
    public final int messageRes;

    public WithdrawFragment$FailToastAction(int messageRes) {
        super(2);
        this.messageRes = messageRes;
    }

    public final void invoke(WithdrawFragment $receiver, TaskRunner.Task<WithdrawFragment> $host) {
        // A resource id of 0 means no specific message was given, so the generic error string is
        // shown instead.
        if (this.messageRes == 0) {
            Toast.makeText($receiver.requireContext(), R.string.error_message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText($receiver.requireContext(), this.messageRes, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Object invoke(Object receiver, Object host) {
        invoke((WithdrawFragment) receiver, (TaskRunner.Task<WithdrawFragment>) host);
        return Unit.INSTANCE;
    }
}
