// Stand-in for the mediation SDK's primary network adapter (an ad service; not rebuilt): built as the default adapter.
package ads.adapter.primary;

import ads.adapter.base.DefaultAdapter;

public class PrimaryAdapter extends DefaultAdapter {
    public static class Builder extends DefaultAdapter.Builder {
        @Override
        protected DefaultAdapter create() {
            return new PrimaryAdapter();
        }
    }
}
