/*
 * Source-retained annotation holding two int chat-type constants: normal (1) and welcome (2).
 */
package com.teldaren.com.ui.call.calling;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ChatType {
    int CHAT_NORMAL = 1;
    int CHAT_WELCOME = 2;
}
