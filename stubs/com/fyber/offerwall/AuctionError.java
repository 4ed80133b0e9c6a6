package com.fyber.offerwall;

import java.util.concurrent.TimeoutException;

/** Stand-in for the mediation SDK's auction errors; each tells the reason of the fallback it leads to. */
public abstract class AuctionError extends Exception {
    public final FallbackReason reason;

    protected AuctionError(String message, Throwable cause, FallbackReason reason) {
        super(message, cause);
        this.reason = reason;
    }

    /** The error as an auction error: itself if it is one, a timeout, or a generic one (also for no error). */
    public static AuctionError create(Throwable error) {
        if (error instanceof AuctionError) {
            return (AuctionError) error;
        }
        if (error instanceof TimeoutException) {
            return new Timeout((TimeoutException) error);
        }
        return new Generic(error instanceof Exception ? (Exception) error
                : new Exception(error != null ? error.getMessage() : "Unknown error", error));
    }

    public static final class Rejected extends AuctionError {
        public Rejected(String message) {
            super(message, null, FallbackReason.ERROR);
        }
    }

    public static final class Failed extends AuctionError {
        public Failed(String message) {
            super(message, null, FallbackReason.ERROR);
        }
    }

    public static final class NoTmnFill extends AuctionError {
        public NoTmnFill() {
            super("No fill from the mediation winner", null, FallbackReason.NO_FILL);
        }
    }

    public static final class MarketplaceDisabled extends AuctionError {
        public MarketplaceDisabled() {
            super("The marketplace is disabled", null, FallbackReason.ERROR);
        }
    }

    public static final class NoFill extends AuctionError {
        public NoFill() {
            super("No fill", null, FallbackReason.NO_FILL);
        }
    }

    public static final class Generic extends AuctionError {
        public Generic(Exception cause) {
            super(cause.getMessage(), cause, FallbackReason.ERROR);
        }
    }

    public static final class ResponseError extends AuctionError {
        public ResponseError(String message) {
            super(message, null, FallbackReason.ERROR);
        }
    }

    public static final class ParseError extends AuctionError {
        public ParseError() {
            super("The auction response could not be parsed", null, FallbackReason.ERROR);
        }
    }

    public static final class UnknownError extends AuctionError {
        public UnknownError(String message) {
            super(message, null, FallbackReason.ERROR);
        }
    }

    public static final class EmptyResponse extends AuctionError {
        public EmptyResponse(String message) {
            super(message, null, FallbackReason.ERROR);
        }
    }

    public static final class Timeout extends AuctionError {
        public Timeout(TimeoutException cause) {
            super("The auction timed out", cause, FallbackReason.TIMEOUT);
        }
    }
}
