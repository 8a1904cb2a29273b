/*
 * Maps numeric API error codes to named constants.
 */
package com.teldaren.com.network;

public enum ApiExceptionCode {
    LOGIN_REPEAT(17), UN_KNOW(-1);
    int exceptionCode;

    ApiExceptionCode(int apiExceptionCode) {
        this.exceptionCode = apiExceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }

    /**
     * Linear scan over values(); any unmatched code falls back to UN_KNOW. For example, 17 gives
     * LOGIN_REPEAT and 5 gives UN_KNOW.
     */
    public static ApiExceptionCode getCode(int apiExceptionCode){
        for (ApiExceptionCode code:ApiExceptionCode.values()
             ) {
            if (code.getExceptionCode() == apiExceptionCode){
                return code;
            }
        }
        return UN_KNOW;
    }
}
