/*
 * Lays out a run of ZPaintText words as wrapped lines inside a fixed width and draws them
 * together. Callers fill mArray through add, addAll, addNewLine or addAllHtml, then call align to
 * give each word an offset and to set mWidth and mHeight. rendering then draws every word shifted
 * by this resource's own position. The layout lives only in the word offsets, so align must run
 * again after any change to the list or the width.
 */
package com.fenvonia.app.studyroom2.framework.zfw;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.libs.soosick.view.parser.DomEntity;
import com.fenvonia.libs.soosick.view.parser.DomRoot;
import com.fenvonia.libs.soosick.view.parser.HtmlParser;

import java.util.ArrayList;

public class ZPaintTextring extends ZFWRes {
	
	private ArrayList<ZPaintText> mArray;
	public ZPaintTextring(int w) {
		super(w, 1);
		mArray = new ArrayList<ZPaintText>();
	}
	
	public void add(String s, int size, int color, boolean isbold){
		s = s.trim();
		mArray.add(new ZPaintText(s, size, color, isbold));
	}
	/**
	 * Splits on single spaces only, so two spaces in a row yield an empty word that is still
	 * added.
	 */
	public void addAll(String s, int size, int color, boolean isbold){
		String[] ss = s.split(" ");
		for(String t : ss)
			add(t.trim(), size, color, isbold);
	}
	
	public void addNewLine(int size, int color, boolean isbold){
		mArray.add(ZPaintText.MakeNewLine(size, color, isbold));
	}

	/**
	 * Walks only the top-level nodes: plain content becomes regular words, a b tag becomes bold
	 * words and a br tag forces a line break, while any other tag is skipped.
	 */
	public void addAllHtml(String html, int size, int color){
		DomRoot droot = HtmlParser.Parse(html);
		for(int i = 0, size2 = droot.getChildCount(); i < size2; i ++){
			DomEntity entity = droot.getChild(i);
			switch(entity.getType()){
			case contents:
				addAll(entity.childrenToString().trim(), size, color, false);
				break;
			case entity:
				String entityName = entity.getTagName();
				if(entityName.equals("b"))
					addAll(entity.childrenToString().trim(), size, color, true);
				else if(entityName.equals("br"))
					addNewLine(size, color, false);
				break;
			}
		}
	}
	/**
	 * sum is the tallest height seen so far and is never reset per line, so each line step is 1.3
	 * times that height; with word heights 20 then 30, a later wrap moves y by 39. A word wraps
	 * when x plus its width passes ww, e.g. x 90 plus width 20 against 100. mHeight ends as the
	 * bottom of the last placed word.
	 */
	public void align(int ww){
		mWidth = ww;
		float sum = 0, x = 0, y = 0, bottomSum = 0;
		for(ZPaintText paintText : mArray){
			if(paintText.isNewLine() ){
				x = 0;
				y += sum * .3f + sum;
			}else{
				float w = paintText.getWidth();
				if(paintText.getHeight() > sum)
					sum = paintText.getHeight();
				if(w + x > mWidth){
					x = 0;
					y += sum * .3f + sum;
				}
				paintText.offsetTo(x, y);
				x += w + paintText.getSpace();
				bottomSum = paintText.getBottom();
			}
		}
		mHeight = (int) bottomSum;
	}
	@Override
	public void sizeChanged(int w, int h) {
	}

	/**
	 * Removes from the front and recycles each word as it leaves the list.
	 */
	public void clear(){
		while(mArray.size() > 0){
			mArray.remove(0).recycle();
		}
	}
	@Override
	public void recycle() {
		clear();
	}

	@Override
	public void rendering(Canvas c, long nanoTime) {
		c.translate(mX, mY);
		for(ZPaintText paintText : mArray)
			paintText.rendering(c, nanoTime);

		c.translate(-mX, -mY);
	}
	@Override
	public boolean onTouch(View v, MotionEvent ev, int action, float evx, float evy) {
		return false;
	}

}
