// Stand-in for the mediation SDK's tertiary network adapter (an ad service; not rebuilt): built as the default adapter.
package ads.adapter.tertiary;

import ads.adapter.base.DefaultAdapter;

public class TertiaryAdapter extends DefaultAdapter {
    public static class Builder extends DefaultAdapter.Builder {
        @Override
        protected DefaultAdapter create() {
            return new TertiaryAdapter();
        }
    }
}
