// Stand-in for MMKV (com.tencent:mmkv): its native library does not load on a JVM. Opens stores by id.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MMKV {
    private static String rootDir;
    private static final Map<String, MMKV> stores = new HashMap<>();

    public final String mmapID;

    private MMKV(String mmapID) {
        this.mmapID = mmapID;
    }

    public static synchronized String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }

    public static synchronized MMKV mmkvWithID(String mmapID) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = stores.get(mmapID);
        if (kv == null) {
            kv = new MMKV(mmapID);
            stores.put(mmapID, kv);
        }
        return kv;
    }
}
