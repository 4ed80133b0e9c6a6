// Stand-in for the mediation SDK's default network adapter (an ad service; not rebuilt): keeps its priority and context.
package ads.adapter.base;

import android.content.Context;

import ad.core.AdEventBase;

public class DefaultAdapter extends AdEventBase {
    public int priority;
    public Context context;

    public static class Builder {
        private int priority;
        private Context context;

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        protected DefaultAdapter create() {
            return new DefaultAdapter();
        }

        public AdEventBase build() {
            DefaultAdapter adapter = create();
            adapter.priority = priority;
            adapter.context = context;
            return adapter;
        }
    }
}
