/*
 * Contract for turning raw text into displayable Spanned text.
 */
package com.ixnemex.yanghuadaquan.mentions.text.listener;

import android.text.Spanned;

/**
 * @Description 解析@string
 */
public interface ParserConverter {
    Spanned convert(CharSequence cs);
}
