package com.hn669.sdk.inner.content;

/**
 * An entry of the activity list.
 */
public interface IActivityContent {

    /**
     * The page an entry opens. Its picture and title come from the getters below.
     */
    String getActivityDetailUrl();

    String getActivityImageUrl();

    String getActivityTitle();

    boolean isActivityClosure();
}
