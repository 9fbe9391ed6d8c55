/*
 * Declares the operations of a builder for styled text. Callers mark character ranges by start and
 * end offsets and assign foreground, background, highlight or link colours, given as colour
 * resource ids together with a Context to resolve them. They then call buildSpannable to obtain
 * the SpannableString, and reset is declared for clearing what was set.
 */
package com.bellaria.util;

import android.content.Context;
import android.text.SpannableString;

public interface SpannableTextStyler {
    /**
     * 重置属性
     */
    void reset();

    /**
     * 设置样式范围
     */
    void setRange(int startText, int endText);


    /**
     * 设置字体颜色
     */
    void setForegroundColor(Context context, int startText, int endText, @android.support.annotation.ColorRes int colorRes);

    /**
     * 设置字体背景颜色
     */
    void setBackgroundColor(Context context, int startText, int endText, int resId, @android.support.annotation.ColorRes int colorRes);

    /**
     * 构建特殊文本
     */
    SpannableString buildSpannable();

    /**
     * 设置高亮背景色
     */
    void setHighlightColor(Context context, int startText, int endText, @android.support.annotation.ColorRes int colorRes);

    /**
     * 设置链接颜色
     */
    void setLinkColor(Context context, int startText, int endText, @android.support.annotation.ColorRes int colorRes);
}
