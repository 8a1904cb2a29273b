/*
 * Treats a server response as successful only when its error code equals 0.
 */
package com.teldaren.com.network.retrofit;

import com.teldaren.com.base.api.bean.NetResponse;

public class ToolApi {

    private static final int RESULT_OK = 0;

    public static boolean isResultOk(NetResponse response){
        return response.getErrcode() == RESULT_OK;
    }
}
