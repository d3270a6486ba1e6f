// Stand-in for Tencent IM's TIMGroupReceiveMessageOpt: how a received message is announced.
package com.tencent.imsdk;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify
}
