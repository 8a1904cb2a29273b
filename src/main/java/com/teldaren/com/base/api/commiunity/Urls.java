/*
 * Relative endpoint paths for the lobby calls; because each starts with a slash, Retrofit resolves
 * it against the host root rather than the base URL path.
 */
package com.teldaren.com.base.api.commiunity;

public interface Urls {
    String URL_COMMIUNITY_ASK_QUESTION = "/lobby/question";
    String URL_COMMIUNITY_INVITE_ANSWER = "/lobby/invite";
    String URL_COMMIUNITY_POST_ANSWER="/lobby/answer";
    String URL_COMMIUNITY_POST_DETAIL="/lobby/answer_list";
    String URL_COMMIUNITY_POST_LIST="/lobby/question_list";
    String URL_COMMIUNITY_POST_LIKES="/lobby/answer_likes";
}
