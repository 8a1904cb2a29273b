/*
 * Empty marker interface; it declares no members to implement.
 */
package com.teldaren.com.network.retrofit;

public interface PbBase {
}
