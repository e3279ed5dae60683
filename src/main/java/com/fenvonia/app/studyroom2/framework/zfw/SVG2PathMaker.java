/*
 * Turns an SVG path data string into an android Path, handling move, line, cubic and close
 * commands in absolute and relative forms. makePath tokenizes the string, each command letter
 * picks a helper, and the token after it is that command's number list, which parsePoses splits
 * and the helper consumes in pairs or sixes.
 */
package com.fenvonia.app.studyroom2.framework.zfw;

import android.graphics.Path;

import java.util.StringTokenizer;

public class SVG2PathMaker {

	public static Path makePath(String svg) {
		Path p = new Path();
		// Each character of the delimiter string is a separate delimiter returned as its own
		// token; for example M10,20L30,40z yields M, 10,20, L, 30,40, z, giving moveTo(10,20),
		// lineTo(30,40) and close.
		StringTokenizer st = new StringTokenizer(svg, "[m|M|c|C|l|L|z|Z]", true);
		while(st.hasMoreTokens()) {
			char first = st.nextToken().charAt(0);
			switch(first) {
			case 'm' :
				make_M(p, st.nextToken(), true);
				break;
			case 'M' :
				make_M(p, st.nextToken(), false);
				break;
			case 'l' :
				make_L(p, st.nextToken(), true);
				break;
			case 'L' :
				make_L(p, st.nextToken(), false);
				break;
			case 'c' : 
				make_C(p, st.nextToken(), true);
				break;
			case 'C' : 
				make_C(p, st.nextToken(), false);
				break;
			case 'z' :
			case 'Z' :
				p.close();
				break;
			// Tokens whose first character matches no case are ignored.
			default :
			}
		}
		return p;
	}
	
	protected static float[] parsePoses(String poses) {
		poses = poses.trim();
		// Splits on comma, space or pipe; two separators in a row leave an empty piece, which
		// Float.parseFloat rejects with NumberFormatException.
		String strPos[] = poses.split("[,| ]");
		float pos[] = new float[strPos.length];
		for(int i = 0; i < strPos.length; i++) {
			pos[i] = Float.parseFloat(strPos[i]);
		}
		return pos;
	}
	
	protected static void make_M(Path p, String strPoses, boolean isRelative) {
		float pos[] = parsePoses(strPoses);
		// Coordinates are read in pairs, so an odd count indexes past the array end; relative
		// moves go from the current point.
		for(int i = 0; i < pos.length; i += 2) {
			if(isRelative)
				p.rMoveTo(pos[i], pos[i+1]);
			else 
				p.moveTo(pos[i], pos[i+1]);
		}
	}
	
	protected static void make_L(Path p, String strPoses, boolean isRelative) {
		float pos[] = parsePoses(strPoses);
		for(int i = 0; i < pos.length; i += 2) {
			if(isRelative)
				p.rLineTo(pos[i], pos[i+1]);
			else 
				p.lineTo(pos[i], pos[i+1]);
		}
	}
	
	protected static void make_C(Path p, String strPoses, boolean isRelative) {
		float pos[] = parsePoses(strPoses);
		// Reads six values per curve: two control points and then the end point.
		for(int i = 0; i < pos.length; i += 6) {
			if(isRelative)
				p.rCubicTo(pos[i], pos[i+1], pos[i+2], pos[i+3], pos[i+4], pos[i+5]);
			else 
				p.cubicTo(pos[i], pos[i+1], pos[i+2], pos[i+3], pos[i+4], pos[i+5]);
		}
	}
}
