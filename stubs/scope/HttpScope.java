// Stand-in for BRV's global state-layout settings (BRV is served only from JitPack): the layout shown for an empty list.
package scope;

public final class HttpScope {
    public static final HttpScope instance = new HttpScope();
    public static int defaultLayout;

    private HttpScope() {
    }

    public static void setDefaultLayout(int layout) {
        defaultLayout = layout;
    }
}
