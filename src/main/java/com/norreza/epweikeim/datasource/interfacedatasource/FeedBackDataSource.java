/*
 * Contract for sending feedback text together with contact info and a user id, and separately
 * uploading feedback images from local file paths. Each has its own success and failure callback.
 */
package com.norreza.epweikeim.datasource.interfacedatasource;

import com.norreza.epweikeim.base.BaseDataSource;

import java.util.List;

public interface FeedBackDataSource extends BaseDataSource{
    void releaseFeedBack(String feedInfo, String contactInfo, String UserId, OnReleastFeedBackCallback onReleastFeedBackCallback);

    /**
     * Takes a list of image file paths, all uploaded in one call.
     */
    void releaseFeedBackImage(List<String> path, OnReleastFeedBackImageCallback onReleastFeedBackImageCallback);

    interface OnReleastFeedBackCallback{
        void onReleaseFeedBackSuccessed(String statusMsg);
        void onReleaseFeedBackFailed(String errMsg);
    }

    interface OnReleastFeedBackImageCallback{
        void onReleaseFeedBackImageSuccessed(String msg);
        void onReleaseFeedBackImageFailed(String errMsg);
    }
}
