// Stand-in for Tencent IM's TIMElemType: the element kinds in use.
package com.tencent.imsdk;

public enum TIMElemType {
    Custom
}
