/*
 * Loads a Drawable from an https URL or a local file path and returns it as a plain Object: either
 * the Drawable or a Kotlin Result failure wrapping the error. Downloads go through the stream
 * opener held in connectionFactory, which both public constructors set to the shared b instance. A
 * caller must check the returned Object for a failure before using it as a Drawable.
 */
package com.ironsource.sdk.utils.a;

import android.graphics.drawable.Drawable;
import android.webkit.URLUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;

public final class c implements d {

    private final a connectionFactory;

    public c() {
        this(null, 1);
    }

    private c(a connectionFactory) {
        Intrinsics.checkNotNullParameter(connectionFactory, "connectionFactory");
        this.connectionFactory = connectionFactory;
    }

    // the given factory is ignored; the shared URL stream opener is always used
    public c(a connectionFactory, int flags) {
        this(b.a);
    }


    /*
     * load remote url - download file and load it to drawable
     */
    private final Object loadRemote(String url) throws IOException {
        // The stream is closed on both paths; if decoding throws, closeFinally closes it and adds
        // any close error as suppressed before the rethrow.
        InputStream stream = connectionFactory.a(url);
        Drawable createFromStream;
        try {
            createFromStream = Drawable.createFromStream(stream, new File(url).getName());
        } catch (Throwable th) {
            try {
                throw th;
            } catch (Throwable th2) {
                CloseableKt.closeFinally(stream, th);
                throw th2;
            }
        }
        CloseableKt.closeFinally(stream,  null);
        if (createFromStream == null) {
            return ResultKt.createFailure(new Exception("failed to create a drawable"));
        }
        return createFromStream;
    }

    /*
     * Load a drawable from a local file or from a remote https url
     */

    @Override
    public final Object a(String url) {
        Intrinsics.checkNotNullParameter(url, "url");

        try{
            Object result;
            // Any other string, http URLs included, is treated as a local file path.
            if (URLUtil.isHttpsUrl(url)){
                result = loadRemote(url);
            } else {
                File file = new File(url);
                if (!file.exists()) {
                    return ResultKt.createFailure(new Exception("file does not exists"));
                }
                Drawable drawableFile = Drawable.createFromPath(file.getPath());
                if (drawableFile == null) {
                    return ResultKt.createFailure(new Exception("failed to create a drawable"));
                }
                return drawableFile;
            }
            return result;
        } catch (Exception ex) {
            return ResultKt.createFailure(ex);
        }
    }
}
