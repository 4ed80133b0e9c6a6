package core;

/** The HTTP service used when none is set. */
public class DefaultHttpService implements HttpService {
}
