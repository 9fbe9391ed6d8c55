/*
 * Wraps one SpannableString and lets callers add italic and foreground-colour spans by character
 * index before taking the styled text from buildSpannable. Every span uses
 * SPAN_INCLUSIVE_EXCLUSIVE, and colours arrive as resource ids that ContextCompat resolves with
 * the given context. Spans accumulate on the same string, and buildSpannable returns that same
 * object, so spans added after the call show up in it too.
 */
package com.bellaria.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class SpannableBuilder implements SpannableTextStyler {

	private SpannableString text;

	private SpannableBuilder() {

	}

	public SpannableBuilder(String t) {
		text = new SpannableString(t);
	}

	@Override
	public void setRange(int start, int end) {
		// Italicises characters from start up to, but not including, end.
		text.setSpan(new StyleSpan(Typeface.ITALIC), start, end,
		        SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
	}

	@Override
	public void reset() {

	}

	@Override
	public void setForegroundColor(Context context, int start, int length,
	        @ColorRes int color) {
		// Takes a start and a length, e.g. start 3 and length 4 colour indices 3 to 6.
		ForegroundColorSpan blueSpan = new ForegroundColorSpan(
		        ContextCompat.getColor(context, color));
		text.setSpan(
		        blueSpan,
		        start,
		        start + length ,
		        SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
	}

	@Override
	public void setHighlightColor(Context context, int startIndex, int endIndex, int color) {
		ForegroundColorSpan highlight = new ForegroundColorSpan(ContextCompat.getColor(context, color));
		// Colours the text from index 0 up to, but not including, startIndex.
		text.setSpan(highlight, 0, startIndex, 
				SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
	}
	
	@Override
	public void setLinkColor(Context context, int length, int startIndex, int color) {
		ForegroundColorSpan link = new ForegroundColorSpan(ContextCompat.getColor(context, color));
		// Here length comes before startIndex in the parameters; e.g. length 5 and startIndex 10
		// colour indices 10 to 14.
		text.setSpan(link, startIndex, startIndex + length,
				SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
	}

	/**
	 * 将开头一段及其后另一段文字的颜色设置为指定颜色(例_注：)
	 */
	@Override
	public void setBackgroundColor(Context context, int startIndex, int endIndex,
	        int length, int color) {
		ForegroundColorSpan gray = new ForegroundColorSpan(
		        ContextCompat.getColor(context, color));
		// First span covers the opening segment, from index 0 up to startIndex.
		text.setSpan(gray, 0, startIndex,
		        SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
		// A second span object is needed because setting the same span again would move it instead
		// of adding a range.
		ForegroundColorSpan gray2 = new ForegroundColorSpan(
		        ContextCompat.getColor(context, color));
		// endIndex acts as an offset from startIndex; e.g. startIndex 2, endIndex 5 and length 3
		// colour indices 0 to 1 and 7 to 9.
		text.setSpan(gray2, startIndex + endIndex, startIndex + endIndex + length,
		        SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
	}

	@Override
	public SpannableString buildSpannable() {
		return text;
	}

}
