/*
 * Ties HttpClient requests to a LifecycleOwner. bind registers a fresh observer, and on destroy
 * that observer unregisters itself and calls HttpClient.cancel with the owner. Each bind call adds
 * another observer, so binding twice cancels twice.
 */
package com.frame.coin.net.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import network.HttpClient;

/**
 * 通过Lifecycle绑定Activity生命周期
 */

public final class HttpLifecycleManager implements LifecycleEventObserver {

    public static void bind(LifecycleOwner owner) {
      owner.getLifecycle().addObserver(new HttpLifecycleManager());
    }

    public static boolean isActive(LifecycleOwner owner) {
        // A null owner counts as inactive, and every state other than DESTROYED counts as active,
        // INITIALIZED included.
        return owner != null && owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }
    @Override
    public void onStateChanged( @NonNull LifecycleOwner source,@NonNull Lifecycle.Event event) {

        switch (event) {
            case ON_DESTROY: {
                source.getLifecycle().removeObserver(this);
                HttpClient.cancel(source);
            }
            default:
                break;
        }
    }
}
