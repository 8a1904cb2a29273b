/*
 * Declares an empty class with no fields or methods, so only its type carries meaning.
 */
package com.teldaren.com.ui.login.bean;

public class LoginRefreshEvent {
    //刷新登录页面
}
