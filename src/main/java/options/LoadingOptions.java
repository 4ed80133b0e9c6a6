/*
 * Immutable options built through Builder. The builder's value is copied at build time, so
 * changing the builder afterwards leaves built options unchanged.
 */
package options;

/** Options of the loading dialog. */
public final class LoadingOptions {
  private final boolean cancelable;

  private LoadingOptions(Builder builder) {
    cancelable = builder.cancelable;
  }

  public boolean isCancelable() {
    return cancelable;
  }

  public static final class Builder {
    /**
     * Defaults to false, so a dialog stays non-cancelable unless setCancelable(true) is called.
     */
    private boolean cancelable;

    public Builder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    public LoadingOptions build() {
      return new LoadingOptions(this);
    }
  }
}
