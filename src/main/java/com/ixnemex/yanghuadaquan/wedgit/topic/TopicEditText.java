/*
 * Keeps topic objects in a list beside the text and finds each one by searching the text for its
 * string, not by stored offsets. After every edit, the whole text is recoloured. The delete key,
 * beforeTextChanged and the click handler share isSelected, lastPos and objectText_length. The
 * first delete inside a topic records its start and length and highlights it; the next delete,
 * edit or tap then finishes or drops that pending step. typedRulePos carries the place of a
 * just-typed "#" from the text watcher to setObject.
 */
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
public class TopicEditText extends AppCompatEditText{

   /** Called when the user types "#", to pick a topic. */
   public interface StartActivityListener {
       void onStartActivityListener();
   }

   private static final int FOREGROUND_COLOR = Color.parseColor("#55C658");
   private static final int BACKGROUND_COLOR = Color.parseColor("#FFDEAD");
   /**
    * Zero alpha; this is painted over the whole text when a pending topic highlight is ended.
    */
   private static final int BACKGROUND_COLOR_CON = Color.parseColor("#00FEFEFE");
   private static final int FOREGROUND_COLOR_CON  = Color.parseColor("#1A1A1A");
   
   /**参与topic文本的长度*/
   private int objectText_length;
   private int preTextLength = 0;
   /**选择符合topic的文本最后一个索引*/
   private int lastPos = 0;
   /**topic文本是否被选中*/
   private boolean isSelected =  false;
   /**topic对象*/
   private List<TopicObject> topicObjectsList = new ArrayList<TopicObject>();
   /**字体颜色*/
   private int mForegroundColor = FOREGROUND_COLOR;
   /**背景颜色*/
   private int mBackgroundColor = BACKGROUND_COLOR;
   /**背景颜色*/
   private int mBackgroundColor_Con = BACKGROUND_COLOR_CON;
   /**字体颜色*/
   private int mForegroundColor_Con = FOREGROUND_COLOR_CON;
   /** Position of the "#" the user just typed, or -1. */
   private int typedRulePos = -1;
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
		this.init();
	}

    /**
     * With no listener set, a typed "#" is still recorded for setObject but nothing opens.
     */
    public void setOnStartActivityListener(StartActivityListener startActivityListener) {
        this.startActivityListener = startActivityListener;
    }
    
	@Override
	protected void onSelectionChanged(final int selStart, int selEnd) 
	{
		super.onSelectionChanged(selStart, selEnd);
		 if (  topicObjectsList == null || topicObjectsList.size() == 0) 
			 return;
		 // Only each topic's first match is checked. With "a #rose#" at 2..8, a cursor at 5 is
		 // pushed to 8, while a cursor at 2 stays. selEnd is ignored, so a range starting at a
		 // topic's start, as the delete press makes, is kept.
		 for (int i = 0; i < topicObjectsList.size(); i ++) 
		 {
			 String objectText =topicObjectsList.get(i).getObjectText();
	         int startPosition = getText().toString().indexOf(objectText);
	         int endPosition = startPosition + objectText.length();
	         if (startPosition != -1 && selStart > startPosition && selStart <= endPosition) 
	         {
	             setSelection(endPosition);
	         }
		 }
	}
    
	private void init() 
	{
		this.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// A tap ends a pending topic delete, so beforeTextChanged stops acting on lastPos.
				if (isSelected)
				{
					Editable editable = getText();
					BackgroundColorSpan colorSpan = new BackgroundColorSpan(mBackgroundColor_Con);
					editable.setSpan(colorSpan,0, editable.toString().length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					isSelected = false;
				}
			}
		});
		this.addTextChangedListener(new TextWatcher() 
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count)
			{
				// Only a single "#" inserted with nothing replaced counts as typed, so pasting or
				// replacing text does not call the listener.
				if (before == 0 && count == 1 && s.charAt(start) == '#')
				{
					typedRulePos = start;
					if (startActivityListener != null)
						startActivityListener.onStartActivityListener();
				} else if (count > 0 || before > 0)
				{
					// Any other change forgets the position, including setObject's own edits, so a
					// "#" followed by further edits is not removed later.
					typedRulePos = -1;
				}
			}
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start,int count, int after) 
			{
				// Runs before any edit while a topic is highlighted. It re-selects the range
				// recorded by the delete press and drops any topic equal to that range. It then
				// collapses the cursor to the range start.
				if (isSelected)
				{
					Editable editable = getText();
					BackgroundColorSpan colorSpan = new BackgroundColorSpan(mBackgroundColor_Con);
					editable.setSpan(colorSpan,0, editable.toString().length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					String tagetText = getText().toString()
							.substring(lastPos, lastPos + objectText_length);
					setSelection(lastPos, lastPos + objectText_length);
					
					final int selectionStart = getSelectionStart();
					final int selectionEnd = getSelectionEnd();
					if (selectionStart != selectionEnd)
					{
						for (int j = 0; j < topicObjectsList.size(); j++)
						{
							TopicObject object = topicObjectsList.get(j);
							if (tagetText.equals(object.getObjectText()))
							{
								topicObjectsList.remove(object);
								isSelected = false;
							}
						}
					}
					setSelection(lastPos);
				}
			}
			
			@Override
			public void afterTextChanged(Editable e) 
			{
				String editStr = e.toString();
				refreshEditTextUI(editStr);
			}
		});
		
		this.setOnKeyListener(new OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN is handled, so each press acts once, not again on release.
				if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN)
				{
					final int selectionStart = getSelectionStart();
					final int selectionEnd = getSelectionEnd();
					// A range is selected, usually the topic highlighted by the previous press.
					// Any topic whose text equals the range leaves the list, and returning false
					// lets the editor delete the range.
					if (selectionStart != selectionEnd)
					{
						String tagetText = getText().toString().substring(selectionStart,selectionEnd);
						for (int j = 0; j < topicObjectsList.size(); j++)
						{
							TopicObject object = topicObjectsList.get(j);
							if (tagetText.equals(object.getObjectText()))
							{
								topicObjectsList.remove(object);
								isSelected = false;
							}
						}
						return false;
					} else 
					{
						objectText_length = 0;
						lastPos = 0;
						final Editable editable = getText();
						for (int i = 0; i < topicObjectsList.size(); i++)
						{
							String objectText = topicObjectsList.get(i).getObjectText();
							int searchFrom = lastPos;
							// Each search starts after the previous match, so equal topics listed
							// in text order match successive places. In "#a# x #a#", the second
							// one is found at 6, and a cursor at 9 selects 6..9.
							lastPos = getText().toString()
									.indexOf(objectText, lastPos);
							// first delete press inside a topic selects and highlights the whole topic
							if (lastPos != -1
									&& selectionStart != 0
									&& selectionStart > lastPos
									&& selectionStart <= lastPos + objectText.length())
							{
								setSelection(lastPos, lastPos + objectText.length());
								objectText_length = objectText.length();
								BackgroundColorSpan colorSpan = new BackgroundColorSpan(mBackgroundColor);
								editable.setSpan(colorSpan, lastPos, lastPos + objectText.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								isSelected = true;
								return true;
							}
							// A topic no longer in the text does not move the search on.
							lastPos = lastPos == -1 ? searchFrom : lastPos + objectText.length();
						}
					}
				}
				return false;
			}
		});
	}
	
	/**设置topic对象*/
	public void setObject(TopicObject object)
	{
		if ( object != null )
		{
			String objectRule = object.getObjectRule();
			String objectText = object.getObjectText();
			// Both strings must be non-empty, or the object is neither listed nor inserted. A lone
			// "#" passes the start and end checks, and the length test wraps it into "###".
			if ( ! TextUtils.isEmpty( objectText ) && ! TextUtils.isEmpty( objectRule ) ) 
			{
				// A bare name is wrapped in its rule: "rose" becomes "#rose#".
				if (!(objectText.startsWith(objectRule) && objectText.endsWith(objectRule) && objectText.length() > 1))
					objectText = objectRule + objectText + objectRule;
				// The list keeps this same object, so the caller and getObjectTexts see the
				// wrapped text.
				object.setObjectText(objectText);
				// Example: a "#" typed at 4 leaves the cursor at 5; since 5 - 1 == 4, that "#" is
				// deleted and the topic goes in at 4.
				Editable editable = this.getText();
				// The "#" typed just before, which opened the picker, gives way to the topic. It goes
				// first: emptying the text drops every topic in the list.
				if (typedRulePos >= 0 && typedRulePos == this.getSelectionStart() - 1 && editable.charAt(typedRulePos) == '#')
					editable.delete(typedRulePos, typedRulePos + 1);
				// The topic is listed before it is inserted, so the insert's afterTextChanged
				// already colours it.
				topicObjectsList.add(object);
				
				final int selectionStart = this.getSelectionStart();
				// getSelectionStart() is -1 when there is no selection; the topic is then listed
				// but not inserted.
				if (selectionStart >= 0 ) 
				{
					// Inserting at the cursor moves the cursor past the new text, so the space
					// lands right after the topic.
					editable.insert(selectionStart, objectText);
					editable.insert(this.getSelectionStart(), " ");
					this.setSelection(this.getSelectionStart());
				} 
			}
		}
	}
	
	/**
	 * Paints the whole text plain, then paints each listed topic's first match in the topic
	 * colour. Empty text clears the list, so removing everything forgets all topics.
	 */
	public void refreshEditTextUI(String editStr) 
	{
		Editable editable = getText();
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(mForegroundColor_Con);
		editable.setSpan(colorSpan,0, editable.toString().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (topicObjectsList.size() == 0)
			return;
		if (TextUtils.isEmpty(editStr))
		{
			topicObjectsList.clear();
		} else 
		{
			for (int i = 0; i < topicObjectsList.size(); i++) 
			{
				TopicObject object = topicObjectsList.get(i);
				String objectText = object.getObjectText();
				int pos = editStr.indexOf(objectText);
				if (pos != -1) 
				{
					ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mForegroundColor);
					editable.setSpan(foregroundColorSpan, pos, pos + objectText.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    }
			}
		}
	}
	
	/**设置topic集合*/
	public void setObjects(List<TopicObject> topicsList) 
	{
		// Topics are added as given, without wrapping or inserting text, so each takes effect only
		// if its exact text is already present.
		if ( topicsList != null ) 
		{
			topicObjectsList.addAll(topicsList);
		}
	}
	
	/**返回Topic对象集合*/
	public List<TopicObject> getObjects()
	{
		// Returns the live list, so a caller's changes alter which topics the editor guards.
		return topicObjectsList;
	}

	/**返回topic对应的id*/
	public ArrayList<String>  getObjectIds()
	{
		// Holds one id per listed topic, in list order, with duplicates kept; it is empty, never
		// null, when there are none.
		ArrayList<String> objectidsList = new ArrayList<String>();
		if (topicObjectsList != null && topicObjectsList.size() > 0)
		{
			for (int i = 0; i <  topicObjectsList.size(); i++)
			{
				TopicObject object = topicObjectsList.get(i);
				String objectId = object.getObjectId();
				objectidsList.add(objectId);
			}
		}
		return objectidsList;
	}
	
	/**返回topic对应的内容*/
	public ArrayList<String>  getObjectTexts()
	{
		ArrayList<String> objecttextsList = new ArrayList<String>();
		if (topicObjectsList != null && topicObjectsList.size() > 0)
		{
			for (int i = 0; i <  topicObjectsList.size(); i++) 
			{
				TopicObject object = topicObjectsList.get(i);
				String objectText = object.getObjectText();//对应内容
				objecttextsList.add(objectText);
			}
		}
		return objecttextsList;
	}
}
