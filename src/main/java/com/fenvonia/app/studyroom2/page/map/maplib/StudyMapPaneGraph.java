/*
 * Builds the course map's node list from grade groups and lays it out, draws it, and maps taps to
 * actions. Each grade group adds a divider item followed by its course items. Each pair of
 * consecutive courses, across grade boundaries too, is chained by a line in the line renderer.
 * sizeChanged assigns every position, zigzagging courses over four columns, so it must run before
 * rendering or touch lookups give sensible results. A never-completing animator asks the scene to
 * refresh on each tick. Activity pause and resume handlers stop and restart it, and it unregisters
 * itself once the pane is gone.
 */
package com.fenvonia.app.studyroom2.page.map.maplib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.Toast;

import com.fenvonia.app.studyroom2.framework.SRActionSimpleHandler;
import com.fenvonia.app.studyroom2.framework.zfw.ZFWAnimator;
import com.fenvonia.app.studyroom2.framework.zfw.ZFWResComposite;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.page.BaseActivity;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import java.util.ArrayList;

/**
 * Holds grade and course items in display order and owns the line renderer, the refresh animator
 * and the activity lifecycle hooks that drive it.
 */
public class StudyMapPaneGraph extends ZFWResComposite {
	private static final int Cols = 4;
	private static final int ColsMinusOne = Cols - 1;


	private ArrayList<GraphItem> mItems;

	private ZFWAnimator mAnimator;
	protected GraphItemCourse mDownCourse = null;
	protected StudyMapPane mPane;
	private StudyMapLineRenderer mLineRenderer;
	private SRActionSimpleHandler mPauseHandler;
	private SRActionSimpleHandler mResumeHandler;
	public GraphItemCourse mTrialStartCourse = null;
	private StudyMapGradeCourseRenderer mGradeGroupRenderer;

	/**
	 * Matches by course Id string equality and returns the first hit, or null if no course item
	 * has that Id.
	 */
	public final GraphItemCourse findCourseView(String courseId) {
		for(GraphItem item : mItems) {
			if( item instanceof GraphItemCourse ) {
				GraphItemCourse itemCourse = (GraphItemCourse)item;
				if(itemCourse.mCourse.Id.equals(courseId)) {
					return itemCourse;
				}
			}
		}
		return null;
	}

	public StudyMapPaneGraph(StudyMapPane pane, ArrayList<MapGrade> gradeInfos ) {
		mPane = pane;
		BaseActivity activity = (BaseActivity)pane.mScene.getContext();
		mLineRenderer = new StudyMapLineRenderer();
		mGradeGroupRenderer = new StudyMapGradeCourseRenderer(this);
		// The course returned here is the one flagged as current when its item is built.
		SMCourse currentCourse = mPane.mScene.mModel.Program.findNextCourse();

		mItems = new ArrayList<GraphItem>();
		// Not reset per grade, so the last course of one grade is linked to the first course of
		// the next.
		GraphItemCourse prevCourseItem = null;
		for( MapGrade gradeInfo : gradeInfos ) {
			GraphItemGrade gradeItem = new GraphItemGrade(activity, gradeInfo);
			mItems.add(gradeItem);
			addResource(gradeItem);
			
			for(int i = 0; i < gradeInfo.size(); i++ ) {
				SMCourse course = gradeInfo.get(i);
				GraphItemCourse item = new GraphItemCourse(mGradeGroupRenderer, gradeInfo, course, course == currentCourse );
				mItems.add(item);
				addResource(item);
				if(prevCourseItem != null) {
					mLineRenderer.addLineInfo(prevCourseItem, item);
				}
				prevCourseItem = item;
			}
		}
		
		// isComplete always returns false, so the animator keeps ticking until it is stopped by
		// the pause handler or by removeAnimator.
		mAnimator = new ZFWAnimator(20, new ZFWAnimator.ZFWACallback() {
			
			@Override
			public void animAction() {
				// Once the pane is recycled, the animator stops itself and detaches the lifecycle
				// handlers, so a later resume cannot restart it.
				if(mPane != null && !mPane.isRecycled()) {
					mPane.mScene.applyUIChanged();
				} else {
					removeAnimator();
					return;
				}
				
			}

			@Override
			public void completeAction() {
			}

			@Override
			public boolean isComplete() {
				return false;
			}
		});
		
		mAnimator.run();
		mPauseHandler = new SRActionSimpleHandler() {
			
			@Override
			public void act() {
				mAnimator.stop();
			}
		};
		mResumeHandler = new SRActionSimpleHandler() {
			
			@Override
			public void act() {
				mAnimator.run();
			}
		};
		activity.addOnPauseHandler(mPauseHandler);
		activity.addOnResumeHandler(mResumeHandler);
	}
	
	/**
	 * Unlike findCourseView, this compares course objects by reference.
	 */
	public GraphItemCourse find(SMCourse course) {
		for(GraphItem item : mItems) {
			if( item instanceof GraphItemCourse ) {
				GraphItemCourse itemCourse = (GraphItemCourse)item;
				if(itemCourse.mCourse == course) {
					return itemCourse;
				}
			}
		}
		
		return null;
	}
	
	@Override
	public void recycle() {
		// The grade renderer is released before the composite's own resources.
		mGradeGroupRenderer.recycle();
		super.recycle();
	}
	
	private void removeAnimator() {
		mAnimator.stop();
		BaseActivity activity = (BaseActivity)mPane.mScene.getContext();
		activity.removeOnPauseHandler(mPauseHandler);
		activity.removeOnResumeHandler(mResumeHandler);
	}

	@Override
	public void rendering(Canvas c, long deltaMilisec) {
		// Items are positioned relative to the graph, so the canvas is shifted by the graph offset
		// and shifted back afterwards.
		c.translate(mX, mY);
		// Lines are drawn first so course nodes paint over them.
		mLineRenderer.drawALines(c);
		
		// The visible band is derived from the pane's scroll. For example, scrollY -500 with
		// height 800 draws only items overlapping y 500 to 1300.
		float top = -mPane.getScrollY();
		float bottom = top + mPane.getHeight();
		
		for(GraphItem item : mItems) {
			if( item.getBottom() > top && item.getY() < bottom) {
				item.rendering(c, deltaMilisec);
			}
		}
		
		c.translate(-mX, -mY);
	}

	/**
	 * Node size is 6% of the width. For example, w=1000 gives 60.
	 */
	public static float ComputeItemSize(float width) {
		return width * 0.06f;
	}

	/**
	 * Returns the centre Y of the program's current course item, or 0 when there is no current
	 * course or no matching item.
	 */
	protected float getCurrentCourseYPos() {
		SMCourse course = mPane.mScene.mModel.Program.getCurrentCourse();
		if( course != null ) {
			for(GraphItem item : mItems) {
				if( item instanceof GraphItemCourse ) {
					GraphItemCourse itemCourse = (GraphItemCourse)item;
					if(itemCourse.mCourse == course ) {
						return item.getCenterY();
					}
				}
			}
		}
		
		return 0;
	}
	
	@Override
	public void sizeChanged(int w, int h) {
		GraphItemCourseText.InitTextProp(w * 0.03f); // 이거 0.03 임!!!!!
		mLineRenderer.setLineThick(ComputeItemSize(w) * 0.22f);
		// Example with w=1000: paddingLeft 200, cellWidth 200, rowHeight 240, itemSize 60,
		// dividerHeight 60, textWidth 140 and firstColX 170.
		float paddingLeft = w * 0.20f;
		float cellWidth = (w - paddingLeft * 1) / (float)Cols;
		float rowHeight = cellWidth * 1.2f;
		int itemSize = (int)ComputeItemSize(w);
		float dividerHeight = 0.06f * w;
		
		int paddingRight = StudyRoomFunc.convertDpToPixel(20);
		float rightEdge = w - paddingRight;
		float textWidth = paddingLeft - itemSize;
		float firstColX = paddingLeft - itemSize / 2.0f;

		// Item 0 is always a grade divider because the constructor adds a grade first, so at least
		// one grade is required here.
		GraphItemGrade gradeSample = (GraphItemGrade)mItems.get(0);
		gradeSample.sizeChanged(1, (int)dividerHeight);
		gradeSample.offsetTo(0, paddingRight);
		gradeSample.setPos(true, paddingRight);
		// The first row starts below the top divider, centred half a row under it.
		float y = gradeSample.getBottom() + rowHeight / 2 - gradeSample.getHeight() / 2.0f;

		GraphItemCourse prevItem = null;
		int curCol = 0;
		int nextCol = 0;
		boolean forward = true;
		float x = firstColX;

		// Courses zigzag across Cols columns; grade dividers sit between them.
		for(int i = 1; i < mItems.size(); i++) {
			GraphItem item = mItems.get(i);
			
			boolean isGrade = item instanceof GraphItemGrade;
			if( isGrade ) {
				item.sizeChanged(w, (int)dividerHeight);
				item.offsetTo(0, y);
			} else {
				item.sizeChanged(itemSize, itemSize);
				item.offsetTo(x, y);
			}
			
			// Reaching column 0 or the last column marks a turn. That node drops half a row, the
			// direction flips, and the next row starts. Columns run 0,1,2,3(turn),2,1,0(turn),1…
			boolean isFirstZigzag = i > 1 && nextCol == 0;
			boolean isLastZigzag = nextCol == ColsMinusOne;
			
			// A divider snaps the path to an end column and pins its label to the right or left
			// edge according to the flag. After the common step below, the next course continues
			// inward from that end, and rows restart from the last course placed.
			if( isGrade) {
				if( curCol == ColsMinusOne ) {
					forward = true;
				} else if( curCol == 0 ) {
					forward = false;
				}
				if( forward ) {
					((GraphItemGrade)item).setPos(false, rightEdge);
					forward = false;
					curCol = ColsMinusOne;
					x = cellWidth * ColsMinusOne + firstColX;
				} else {
					((GraphItemGrade)item).setPos(true, paddingRight);
					curCol = 0;
					forward = true;
					x = firstColX;
				}
				((GraphItemGrade)item).setShowDivider(true);
				// The divider sits half a row below the previous course's centre, so a course must
				// already have been placed before any divider except the first.
				item.offsetTo(0, prevItem.getCenterY() + rowHeight / 2 - item.getHeight() / 2.0f);
				y = prevItem.getY() + rowHeight;
			} else if( isFirstZigzag ) {
				item.offset(0, rowHeight / 2);
				forward = true;
				curCol = nextCol;
				y += rowHeight;
			} else if( isLastZigzag ) {
				item.offset(0, rowHeight / 2);
				forward = false;
				curCol = nextCol;
				y += rowHeight;
			} else {
				curCol = nextCol;
			}
			
			if( !isGrade) {
				// End-column nodes put their text beside them, on the left or right. Middle nodes
				// put it underneath with a wider box.
				if( curCol == 0) {
					((GraphItemCourse)item).setTextRect(textWidth, GraphItemCourse.TextAlign.LEFT_CENTER);
				} else if( curCol == ColsMinusOne ) {
					((GraphItemCourse)item).setTextRect(textWidth, GraphItemCourse.TextAlign.RIGHT_CENTER);
				} else {
					((GraphItemCourse)item).setTextRect(itemSize / 2.0f + textWidth, GraphItemCourse.TextAlign.CENTER_BOTTOM);
				}
			}
			
			if( forward ) {
				x += cellWidth;
				nextCol = curCol + 1;
			} else {
				x -= cellWidth;
				nextCol = curCol - 1;
			}

			if(!isGrade) {
				prevItem = (GraphItemCourse) item;
			}
		}
		

		mWidth = w;
		// Total height is the last item's bottom plus one extra row of margin.
		mHeight = (int)(mItems.get(mItems.size() - 1).getBottom() + rowHeight);
		
		// These are the column-0 and last-column node centres and their midpoint, e.g. 200, 800
		// and 500 for w=1000. The line renderer and track viewer cache their drawables from them.
		float centerUpX = itemSize / 2.0f + firstColX;
		float centerDownX = cellWidth * ColsMinusOne + centerUpX;
		float centerMidX = (centerDownX - centerUpX) / 2 + centerUpX;
		
		mLineRenderer.cacheDrawables(centerUpX, centerMidX, centerDownX, rowHeight/2);
		mPane.mScene.mTrackViewer.initCacheDrawables(centerUpX, centerMidX, centerDownX, rowHeight/2);

		mPane.graphSizeChangedAfter();
	}

	private GraphItemCourse findCourse(float evx, float evy) {
		for(GraphItem item : mItems) {
			if( item instanceof GraphItemCourse ) {
				
				if(item.checkTouchArea(evx, evy))
					return (GraphItemCourse) item;
			}
		}
		return null;
	}

	/**
	 * Ranks the given courses 1..n and marks the first one as recommended. Courses with no item
	 * are skipped but still use up their rank.
	 */
	public void setJindan(ArrayList<SMCourse> courses) {
		float courseSize = courses.size();
		for(int i = 0; i < courseSize; i++) {
			
			GraphItemCourse courseItem = find(courses.get(i));
			if(courseItem != null) {
				if(i == 0) {
					courseItem.setRecommend();
				}
				
				// With t=(i+1)/n, the channels are red 0x60+16t, green 0x98-0x29t and blue
				// 0xF5-0x19t. For n=2: (104,131,232) for rank 1 and (112,111,220) for rank 2.
				courseItem.setJindanCourse( i + 1, Color.argb(255, (int)(0x60 + 16 * (i + 1) / (float)courseSize )
															, (int)(0x98 + -0x29 * (i + 1)  / (float)courseSize )
															, (int)(0xF5 + -0x19 * (i + 1)  / (float)courseSize )
															));
			}
		}
	}

	public void touchDown(float evx, float evy) {
		mDownCourse = findCourse(evx, evy);
	}

	public void touchUp(float evx, float evy) {
		// An action fires only when release lands on the same course as the press. The press is
		// cleared in every case.
		if( mDownCourse != null && mDownCourse == findCourse(evx, evy )) {
			switch (mPane.mScene.mPage.getMapMode()) {
			case MakeTrial:
				if( mDownCourse.mCourse.isActivate() ) {
					// Only an activated course can become the trial start. It is then scrolled to
					// the middle of the free area.
					mTrialStartCourse = mDownCourse;
					mPane.mScene.wheelingToCenter(mTrialStartCourse);
				} else {
					Toast.makeText(mPane.mScene.getContext(), "곧 업데이트될 예정입니다.", Toast.LENGTH_SHORT).show();
				}
				break;
			case Normal:
				mPane.mScene.showCourseInfo(mDownCourse);
				break;
			case Jindan:
				break;
			default:
				break;
			}
			
		}
		mDownCourse = null;
	}

	/**
	 * Returns a mutable copy of the bitmap, blurred with RenderScript only when SDK is above 16.
	 * On older versions the copy is returned unblurred.
	 */
	public static Bitmap blur(Context context, Bitmap sentBitmap, int radius) {

	    Bitmap bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);

	    if (Build.VERSION.SDK_INT > 16) {
	        RenderScript rs = RenderScript.create(context);

	        final Allocation input = Allocation.createFromBitmap(rs, sentBitmap, Allocation.MipmapControl.MIPMAP_NONE,
	                Allocation.USAGE_SCRIPT);
	        final Allocation output = Allocation.createTyped(rs, input.getType());
	        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

	        script.setRadius(radius);
	        script.setInput(input);
	        script.forEach(output);
	        output.copyTo(bitmap);
	        script.destroy();
	        input.destroy();
	        output.destroy();
	        rs.destroy();
	    }

	    return bitmap;
	}

}
