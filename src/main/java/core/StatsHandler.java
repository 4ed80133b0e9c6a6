package core;

/** Receives the core manager's request statistics. */
public interface StatsHandler {
}
