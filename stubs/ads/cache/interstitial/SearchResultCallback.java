package ads.cache.interstitial;

import java.util.List;

/** Stand-in for the test suite's search callback: the entries matching a term. */
public interface SearchResultCallback {
    void onResults(String term, List<Object> results);
}
