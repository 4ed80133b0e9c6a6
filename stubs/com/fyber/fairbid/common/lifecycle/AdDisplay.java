package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.common.concurrency.SettableFuture;

/**
 * Stand-in for the mediation SDK's AdDisplay: the futures and event streams through which a shown ad
 * reports display, click, close, reward, metadata and the started activity.
 */
public class AdDisplay {
    public final SettableFuture<Boolean> adDisplayedListener = SettableFuture.create();
    public final SettableFuture<Boolean> closeListener = SettableFuture.create();
    public final SettableFuture<Boolean> rewardListener = SettableFuture.create();
    public final SettableFuture reportAdMetadataListener = SettableFuture.create();
    public final SettableFuture billableImpressionListener = SettableFuture.create();
    public final SettableFuture<String> activityStarted = SettableFuture.create();
    public final EventStream<DisplayResult> displayEventStream = new EventStream<>();
    public final EventStream<Boolean> clickEventStream = new EventStream<>();

    public AdDisplay(Builder builder) {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean supportsBillableImpressionCallback() {
        return false;
    }

    public static final class Builder {
        public AdDisplay build() {
            return new AdDisplay(this);
        }
    }
}
