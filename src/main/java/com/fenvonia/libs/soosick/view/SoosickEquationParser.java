/*
 * Splits one line into inline drawables in line order. Text outside the equation markers becomes
 * one text drawable per space-separated word. Each marked section becomes one equation drawable.
 */
package com.fenvonia.libs.soosick.view;

import android.content.Context;
import android.graphics.Typeface;

import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

import java.util.ArrayList;

public class SoosickEquationParser {
	public static final String DELIM_START = "{$equation}";
	public static final String DELIM_END = "{/$equation}";

	protected static ArrayList<SoosickDrawable> Parse(Context context, String aLineString, VRendererResource res, float fontSize, Typeface typeFace) {
		ArrayList<SoosickDrawable> drawables = new ArrayList<SoosickDrawable>();
		StringBuffer result = new StringBuffer();

		int nextPos = 0;
		int foundPos;
		while ((foundPos = aLineString.indexOf(DELIM_START, nextPos)) >= 0) {
			addTextDrawables(drawables, aLineString.substring(nextPos, foundPos), res, fontSize, typeFace);

			int startPos = foundPos + DELIM_START.length();
			// The end marker is searched from one past the body start; if none is found,
			// everything from the start marker onward is dropped.
			int endPos = aLineString.indexOf(DELIM_END, startPos + 1);
			if (endPos > startPos) {
				addEquationDrawables(drawables, aLineString.substring(startPos, endPos).trim(), context, res, fontSize);
				nextPos = endPos + DELIM_END.length();
			} else {
				nextPos = aLineString.length();
				break;
			}
		}
		// Adds the text after the last equation, or the whole line when it has no markers.
		if (nextPos < aLineString.length()) {
			addTextDrawables(drawables, aLineString.substring(nextPos), res, fontSize, typeFace);
		}

		return drawables;
	}

	private static void addTextDrawables(ArrayList<SoosickDrawable> drawableArray, String text, VRendererResource res, float fontSize, Typeface typeFace) {
		if (text == null || text.length() <= 0) {
			return;
		}

		// Each word keeps its following space so that lines can break between words: "x = y "
		// gives "x ", "= " and "y ". The last word gets a space only when the text ends in one.
		String[] spaceSplitted = text.split(" ");
		boolean lastCharIsSpace = (text.charAt(text.length() - 1) == ' ');
		for (int i = 0; i < spaceSplitted.length; i++) {
			String str = spaceSplitted[i];
			if (i == spaceSplitted.length - 1) {
				if (lastCharIsSpace) {
					str += " ";
				}
			} else {
				str += " ";
			}
			drawableArray.add(new SoosickDrawableText(str, res, fontSize, typeFace));
		}
	}

	private static void addEquationDrawables(ArrayList<SoosickDrawable> drawableArray, String equationString, Context context, VRendererResource res, float fontSize) {

		if (equationString == null || equationString.length() <= 0) {
			return;
		}
		drawableArray.add(new SoosickDrawableSick(equationString, res, fontSize));
	}
}
