/*
 * Turns raw text into styled text: empty or null input yields an empty SpannableString, otherwise
 * the string goes through LinkUtil.replaceUrl and is then parsed as HTML, with HtmlTagHandler
 * handling tags.
 */
package com.ixnemex.yanghuadaquan.mentions.parser;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.ixnemex.yanghuadaquan.mentions.text.listener.ParserConverter;
import com.ixnemex.yanghuadaquan.mentions.utils.LinkUtil;

/**
 * @Description 解析@string
 */
public class Parser implements ParserConverter {

    @Override
    public Spanned convert(CharSequence cs) {
        Spanned spanned;
        if (TextUtils.isEmpty(cs)) {
            spanned = new SpannableString("");
        } else {
            String str = cs.toString();
            str = LinkUtil.replaceUrl(str);
            // A null image getter means img tags get the framework's default placeholder rather
            // than loaded images.
            spanned = Html.fromHtml(str, null, new HtmlTagHandler());
        }
        return spanned;
    }
}
