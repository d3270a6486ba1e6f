// Stand-in for Tencent IM's TIMConversationType: the conversation kinds in use.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C
}
