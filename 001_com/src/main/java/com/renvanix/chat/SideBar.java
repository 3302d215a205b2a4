/*
 * Draws a vertical letter index beside a contact list and scrolls the list to the section under
 * the user's finger. Portrait shows the full letter set. Landscape shows a shorter set in which
 * '.' entries are gaps that ignore touches. A touch or drag maps its Y coordinate to a row, asks
 * the list adapter as a SectionIndexer for a position, and publishes the letter through
 * ChatSectionFragment.setCharIndex; releasing the finger clears it. setListView must be called
 * before touches arrive.
 */
package com.renvanix.chat;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.fs.activities.ChatActivity;
import com.fs.activities.ChatActivity.ChatSectionFragment;
import com.fs.activities.R;
import com.renvanix.helpers.Config;

public class SideBar extends View {

	private char[] l;
	private ListView list;
	private SectionIndexer sectionIndexer = null;
	private Context context;
	/**
	 * Row height in pixels, shared by onDraw and onTouchEvent so drawn letters and touch rows line
	 * up.
	 */
	private final int m_nItemHeight = 23;
	private char[] all;
	private char beforeChar = (char)32;
	
	public SideBar(Context context) {
		super(context);
		init(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		all = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O',
			'P', 'R', 'S', 'T', 'U',  'W', 'Y', 'Z' };
	    // Orientation is read once, at construction, so the letter set stays fixed for this view's
	    // life.
	    int ori = Config.getVisibleActivity().getResources().getConfiguration().orientation;
	    if (Configuration.ORIENTATION_PORTRAIT == ori) {
	    	l = all;
	    } else {
	    	l = new char[] {'A', 'B', 'C', '.', 'I', 'J', 'K', 'L', 'M', 'N', '.', 'S', 'T', '.', 'Z'};
	    }
		setBackgroundColor(getResources().getColor(R.color.aqua));
		this.context = context;
	}

	public void setListView(ListView _list) {
		list = _list;
		// The list's adapter must implement SectionIndexer, or this cast throws
		// ClassCastException.
		sectionIndexer = (SectionIndexer) _list.getAdapter();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ChatActivity chatActivity = (ChatActivity) Config.getVisibleActivity();
		super.onTouchEvent(event);
		// Y is divided by the row height and clamped. For Y=50 the index is 50/23=2, which is 'C'
		// in either set. A Y past the last row selects the last letter, and a negative Y selects
		// the first.
		int i = (int) event.getY();
		int idx = i / m_nItemHeight;
		if (idx >= l.length)
			idx = l.length-1;
		else 
			if (idx < 0) idx = 0;
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			if (sectionIndexer == null)
				sectionIndexer = (SectionIndexer) list.getAdapter();
			// '.' marks a gap in the shortened landscape alphabet
			if (l[idx] == '.') return true;
			
			setSelection(idx, l);
		}
		
		// Lifting the finger clears the published letter.
		if (event.getAction() == MotionEvent.ACTION_UP){
			ChatSectionFragment.setCharIndex("");
		}

		return true;
	}
	
	private void setSelection(int idx, char[] l){
		// The char is widened to its character code as the section argument. On -1 the list stays
		// put, but the letter is still published.
		int position = sectionIndexer.getPositionForSection(l[idx]);
		ChatSectionFragment.setCharIndex(String.valueOf(l[idx]));
		if (position == -1)
			return;
		list.setSelection(position);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(25);
		paint.setTextAlign(Align.CENTER);
		float widthCenter = getMeasuredWidth() / 2;
		for (int i = 0; i < l.length; i++){
			// Letter i has its baseline at 23*(i+1), so it sits in the band that the touch math
			// maps to index i.
			canvas.drawText(String.valueOf(l[i]), widthCenter, m_nItemHeight + (i * m_nItemHeight), paint);
		}
		super.onDraw(canvas);
	}
}
