/*
 * Draws a curve built from fixed SVG path data and filled with two gradients, with a strip along
 * its base, five vertical grid lines with labels below, two summary counts, and coloured balls
 * placed on the curve by rates. set stores the colours and rates, counts the rates above 0.5,
 * rebuilds the path and calls align. align, also run on size changes, fits the path into the view
 * in place and derives the base strip, label band, ball centres and gradients from the fitted
 * bounds. customDraw only reads these results and relies on align having run with a non-zero
 * width.
 */
package com.fenvonia.app.studyroom2.view.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.fenvonia.app.studyroom2.framework.SRCustomViewAbstract;
import com.fenvonia.app.studyroom2.framework.zfw.SVG2PathMaker;
import com.fenvonia.app.studyroom2.framework.zfw.ZPaint;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import java.util.ArrayList;

public class SRCapabilityGraph extends SRCustomViewAbstract {

	private int mColorLeft;
	private int mColorRight;
	
	private LinearGradient mRightGradient;
	private LinearGradient mLeftGradient;
	
	private Paint pGraph=new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path mPathGraph=new Path();
	private RectF mGraphBottomRect=new RectF();
	private RectF mGraphBottomTextRect=new RectF();
	
	private Paint pBall=new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint pLine=new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint pLineTest=new Paint(Paint.ANTI_ALIAS_FLAG);
	private ZPaint pBallText=new ZPaint(Paint.ANTI_ALIAS_FLAG);
	private float pBallTextDY=0.0f;
	
	private ZPaint pBottomText=new ZPaint(Paint.ANTI_ALIAS_FLAG);
	private float pBottomTextDY=0.0f;
	
	private ZPaint pSummaryText=new ZPaint(Paint.ANTI_ALIAS_FLAG);
	private float pSummaryTextDY=0.0f;
	private final int mEmptyHeight=StudyRoomFunc.convertDpToPixel(18.0f);
	
	/**
	 * Rates in set order (calculate, read, concept, think), matching BallColors and BallTags by
	 * index; each is read as a fraction of the base width.
	 */
	private float[] mPosRates=new float[]{};
	private ArrayList<float[]> mPoses=new ArrayList<float[]>();
	
	private final int[] BallColors=new int[]{0xff9a92ff,0xffff7cba,0xff58afff,0xffffbf42};
	private final String[] BallTags=new String[]{"계산","독해","개념","사고"};

	private final String[] BottomTags=new String[]{"하위권","중하위","전체평균","중상위","상위권"};
	
	/**
	 * Rates above 0.5 count as over; the rest, 0.5 included, count as under.
	 */
	private int capabilityOverCount=0;
	private int capabilityUnderCount=0;
	
	public SRCapabilityGraph(Context context) {
		super(context);
		initResources();
	}

	public SRCapabilityGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources();
	}

	public SRCapabilityGraph(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context,attrs,defStyleAttr);
		initResources();
	}

	private void initResources(){
		pLine.setColor(0x1a929292);
		pLine.setStrokeWidth(2);
		
		pLineTest.setColor(0xffff0000);
		pLineTest.setStrokeWidth(2);
		
		pBallText.setColor(0xffffffff);
		pBallText.setTypeface(Typeface.DEFAULT_BOLD);
		pBallText.setTextAlign(Align.CENTER);
		
		pBottomText.setColor(0xff929292);
		pBottomText.setTextSize(StudyRoomFunc.convertDpToPixel(11.0f));

		pSummaryText.setTextAlign(Align.CENTER);
		pSummaryText.setTextSize(StudyRoomFunc.convertDpToPixel(13.0f));
		pSummaryText.setTypeface(Typeface.DEFAULT_BOLD);
		pSummaryText.setColor(0xff000000);
		
		pGraph.setShader(new LinearGradient(0.0f,0.0f,0.0f,0.0f, 0xffb40012, 0xfff75868, TileMode.CLAMP));
		mPathGraph=SVG2PathMaker.makePath("M 3.9375 1007.125 C 3.9375 1007.125 21.830058 1007.5036 31.875 1026.9688 C 39.288561 1041.3351 43.825438 1047.335 55 1047.375 C 63.825412 1047.4066 68.8125 1037.2555 73.8125 1027.125 C 82.5625 1009.3966 98.873801 1007.3588 102.8125 1007.125 L 3.9375 1007.125 z ");
	}
	
	public void set(int leftColor,int rightColor,float posCalculate,float posRead,float posConcept,float posThink){
		
		mColorLeft=leftColor;
		mColorRight=rightColor;

		mPosRates=new float[]{posCalculate,posRead,posConcept,posThink};
		capabilityOverCount=0;
		capabilityUnderCount=0;
		for(float each:mPosRates) {
			if (each > 0.5f) {
				capabilityOverCount++;
			} else {
				capabilityUnderCount++;
			}
		}

		// Rebuilt from the raw data on each call so the y mirror below is applied once to an
		// unmirrored path; align then scales and offsets it from its computed bounds, which brings
		// the mirrored curve back into the view.
		mPathGraph=SVG2PathMaker.makePath("M 3.9375 1007.125 C 3.9375 1007.125 21.830058 1007.5036 31.875 1026.9688 C 39.288561 1041.3351 43.825438 1047.335 55 1047.375 C 63.825412 1047.4066 68.8125 1037.2555 73.8125 1027.125 C 82.5625 1009.3966 98.873801 1007.3588 102.8125 1007.125 L 3.9375 1007.125 z ");
		
		Matrix m=new Matrix();
		m.setScale(1.0f,-1.0f);
		mPathGraph.transform(m);
		
		align();
	}
	
	@Override
	protected void customDraw(Canvas c) {
		// With a shader set, the gradient gives the fill colour and the paint colour adds only its
		// alpha; before align builds the gradients the shader is null and the plain colour fills.
		pGraph.setColor(mColorRight);
		pGraph.setShader(mRightGradient);
		c.drawPath(mPathGraph, pGraph);
		
		c.drawRect(mGraphBottomRect,pGraph);
		
		
		c.save();
		// The left colour is painted again, clipped to the view's left half, so the curve and base
		// change colour at the centre.
		c.clipRect(0,0,getWidth()*0.5f,getHeight());
		pGraph.setColor(mColorLeft);
		pGraph.setShader(mLeftGradient);
		c.drawPath(mPathGraph, pGraph);
		c.drawRect(mGraphBottomRect,pGraph);
		c.restore();
		
		
		int bottomCount=BottomTags.length;
		for(int i=0;i<bottomCount;i++){
			// Five lines split the base into quarters: a base 400 wide starting at 2 puts them at
			// 2, 102, 202, 302 and 402.
			float each=mGraphBottomRect.left+(mGraphBottomRect.width()/(float)(bottomCount-1))*i;
			if(i==1 || i==3){
				// stop below the summary text
				c.drawLine(each,mGraphBottomRect.bottom,each,mEmptyHeight+pSummaryText.getTextSize(),pLine);
			}else{
				c.drawLine(each,mGraphBottomRect.bottom,each,0,pLine);
			}

			
			if(i==0){
				pBottomText.setTextAlign(Align.LEFT);
			}else if(i==(bottomCount-1)){
				pBottomText.setTextAlign(Align.RIGHT);
			}else{
				pBottomText.setTextAlign(Align.CENTER);
			}

			c.drawText(BottomTags[i],each,mGraphBottomTextRect.bottom-(pBottomText.getTextSize()/2.0f)+pBottomTextDY,pBottomText);

			if(i==1){
				c.drawText("평균 미달 역량 ("+capabilityUnderCount+")",each,(pSummaryText.getTextSize()/2.0f)+pSummaryTextDY,pSummaryText);
			}else if(i==3){
				c.drawText("평균 이상 역량 ("+capabilityOverCount+")",each,(pSummaryText.getTextSize()/2.0f)+pSummaryTextDY,pSummaryText);
			}


		}
		
		for(int i=0;i<mPosRates.length;i++){
			float[] eachPos=mPoses.get(i);
			pBall.setColor(0xffffffff);
			float delta=mBallOuterRadius;
			// Clamping keeps the whole outer disc inside the view's width and its bottom no lower
			// than the base strip's bottom.
			float tempX=Math.max(delta,eachPos[0]);
			tempX=Math.min(c.getWidth()-delta,tempX);
			
			float tempY=Math.min(eachPos[1],mGraphBottomRect.bottom-delta);

			c.drawCircle(tempX,tempY,mBallOuterRadius,pBall);
			pBall.setColor(BallColors[i]);
			c.drawCircle(tempX,tempY,mBallRadius,pBall);
			
			c.drawText(BallTags[i],tempX,tempY+pBallTextDY,pBallText);
		}
	}

	@Override
	protected void sizeChanged(int w, int h, int oldw, int oldh) {
		if(w>0){
			align();
		}
	}
	
	private float mBallRadius=0.0f;
	private float mBallOuterRadius=0.0f;
	private float mTopSummaryAreaHeight=0.0f;
	
	private RectF mGraphRect=new RectF();
	private void align(){
		if(getWidth()>0){
			float width=getWidth();
			float height=getHeight();
			
			mBallRadius=StudyRoomFunc.convertDpToPixel(13.0f);
			mBallOuterRadius=StudyRoomFunc.convertDpToPixel(15.0f);
			
			pBallText.setTextSize(StudyRoomFunc.convertDpToPixel(11.0f));
			pBallTextDY=pBallText.computeTextDrawDY();
			
			float textAreaHeight=StudyRoomFunc.convertDpToPixel(20.0f);
			
			pBottomTextDY=pBottomText.computeTextDrawDY();
			
			// Area for the curve: 2 px side margins, top at the ball radius and bottom above the
			// 20 dp label band; the 4% cut below becomes the base strip's height.
			mGraphRect=new RectF(
					2, 
					mBallRadius,
					width-2,
					height-textAreaHeight
					);
			float delta=height*0.04f;
			mGraphRect.bottom=mGraphRect.bottom-delta;
			
			mTopSummaryAreaHeight=mGraphRect.height()*0.2f;
			pSummaryTextDY=pSummaryText.computeTextDrawDY();
			
			mGraphRect.top+=mTopSummaryAreaHeight;
			
			RectF rectPath=new RectF();
			mPathGraph.computeBounds(rectPath, true);
			// The factors come from the path's current bounds, so fitting an already fitted path
			// scales it by 1 again; a path 100 wide fitted to 400 is scaled by 4.
			float factorX=mGraphRect.width()/rectPath.width();
			float factorY=mGraphRect.height()/rectPath.height();
			Matrix m=new Matrix();
			m.setScale(factorX,factorY);
			mPathGraph.transform(m);

			mPathGraph.computeBounds(rectPath,true);

			
			mPathGraph.offset(-rectPath.left+mGraphRect.left, -rectPath.top+mGraphRect.bottom-rectPath.height());
			
			mPathGraph.computeBounds(rectPath,true);
			
			
			mGraphBottomRect.set(0,0, rectPath.width(), delta);
			// Starting one pixel above the path's bottom overlaps the fill, so no gap shows
			// between curve and strip.
			mGraphBottomRect.offset(rectPath.left, rectPath.bottom-1);
			
			mGraphBottomTextRect.set(0, 0, rectPath.width(), textAreaHeight);
			mGraphBottomTextRect.offset(rectPath.left, mGraphBottomRect.bottom);
			
			PathMeasure pm=new PathMeasure(mPathGraph,true);
			// The closed path runs along the curve from its left end and back along a straight
			// bottom edge as wide as the base, so taking the base width away leaves about the
			// curve's length; rate times this length is then a distance along the curve.
			float pmLen=pm.getLength()-mGraphBottomRect.width();
			
			mPoses.clear();
			for(float each:mPosRates){
				float[] eachPos=findPoint(pm,pmLen,each);
				mPoses.add(eachPos);
			}
			
			// Both gradients are horizontal: the right one runs from 90% of the path width back to
			// its middle, and the left one from 0 to the middle.
			mRightGradient=new LinearGradient(rectPath.right-rectPath.width()*0.1f,0.0f,rectPath.width()/2.0f,0.0f, 0xff00ff45, 0xff31b856, TileMode.CLAMP);
			mLeftGradient=new LinearGradient(0.0f,0.0f,rectPath.width()/2.0f,0.0f, 0xffb40012, 0xfff75868, TileMode.CLAMP);
		}
	}
	
	// steps along the curve until its x position reaches the x for the given rate
	private float[] findPoint(PathMeasure pm,float pmLen,float rate){
		// Target x for the rate: 0.5 on a base from 2 to 402 gives 202. Distance along the curve
		// is not linear in x, so the first guess at pmLen * rate can land on either side of it.
		float x=mGraphBottomRect.left+mGraphBottomRect.width()*rate;
		float[] pos=new float[2];
		float[] tan=new float[2];
		pm.getPosTan(pmLen*rate, pos, tan);
		if(x>pos[0]){
		}
		if(x!=pos[0]){
			// Walks the distance in 0.001 steps until the curve point crosses the target x, or the
			// curve's end when the target lies beyond it.
			if(x>pos[0]){
				do{
					rate+=0.001f;
					pm.getPosTan(pmLen*rate, pos, tan);
				}while(x<=pos[0] == false && rate<1.0f);
			}else{
				do{
					rate-=0.001f;
					pm.getPosTan(pmLen*rate, pos, tan);
				}while(x>=pos[0] == false && rate>0.0f);
			}
		}
		return pos;
	}
}
