package com.ixnemex.yanghuadaquan.mentions.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Prepares plain post text for Html.fromHtml: web addresses become links, "@name" mentions
 * become &lt;mention&gt; tags (styled by HtmlTagHandler), and line breaks become &lt;br&gt; so
 * they survive the HTML parsing.
 */
public class LinkUtil {

    /** An http(s) or www. address not already inside a tag's attribute or an anchor. */
    private static final Pattern URL = Pattern.compile(
            "(?<![\"'=/\\w])((?:https?://|www\\.)[\\w\\-.~:/?#\\[\\]@!$&*+,;=%]+)",
            Pattern.CASE_INSENSITIVE);
    /** "@name": not inside an e-mail address; the name ends at a space or punctuation. */
    private static final Pattern MENTION = Pattern.compile("(?<![\\w@])@([\\w\\u4e00-\\u9fa5\\-]{1,30})");

    public static String replaceUrl(String text) {
        if (text == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        int last = 0;
        Matcher m = URL.matcher(text);
        while (m.find()) {
            String url = m.group(1);
            String href = url.toLowerCase().startsWith("www.") ? "http://" + url : url;
            sb.append(escapeHtml(text.substring(last, m.start())));
            sb.append("<a href=\"" + escapeHtml(href) + "\">" + escapeHtml(url) + "</a>");
            last = m.end();
        }
        sb.append(escapeHtml(text.substring(last)));
        String withLinks = sb.toString();

        // Mentions only outside tags and links, so "@" inside an address is left alone.
        StringBuilder out = new StringBuilder();
        int pos = 0;
        Matcher a = Pattern.compile("<a\\s[^>]*>.*?</a>|<[^>]*>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL)
                .matcher(withLinks);
        while (a.find()) {
            out.append(mentions(withLinks.substring(pos, a.start())));
            out.append(a.group());
            pos = a.end();
        }
        out.append(mentions(withLinks.substring(pos)));
        return out.toString().replace("\r\n", "<br>").replace("\n", "<br>");
    }

    private static String mentions(String text) {
        return MENTION.matcher(text).replaceAll("<mention>@$1</mention>");
    }

    private static String escapeHtml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
