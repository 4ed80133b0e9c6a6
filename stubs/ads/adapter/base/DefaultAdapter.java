// Stand-in for the mediation SDK's default network adapter (an ad service; not rebuilt): built with a priority and
// a context, which it does not keep.
package ads.adapter.base;

import android.content.Context;

import ad.core.AdEventBase;

public class DefaultAdapter extends AdEventBase {
    public static class Builder {
        public Builder setPriority(int priority) {
            return this;
        }

        public Builder setContext(Context context) {
            return this;
        }

        protected DefaultAdapter create() {
            return new DefaultAdapter();
        }

        public AdEventBase build() {
            return create();
        }
    }
}
