/*
 * Pass-through converter that wraps the input in a SpannableString without parsing any markup.
 */
package com.ixnemex.yanghuadaquan.mentions.parser;

import android.text.SpannableString;
import android.text.Spanned;

import com.ixnemex.yanghuadaquan.mentions.text.listener.ParserConverter;

public class NoParserConverter implements ParserConverter {

    @Override
    public Spanned convert(CharSequence cs) {
        return new SpannableString(cs);
    }
}
