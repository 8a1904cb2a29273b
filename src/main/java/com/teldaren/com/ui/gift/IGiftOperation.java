/*
 * Interface declaring one no-argument doRecharge action with no return value.
 */
package com.teldaren.com.ui.gift;

public interface IGiftOperation {

    void doRecharge();
}
