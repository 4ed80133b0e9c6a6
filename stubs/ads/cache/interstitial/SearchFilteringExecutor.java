package ads.cache.interstitial;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * Stand-in for the test suite's search: filters the source entries whose text contains the term, on a
 * background executor, and hands the matches to the callback on the main thread.
 */
public class SearchFilteringExecutor {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<?> filterSource;
    public final Executor backgroundExecutor;
    public SearchTask pendingSearch;

    public SearchFilteringExecutor(List<?> filterSource, Executor backgroundExecutor) {
        this.filterSource = filterSource;
        this.backgroundExecutor = backgroundExecutor;
    }

    public static final class SearchTask implements Runnable {
        private final List<?> source;
        private final String term;
        private final SearchResultCallback callback;
        private final Executor executor;

        public SearchTask(List<?> source, String term, SearchResultCallback callback, Executor executor) {
            this.source = source;
            this.term = term;
            this.callback = callback;
            this.executor = executor;
        }

        @Override
        public void run() {
            Handler main = new Handler(Looper.getMainLooper());
            executor.execute(() -> {
                String needle = term.toLowerCase(Locale.ROOT);
                List<Object> results = new ArrayList<>();
                for (Object entry : source) {
                    if (String.valueOf(entry).toLowerCase(Locale.ROOT).contains(needle)) {
                        results.add(entry);
                    }
                }
                main.post(() -> callback.onResults(term, results));
            });
        }
    }
}
