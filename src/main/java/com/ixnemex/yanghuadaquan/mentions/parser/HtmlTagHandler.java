package com.ixnemex.yanghuadaquan.mentions.parser;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.XMLReader;

/**
 * Handles the tags Html.fromHtml does not know: &lt;mention&gt; (an "@name" written by
 * LinkUtil) is coloured; other unknown tags keep their text unstyled.
 */
public class HtmlTagHandler implements Html.TagHandler {

    private static final int MENTION_COLOR = 0xFF55C658;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!"mention".equalsIgnoreCase(tag)) {
            return;
        }
        int len = output.length();
        if (opening) {
            // A zero-length marker at the start; replaced by the colour span at the closing tag.
            output.setSpan(new MentionMark(), len, len, Spanned.SPAN_MARK_MARK);
        } else {
            MentionMark[] marks = output.getSpans(0, len, MentionMark.class);
            if (marks.length == 0) {
                return;
            }
            MentionMark mark = marks[marks.length - 1];
            int start = output.getSpanStart(mark);
            output.removeSpan(mark);
            if (start < len) {
                output.setSpan(new ForegroundColorSpan(MENTION_COLOR), start, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static class MentionMark {
    }
}
