/*
 * Path constants for CallService, each starting with a slash, so Retrofit resolves it against the
 * base URL's host and replaces any base path.
 */
package com.teldaren.com.base.api.call;

/**
 * Package-private, so only classes in this package, such as CallService, can refer to these paths.
 */
interface Urls {

    String URL_CALL = "/call/call";

    String URL_CHECK_CALL = "/call/check_call";

    String URL_DELIVER_MSG = "/call/call_deliver_msg";

    String URL_GET_VIDEO_TOKEN = "/call/get_video_token";

    String URL_HEARTBEAT = "/call/call_heartbeat";

    String URL_NO_ANSWER = "/call/no_answer";

    String URL_GET_USER_BASE_INFO = "/call/profile";

    String URL_CALL_RECORD = "/call/call_record";

    String URL_GET_CALL_DETAIL = "/call/call_detail";

    String URL_USER_EXPOSURE = "/call/appeared";

    String URL_USER_RECOMMEND = "/call/recommend";

}
