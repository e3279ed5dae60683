/*
 * Builds its arguments in newInstance, asks RegionRepository for the list as soon as the view
 * exists, and fills a single-choice ListView from the answer. regions and the adapter's names are
 * filled side by side, so a tapped position indexes the same Region. The caller sets the listener
 * directly; it is not kept in the arguments.
 */
package com.fenvonia.app.fendevo.page.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.Region;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.data.repository.region.RegionRepository;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.fendevo.library.network.NetworkRequest;

/**
 * Picks one region (level 1) from the region list (RegionRepository). The region given by id is
 * checked at first. The list begins with the "all regions" entry (id 0), which a choice that must
 * be a real region (the profile edit: hideAllRegion true) leaves out. A tap hands the region to
 * the listener and closes the dialog.
 */
public class RegionDialogFragment extends DialogFragment {

    public interface OnRegionListener {
        void onRegionSelected(Region region);
    }

    public static RegionDialogFragment newInstance(int selectedRegionId, boolean hideAllRegion) {
        RegionDialogFragment fragment = new RegionDialogFragment();
        Bundle args = new Bundle();
        args.putInt("selectedRegionId", selectedRegionId);
        args.putBoolean("hideAllRegion", hideAllRegion);
        fragment.setArguments(args);
        return fragment;
    }

    private OnRegionListener listener;
    private ListView regionList;
    /**
     * Holds only the shown regions, in list order, and is rebuilt on each answer.
     */
    private final List<Region> regions = new ArrayList<>();

    public void setOnRegionListener(OnRegionListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_region, container, false);
        regionList = (ListView) view.findViewById(R.id.listViewRegion);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        regionList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        regionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (listener != null) {
                    listener.onRegionSelected(regions.get(position));
                }
                // dismissAllowingStateLoss closes the dialog even if the host state is already
                // saved, and it runs with or without a listener.
                dismissAllowingStateLoss();
            }
        });

        // The request goes out every time the view is made, using the v1 default headers.
        NetworkRequest.performAsyncRequest(
                RegionRepository.newInstance(getContext())
                        .getRegionList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), 1),
                new Consumer<ArrayList<Region>>() {
                    @Override
                    public void accept(ArrayList<Region> result) throws Exception {
                        showRegions(result);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The answer can come after the dialog is gone, so the toast only shows
                        // while the dialog is still added.
                        if (isAdded()) {
                            ToastUtil.show(getContext(), HttpStatusCode.getStatusCode(throwable));
                        }
                    }
                });
    }

    private void showRegions(ArrayList<Region> result) {
        // Late answers that arrive after removal are dropped, so getArguments and regionList are
        // only used while the dialog is attached.
        if (!isAdded()) {
            return;
        }
        // With no arguments nothing is hidden and selectedId is 0, so the all-regions entry is the
        // one checked.
        boolean hideAll = getArguments() != null && getArguments().getBoolean("hideAllRegion");
        int selectedId = getArguments() != null ? getArguments().getInt("selectedRegionId") : 0;

        regions.clear();
        List<String> names = new ArrayList<>();
        int checked = -1;
        for (Region region : result) {
            // For example, ids 0, 1 and 2 with hideAll and selectedId 2 keep regions 1 and 2 and
            // give checked 1.
            if (hideAll && region.id == 0) {
                continue;
            }
            if (region.id == selectedId) {
                // checked is the index in regions, not in result, so skipped rows do not shift it;
                // a repeated id leaves the last match checked.
                checked = regions.size();
            }
            regions.add(region);
            names.add(region.level1);
        }
        regionList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        // An id not in the list, or 0 when it is hidden, leaves checked at -1 and nothing marked.
        if (checked >= 0) {
            regionList.setItemChecked(checked, true);
        }
    }
}
