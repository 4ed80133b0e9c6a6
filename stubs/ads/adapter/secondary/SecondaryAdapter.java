// Stand-in for the mediation SDK's secondary network adapter (an ad service; not rebuilt): built as the default adapter.
package ads.adapter.secondary;

import ads.adapter.base.DefaultAdapter;

public class SecondaryAdapter extends DefaultAdapter {
    public static class Builder extends DefaultAdapter.Builder {
        @Override
        protected DefaultAdapter create() {
            return new SecondaryAdapter();
        }
    }
}
