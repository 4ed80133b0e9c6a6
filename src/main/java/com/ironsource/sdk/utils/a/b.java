package com.ironsource.sdk.utils.a;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import checks.NullChecks;

public final class b implements a_2 {

    /*
     * singleton
     */
    public static final b a = new b();
    private b() {
    }

    @Override
    public final InputStream a(String url) throws IOException {
        NullChecks.checkParameterNotNull(url, "url");

        URL url2 = new URL(url);
        InputStream stream = url2.openStream();
        NullChecks.checkExpressionNotNull(stream,"URL(url).openStream()");
        return stream;
    }
}
