package core;

/** The HTTP service the core manager holds. */
public interface HttpService {
}
