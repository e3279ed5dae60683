package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.BapullerQuestionResult;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.listener.OnViewPagerSelectListener;
import com.fenvonia.app.fendevo.page.profile.ProfileInfoViewModel;
import com.fenvonia.app.fendevo.page.profile.ProfileInfoViewModelQuestion;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import unnamed.ProfileInfoQuestionClickListener;

/**
 * 프로필 내의 질문 정보 뷰
 */
@EViewGroup(R.layout.item_profile_info_question)
public class ProfileInfoQuestionView extends ProfileInfoItemView {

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
	 * 질문 정보 컨테이너
	 */
	@ViewById
	RelativeLayout questionContainer;
	
	/**
	 * 통계 컨테이너
	 */
	@ViewById
	LinearLayout statsContainer;
	
	/**
	 * 질문이 존재하지 않을 때 안내 문구 컨테이너
	 */
	@ViewById(R.id.relativeLayoutInfoEmpty)
	RelativeLayout emptyContainer;
	
	/**
	 * 질문이 존재하지 않을 때 안내 문구 텍스트 뷰
	 */
	@ViewById(R.id.textViewInfoEmpty)
	TextView emptyText;
	
	/**
	 * 이해 카운트 컨테이너
	 */
	@ViewById
	RelativeLayout understandingContainer;
	
	/**
	 * 이해 카운트 수 텍스트 뷰
	 */
	@ViewById
	TextView understandingCountText;
	
	/**
	 * 질문 해결 카운트 컨테이너
	 */
	@ViewById
	RelativeLayout solutionContainer;
	
	/**
	 * 질문 해결 카운트 수 텍스트 뷰
	 */
	@ViewById
	TextView solutionCountText;
	
	/**
	 * 질문 개념 카운트 컨테이너
	 */
	@ViewById
	RelativeLayout conceptContainer;
	
	/**
	 * 개념 카운트 수 텍스트 뷰
	 */
	@ViewById
	TextView conceptCountText;
	
	/**
	 * 질문 수 카운트 텍스트 뷰
	 */
	@ViewById
	TextView questionCountText;
	
	/**
	 * 카테고리 리스트 컨테이너
	 */
	@ViewById
	LinearLayout categoryContainer;
	
	/**
	 * 토픽 리스트 컨테이너
	 */
	@ViewById
	LinearLayout topicContainer;
	
	/**
	 * 카테고리 데이터 미존재 문구 텍스트 뷰
	 */
	@ViewById
	TextView categoryEmptyText;
	
	/**
	 * 토픽 데이터 미존재 문구 텍스트 뷰
	 */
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
	public ProfileInfoQuestionView(Context context) {
		super(context);
		
		this.context = context;
		imageLoader = ImageLoader.getInstance();
	}
	
	@Override
	public void bind(ProfileInfoViewModel model, DisplayImageOptions imageLoaderOption) {
		// A null model leaves the view unchanged.
		if(model != null) {
			imageOptions = imageLoaderOption;
			
			if(model instanceof ProfileInfoViewModelQuestion) {
				// result is used without a null check, so a question model must carry a result.
				BapullerQuestionResult data = ((ProfileInfoViewModelQuestion)model).result;
				
				icon.setImageResource(model.getDrawableIconId());
				titleText.setText(model.getTitle());
				
				// 데이터가 존재할 때
				if(data.total > 0) {
					questionCountText.setText(Text.toBase1000WithKiloMark(data.total));
					conceptCountText.setText(String.valueOf(data.conceptCount));
					solutionCountText.setText(String.valueOf(data.solutionCount));
					understandingCountText.setText(String.valueOf(data.understandingCount));
					
					// Containers with a zero count are disabled, e.g. concept 0, solution 4
					// enables only the solution container.
					conceptContainer.setEnabled(data.conceptCount != 0);
					solutionContainer.setEnabled(data.solutionCount != 0);
					understandingContainer.setEnabled(data.understandingCount != 0);
					
					// 카테고리 데이터가 존재할 때
					if(data.topCategories != null && data.topCategories.size() > 0) {
						categoryContainer.setVisibility(View.VISIBLE);
						// Clears rows from a previous bind so rebinding doesn't duplicate
						// categories.
						categoryContainer.removeAllViewsInLayout();
						
						for(int idx=0; idx<data.topCategories.size(); idx++) {
							LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							
							// Passing the container with attachToRoot false applies its layout
							// params without attaching, so addView below attaches each row exactly
							// once.
							View v = inflater.inflate(R.layout.item_category_with_count, categoryContainer, false);
							
							TextView title = (TextView)v.findViewById(R.id.textViewCategoryTitle);
							TextView count = (TextView)v.findViewById(R.id.textViewCategoryCount);
	
							title.setText(data.topCategories.get(idx).getTitle());
							// Count is wrapped in parentheses, e.g. 12 becomes "(12)".
							count.setText(String.format("(%d)", data.topCategories.get(idx).getCount()));
							count.setTextColor(getResources().getColor(R.color.fendevo_color_19a6f3));
							
							// Appending at the current child count keeps rows in list order.
							categoryContainer.addView(v, categoryContainer.getChildCount());
						}
						
						categoryEmptyText.setVisibility(View.GONE);
					}
					// 카테고리 데이터가 존재하지 않을 때
					else {
						categoryContainer.setVisibility(View.GONE);
						categoryEmptyText.setVisibility(View.VISIBLE);
					}
					
					// 토픽 데이터가 존재할 때
					if(data.topTopics != null && data.topTopics.size() > 0) {
						topicContainer.setVisibility(View.VISIBLE);
						// Clears earlier topic rows for the same reason as the category list.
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
					// 토픽 데이터가 존재하지 않을 때
					else {
						topicContainer.setVisibility(View.GONE);
						topicEmptyText.setVisibility(View.VISIBLE);
					}
					
					questionContainer.setVisibility(View.VISIBLE);
					statsContainer.setVisibility(View.VISIBLE);
					emptyContainer.setVisibility(View.GONE);
				}
				// 데이터가 존재하지 않을 때
				else {
					// The empty message is set here because the empty layout is shared and carries
					// no text of its own.
					emptyText.setText(R.string.profile_info_question_empty);
					questionContainer.setVisibility(View.GONE);
					statsContainer.setVisibility(View.GONE);
					emptyContainer.setVisibility(View.VISIBLE);
				}
				
				// Attached in both branches, so the question count click works whether or not
				// stats are shown.
				questionCountText.setOnClickListener(ProfileInfoQuestionClickListener.create(this));
			}
		}
	}

	/**
	 * 질문 수 선택 클릭 이벤트
	 * 
	 * @param view 뷰
	 */
	public void onQuestionCountClick(View view) {
		// Requests pager page 1. It does nothing when no listener is set.
		if(pagerListener != null) pagerListener.onViewPagerPageSelected(1);
	}

	/**
	 * 뷰 페이저 선택 이벤트 리스너 설정
	 * 
	 * @param listener 뷰 페이저 선택 이벤트 리스너
	 */
	public void setOnViewPagerSelectListener(OnViewPagerSelectListener listener) {
		pagerListener = listener;
	}
}
