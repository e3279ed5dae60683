/*
 * Renders a single line of text as a path whose bounds start at its own origin, optionally crossed
 * by a horizontal strike line, and sizes itself to the text's tight bounds. changeText rebuilds
 * the path and the size; setColor, setStrike and setVisible only change how rendering draws it.
 */
package com.fenvonia.app.studyroom2.page.introduce.product;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.studyroom2.framework.zfw.ZFWRes;
import com.fenvonia.app.studyroom2.utils.FontUtil;

public class ResProductText extends ZFWRes{
	private Paint paint;
	private Path mTextPath;
	private Paint pStrike = null;
	private boolean mIsVisible = true;
	
	public ResProductText( String strContent, float fontHeight, int textColor, boolean bBackOn) {
		super(1, 1);
		paint = new Paint( Paint.ANTI_ALIAS_FLAG );
		paint.setColor( textColor );
		// bBackOn selects the bold default typeface.
		if( bBackOn ) {
			paint.setTypeface( Typeface.defaultFromStyle( Typeface.BOLD ) );
		}
		// Typeface and size are set before changeText because the path keeps the glyph outlines of
		// the paint's settings at that moment.
		paint.setTextSize( fontHeight );
		changeText( strContent );
	}
	
	public void setStrike( float thickness ) {
		pStrike = new Paint();
		pStrike.setStrokeWidth( thickness );
	}
	
	public void setStrikeColor( int color ) {
		if( pStrike != null )
			pStrike.setColor( color );
	}
	
	public void changeText( String strContent ) {
		mTextPath = new Path();
        paint.getTextPath(strContent, 0, strContent.length(), 0, 0, mTextPath);

           // First get the bounds.
        RectF bounds = new RectF();
        mTextPath.computeBounds(bounds, true);

           // Now move it to the origin.
        Matrix m = new Matrix();
        // Shifting the path by its negative bounds corner puts the glyphs' top-left at (0,0), so
        // mX and mY place the visible ink rather than the baseline. The width and height are the
        // bounds truncated to int.
        m.setTranslate(-bounds.left, -bounds.top);
        mTextPath.transform(m);
        mWidth = (int) bounds.width();
        mHeight = (int) bounds.height();
    }

    @Override
	public void sizeChanged(int width, int height) {}
	
	@Override
	public boolean onTouch(View v, MotionEvent event, int action, float evx, float evy) {
		return false;
	}
	
	@Override
	public void recycle(){}
	
	public void setColor( int nColor ) {
        paint.setColor(nColor);
	}
	
	public void setTypefaceBlack( Context context ) {
		// The path already holds outlines, so a typeface set here changes the drawn glyphs only
		// after the next changeText.
		paint.setTypeface( FontUtil.GetSRFontTypeFace( context, FontUtil.FontType.NotoBlack ) );
	}
	
	public void setVisible( boolean bool ) {
		mIsVisible = bool;
	}
	
	@Override
	public void rendering(Canvas c, long duration){
		// Invisible text draws nothing, including its strike line.
		if( mIsVisible ) {
            c.translate(mX, mY);
            c.drawPath(mTextPath, paint);
			
			// The strike runs across the full width at half the height and appears only after
			// setStrike.
			if( pStrike != null )
				c.drawLine( 0, mHeight/2.0f, mWidth, mHeight/2.0f, pStrike );
            c.translate(-mX, -mY);
		}
	}
}
