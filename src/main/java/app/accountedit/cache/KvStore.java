/*
 * Hands out one MMKV instance, created lazily under double-checked locking on StartupTask.class;
 * the volatile field makes the finished instance visible to other threads. describeRequest returns
 * a fixed prefix, the request URL, a newline and then the request serialized with Gson.
 */
package app.accountedit.cache;

import androidx.annotation.NonNull;

import com.tencent.mmkv.MMKV;

import startup.StartupTask;

import json.GsonHolder;

import calls.PendingCall;

import api.ApiRequest;

import crypt.StringCrypt;

/**
 * Shared MMKV instance and a helper that describes a pending request.
 */
public final class KvStore {

    public static volatile MMKV mmkv;

    public static MMKV getMmkv() {
        if (mmkv == null) {
            synchronized (StartupTask.class) {
                if (mmkv == null) {
                    mmkv = MMKV.mmkvWithID(StringCrypt.decrypt(
                            "", ""));
                }
            }
        }
        return mmkv;
    }

    public static String describeRequest(@NonNull PendingCall<?> call) {
        ApiRequest request = call.getRequest();
        return StringCrypt.decrypt(
                "", "")
                + request.getUrl() + "\n" + GsonHolder.getGson().toJson(request);
    }
}
