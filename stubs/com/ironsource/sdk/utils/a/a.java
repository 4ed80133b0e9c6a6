package com.ironsource.sdk.utils.a;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for IronSource's connection factory: opens a URL's stream. */
public interface a {
    InputStream a(String url) throws IOException;
}
