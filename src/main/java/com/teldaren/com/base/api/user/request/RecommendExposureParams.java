/*
 * Holds the ids of the users whose cards were shown, for one report.
 */
package com.teldaren.com.base.api.user.request;

import com.teldaren.com.network.retrofit.RequestParams;
import java.util.List;

/**
 * Users of the recommend cards that have been shown.
 */
public class RecommendExposureParams extends RequestParams {

    /**
     * The setter stores the list reference as passed, so later changes the caller makes to that
     * list show up here too.
     */
    private List<Long> userIds;

    public List<Long> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<Long> userIds) {
        this.userIds = userIds;
    }
}
