// Stand-in for Tencent IM's TIMSdkConfig: the app id and log settings.
package com.tencent.imsdk;

public class TIMSdkConfig {
    public TIMSdkConfig(int sdkAppId) {
    }

    public TIMSdkConfig enableLogPrint(boolean logPrint) {
        return this;
    }

    public TIMSdkConfig setLogLevel(int logLevel) {
        return this;
    }

    public TIMSdkConfig setLogPath(String logPath) {
        return this;
    }
}
