/*
 * Opens a URL string as a raw input stream through one shared instance, with no connection
 * settings applied; the caller must close the returned stream.
 */
package com.ironsource.sdk.utils.a;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import kotlin.jvm.internal.Intrinsics;

public final class b implements a {

    /*
     * singleton
     */
    public static final b a = new b();
    private b() {
    }

    @Override
    public final InputStream a(String url) throws IOException {
        Intrinsics.checkNotNullParameter(url, "url");

        URL url2 = new URL(url);
        InputStream stream = url2.openStream();
        Intrinsics.checkNotNullExpressionValue(stream,"URL(url).openStream()");
        return stream;
    }
}
