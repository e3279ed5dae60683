/*
 * Hosts a stack of page fragments and a separate list of dialog pages inside one activity, and
 * ties them to a model that is set up asynchronously. initInject starts model setup and initViews
 * builds the loading overlay; initViewAfter calls startHere only after both have run, whichever
 * finishes last. addStudyRoomPage pushes a page, and once its show animation ends it hides the
 * page beneath and drops lower pages of the same class. removeStudyRoomPage and the back key pop
 * pages, and show a finish confirmation instead when one page is left. Lifecycle callbacks pause,
 * restart and finish the shared time-ticker manager and the sync.
 */
package com.fenvonia.app.studyroom2.framework;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.load.LoadingAction;
import com.fenvonia.app.studyroom2.framework.load.LoadingActionWrapper;
import com.fenvonia.app.studyroom2.framework.load.LoadingLayout;
import com.fenvonia.app.studyroom2.framework.load.LoadingPool;
import com.fenvonia.app.studyroom2.framework.timeticker.SRTimeTickerManager;
import com.fenvonia.app.studyroom2.framework.trigger.FinalBool;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.SModelRankingTicker;
import com.fenvonia.app.studyroom2.model.SModelTimeTicker;
import com.fenvonia.app.studyroom2.model.SuperModel;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.model.server.LearnServer;
import com.fenvonia.app.studyroom2.model.server.LearnTracking;
import com.fenvonia.app.studyroom2.model.server.sync.LearnSync;
import com.fenvonia.app.studyroom2.page.BaseActivity;
import com.fenvonia.app.studyroom2.page.PageDummy;
import com.fenvonia.app.studyroom2.page.SRNav;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;
import com.fenvonia.libs.soosick.view.imagepool.SoosickImagePool;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

abstract public class SRActivity extends BaseActivity
{
	// ///////////////////////////////////////////////////////////

	public final static String	INTENT_KEY_IS_RELEASE	= "isRelease";
	/**
	 * Extras read in initInject; when extras are missing, no token is used and both booleans
	 * default to true.
	 */
	public final static String	INTENT_KEY_SOCIAL_TOKEN	= "socialToken";
	public final static String	INTENT_KEY_IS_MIDDLE	= "isMiddle";

	/**
	 * Container for stacked pages; dialog pages go into their own container so they sit apart from
	 * the page stack.
	 */
	private final int			CONTENTS_CONTAINER_RESID		= R.id.pageContainer;
	private final int			DIALOG_CONTENTS_CONTAINER_RESID	= R.id.dialogPageContainer;

	/**
	 * Static, so it is shared by every instance of this activity; makeRequestCode skips any code
	 * already present here.
	 */
	public static Hashtable<Integer, SRPage>	mPageByRequestCode			= new Hashtable<Integer, SRPage>();

	/**
	 * Animations used by the next add, replace or remove; replace and remove reset them to the
	 * defaults below afterwards.
	 */
	private int									mCurrentAnimShow, mCurrentAnimHide;
	private int									mAnimShow					= R.anim.learn_enter_slide_right;
	private int									mAnimHide					= R.anim.learn_exit_slide_right;
	private int									mAnimDialogShow				= R.anim.learn_anim_in;
	private int									mAnimDialogHide				= R.anim.learn_anim_out;

	private ArrayList<SRPageDialog>				mDialogPages				= new ArrayList<SRPageDialog>();
	private SRActivityPageArray					mPages						= new SRActivityPageArray();

	/**
	 * Set when an animated add starts and cleared in that page's after-animation handler.
	 */
	private boolean								mIsPageAnimationing;

	private long								backKeyPressedTime			= 0;

	public SuperModel							mModel						= null;

	/**
	 * Created in initInject and passed to both tickers as their page.
	 */
	private SRPage								mDummyPage;

	private LearnSync mSync = null;

	public final SoosickImagePool			mImagePool					= new SoosickImagePool();

	private SModelTimeTicker mTimeTicker				= null;
	private SModelRankingTicker					mRankingTicker				= null;

	private LoadingLayout		loadingLayout;


	// ///////////////////////////////////////////////////////////

	public SRPage getDUmmyPage() {
		return mDummyPage;
	}

	private boolean isModelInited = false;
	private boolean mIsDestroyed = false;

	/**
	 * Reads launch options from the intent, then starts model setup; everything that needs the
	 * model runs inside afterInit.
	 */
	@Override
	protected void initInject()
	{
		mDummyPage = new PageDummy();
		mDummyPage.mSRActivity = this;

		String strSocialToken = null;
		Boolean isRelease = true;

		if ( getIntent() != null && getIntent().getExtras() != null ) {
			strSocialToken = getIntent().getExtras().getString( INTENT_KEY_SOCIAL_TOKEN );
			isRelease = getIntent().getExtras().getBoolean( INTENT_KEY_IS_RELEASE, true );
			mIsMiddleFromFendevo = getIntent().getExtras().getBoolean(INTENT_KEY_IS_MIDDLE, true);
		}

		SuperModel.Strip( SRActivity.this, strSocialToken, isRelease, new SuperModel.SuperModelInitHandler() {
			@Override
			public void afterInit(SuperModel model) {
				// The activity may be destroyed before setup returns; returning here keeps a dead
				// activity from starting sync or registering tickers.
				if ( mIsDestroyed ) {
					return;
				}
				if ( model != null ) {
					mModel = model;
					isModelInited = true;

					// Starts the first page only if initViews has also run; otherwise initViews
					// will do it.
					initViewAfter();

					// Guarded so a repeated callback never creates a second sync.
					if ( mSync == null ) {
						mSync = new LearnSync( SRActivity.this, mModel, 60000L );
						mSync.run();
					}

					mTimeTicker = new SModelTimeTicker( model, getDUmmyPage() );
					// Registered under fixed names, so a later activity instance registers under
					// the same keys.
					SRTimeTickerManager.getInstance().addTimeTicker( "SModelTimeTicker", mTimeTicker );

					mRankingTicker = new SModelRankingTicker( model, getDUmmyPage() );
					SRTimeTickerManager.getInstance().addTimeTicker( "SModelRankingTicker", mRankingTicker );
				} else {
					// A null model means setup failed, so the activity closes.
					finish();
				}
			}
		});
	}

	/**
	 * The ranking methods below do nothing, or return -1 or false, until afterInit has created the
	 * ranking ticker.
	 */
	public void addMyRankScoreChangeHandlers( SModelRankingTicker.MyRankingScoreChangedHandler handler ) {
		if ( mRankingTicker != null ) {
			mRankingTicker.addMyRankChangeScoreHandlers( handler );
		}
	}
	public void setCurrentRankScore( int score ) {
		if ( mRankingTicker != null ) {
			mRankingTicker.setCurrentScore( score );
		}
	}
	public void seeMyRanking() {
		if ( mRankingTicker != null ) {
			mRankingTicker.seeMyRanking();
		}
	}
	public int getBeforeRank() {
		return ( mRankingTicker != null ) ? mRankingTicker.getBeforeRank() : -1;
	}
	public int getCurrentRank() {
		return ( mRankingTicker != null ) ? mRankingTicker.getCurrentRank() : -1;
	}
	public int getCurrentScore() {
		return ( mRankingTicker != null ) ? mRankingTicker.getCurrentScore() : -1;
	}
	public boolean needRankChanged() {
		return ( mRankingTicker != null ) ? mRankingTicker.needRankChanged() : false;
	}

	/**
	 * sYYYYMMDD: 시작날짜 eYYYYMMDD: 끝날짜 handler: <날짜 인덱스, 공부한 시간>
	 * 타이머가 없으면 handler 에 null 을 넘긴다.
	 */
	public void getPeriodStudyTime( final int sYYYYMMDD, final int eYYYYMMDD,
									final ZDataAction<Hashtable<Integer, Integer>> handler )
	{
		// Without a ticker the handler is still called, with null, so callers must accept null.
		if ( mTimeTicker != null ) {
			mTimeTicker.getPeriodStudyTime( sYYYYMMDD, eYYYYMMDD, handler );
		} else {
			handler.doAction( null );
		}
	}

	/**
	 * Requires the model; mModel stays null until afterInit receives a non-null model.
	 */
	public LearnServer mServer() {
		return mModel.getServer();
	}

	public boolean isSubscriptionActivated() {
		return mServer().isSubscriptionActivated();
	}
	public boolean hasNoTrialData() {
		return mServer().hasNoTrialData();
	}

	public boolean isSubscriptionNull() {
		return mServer().isSubscriptionNull();
	}

	public void makeOrder( String promoProdId, String offerId, final ZDataAction<String> action ) {
		mServer().mOrderServer.makeOrder( promoProdId, offerId, action );
	}

	/**
	 * Runs the trial request as a loading action; the pool treats it as done once isComplete sees
	 * the flag set by the server response.
	 */
	public void startTrial( final SMCourse selectedCurrentCourse ) {
		final FinalBool isLoading = new FinalBool( false );

		this.addALoadingAction( new LoadingActionWrapper() {
			@Override
			public void act() {
				mServer().mTrial.startTrial( mModel.Program.Id, new ZDataAction<Boolean>() {
					@Override
					public void doAction(Boolean isSuccess) {
						// Set before the outcome is handled so loading ends on both success and
						// failure.
						isLoading.set( true );

						if ( isSuccess ) {
							mModel.Program.moveCurrentCourse( selectedCurrentCourse );
							// On success the whole page stack is removed and the course page is
							// shown fresh.
							clearPages();
							SRNav.ShowCourse( SRActivity.this, null );

							LearnTracking.TrialTracking( SRActivity.this, "\uccb4\ud5d8\uc2dc\uc791", SRPage.WhereIAm.Map, null, null );
						} else {
							StudyRoomFunc.ShowMessage( SRActivity.this, SRActivity.this.getString( R.string.toast_trial_start_error ) );
						}
					}
				});
			}
			@Override
			public boolean isComplete() {
				return isLoading.isTrue();
			}
		});
	}


	// //////////////////////////////////////////////////////

	private boolean mIsMiddleFromFendevo = true;
	public boolean isMiddleFromFendevo() {
		return mIsMiddleFromFendevo;
	}

	/**
	 * Builds the first page; called at most once, and only when isBuilded() is false.
	 */
	abstract protected void			startHere();

	private Toast		mToast;

	private LoadingPool mLoadingPool;

	@Override
	protected void initViews()
	{
		// Created here, so addALoadingAction is a no-op before initViews runs.
		mLoadingPool = new LoadingPool( this );
		loadingLayout = new LoadingLayout( this );
		loadingLayout.setVisibility( View.GONE );

        ViewGroup parent = (ViewGroup)findViewById(android.R.id.content);
        // The overlay goes into the first child of the content view, full size and brought to
        // front so it covers the pages.
        parent = (ViewGroup)parent.getChildAt( 0 );

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
	        ViewGroup.LayoutParams.FILL_PARENT,
	        ViewGroup.LayoutParams.FILL_PARENT
        );
        parent.addView( loadingLayout, layoutParams );
        parent.bringChildToFront( loadingLayout );

        isInitViewed = true;
        initViewAfter();
	}

	private boolean isInitViewAftered = false;
	private boolean isInitViewed = false;
	/**
	 * Called from both initViews and afterInit; the two ready flags make only the later call
	 * proceed, and isInitViewAftered keeps it to once.
	 */
	private void initViewAfter() {
		if ( isInitViewAftered == false && isInitViewed && isModelInited ) {
			isInitViewAftered = true;
			if ( isBuilded() == false ) {
				startHere();
			}
		}
	}

	@Override
	public void onDestroy()
	{
		// Set first so a late model callback is ignored.
		mIsDestroyed = true;
		mImagePool.recycle();

		if ( mSync != null ) {
			mSync.stop();
		}

		super.onDestroy();
	}

	/**
	 * Collects every page except the bottom one (index 0), top first; with four pages the list is
	 * indices 3, 2, 1, all removed directly.
	 */
	public void clearPagesOnBottom()
	{
		ArrayList<SRPage> versatilePopPages = new ArrayList<SRPage>();

		for (int i = mPages.size() - 1; i > 0; i--) {
			versatilePopPages.add(mPages.get(i));
		}

		removeStudyRoomPages(versatilePopPages, true);
	}

	/**
	 * Removes every page including the bottom one, leaving mPages empty without finishing the
	 * activity.
	 */
	public void clearPages()
	{
		ArrayList<SRPage> versatilePopPages = new ArrayList<SRPage>();
		for (int i = mPages.size() - 1; i >= 0; i--)
		{
			versatilePopPages.add(mPages.get(i));
		}

		removeStudyRoomPages(versatilePopPages, true);
	}

	// 대화 모드 페이지를 지운다.
	public void clearPagesDialog()
	{
		// Walks backwards because each removal shrinks mDialogPages.
		for (int i = mDialogPages.size() - 1; i >= 0; i--)
		{
			removeStudyRoomDialogPage(mDialogPages.get(i), false);
		}
	}

	/**
	 * Walks from top to bottom keeping the first page of each class seen, so for A, B, A from
	 * bottom the lower A is removed without animation.
	 */
	private void trimPages()
	{
		ArrayList<Class<? extends SRPage>> array = new ArrayList<Class<? extends SRPage>>();

		for (int i = mPages.size() - 1; i >= 0; i--)
		{
			SRPage sub = mPages.get(i);

			if (array.contains(sub.getClass()))
			{
				removeStudyRoomPage(sub, false);
			}
			else
			{
				array.add(sub.getClass());
			}
		}
	}

	/**
	 * VISIBLE shows the top page; GONE hides the page just under it; other values and an empty
	 * stack do nothing.
	 */
	private void setPageBackgroundVisible(int onOff)
	{
		int pageCount = mPages.size();

		if (pageCount < 1) return;

		switch (onOff)
		{
			case View.VISIBLE:
			{
				FragmentManager manager = getSupportFragmentManager();
				FragmentTransaction transcation = manager.beginTransaction();

				transcation.show(mPages.get(pageCount - 1)).commitAllowingStateLoss();

				break;
			}

			case View.GONE:
			{
				if (pageCount > 1)
				{
					FragmentManager manager = getSupportFragmentManager();
					FragmentTransaction transcation = manager.beginTransaction();

					transcation.hide(mPages.get(pageCount - 2)).commitAllowingStateLoss();
				}

				break;
			}
		}
	}

	public void addStudyRoomPage(final SRPage page)
	{
		addStudyRoomPage(page, true, mAnimShow, mAnimHide, null);
	}

	public void addStudyRoomPage(final SRPage page, final boolean animation)
	{
		addStudyRoomPage(page, animation, mAnimShow, mAnimHide, null);
	}

	public void addStudyRoomPage(final SRPage page, final SRActionSimpleHandler pageAddAfterAction)
	{
		addStudyRoomPage(page, true, mAnimShow, mAnimHide, pageAddAfterAction);
	}

	public void addStudyRoomPage(final SRPage page, final boolean animation, final SRActionSimpleHandler pageAddAfterAction)
	{
		addStudyRoomPage(page, animation, mAnimShow, mAnimHide, pageAddAfterAction);
	}

	/**
	 * An animShow or animHide of 0 falls back to the default slide animation.
	 */
	public void addStudyRoomPage(final SRPage page, final boolean animation, final int animShow, final int animHide, final SRActionSimpleHandler pageAddAfterAction)
	{
		if (isFinishing()) return;

		mCurrentAnimShow = (animShow == 0) ? mAnimShow : animShow;
		mCurrentAnimHide = (animHide == 0) ? mAnimHide : animHide;

		if (animation)
			mIsPageAnimationing = true;

		// Captured before the add, so it is the page about to be covered.
		final SRPage beforePage = (mPages.size() > 0) ? mPages.get(mPages.size() - 1) : null;

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transcation = manager.beginTransaction();

		if (animation)
			transcation.setCustomAnimations(mCurrentAnimShow, mCurrentAnimHide, 0, 0);

		// The timestamp tag records add order; recoverCrash sorts on it to rebuild the stack.
		transcation.add(CONTENTS_CONTAINER_RESID, page, mPages.makePageTag());

		// The page joins mPages at once, so getTopSRPage returns it before its animation ends.
		mPages.add(page);

		// Deferred work: hide the covered page, notify it, trim duplicate classes, clear the
		// animating flag, then run the caller's action.
		page.setAnimAfterAction(new SRActionSimpleHandler()
		{
			public void act()
			{
				setPageBackgroundVisible(View.GONE);
				if (beforePage != null)
					beforePage.pageOnBackward();
				trimPages();

				mIsPageAnimationing = false;

				if (pageAddAfterAction != null)
					pageAddAfterAction.act();
			}
		});

		transcation.commitAllowingStateLoss();
	}

	public void replaceStudyRoomPage(final SRPage newPage, final SRPage oldPage)
	{
		replaceStudyRoomPage(newPage, oldPage, null);
	}

	/**
	 * Swaps oldPage for newPage with the current animations; mPages keeps oldPage and lacks
	 * newPage until the after-animation handler runs.
	 */
	public void replaceStudyRoomPage(final SRPage newPage, final SRPage oldPage, final SRActionSimpleHandler moreAction)
	{
		if (isFinishing()) return;

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transcation = manager.beginTransaction();

		transcation.setCustomAnimations(mCurrentAnimShow, mCurrentAnimHide);

		transcation.add(CONTENTS_CONTAINER_RESID, newPage, mPages.makePageTag());

		transcation.remove(oldPage);

		newPage.setAnimAfterAction(new SRActionSimpleHandler()
		{
			public void act()
			{
				mPages.add(newPage);

				oldPage.beforeFinishAction();
				oldPage.destroy();

				mPages.remove(oldPage);

				if (moreAction != null)
				{
					moreAction.act();
				}
			}
		});

		transcation.commitAllowingStateLoss();

		mCurrentAnimShow = mAnimShow;
		mCurrentAnimHide = mAnimHide;
	}

	public void removeStudyRoomPage(final SRPage page)
	{
		removeStudyRoomPage(page, true);
	}

	public void removeStudyRoomPage(final SRPage page, final boolean withMotion)
	{
		removeStudyRoomPage(page, withMotion, mCurrentAnimShow, mCurrentAnimHide);
	}

	/**
	 * With one page left, nothing is removed; the finish confirmation is shown instead.
	 */
	public void removeStudyRoomPage(final SRPage page, final boolean withMotion, final int animShow, final int animHide)
	{
		if (isFinishing()) return;

		if (mPages.size() == 1)
		{
			backKeyProcess();
			return;
		}

		// The page is told to finish before its fragment removal is committed and before it leaves
		// mPages.
		page.beforeFinishAction();
		page.destroy();

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transcation = manager.beginTransaction();

		if (withMotion)
			transcation.setCustomAnimations(animShow, animHide);

		transcation.remove(page);

		transcation.commitAllowingStateLoss();

		mPages.remove(page);

		// The new top page is resumed and then shown, undoing the hide done when it was covered.
		if (mPages.size() > 0)
			mPages.get(mPages.size() - 1).pageOnResume();
		else
			finish();

		setPageBackgroundVisible(View.VISIBLE);

		mCurrentAnimShow = mAnimShow;
		mCurrentAnimHide = mAnimHide;
	}

	/**
	 * 넘겨받은 페이지 목록을 삭제한다.
	 * 
	 * @param array
	 *            삭제하려는 페이지 목록
	 * @param justRemove
	 *            true 이면 목록의 모든 페이지를 바로 삭제하고, false 이면 마지막 페이지는 removeStudyRoomPage 로 삭제합니다.
	 */
	public void removeStudyRoomPages(ArrayList<SRPage> array, boolean justRemove)
	{
		// Empties the caller's list from the front; with three pages and justRemove false, two are
		// removed directly and the third through removeStudyRoomPage, which resumes the new top
		// page.
		if (isFinishing()) return;

		int offset = justRemove ? 0 : 1;
		while (array.size() > offset)
		{
			SRPage page = array.remove(0);

			page.beforeFinishAction();
			page.destroy();

			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction transcation = manager.beginTransaction();
			transcation.remove(page).commitAllowingStateLoss();
			mPages.remove(page);
		}

		if (array.size() > 0)
		{
			removeStudyRoomPage(array.remove(0), false);
		}

		setPageBackgroundVisible(View.VISIBLE);

		mCurrentAnimShow = mAnimShow;
		mCurrentAnimHide = mAnimHide;
	}

	public void addStudyRoomDialogPage(final SRPageDialog page)
	{
		addStudyRoomDialogPage(null, page);
	}

	public void addStudyRoomDialogPage(final SRPage fromPage, final SRPageDialog page)
	{
		if (isFinishing()) return;

		// Records the page the dialog was opened from, null from the one-argument overload.
		page.setFromPage(fromPage);

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transcation = manager.beginTransaction();

		transcation.setCustomAnimations(mAnimDialogShow, mAnimDialogHide).add(DIALOG_CONTENTS_CONTAINER_RESID, page, makeDialogPageTag());

		transcation.commitAllowingStateLoss();

		mDialogPages.add(page);
	}

	public void removeStudyRoomDialogPage(final SRPageDialog page, final boolean animation)
	{
		if (isFinishing()) return;

		page.beforeFinishAction();
		page.destroy();

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transcation = manager.beginTransaction();

		if (animation)
			transcation.setCustomAnimations(mAnimDialogShow, mAnimDialogHide);

		transcation.remove(page).commitAllowingStateLoss();

		mDialogPages.remove(page);

		// Closing a dialog resumes the top stacked page.
		if (mPages.size() > 0)
			mPages.get(mPages.size() - 1).pageOnResume();
	}

	public void syncDatas()
	{
		mPages.syncDatas();
	}

	private String makeDialogPageTag()
	{
		return "DIALOG_" + System.currentTimeMillis();
	}

	/**
	 * Counter for request codes; it only advances past codes already in the map.
	 */
	private int _requestCode = 10000;

	private int makeRequestCode()
	{
		// Returns the first free code from the counter without advancing it; e.g. with 10000 free
		// it returns 10000, and the next call moves to 10001 only after 10000 is stored.
		while (mPageByRequestCode.containsKey(_requestCode))
		{
			_requestCode++;
		}

		return _requestCode;
	}

	/**
	 * The page is mapped and given its handler before the activity starts, so the code is
	 * registered before any result can arrive.
	 */
	public void srActivityStartForResult(SRPage page, Intent intent, SRActivityResultHandler handler)
	{
		int requsetCode = makeRequestCode();

		mPageByRequestCode.put(requsetCode, page);
		page.addActivityResultHandler(requsetCode, handler);
		startActivityForResult(intent, requsetCode);
	}

	/**
	 * Removes the first entry mapped to landPage; the break limits each call to one entry.
	 */
	public void removeActivityResultHandler(SRPage landPage)
	{
		Enumeration<Integer> enumer = mPageByRequestCode.keys();

		while (enumer.hasMoreElements())
		{
			int key = enumer.nextElement();
			SRPage page = mPageByRequestCode.get(key);

			if (page == landPage)
			{
				mPageByRequestCode.remove(key);
				break;
			}
		}
	}

	public SRPage getTopSRPage()
	{
		return mPages.size() > 0 ? mPages.get(mPages.size() - 1) : null;
	}

	public SRPage getBottomSRPage()
	{
		return mPages.size() > 0 ? mPages.get(0) : null;
	}

	public int getPageCount()
	{
		return mPages.size();
	}

	public void addALoadingAction(LoadingAction action) {
		if ( mLoadingPool != null ) {
			mLoadingPool.addAction( action );
		}
	}

	public LoadingLayout getLoadingPane() {
		return loadingLayout;
	}

	public boolean isPageAnimationing()
	{
		return mIsPageAnimationing;
	}

	/**
	 * Key repeats are consumed; an open dialog gets the key first and back is always consumed
	 * while it is shown; otherwise the top page gets it, and back it leaves unhandled pops a page
	 * or asks to finish.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean isProcessed = true;

		if (event.getRepeatCount() > 0)
		{
			isProcessed = true;
		}
		else if (mDialogPages.size() > 0)
		{
			isProcessed = mDialogPages.get(mDialogPages.size() - 1).procKeyDown(keyCode, event) || keyCode == KeyEvent.KEYCODE_BACK;
		}
		else if (mPages.size() > 0 ? !mPages.get(mPages.size() - 1).procKeyDown(keyCode, event) : true)
		{
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				if (mPages.size() > 1)
				{
					removeStudyRoomPage(mPages.get(mPages.size() - 1));
					isProcessed = true;
				}
				else
				{
					isProcessed = backKeyProcess();
				}
			}
			else
			{
				isProcessed = false;
			}
		}

		// Keys not consumed above go to the superclass.
		return isProcessed || super.onKeyDown(keyCode, event);
	}

	/**
	 * Always reports the key as handled; the activity finishes only when the dialog button is
	 * clicked.
	 */
	public boolean backKeyProcess()
	{
		SRNav.ShowAlertDialog( this, getResources().getString(R.string.page_dialog_finish_title), null, null, true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		} );
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The shared ticker manager is initialized on every create.
		SRTimeTickerManager.getInstance().init();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// When isOrdering is set, the model is cleared and the activity restarts with the same
		// intent; otherwise the page stack is restored if needed and tickers restart.
		if ( isOrdering == true ) {
			isOrdering = false;

			SuperModel.Clear();
			finish();
			startActivity( getIntent() );
		} else {
			mPages.recoverCrash(getSupportFragmentManager());
			SRTimeTickerManager.getInstance().restart();
		}

		// Sync restarts on every resume and stops on every pause.
		if ( mSync != null ) {
			mSync.run();
		}
	}
	public static boolean isOrdering = false;

	@Override
	protected void onPause()
	{
		super.onPause();

		if (getTopSRPage() != null)
			getTopSRPage().pageOnPause();

		SRTimeTickerManager.getInstance().pause();

		if ( mSync != null ) {
			mSync.stop();
		}
	}

	@Override
	public void finish()
	{
		// Tickers are finished before the activity finishes, whichever path calls finish.
		SRTimeTickerManager.getInstance().finish();

		super.finish();
	}

}// Activity
