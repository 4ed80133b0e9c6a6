package core;

/** Stand-in for the mediation SDK's error of an exchange answer whose body is not JSON. */
public class AuctionBodyParseException extends Exception {
    public final int statusCode;

    public AuctionBodyParseException(int statusCode) {
        super("The auction response body could not be parsed - status " + statusCode);
        this.statusCode = statusCode;
    }
}
