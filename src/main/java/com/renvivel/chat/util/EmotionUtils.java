/*
 * Keeps static, insertion-ordered maps from bracketed text codes to drawable resource ids; the
 * static initializer puts one entry into EMPTY_GIF_MAP.
 */
package com.renvivel.chat.util;

import com.giveme.livt.R;

import java.util.LinkedHashMap;

/**
 * 表情管理类
 */

public class EmotionUtils {

    /**
     * 静态表情转换Map
     */
    public static LinkedHashMap<String, Integer> EMOTION_STATIC_MAP;

    public static LinkedHashMap<String,Integer> EMPTY_GIF_MAP;

    static {
        EMPTY_GIF_MAP = new LinkedHashMap<>();
        EMPTY_GIF_MAP.put("[微笑]", R.drawable.ic_gift);
    }


}
