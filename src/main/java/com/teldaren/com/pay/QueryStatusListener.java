/*
 * Callbacks reporting an inventory query's result or its failure code and message.
 */
package com.teldaren.com.pay;

public interface QueryStatusListener {

    void queryInventoryFinished(Inventory inventory);

    void queryInventoryFailed(int code, String errorMsg);

}
