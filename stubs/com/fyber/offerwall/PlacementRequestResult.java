package com.fyber.offerwall;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;

import ads.cache.interstitial.AdUnit;
import core.AuctionResult;

/** Stand-in for the mediation SDK's outcome of a placement request: times, winner and where it came from. */
public interface PlacementRequestResult {
    boolean hasFill();

    boolean isWithinCooldown(long now);

    long getStartedAt();

    long getEndTime();

    Constants.AdType getAdType();

    int getPlacementId();

    int getAdUnitId();

    Placement getPlacement();

    AdUnit getAdUnit();

    MediationRequest getMediationRequest();

    NetworkResult getNetworkResult();

    FallbackSource getFallbackSource();

    FallbackSource getPendingFallbackSource();

    WaterfallAuditResult getWaterfallResult();

    AuctionResult getAuctionResult();

    ExchangeFallback getExchangeFallback();

    AnalyticsManager getAnalyticsManager();

    /** The winner's pricing and headers: the auction's answer. */
    default AnalyticsManager getWinnerDetails() {
        return getAnalyticsManager();
    }

    /** Where a winner came from, and whether it was a fallback and why. */
    abstract class FallbackSource {
        public final Boolean isFallback;
        public final String fallbackName;
        public final FallbackReason fallbackReason;
        public final String sourceName;

        protected FallbackSource(Boolean isFallback, String fallbackName, FallbackReason fallbackReason, String sourceName) {
            this.isFallback = isFallback;
            this.fallbackName = fallbackName;
            this.fallbackReason = fallbackReason;
            this.sourceName = sourceName;
        }

        public static final class Auction extends FallbackSource {
            public static final Auction INSTANCE = new Auction();

            private Auction() {
                super(false, null, null, "auction");
            }
        }

        public static final class Tmn extends FallbackSource {
            public static final Tmn INSTANCE = new Tmn();

            private Tmn() {
                super(false, null, null, "tmn");
            }
        }

        public static final class Programmatic extends FallbackSource {
            public Programmatic() {
                super(false, null, null, "programmatic");
            }
        }

        public static final class Marketplace extends FallbackSource {
            public Marketplace() {
                super(false, null, null, "marketplace");
            }
        }

        public static final class Exchange extends FallbackSource {
            public Exchange(FallbackReason reason) {
                super(true, "exchange", reason, "exchange");
            }
        }

        public static final class Mediation extends FallbackSource {
            public Mediation(FallbackReason reason) {
                super(true, "mediation", reason, "mediation");
            }
        }

        public static final class MediationAfterExchange extends FallbackSource {
            public MediationAfterExchange() {
                super(true, "mediation_after_exchange", FallbackReason.AUCTION, "mediation");
            }
        }
    }
}
