package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.list.InjectedStudyGroupListAdapter;
import com.fenvonia.app.fendevo.page.listener.OnGroupViewListener;
import com.fenvonia.app.fendevo.page.profile.ProfileInfoViewModel;
import com.fenvonia.app.fendevo.page.profile.ProfileInfoViewModelGroup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 프로필 내 스터디 그룹 정보 뷰
 */
@EViewGroup(R.layout.item_profile_info_grouplist)
public class ProfileInfoGroupView extends ProfileInfoItemView {

	/**
	 * 어플리케이션 전역 클래스에 대한 참조
	 */
	@App
	DefaultApplication app;
	
	/**
	 * 리스트 어댑터
	 */
	@Bean
	InjectedStudyGroupListAdapter adapter;
	
	/**
	 * 타이틀 텍스트 뷰
	 */
	@ViewById
	TextView titleText;
	
	/**
	 * 아이콘
	 */
	@ViewById
	ImageView icon;
	
	/**
	 * 그룹 정보 컨테이너
	 */
	@ViewById
	RelativeLayout groupContainer;
	
	/**
	 * 소속이 없을 때 안내 문구
	 */
	@ViewById(R.id.relativeLayoutInfoEmpty)
	RelativeLayout emptyContainer;
	
	/**
	 * 소속이 없을 때 안내 문구 텍스트
	 */
	@ViewById(R.id.textViewInfoEmpty)
	TextView emptyText;
	
	protected OnGroupViewListener groupViewListener;
	
	/**
	 * 그룹 리스트
	 */
	@ViewById
	ListView groupList;
	
	/**
	 * 개설한 그룹 컨테이너
	 */
	@ViewById
	RelativeLayout ownedGroupContainer;
	
	/**
	 * 개설한 그룹 수 텍스트 뷰
	 */
	@ViewById
	TextView ownedCountText;
	
	/**
	 * 가입한 그룹 컨테이너
	 */
	@ViewById
	RelativeLayout joinedGroupContainer;
	
	/**
	 * 가입한 그룹 수 텍스트 뷰
	 */
	@ViewById
	TextView joinedCountText;
	
	/**
	 * 스터디 룸 컨테이너
	 */
	@ViewById
	RelativeLayout studyRoomContainer;
	
	/**
	 * 스터디 룸 수 텍스트 뷰
	 */
	@ViewById
	TextView studyRoomCountText;
	
	/**
	 * 이미지 로더 옵션
	 */
	private DisplayImageOptions imageOptions;
	
	/**
	 * 컨텍스트
	 */
	private Context context;
	
	/**
	 * 이미지 로더
	 */
	private ImageLoader imageLoader;

	/**
	 * 생성자
	 * 
	 * @param context 컨텍스트
	 */
	public ProfileInfoGroupView(Context context) {
		super(context);
		
		this.context = context;
		imageLoader = ImageLoader.getInstance();
	}
	
	@Override
	public void bind(ProfileInfoViewModel model, DisplayImageOptions imageLoaderOption) {
		// Does nothing when model is null. Views must already be bound by the generated subclass's
		// onViewChanged, otherwise the view fields are still null.
		if(model != null) {
			imageOptions = imageLoaderOption;
			
			icon.setImageResource(model.getDrawableIconId());
			titleText.setText(model.getTitle());
			
			// Other model types only get the icon and title. The count and list sections keep
			// whatever state they had before.
			if(model instanceof ProfileInfoViewModelGroup) {
				ProfileInfoViewModelGroup groupInfo = (ProfileInfoViewModelGroup)model;
				// The adapter is filled and attached before the empty check, so the list holds the
				// groups even while the empty notice is shown.
				adapter.setGroups(groupInfo.result.studyGroupResults);
				// Listener is read at bind time, so setOnGroupViewListener must be called before
				// bind for it to reach the adapter.
				adapter.setOnGroupViewListener(groupViewListener);
				groupList.setAdapter(adapter);
				
				// The empty notice depends only on owned and joined counts. A user with study
				// rooms but no groups still sees the empty notice.
				if(groupInfo.result.joinedGroupCount <= 0 && groupInfo.result.ownedGroupCount <= 0) {
					emptyText.setText(R.string.profile_info_group_empty);
					groupContainer.setVisibility(View.GONE);
					emptyContainer.setVisibility(View.VISIBLE);
				}
				else {
					ownedCountText.setText(String.valueOf(groupInfo.result.ownedGroupCount));
					joinedCountText.setText(String.valueOf(groupInfo.result.joinedGroupCount));
					studyRoomCountText.setText(String.valueOf(groupInfo.result.studyRoomCount));
					
					// A zero count disables its container, e.g. owned 0, joined 2 leaves only the
					// joined container enabled.
					ownedGroupContainer.setEnabled(groupInfo.result.ownedGroupCount != 0);
					joinedGroupContainer.setEnabled(groupInfo.result.joinedGroupCount != 0);
					studyRoomContainer.setEnabled(groupInfo.result.studyRoomCount != 0);
					
					groupContainer.setVisibility(View.VISIBLE);
					emptyContainer.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 그룹 뷰 리스너 설정
	 * 
	 * @param listener 그룹 뷰 리스너
	 */
	public void setOnGroupViewListener(OnGroupViewListener listener) {
		// Takes effect on the next bind, not on an adapter already bound.
		groupViewListener = listener;
	}
}
