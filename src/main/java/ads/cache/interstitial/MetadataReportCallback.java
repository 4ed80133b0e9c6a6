/*
 * Callback for a metadata store lookup made for an IronSource adapter. Either outcome is written
 * into the adapter's reportAdMetadataListener: the report itself on success, or a wrapped failure
 * on error. That one slot therefore ends up holding either the metadata or the reason it is
 * missing.
 */
package ads.cache.interstitial;

import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;
import com.fyber.fairbid.internal.Logger;

import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;

public final class MetadataReportCallback implements MetadataStore.MetadataCallback {
    public final IronSourceAdapter adapter;

    public MetadataReportCallback(IronSourceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSuccess(MetadataReport metadataReport) {
        Intrinsics.checkNotNullParameter(metadataReport, "adMetadata");
        // Stores the report as is, as the successful value.
        this.adapter.listeners.reportAdMetadataListener.set(metadataReport);
    }

    @Override
    public final void onError(MissingMetadataException missingMetadataException) {
        Intrinsics.checkNotNullParameter(missingMetadataException, "error");
        Logger.debug("IronSourceAdapter - " + missingMetadataException);
        // createFailure wraps the exception as a Kotlin Result failure, so the listener can tell
        // it apart from a successful report.
        this.adapter.listeners.reportAdMetadataListener.set(ResultKt.createFailure(missingMetadataException));
    }
}
