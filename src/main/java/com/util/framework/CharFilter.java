/*
 * An Android InputFilter that removes unwanted characters from text as it is entered. The
 * constructor picks a regex by type. filter converts the whole incoming source to half-width
 * first, then deletes every match. When nothing matches, the original source is kept unconverted,
 * so full-width characters stay as they were typed.
 */
package com.util.framework;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CharFilter implements InputFilter {

    private String pattern = "[/\\~`!@#$%^&*?:<>|\"'\\s]";

    public CharFilter() {
    }

    /**
     * Type 0, or any value without a case, keeps the default pattern, which blocks slashes, common
     * symbols, quotes and whitespace.
     */
    public CharFilter(int type) {
        switch (type) {
            case 0:
                break;
            case 1:
                pattern = "[\\s]";
                break;
            case 2:
                pattern = "[/\\\\~`!@#$%^&*?:<>|\"']";
                break;
            case 3:
                pattern = "[^a-zA-Z0-9\u4E00-\u9FA5\\x00-\\xff]";
                break;
            case 4:
                pattern = "[^a-zA-Z0-9\\x00-\\xff]";
                break;
            case 5:
                pattern = "[^a-zA-Z0-9\u4E00-\u9FA5\\_\\-]";
                break;
            case 6:
                pattern = "[/\\\\~`!@#$%^&*?:<>|\"'+,.;、()…=\\&#x201C;\\&#x201D;\\{}\\&#xFF08;\\&#xFF09;]";
                break;
            case 7:
                pattern = "[^A-Z0-9a-z!@#$%^&*.~///{//}|()'/\"?><,.`//+-=_//[//]:;]";
                break;
            case 8:
                pattern = "[^a-zA-Z0-9]";
                break;
            case 9:
                // With replaceAll this pattern deletes the whole incoming line if it holds any
                // non-CJK character: "中a" becomes "", while "中文" is left alone.
                pattern = ".*[^\u4E00-\u9FA5]+.*";
                break;
        }
    }

    /**
     * Input is converted to half-width first, then every match of the pattern anywhere in the
     * change is removed, so pasted text is filtered like typed characters. Returning null keeps
     * the original source.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        CharSequence src = toHalfWidth(source.toString());
        Matcher matcher = Pattern.compile(pattern).matcher(src);
        if (matcher.find()) {
            return matcher.replaceAll("");
        }
        return null;
    }

    public String toHalfWidth(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Ideographic space U+3000 becomes an ASCII space, and chars from U+FF01 to U+FF5E
            // shift down by 0xFEE0, so full-width 'Ａ' (U+FF21) becomes 'A'.
            if (c[i] == '\u3000') c[i] = ' ';
            else if (c[i] > '\uFF00' && c[i] < '\uFF5F') c[i] -= 0xfee0;
        }
        return new String(c);
    }

    /**
     * Does the reverse: a space becomes U+3000, and any char below 0x7F shifts up by 65248.
     */
    public String toFullWidth(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') c[i] = '\u3000';
            else if (c[i] < '\177') c[i] += 65248;
        }
        return new String(c);
    }

}
