package com.ixnemex.yanghuadaquan.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.nio.charset.Charset;

/**
 * Chinese characters to pinyin initials, and names with the part matching a search highlighted.
 * Initials come from the GB2312 code of the character: its first-level characters (the 3755
 * common ones) are stored in pinyin order, so each initial letter covers one range of codes.
 */
public class CharacterParser {

    private static final int HIGHLIGHT_COLOR = 0xFF55C658;

    /** First GB2312 code (high byte * 256 + low byte) of each initial, and the section's end. */
    private static final int[] STARTS = {
            45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062, 49324, 49896,
            50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290};
    private static final char[] LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private static final CharacterParser INSTANCE = new CharacterParser();

    private final Charset gb2312;

    private CharacterParser() {
        Charset cs;
        try {
            cs = Charset.forName("GB2312");
        } catch (Exception e) {
            cs = null;
        }
        gb2312 = cs;
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * The name with the part that matches filter coloured: a plain (case-insensitive) match
     * first, otherwise a match on the characters' pinyin initials, e.g. filter "zs" colours
     * "张三" in "张三丰". Without a match the name comes back as it is.
     */
    public CharSequence getColoredName(String filter, String name) {
        if (TextUtils.isEmpty(filter) || TextUtils.isEmpty(name)) {
            return name;
        }
        String key = filter.trim().toLowerCase();
        if (key.isEmpty()) {
            return name;
        }
        int start = name.toLowerCase().indexOf(key);
        if (start < 0) {
            // One initial per character, so an index in the initials is an index in the name.
            start = initials(name).indexOf(key);
        }
        if (start < 0) {
            return name;
        }
        SpannableString span = new SpannableString(name);
        span.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, start + key.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** Lower-case initials, one per character; characters that have none stay as they are. */
    private String initials(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            sb.append(initial(text.charAt(i)));
        }
        return sb.toString();
    }

    private char initial(char c) {
        if (c < 0x80) {
            return Character.toLowerCase(c);
        }
        if (gb2312 == null) {
            return c;
        }
        byte[] bytes = String.valueOf(c).getBytes(gb2312);
        if (bytes.length != 2) {
            return c;
        }
        int code = (bytes[0] & 0xff) * 256 + (bytes[1] & 0xff);
        if (code < STARTS[0] || code >= STARTS[STARTS.length - 1]) {
            // Not a first-level character (symbols, or the rarer second level, stored by radical).
            return c;
        }
        for (int i = LETTERS.length - 1; i >= 0; i--) {
            if (code >= STARTS[i]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
