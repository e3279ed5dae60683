package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.BapullerReplyResult;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.listener.OnViewPagerSelectListener;
import com.fenvonia.app.fendevo.page.profile.ProfileInfoViewModel;
import com.fenvonia.app.fendevo.page.profile.ProfileInfoViewModelReply;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import unnamed.ProfileInfoReplyClickListener;

/**
 * 프로필 내의 답변 정보 뷰
 */
@EViewGroup(R.layout.item_profile_info_reply)
public class ProfileInfoReplyView extends ProfileInfoItemView {

	/**
	 * 어플리케이션 전역 클래스에 대한 참조
	 */
	@App
	DefaultApplication app;
	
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
	 * 답변 컨테이너
	 */
	@ViewById
	RelativeLayout replyContainer;
	
	/**
	 * 통계 컨테이너
	 */
	@ViewById
	LinearLayout statsContainer;
	
	/**
	 * 답변 데이터가 존재하지 않을 때 안내 문구 컨테이너
	 */
	@ViewById(R.id.relativeLayoutInfoEmpty)
	RelativeLayout emptyContainer;
	
	/**
	 * 답변 데이터가 존재하지 않을 때 안내 문구 텍스트 뷰
	 */
	@ViewById(R.id.textViewInfoEmpty)
	TextView emptyText;
	
	// 답변 고마워요 수 텍스트 뷰
	@ViewById
	TextView thankfulCountText;
	
	// 답변 친절해요 수 텍스트 뷰
	@ViewById
	TextView kindCountText;
	
	// 답변 대박 수 텍스트 뷰
	@ViewById
	TextView brilliantCountText;
	
	// 답변 정확해요 수 텍스트 뷰
	@ViewById
	TextView preciseCountText;
	
	// 답변 총 수 텍스트 뷰
	@ViewById
	TextView totalCountText;
	
	// 카테고리 리스트 컨테이너
	@ViewById
	LinearLayout categoryContainer;
	
	// 토픽 리스트 컨테이너
	@ViewById
	LinearLayout topicContainer;
	
	// 카테고리 데이터 미존재 문구 텍스트 뷰
	@ViewById
	TextView categoryEmptyText;
	
	// 토픽 데이터 미존재 문구 텍스트 뷰
	@ViewById
	TextView topicEmptyText;
	
	/**
	 * 이미지 로더 옵션
	 */
	private DisplayImageOptions imageOptions;
	
	/**
	 * 컨텍스트
	 */
	private Context context;
	
	/**
	 * 뷰페이저 리스너
	 */
	private OnViewPagerSelectListener pagerListener;
	
	/**
	 * 이미지 로더
	 */
	private ImageLoader imageLoader;

	/**
	 * 생성자
	 * 
	 * @param context 컨텍스트
	 */
	public ProfileInfoReplyView(Context context) {
		super(context);
		
		this.context = context;
		imageLoader = ImageLoader.getInstance();
	}
	
	@Override
	public void bind(ProfileInfoViewModel model, DisplayImageOptions imageLoaderOption) {
		if(model != null) {
			imageOptions = imageLoaderOption;
			
			if(model instanceof ProfileInfoViewModelReply) {
				// result is used without a null check, so a reply model must carry a result.
				BapullerReplyResult data = ((ProfileInfoViewModelReply)model).result;
				
				icon.setImageResource(model.getDrawableIconId());
				titleText.setText(model.getTitle());
				
				// Zero or negative totals show the empty notice instead of the stats.
				if(data.total > 0) {
					totalCountText.setText(Text.toBase1000WithKiloMark(data.total));
					// Each label's original text is kept and the count appended after it, e.g.
					// label "Kind" with 3 becomes "Kind 3".
					formatCountLabel(thankfulCountText, data.thankfulCount);
					formatCountLabel(kindCountText, data.kindCount);
					formatCountLabel(brilliantCountText, data.brilliantCount);
					formatCountLabel(preciseCountText, data.preciseCount);
					
					if(data.topCategories != null && data.topCategories.size() > 0) {
						categoryContainer.setVisibility(View.VISIBLE);
						// Clears rows from a previous bind so categories are not duplicated.
						categoryContainer.removeAllViewsInLayout();
						
						for(int idx=0; idx<data.topCategories.size(); idx++) {
							LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							
							View v = inflater.inflate(R.layout.item_category_with_count, categoryContainer, false);
							
							TextView title = (TextView)v.findViewById(R.id.textViewCategoryTitle);
							TextView count = (TextView)v.findViewById(R.id.textViewCategoryCount);
	
							title.setText(data.topCategories.get(idx).getTitle());
							count.setText(String.format("(%d)", data.topCategories.get(idx).getCount()));
							// Uses a different count colour from the question view's category
							// list.
							count.setTextColor(getResources().getColor(R.color.fendevo_color_00dba2));
							
							categoryContainer.addView(v, categoryContainer.getChildCount());
						}
						
						categoryEmptyText.setVisibility(View.GONE);
					}
					else {
						categoryContainer.setVisibility(View.GONE);
						categoryEmptyText.setVisibility(View.VISIBLE);
					}
					
					if(data.topTopics != null && data.topTopics.size() > 0) {
						topicContainer.setVisibility(View.VISIBLE);
						// Clears earlier topic rows before appending the new ones.
						topicContainer.removeAllViewsInLayout();
						
						for(int idx=0; idx<data.topTopics.size(); idx++) {
							LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							
							View v = inflater.inflate(R.layout.item_topic_with_count, topicContainer, false);
							
							TextView title = (TextView)v.findViewById(R.id.textViewTopicTitle);
							TextView count = (TextView)v.findViewById(R.id.textViewTopicCount);
	
							title.setText(data.topTopics.get(idx).title);
							count.setText(String.format("(%d)", data.topTopics.get(idx).count));
							
							topicContainer.addView(v, topicContainer.getChildCount());
						}
						
						topicEmptyText.setVisibility(View.GONE);
					}
					else {
						topicContainer.setVisibility(View.GONE);
						topicEmptyText.setVisibility(View.VISIBLE);
					}
					
					replyContainer.setVisibility(View.VISIBLE);
					statsContainer.setVisibility(View.VISIBLE);
					emptyContainer.setVisibility(View.GONE);
				}
				else {
					emptyText.setText(R.string.profile_info_reply_empty);
					replyContainer.setVisibility(View.GONE);
					statsContainer.setVisibility(View.GONE);
					emptyContainer.setVisibility(View.VISIBLE);
				}
				
				// Attached in both branches, so the total count click works even when the stats
				// are hidden.
				totalCountText.setOnClickListener(ProfileInfoReplyClickListener.create(this));
			}
		}
	}

	/**
	 * 답변 수 선택 클릭 이벤트
	 * 
	 * @param view 뷰
	 */
	public void onReplyCountClick(View view) {
		// Requests pager page 2. It does nothing when no listener is set.
		if(pagerListener != null) pagerListener.onViewPagerPageSelected(2);
	}
	
	/**
	 * 전체 수를 폰트 포맷 변경 하여 세팅하기
	 * 
	 * @param view 텍스트 뷰
	 * @param count 총 수
	 */
	private void formatCountLabel(TextView view, int count) {
		// Suffix has a leading space, e.g. count 3 gives " 3".
		String suffix = String.format(" %d", count);
		if(view.getTag() == null) view.setTag(view.getText().toString());
		String str = view.getTag() + suffix;
		Spannable spannable = new SpannableString(str);
		
		// 전체 수가 아닌 텍스트를 레귤러 형태로 설정
		if(str.indexOf(suffix) > 0) {
			// For "Kind 3" the suffix starts at 4, so the normal span covers 0 to 3. It is skipped
			// when the label is empty, since the suffix then starts at 0.
			spannable.setSpan(new StyleSpan(Typeface.NORMAL), 0, str.indexOf(suffix) - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		// 전체 수를 볼드 형태 설정
		spannable.setSpan(new StyleSpan(Typeface.BOLD), str.indexOf(suffix), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		//최종 텍스트 설정
		view.setText(spannable);
		
		// A zero count greys the whole label. A non-zero count does not reset the colour.
		if(count == 0) view.setTextColor(context.getResources().getColor(R.color.fendevo_color_d2d2d2));
	}

	/**
	 * 뷰 페이저 선택 이벤트 리스너 설정
	 * 
	 * @param listener 뷰 페이저 선택 이벤트 리스너
	 */
	public void setOnViewPagerSelectListener(OnViewPagerSelectListener listener) {
		// Read at click time, so it may be set before or after bind.
		pagerListener = listener;
	}
}
