/*
 * Lazily opens one shared multi-process MMKV store on the first getMmkv() call and reuses it
 * after.
 */
package com.dranero.tuiju.utils;

import com.tencent.mmkv.MMKV;

public class MMKVS {
    private static MMKV mmkv = null;

    public static MMKV getMmkv() {
        if (mmkv == null) {
            mmkv = MMKV.mmkvWithID("InterProcessKV", MMKV.MULTI_PROCESS_MODE);
        }

        return mmkv;
    }
}
