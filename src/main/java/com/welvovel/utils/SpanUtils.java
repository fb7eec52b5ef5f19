package com.welvovel.utils;

import android.content.Context;
import android.text.SpannableString;

/**
 * 文本转换成可显示的 SpannableString。No emoticon set ships with the app, so the text is kept
 * as it is ("[微笑]" stays text).
 */
public class SpanUtils {

    /**
     * A missing text gives an empty string.
     */
    public static SpannableString txtToImg(Context context, String content) {
        return new SpannableString(content == null ? "" : content);
    }
}
