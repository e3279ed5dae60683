/*
 * Breaks text into lines that fit a pixel width for a given Paint, first at each newline and then
 * character by character, storing the result in mLines.
 */
package com.fenvonia.app.studyroom2.framework.zfw;

import android.graphics.Paint;

import java.util.ArrayList;

public class WrappingString {

	public String mLines[];
	private float mMaxWidth;
	
	public WrappingString(String str, float maxWidth, Paint p) {
		reset(str, maxWidth, p);
		
	}
	
	public void reset(String str, float maxWidth, Paint p) {
		
		// String.split drops trailing empty pieces, so a\n\n gives one line while a\n\nb keeps the
		// empty middle line; an empty string yields one empty line.
		String sentences[] = str.split("\n");
		ArrayList<String> lines = new ArrayList<String>();
		StringBuffer sbTxt = new StringBuffer();
		
		float maxStringWidth = 0f;	
		for(int sIdx = 0; sIdx < sentences.length; sIdx++) {
			String sentence = sentences[sIdx];
			float thisMaxWidth = p.measureText(sentence);
			if(thisMaxWidth > maxStringWidth) maxStringWidth = thisMaxWidth;
    		for(int i = 0; i < sentence.length(); i++) {
    			String ss = sentence.substring(i, i+1);
    			// Measures the buffer with the next character; if it overflows, the buffer becomes
    			// an untrimmed line first, and a lone character wider than maxWidth produces an
    			// empty line before it.
    			if(p.measureText(sbTxt.toString() + ss) > maxWidth) {
    				lines.add(sbTxt.toString());
    				sbTxt.setLength(0);
    			}
    			sbTxt.append(ss);
    		}
    		// Only each sentence's last piece is trimmed.
    		lines.add(sbTxt.toString().trim());
			sbTxt.setLength(0);
		}
		
		mLines = new String[lines.size()];
		lines.toArray(mLines);

		// mMaxWidth becomes the widest sentence, capped at maxWidth.
		if(maxStringWidth > maxWidth) mMaxWidth = maxWidth;
		else mMaxWidth = maxStringWidth;
	}

}
