package core;

/** Stand-in for the mediation SDK's error of an exchange answer with a failing status. */
public class AuctionResponseException extends Exception {
    public final int statusCode;

    public AuctionResponseException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
