/*
 * Relative endpoint paths used by InviteService. As interface fields they are implicitly static
 * final constants, which @POST annotation values require.
 */
package com.teldaren.com.ui.invite;

public interface Urls {

    String URL_GET_DIAMONDS = "nua/get_diamonds";

    String URL_GET_INVITE_FRIEND_DATA = "nua/get_friends";

    String URL_GET_INVITE_STATUS = "nua/get_invite_status";

    String URL_GET_INVITE_CODE = "nua/invite";

    String URL_GET_INVITE_DIAMOND = "nua/inviter_get_diamonds";

    String URL_GET_INVITE_INFO_DATA = "nua/get_invite_info";
}
