package com.ixnemex.yanghuadaquan.mentions.text;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spanned;
import android.util.AttributeSet;

import com.ixnemex.yanghuadaquan.mentions.text.listener.ParserConverter;

/**
 * TextView whose text goes through a ParserConverter (links, @mentions) before it is shown.
 * The text is kept Spannable, so spans can be added to it afterwards.
 */
public class MentionTextView extends AppCompatTextView {

    private ParserConverter parserConverter;

    public MentionTextView(Context context) {
        super(context);
    }

    public MentionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MentionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Text already shown stays as it is; the converter applies from the next setText. */
    public void setParserConverter(ParserConverter parserConverter) {
        this.parserConverter = parserConverter;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Already converted text (TextView passes its own text back in, e.g. from
        // setMovementMethod) is not parsed a second time.
        if (parserConverter != null && text != null && !(text instanceof Spanned)) {
            super.setText(parserConverter.convert(text), BufferType.SPANNABLE);
        } else {
            super.setText(text, type);
        }
    }
}
