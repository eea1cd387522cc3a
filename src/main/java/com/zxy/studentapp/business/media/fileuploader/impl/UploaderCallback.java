package com.zxy.studentapp.business.media.fileuploader.impl;

import java.util.List;

/**
 * Gets one response per finished path, in queue order.
 */
public interface UploaderCallback {

    /**
     * @param respList
     *              The result of http post request
     */
    void callback(List<String> respList);
}
