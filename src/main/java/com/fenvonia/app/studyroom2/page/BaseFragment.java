/*
 * Base fragment that calls its subclass hooks at fixed lifecycle points. Arguments and injection
 * run in onCreate before super.onCreate, getLayoutId is inflated in onCreateView, view setup and
 * click wiring happen in onViewCreated, and data binding happens in onActivityCreated. The
 * inflated root is kept in contentView_ so that findViewById can search it. On attach, the
 * fragment records the host as an SRActivity and the parent fragment as an SRPage when their types
 * match.
 */
package com.fenvonia.app.studyroom2.page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.framework.SRPage;

public abstract class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();

    public Context mContext;
    public SRActivity mSRActivity = null;
    public SRPage mRootSRPage;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;
        if (context instanceof SRActivity) {
            try {
                mSRActivity = (SRActivity) context;
            } catch(ClassCastException e) {
                throw new ClassCastException("invalid class type: not SRActivity");
            }
        }
        // Only the direct parent is checked; when it is absent or not an SRPage, mRootSRPage is
        // left unchanged.
        final Fragment parent = getParentFragment();
        if (parent != null && parent instanceof SRPage) {
            mRootSRPage = (SRPage) parent;
        }
    }

    /**
     * 기본 생성 - 매개변수 받기 - fragment arguments
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        injectFragmentArguments();
        initSRPageInject();
        super.onCreate(savedInstanceState);
    }

    private View contentView_;
    /**
     * setContentView()
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);

        // The layout is inflated only when the superclass supplies no view; a getLayoutId of 0
        // leaves the fragment without a view, and null is returned.
        if (contentView_ == null) {
            if (getLayoutId() != 0) {
                contentView_ = inflater.inflate(getLayoutId(), container, false);
            }
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle saveInstanceState) {
        // Views are looked up first so that initClicks can attach listeners to them.
        initSRPageView();
        initClicks();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // dataBind runs after onViewCreated, so the views found in initSRPageView are already
        // assigned.
        dataBind();
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    public View getContentView() { return contentView_; }

    /**
     * Returns null before onCreateView has produced a view and after onDestroyView has cleared it.
     */
    public <T extends View> T findViewById(int id) {
        return contentView_ == null ? null : contentView_.<T>findViewById(id);
    }

    /**
     * 클릭 리스너 등록
     */
    protected void initClicks() {}

    /**
     * IoC 구성요소 초기화
     */
    protected abstract void initSRPageInject();

    /**
     * ::onCreateView() -> inflate() 호출!
     */
    protected abstract int getLayoutId();

    /**
     * 뷰 초기화
     */
    protected abstract void initSRPageView();

    /**
     * 데이터 바인드, 데이터 연결
     */
    protected abstract void dataBind();

    /**
     * 매개변수 받기 - fragment arguments
     */
    protected abstract void injectFragmentArguments();


}
