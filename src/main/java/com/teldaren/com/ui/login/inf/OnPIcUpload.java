/*
 * Single-method callback that receives a String named imgUrl on upload success.
 */
package com.teldaren.com.ui.login.inf;

public interface OnPIcUpload {

    void upLoadSuccess(String imgUrl);
}
