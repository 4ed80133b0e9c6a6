/*
 * Debounces search input typed into an EditText. Each text change cancels the search task still
 * waiting on the filtering executor's handler and posts a new one for the current text, to run one
 * second later. The new task is stored on the shared executor so the next change can remove it.
 * Only the last edit before a one-second pause reaches filtering.
 */
package ads.cache.interstitial;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

public final class DebouncedTextWatcher implements TextWatcher {
    public final EditText editText;
    public final SearchFilteringExecutor filteringExecutor;
    public final SearchResultCallback callback;

    public DebouncedTextWatcher(EditText editText, SearchFilteringExecutor filteringExecutor, SearchResultCallback callback) {
        Intrinsics.checkNotNull(editText, "editText");
        Intrinsics.checkNotNull(filteringExecutor, "filteringExecutor");
        Intrinsics.checkNotNull(callback, "callback");

        this.editText = editText;
        this.filteringExecutor = filteringExecutor;
        this.callback = callback;
    }

    /**
     * Only the final text matters, so this hook and onTextChanged do nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String term = editText.getText().toString();
        // Cancel the pending search and schedule a new one, so filtering only runs once typing pauses
        filteringExecutor.handler.removeCallbacks(filteringExecutor.pendingSearch);
        SearchFilteringExecutor.SearchTask task = filteringExecutor.pendingSearch =
                new SearchFilteringExecutor.SearchTask(filteringExecutor.filterSource, term, callback, filteringExecutor.backgroundExecutor);
        // Example: typing a, then ab 300 ms later, removes the first task, so only ab is filtered,
        // 1000 ms after the last key.
        filteringExecutor.handler.postDelayed(task, 1000L);
    }
}
