package core;

/** Told about the core manager's start. */
public interface InitListener {
}
