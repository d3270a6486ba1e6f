/*
 * Helpers for chat text: converts dp to pixels and turns bracketed emotion keys in a string into
 * inline images, looking each key up first in the GIF map and then in the static map of
 * EmotionUtils.
 */
package com.renvivel.chat.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Matches one bracketed run with no bracket inside; in "[[a]" the first "[" is skipped and
     * only "[a]" matches.
     */
    private static final Pattern EMOTION_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Emotion image of a key such as "[微笑]", or 0 when no map holds it.
     */
    public static int getEmotionRes(String key) {
        Integer res = EmotionUtils.EMPTY_GIF_MAP.get(key);
        // The GIF map wins when both maps hold a key; the static map is asked only when the GIF
        // map has none.
        if (res == null && EmotionUtils.EMOTION_STATIC_MAP != null) {
            res = EmotionUtils.EMOTION_STATIC_MAP.get(key);
        }
        return res == null ? 0 : res;
    }

    /**
     * Replaces every known emotion key in source by its image, sized to the text of tv.
     */
    public static CharSequence getEmotionContent(Context context, TextView tv, String source) {
        SpannableString spannable = new SpannableString(source);
        // Icons are 1.3 times the text size, with the cast done first: 15.5 px text gives 15 * 13
        // / 10 = 19 px.
        int size = (int) tv.getTextSize() * 13 / 10;
        Matcher matcher = EMOTION_PATTERN.matcher(source);
        while (matcher.find()) {
            int res = getEmotionRes(matcher.group());
            // Keys found in neither map stay as plain text.
            if (res != 0) {
                Drawable drawable = context.getResources().getDrawable(res, context.getTheme());
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
