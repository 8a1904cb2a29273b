/*
 * Flattens a parameter map into one string of key-value pairs in ascending key order.
 */
package com.teldaren.com.network.retrofit;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MapUtil {

    public static String sortMap2String(@NonNull Map<String, Object> mapParams) {
        List<Map.Entry<String, Object>> entries = new ArrayList<>(mapParams.entrySet());
        // Keys are compared with String.compareTo, which orders by character code and is
        // case-sensitive, so "B" comes before "a".
        Collections.sort(entries, (o1, o2) -> o1.getKey().toString().compareTo(o2.getKey()));
        StringBuffer stringBuffer = new StringBuffer();
        for (Map.Entry<String, Object> stringObjectEntry : entries) {
            // List values are skipped along with their keys, so {b=2, a=1, c=[x]} gives "a1b2".
            if (stringObjectEntry.getValue() instanceof List){
                continue;
            }
            stringBuffer.append(stringObjectEntry.getKey());
            stringBuffer.append(stringObjectEntry.getValue());
        }
        return stringBuffer.toString();
    }

}
