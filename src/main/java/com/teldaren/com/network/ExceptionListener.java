/*
 * Callback interface that receives an integer error code and a message text.
 */
package com.teldaren.com.network;

public interface ExceptionListener {
    void exceptionDo(int errorCode,String message);
}
