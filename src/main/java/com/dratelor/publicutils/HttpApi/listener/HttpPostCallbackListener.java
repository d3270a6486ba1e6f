/*
 * Two callbacks through which the API wrappers report a post's outcome.
 */
package com.dratelor.publicutils.HttpApi.listener;

public interface HttpPostCallbackListener {
    void onFailure(String Exception);
    void onResponse(int code, String Response);
}
