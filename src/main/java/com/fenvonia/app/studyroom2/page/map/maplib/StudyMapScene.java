/*
 * Root scene of the map page. Every child renders into an offscreen RGB_565 bitmap, which is then
 * drawn to the real canvas at the scene position. Every mode gets the graph pane, the course-track
 * viewer and the info bubble. The map mode adds a trial box or a diagnosis box and picks the
 * header type. The scene coordinates scrolling that centres courses between the header and the
 * bottom box, back-key handling, and switching the program's current course through a loading
 * action.
 */
package com.fenvonia.app.studyroom2.page.map.maplib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.fenvonia.app.studyroom2.framework.PrefsByUser;
import com.fenvonia.app.studyroom2.framework.SRActionSimpleHandler;
import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.framework.SilentLog;
import com.fenvonia.app.studyroom2.framework.load.LoadingActionWrapper;
import com.fenvonia.app.studyroom2.framework.zfw.ResMotionMove;
import com.fenvonia.app.studyroom2.framework.zfw.ZFWRes;
import com.fenvonia.app.studyroom2.framework.zfw.ZFWScene;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.SuperModel;
import com.fenvonia.app.studyroom2.page.SRNav;
import com.fenvonia.app.studyroom2.page.course.PageCourse;
import com.fenvonia.app.studyroom2.page.map.PageMap;
import com.fenvonia.app.studyroom2.page.map.maplib.box.GraphBubbleBox;
import com.fenvonia.app.studyroom2.page.map.maplib.header.StudyMapHeader;
import com.fenvonia.app.studyroom2.page.map.maplib.header.StudyMapHeaderJindan;
import com.fenvonia.app.studyroom2.page.map.maplib.header.StudyMapTrialHeader;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import java.util.ArrayList;

public class StudyMapScene extends ZFWScene {
	private StudyMap mMapView;
	private Bitmap mBmp;
	private Canvas mCanvas;
	public StudyMapPane mPane;
    public SuperModel mModel;
    private ZFWRes mHeader;
	protected PageMap mPage;

	protected MapTrialBox mTrialBox = null;
	protected MapJindanBox mJindanBox = null;
	protected GraphBubbleBox mBubbleBox;
	protected GBTrackViewer mTrackViewer;

	public StudyMapScene(PageMap page, StudyMap mapView, SuperModel model) {
		super(mapView);
		mPage = page;
		mMapView = mapView;
		mModel = model;
		
		// A 1x1 placeholder bitmap stands in until sizeChanged knows the real size.
		mBmp = Bitmap.createBitmap(1,1,Bitmap.Config.RGB_565);
		mCanvas = new Canvas(mBmp);
		
		mPane = new StudyMapPane(this);
		addResource(mPane);
		addTouchableResource(mPane);

		mTrackViewer = new GBTrackViewer(this);
		addResource(mTrackViewer);

		mBubbleBox = new GraphBubbleBox(this);
		addResource(mBubbleBox);
		addTouchableResource(mBubbleBox);
		
		switch (mPage.getMapMode()) {
		case MakeTrial:
			mTrialBox = new MapTrialBox(this);
			addResource(mTrialBox);
			addTouchableResource(mTrialBox);
			mHeader = new StudyMapTrialHeader(getContext());
			break;
		case Normal:
			mHeader = new StudyMapHeader(this);
			break;
		case Jindan:
			mJindanBox = new MapJindanBox(this);
			addResource(mJindanBox);
			addTouchableResource(mJindanBox);
			mHeader = new StudyMapHeaderJindan();
			break;
		default:
			break;
		}
		
		addResource(mHeader);
		addTouchableResource(mHeader);
	}

	Handler jindanScrollHandler;
	/**
	 * Only has an effect in Jindan mode, when the diagnosis box exists. It ranks the courses on
	 * the graph and then polls until the view settles on them.
	 */
	public void setJindan(String jindanComment, final ArrayList<SMCourse> courses) {
		if(mJindanBox != null) {
			mJindanBox.setJindan(jindanComment, courses);
			mPane.mGraph.setJindan(courses);

			jindanScrollHandler = new Handler(new Handler.Callback() {
				
				@Override
				public boolean handleMessage(Message msg) {
					
					GraphItemCourse firstJindanItem = mPane.mGraph.find(courses.get(0));
					GraphItemCourse lastJindanItem = mPane.mGraph.find(courses.get(courses.size() - 1));
					// The target puts the midpoint between the first item's top and the last
					// item's text bottom at the centre of the space between header and box.
					// Example: 400 and 1000 give 700, and a free height of 1200 gives 600, so the
					// target is -100.
					float diffPosition = -(( firstJindanItem.getY() + lastJindanItem.getBottomWidthText() ) / 2 ) 
							+ (mHeight - mHeader.getHeight() - mJindanBox.getHeight()) / 2.0f;
					Log.i("XXXXXXXXXXXX", diffPosition + " : " + mPane.getScrollY());
					// Clamped to at most 0 so the map never scrolls past its top.
					if(diffPosition > 0)
						diffPosition = 0;
						
					// While a scroll is running it only waits, and once idle it wheels by the
					// remaining difference. It re-checks every 200 ms, after a first 100 ms delay,
					// until the scroll sits exactly on the target.
					if(mPane.isScrolling() || mPane.getScrollY() != diffPosition) {
						if(!mPane.isScrolling()) {
							mPane.wheeling( diffPosition - mPane.getScrollY() );
						}
						
						jindanScrollHandler.sendEmptyMessageDelayed(0, 200);
					}
					
					return false;
				}
			});
			jindanScrollHandler.sendEmptyMessageDelayed(0, 100);
		}
	}

	/**
	 * Relies on the trial box, so it is only valid in MakeTrial mode.
	 */
	protected void wheelingToCenter(GraphItemCourse mTrialStartCourse) {
		float diffPosition = -mTrialStartCourse.getCenterY()  + (mHeight - mHeader.getHeight() - mTrialBox.getHeight()) / 2.0f;
		mPane.wheeling(diffPosition - mPane.getScrollY());
	}

	public boolean procKeyDown(int keyCode, KeyEvent event) {
		boolean isConsume = false;
		// With the track viewer open, Back closes it and the bubble. Otherwise, in Jindan mode,
		// every key is consumed and opens the cancel dialog.
		if(mTrackViewer.isActive() && keyCode == KeyEvent.KEYCODE_BACK ) {
			mTrackViewer.show(null, null);
			showCourseInfo(null);
			isConsume = true;
		} else {
			if(mPage.getMapMode() == PageMap.MapMode.Jindan) {
				SRNav.ShowMapTrialCancelDialog(mPage.mSRActivity);
				isConsume = true;
			}
		}
		return isConsume;
	}
	
	public void moveCurrentCourseTo(final SMCourse course) {
		SMCourse currentCourse = mModel.Program.getCurrentCourse();
		if( currentCourse != null ) {
			// Picking the course that is already current just closes the map.
			if( currentCourse.Id.equalsIgnoreCase(course.Id) ) {
				mMapView.mPage.finish();
				return;
			}

			// If the current course has learning in progress, the switch is left to a selection
			// dialog.
			if( currentCourse.hasLearning() ) {
				SRNav.ShowCourseSelectDialog(mMapView.mPage, course.Id);
				return;
			}
		}

		final SRActivity activity = mMapView.mPage.mSRActivity;
		activity.addALoadingAction(new LoadingActionWrapper() {
			boolean isComplete = false;

			// Runs as a loading action. It switches the course, clears the page stack, resets the
			// stored card position to 0 and opens the course page. The action completes only when
			// that page reports it has been added.
			@Override
			public void act() {
				activity.mModel.Program.moveCurrentCourse(course);
				activity.clearPages();
				PrefsByUser.getGlobalInstance().putInt(
						activity,
						"courseCardPosition", 0);
				PageCourse courseCard = PageCourse.Build();
				activity.addStudyRoomPage(courseCard,
						new SRActionSimpleHandler() {

							@Override
							public void act() {
								isComplete = true;
							}
						});
			}

			@Override
			public boolean isComplete() {
				return isComplete;
			}
		});
	}

	public void showCourseInfo(GraphItemCourse selectedCourse) {
		if( mTrackViewer.isActive()) {
			
		}

		// Null hides the bubble below the screen and clears the shown tracks.
		if(selectedCourse == null) {
			mBubbleBox.setCourse(null);
			mBubbleBox.offsetTo(mBubbleBox.getX(), mHeight);
			mTrackViewer.show(null, null);
			mPane.wheeling(0);
		} else if(selectedCourse.mCourse.isActivate()) {
			mBubbleBox.setCourse(selectedCourse.mCourse);
			// A bubble still at y 0 is first moved below the screen, so it always slides up to
			// rest against the bottom edge.
			if(mBubbleBox.getY() == 0) {
				mBubbleBox.offsetTo(0, mHeight);
			}
			this.animAdd(new ResMotionMove(mBubbleBox, mBubbleBox.getX(), mBubbleBox.getY(), mBubbleBox.getX(), mHeight - mBubbleBox.getHeight()));
		    SilentLog.i("--------------------------------------");
    		
		    ArrayList<GraphItemCourse> trackGraphItem = new ArrayList<GraphItemCourse>();
		    for(int i = 0 ; i < selectedCourse.mCourse.getTrackSize() ; i++) {
		    	String trackId = selectedCourse.mCourse.getTrack(i);
		    	// Track Ids with no map node add null entries.
		    	trackGraphItem.add(mPane.mGraph.findCourseView(trackId));
		    	SilentLog.i(mPane.mScene.mModel.Program.findCourse(trackId).Name);
		    }
			mTrackViewer .show(selectedCourse, trackGraphItem);
			// Scrolls so the selected course's text bottom clears the bubble, measured within the
			// area between header and bubble.
			float diffPos = -selectedCourse.getBottomWidthText()  + (mHeight - mHeader.getHeight() - mBubbleBox.getHeight() )- selectedCourse.getHeight();
			mPane.wheeling( diffPos - mPane.getScrollY());
		} else {
			Toast.makeText(mMapView.mPage.mSRActivity, "곧 업데이트될 예정입니다.", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void sizeChanged(int w, int h) {
		// The bitmap is reallocated only for a non-zero size that differs from the current one.
		if(w != 0 && h != 0 && (mBmp.getWidth() != w || mBmp.getHeight() != h) ) {
			mBmp.recycle();
			mBmp = Bitmap.createBitmap(w,h,Bitmap.Config.RGB_565);
			mCanvas = new Canvas(mBmp);
		}

		mHeader.sizeChanged(w, StudyRoomFunc.convertDpToPixel(48));

		mBubbleBox.sizeChanged(w, h);
		if(mTrialBox != null) {
			mTrialBox.sizeChanged(w, h);
			mTrialBox.offsetTo(0, h - mTrialBox.getHeight());
		}
		if(mJindanBox != null) {
			mJindanBox.sizeChanged(w, h);
			mJindanBox.offsetTo(0, h - mJindanBox.getHeight());
		}
		// The pane fills the space under the fixed 48dp header, and the track viewer shares its
		// origin. The trial and diagnosis boxes are pinned to the bottom.
		mPane.sizeChanged(w, h - mHeader.getHeight());
		mPane.offsetTo(0, mHeader.getBottom());
		mTrackViewer.offsetTo(mPane.getX(), mPane.getY());
		
		mWidth = w;
		mHeight = h;
	}

	@Override
	public void rendering(Canvas c, long deltaMilisec) {
		// Children draw into the offscreen canvas, not directly into c.
		super.rendering(mCanvas, deltaMilisec);
		
		c.drawBitmap(mBmp, mX, mY, null);
	}
	
	@Override
	public void recycle() {
		// The bitmap is freed and nulled before the children are recycled.
		mBmp.recycle();
		mBmp = null;
		super.recycle();
	}

	public void finish() {
		mMapView.mPage.finish();
	}

	/**
	 * Same behaviour as the graph's blur: a mutable copy, blurred only on SDK above 16.
	 */
	public static Bitmap Blur(Context context, Bitmap sentBitmap, int radius) {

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
