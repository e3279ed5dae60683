/*
 * This subclass is what the builder creates: it stores four arguments under string keys and reads
 * them back into the parent's argument fields during onCreate. It also injects the tracker, binds
 * six views and hooks the down button to onCloseClick. Arguments are read in onCreate, while views
 * are bound only in onViewChanged after onViewCreated. As a result, setUpViews always runs with
 * the arguments already in place.
 */
package com.fenvonia.app.fendevo.fragment.autoanswer;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevo.autoanswer.model.FendevoSearchListResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AutoAnswerListMainFragment_
    extends AutoAnswerListMainFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Each builder method and readArguments must use the same constant; for example, guID writes
     * GU_ID_ARG and readArguments copies that value into commandId.
     */
    public static final String AUTO_ANSWER_LIST_TYPE_ARG = "autoAnswerListType";
    public static final String CUBE_FENDEVO_SEARCH_LIST_OUTPUT_ARG = "cubeFendevoSearchListOutput";
    public static final String GU_ID_ARG = "guID";
    public static final String START_INDEX_ARG = "startIndex";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap scopes the registration made in injectDependencies to this instance,
        // and the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Yields null outside the view lifecycle instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only when the parent returns no view, without attaching it to the
            // container.
            contentView_ = inflater.inflate(R.layout.fragment_auto_answer_list_main, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Releases the destroyed hierarchy before the parent tears down the view.
        contentView_ = null;
        super.onDestroyView();
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so the argument fields are filled before any code in the
        // parent's onCreate.
        readArguments();
        tracker = GoogleAnalyticsFendevoTracker_.getInstance_(getActivity());
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        headerMessage = ((TextView) hasViews.findViewById(R.id.autoAnswerListHeaderMessage));
        downButton = ((ImageView) hasViews.findViewById(R.id.autoAnswerListDownBtn));
        thumbnailLayout = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutAutoAnswerListHeader));
        containerLayout = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutAutoAnswerListContainer));
        headerView = ((RelativeLayout) hasViews.findViewById(R.id.autoAnswerListHeaderView));
        viewPager = ((ViewPager) hasViews.findViewById(R.id.viewPager));
        if (downButton!= null) {
            // The down button closes the list through onCloseClick, which reaches the listener
            // only if one is set.
            downButton.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCloseClick();
                }

            }

            );
        }
        // Runs after all six lookups, so setUpViews finds every view present in the layout; ids
        // missing from the layout stay null.
        setUpViews();
    }

    private void readArguments() {
        Bundle args = getArguments();
        // A missing key leaves the field at its default: startIndex 0, and null for listType,
        // searchResult and commandId. A null searchResult or commandId then makes setUpViews show
        // the error toast.
        if (args!= null) {
            if (args.containsKey(CUBE_FENDEVO_SEARCH_LIST_OUTPUT_ARG)) {
                // The cast relies on the builder having stored this key with a
                // FendevoSearchListResult.
                searchResult = ((FendevoSearchListResult) args.getSerializable(CUBE_FENDEVO_SEARCH_LIST_OUTPUT_ARG));
            }
            if (args.containsKey(AUTO_ANSWER_LIST_TYPE_ARG)) {
                listType = ((CubeEnums.AutoAnswerListType) args.getSerializable(AUTO_ANSWER_LIST_TYPE_ARG));
            }
            if (args.containsKey(GU_ID_ARG)) {
                commandId = args.getString(GU_ID_ARG);
            }
            if (args.containsKey(START_INDEX_ARG)) {
                startIndex = args.getInt(START_INDEX_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, AutoAnswerListMainFragment>
    {


        @Override
        public AutoAnswerListMainFragment build() {
            AutoAnswerListMainFragment_ fragment_ = new AutoAnswerListMainFragment_();
            // The bundle holds every value put by the chained setter calls made before build.
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter returns the builder so calls can be chained;
         * builder().guID(id).startIndex(2).build() yields a fragment whose startIndex reads as 2.
         */
        public FragmentBuilder_ cubeFendevoSearchListOutput(FendevoSearchListResult cubeFendevoSearchListOutput) {
            args.putSerializable(CUBE_FENDEVO_SEARCH_LIST_OUTPUT_ARG, cubeFendevoSearchListOutput);
            return this;
        }

        public FragmentBuilder_ autoAnswerListType(CubeEnums.AutoAnswerListType autoAnswerListType) {
            args.putSerializable(AUTO_ANSWER_LIST_TYPE_ARG, autoAnswerListType);
            return this;
        }

        public FragmentBuilder_ guID(String guID) {
            args.putString(GU_ID_ARG, guID);
            return this;
        }

        public FragmentBuilder_ startIndex(int startIndex) {
            args.putInt(START_INDEX_ARG, startIndex);
            return this;
        }

    }

}
