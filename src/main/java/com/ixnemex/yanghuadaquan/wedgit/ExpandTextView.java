package com.ixnemex.yanghuadaquan.wedgit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixnemex.yanghuadaquan.R;
import com.ixnemex.yanghuadaquan.flower.topic.TopicActivity;
import com.ixnemex.yanghuadaquan.flower.topic.TopicEntity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Post text folded to {@value #COLLAPSED_LINES} lines. After each layout it tells its
 * {@link Callback} whether the text is expanded, collapsed, or short enough to need no 全文/收起
 * switch. "#topic#" runs naming one of the post's topics are links to that topic's page.
 */
public class ExpandTextView extends TextView {

    private static final int COLLAPSED_LINES = 6;
    private static final Pattern TOPIC = Pattern.compile("#[\u4e00-\u9fa5\\w]+#");

    public interface Callback {
        /** The text is longer than the folded height and shown in full. */
        void onExpand();

        /** The text is longer than the folded height and shown folded. */
        void onCollapse();

        /** The text fits the folded height: no switch is needed. */
        void onLoss();
    }

    private Callback callback;
    private boolean expanded;
    private boolean pending;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text, List<TopicEntity> topics, boolean expanded, Callback callback) {
        this.callback = callback;
        this.expanded = expanded;
        setText(withTopicLinks(text, topics));
        if (getWidth() > 0) {
            pending = false;
            applyState();
        } else {
            // Not laid out yet: decide once the width is known.
            pending = true;
            requestLayout();
        }
    }

    /**
     * Shows the text expanded or folded, as the 全文/收起 switch asks.
     */
    public void setChanged(boolean expanded) {
        this.expanded = expanded;
        applyState();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pending && getWidth() > 0) {
            pending = false;
            post(new Runnable() {
                @Override
                public void run() {
                    applyState();
                }
            });
        }
    }

    private void applyState() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0 || callback == null) {
            return;
        }
        int lines = new StaticLayout(getText(), getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding()).getLineCount();
        if (lines <= COLLAPSED_LINES) {
            setMaxLines(Integer.MAX_VALUE);
            callback.onLoss();
        } else if (expanded) {
            setMaxLines(Integer.MAX_VALUE);
            callback.onExpand();
        } else {
            setMaxLines(COLLAPSED_LINES);
            callback.onCollapse();
        }
    }

    private CharSequence withTopicLinks(String text, List<TopicEntity> topics) {
        SpannableString spannable = new SpannableString(text);
        if (topics == null || topics.isEmpty()) {
            setMovementMethod(null);
            return spannable;
        }
        boolean linked = false;
        Matcher matcher = TOPIC.matcher(text);
        while (matcher.find()) {
            String run = matcher.group();
            for (TopicEntity topic : topics) {
                String name = topic.getName();
                if (run.equals(name) || run.equals("#" + name + "#")) {
                    spannable.setSpan(new TopicSpan(topic.getId(), name), matcher.start(), matcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    linked = true;
                    break;
                }
            }
        }
        setMovementMethod(linked ? LinkMovementMethod.getInstance() : null);
        return spannable;
    }

    /**
     * A topic run: green, not underlined; a tap opens the topic's page.
     */
    private class TopicSpan extends ClickableSpan {
        private final String id;
        private final String name;

        TopicSpan(String id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public void onClick(View widget) {
            Context context = getContext();
            Intent intent = new Intent(context, TopicActivity.class);
            intent.putExtra("data", id);
            intent.putExtra("data2", name);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getContext(), R.color.system_color));
            ds.setUnderlineText(false);
        }
    }
}
