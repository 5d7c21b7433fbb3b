package com.ixnemex.yanghuadaquan.wedgit.topic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.ixnemex.yanghuadaquan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An editor that knows the "#topic#" runs placed in it with {@link #setObject(TopicObject)}:
 * they are coloured, the cursor cannot stop inside one, and deleting one takes two presses (the
 * first highlights the whole topic, the second removes it). Typing "#" asks the
 * {@link StartActivityListener} to open the topic picker; the topic picked replaces that "#".
 */
public class TopicEditText extends AppCompatEditText {

    private static final int FOREGROUND_COLOR = Color.parseColor("#55C658");
    private static final int BACKGROUND_COLOR = Color.parseColor("#FFDEAD");
    /**
     * The alpha byte is 00. It is painted over the whole text to hide the deletion highlight.
     */
    private static final int BACKGROUND_COLOR_CON = Color.parseColor("#00FEFEFE");
    private static final int FOREGROUND_COLOR_CON = Color.parseColor("#1A1A1A");

    /** Called when the user types "#", to pick a topic. */
    public interface StartActivityListener {
        void onStartActivityListener();
    }

    /** Length of the topic highlighted by the first delete press. */
    private int objectText_length;
    /** Start of the topic highlighted by the first delete press. */
    private int lastPos = 0;
    /** Whether a topic is highlighted, waiting for the second delete press. */
    private boolean isSelected = false;
    /** Position of the "#" the user just typed, or -1. */
    private int typedRulePos = -1;
    private final List<TopicObject> topicObjectsList = new ArrayList<TopicObject>();
    private int mForegroundColor = FOREGROUND_COLOR;
    private int mBackgroundColor = BACKGROUND_COLOR;
    private final int mBackgroundColor_Con = BACKGROUND_COLOR_CON;
    private final int mForegroundColor_Con = FOREGROUND_COLOR_CON;
    private StartActivityListener startActivityListener;

    public TopicEditText(Context context) {
        this(context, null);
    }

    public TopicEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public TopicEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopicEditText);
        // index 0: background color, index 1: foreground color
        mBackgroundColor = a.getColor(0, BACKGROUND_COLOR);
        mForegroundColor = a.getColor(1, FOREGROUND_COLOR);
        a.recycle();
        init();
    }

    public void setOnStartActivityListener(StartActivityListener startActivityListener) {
        this.startActivityListener = startActivityListener;
    }

    /**
     * Keeps the cursor out of topic text: a selection starting after a topic's first character,
     * up to its end, collapses to the topic end.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (topicObjectsList == null || topicObjectsList.size() == 0) {
            return;
        }
        for (int i = 0; i < topicObjectsList.size(); i++) {
            String objectText = topicObjectsList.get(i).getObjectText();
            int startPosition = getText().toString().indexOf(objectText);
            int endPosition = startPosition + objectText.length();
            if (startPosition != -1 && selStart > startPosition && selStart <= endPosition) {
                setSelection(endPosition);
            }
        }
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while a topic is highlighted cancels the pending delete.
                if (isSelected) {
                    clearHighlight();
                    isSelected = false;
                }
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // An edit while a topic is highlighted drops that topic and parks the cursor at
                // its start.
                if (isSelected) {
                    clearHighlight();
                    String targetText = getText().toString().substring(lastPos, lastPos + objectText_length);
                    setSelection(lastPos, lastPos + objectText_length);
                    if (getSelectionStart() != getSelectionEnd()) {
                        removeObject(targetText);
                    }
                    setSelection(lastPos);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (before == 0 && count == 1 && s.charAt(start) == '#') {
                    typedRulePos = start;
                    if (startActivityListener != null) {
                        startActivityListener.onStartActivityListener();
                    }
                } else if (count > 0 || before > 0) {
                    typedRulePos = -1;
                }
            }

            @Override
            public void afterTextChanged(Editable e) {
                // Colours are rebuilt after every change because topic positions shift.
                refreshEditTextUI(e.toString());
            }
        });
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                int selectionStart = getSelectionStart();
                int selectionEnd = getSelectionEnd();
                if (selectionStart != selectionEnd) {
                    // Second press: the highlighted topic goes, and the delete runs.
                    removeObject(getText().toString().substring(selectionStart, selectionEnd));
                    return false;
                }
                objectText_length = 0;
                lastPos = 0;
                Editable editable = getText();
                for (int i = 0; i < topicObjectsList.size(); i++) {
                    String objectText = topicObjectsList.get(i).getObjectText();
                    lastPos = editable.toString().indexOf(objectText, lastPos);
                    // First press inside a topic selects and highlights the whole topic.
                    if (lastPos != -1 && selectionStart != 0 && selectionStart > lastPos
                            && selectionStart <= lastPos + objectText.length()) {
                        setSelection(lastPos, lastPos + objectText.length());
                        objectText_length = objectText.length();
                        editable.setSpan(new BackgroundColorSpan(mBackgroundColor), lastPos,
                                lastPos + objectText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        isSelected = true;
                        return true;
                    }
                    if (lastPos == -1) {
                        lastPos = 0;
                    } else {
                        lastPos += objectText.length();
                    }
                }
                return false;
            }
        });
    }

    private void clearHighlight() {
        Editable editable = getText();
        editable.setSpan(new BackgroundColorSpan(mBackgroundColor_Con), 0, editable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void removeObject(String text) {
        for (int j = topicObjectsList.size() - 1; j >= 0; j--) {
            if (text.equals(topicObjectsList.get(j).getObjectText())) {
                topicObjectsList.remove(j);
                isSelected = false;
            }
        }
    }

    /**
     * Inserts a topic at the cursor, wrapped in its rule ("#name#") unless it already is, followed
     * by a space. A "#" typed just before replaces itself with the topic.
     */
    public void setObject(TopicObject object) {
        if (object == null) {
            return;
        }
        String objectRule = object.getObjectRule();
        String objectText = object.getObjectText();
        if (TextUtils.isEmpty(objectText) || TextUtils.isEmpty(objectRule)) {
            return;
        }
        if (!(objectText.startsWith(objectRule) && objectText.endsWith(objectRule) && objectText.length() > 1)) {
            objectText = objectRule + objectText + objectRule;
        }
        object.setObjectText(objectText);
        // Added before inserting its text, so afterTextChanged already colours it.
        topicObjectsList.add(object);
        Editable editable = getText();
        int selectionStart = getSelectionStart();
        if (selectionStart < 0) {
            selectionStart = editable.length();
        }
        int rulePos = typedRulePos;
        if (rulePos >= 0 && rulePos == selectionStart - 1 && editable.charAt(rulePos) == '#') {
            editable.delete(rulePos, selectionStart);
            selectionStart = rulePos;
        }
        editable.insert(selectionStart, objectText + " ");
        setSelection(selectionStart + objectText.length() + 1);
    }

    /**
     * Resets the whole text to the default colour, then colours each topic at its first
     * occurrence. Empty text drops all topics.
     */
    public void refreshEditTextUI(String editStr) {
        Editable editable = getText();
        editable.setSpan(new ForegroundColorSpan(mForegroundColor_Con), 0, editable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (topicObjectsList.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(editStr)) {
            topicObjectsList.clear();
            return;
        }
        for (int i = 0; i < topicObjectsList.size(); i++) {
            String objectText = topicObjectsList.get(i).getObjectText();
            int pos = editStr.indexOf(objectText);
            if (pos != -1) {
                editable.setSpan(new ForegroundColorSpan(mForegroundColor), pos, pos + objectText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Adds topics whose text is already in the editor (a restored draft).
     */
    public void setObjects(List<TopicObject> topicsList) {
        if (topicsList != null) {
            topicObjectsList.addAll(topicsList);
        }
    }

    /** The live list of topics in the editor. */
    public List<TopicObject> getObjects() {
        return topicObjectsList;
    }

    /** The topics' ids, in list order. */
    public ArrayList<String> getObjectIds() {
        ArrayList<String> ids = new ArrayList<String>();
        for (int i = 0; i < topicObjectsList.size(); i++) {
            ids.add(topicObjectsList.get(i).getObjectId());
        }
        return ids;
    }
}
