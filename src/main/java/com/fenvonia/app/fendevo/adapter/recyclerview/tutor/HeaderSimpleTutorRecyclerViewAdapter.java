/*
 * Feeds a RecyclerView with an optional header card followed by tutor profile cards, and keeps
 * each tutor's like flag in step with like and unlike events. The header appears only while the
 * base adapter's mHeaderData holds a TutorProfileState, and its layout is chosen from that state;
 * tutor rows come from mDataList. The like methods change flags on the stored objects in place and
 * then call notifyDataSetChanged so every card is rebound. Header and card clicks go to two
 * listeners given to the view holders when they are created, and no footer is ever used.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview.tutor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutor.LessonPlan;
import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.tutor.TutorProfileCardViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.tutor.TutorProfileListHeaderViewHolder;
import com.fenvonia.app.fendevo.listener.tutor.OnTutorHeaderViewItemClickListener;
import com.fenvonia.app.fendevo.listener.tutor.OnTutorViewItemClickListener;
import com.fenvonia.app.fendevo.util.CategoryUtil;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;
import com.fenvonia.app.fendevo.util.TutorUtil;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.util.ArrayList;

import net.fendevo.library.adapter.HeaderSimpleRecyclerViewAdapter;
import net.fendevo.library.util.StringUtil;

public class HeaderSimpleTutorRecyclerViewAdapter extends HeaderSimpleRecyclerViewAdapter<PublicTutorProfileResult, CubeEnums.TutorProfileState, Void> {

    /**
     * Both listeners are passed into view holders at construction, so they must be set before
     * holders are created; later changes do not reach holders that already exist.
     */
    private OnTutorHeaderViewItemClickListener onTutorHeaderViewItemClickListener;
    private OnTutorViewItemClickListener onTutorViewItemClickListener;

    public void setOnTutorViewItemClickListener(OnTutorViewItemClickListener onTutorViewItemClickListener) {
        this.onTutorViewItemClickListener = onTutorViewItemClickListener;
    }
    public void setOnTutorHeaderViewItemClickListener(OnTutorHeaderViewItemClickListener onTutorHeaderViewItemClickListener) {
        this.onTutorHeaderViewItemClickListener = onTutorHeaderViewItemClickListener;
    }

    @Override
    public boolean useHeader() {
        // The header row exists only while header state is set; setting it back to null removes
        // the header.
        return mHeaderData != null;
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public int getHeaderCount() {
        // getHeaderCount always returns 1, and getTutorId subtracts it from an adapter position
        // when useHeader is true.
        return 1;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tutoring_tutor_profile_header, parent, false);

        return new TutorProfileListHeaderViewHolder(view, onTutorHeaderViewItemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        // No footer holder is built because useFooter always returns false.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tutoring_tutor_profile_card2, parent, false);

        return new TutorProfileCardViewHolder(view, onTutorViewItemClickListener);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        onConfigureViewHolder((TutorProfileListHeaderViewHolder) holder, position);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindBasicItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        onConfigureViewHolder((TutorProfileCardViewHolder) holder, position);
    }

    /**
     * 새로운 Tutor 좋아요 정보가 들어왔을 때 예전 데이터를 새로운 데이터로 업데이트 한다.
     * @param tutorId
     */
    public void updateTutorLike(String tutorId) {
        // Wraps one ID so single and batch updates share the matching loop in updateTutorsLike.
        ArrayList<String> tutorIds = new ArrayList<>();
        tutorIds.add(tutorId);

        updateTutorsLike(tutorIds);
    }

    /**
     * 새로운 Tutor 좋아요 정보가 들어왔을 때 예전 데이터를 새로운 데이터로 업데이트 한다.
     * @param tutorIds
     */
    public void updateTutorsLike(ArrayList<String> tutorIds) {
        if(mDataList == null || tutorIds == null)
            return;

        int targetCount = tutorIds.size();
        int changeCount = 0;

        // Marks each row whose ID is in tutorIds and stops once the number marked reaches the list
        // size; with IDs [x] and rows y, x, z it marks x and exits before z. notifyDataSetChanged
        // runs whenever both lists are non-null.
        for(int i = 0; i < mDataList.size(); i++) {
            PublicTutorProfileResult tutor = mDataList.get(i);

            if(tutorIds.contains(tutor.getTutorId())) {
                tutor.setTutorLike(true);

                changeCount ++;
            }

            if(changeCount >= targetCount)
                break;
        }

        notifyDataSetChanged();
    }

    public void removeTutorLike(String tutorId){
        // Clears the flag on the first matching row only; a null or empty ID returns with no
        // redraw.
        if(mDataList == null || StringUtil.isNullorEmpty(tutorId))
            return;

        for(int i = 0; i < mDataList.size(); i++) {
            PublicTutorProfileResult tutor = mDataList.get(i);

            if(tutorId.equals(tutor.getTutorId())) {
                tutor.setTutorLike(false);

                break;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 선생님 등록 상태에 따라 헤더를 표시한다.
     * @param viewHolder
     * @param position
     */
    protected void onConfigureViewHolder(TutorProfileListHeaderViewHolder viewHolder, int position){
        Context context = viewHolder.itemView.getContext();

        // Starts from 상관없음, which falls to the default branch that hides every header part.
        CubeEnums.TutorProfileState state = CubeEnums.TutorProfileState.상관없음;

        try {
            state = mHeaderData;
        } catch (Exception e) {}

        // Switching on a null enum throws NullPointerException, so this relies on the header being
        // bound only while useHeader reports mHeaderData as non-null.
        switch (state){
            // The three registered states share one layout, container2 shown and container1
            // hidden, and differ only in message and paid marker: 결제안함 uses message 1 unselected,
            // 결제함_보임 message 2 selected, 결제함_임의중지 message 3 unselected.
            case 선생님등록_결제안함:
                viewHolder.getDivider().setVisibility(View.VISIBLE);
                viewHolder.getTutorProfileHeaderBigContainer().setVisibility(View.VISIBLE);
                viewHolder.getTutorProfileHeaderContainer1().setVisibility(View.GONE);
                viewHolder.getTutorProfileHeaderContainer2().setVisibility(View.VISIBLE);
                viewHolder.getTutorProfileHeaderStateMessage().setText(R.string.baro_tutoring_tutor_registered_1);
                viewHolder.getTutorProfileHeaderPaid().setSelected(false);

                // The logged-in user's face image is loaded with the argument 40 only when
                // non-empty; otherwise the image view keeps whatever it showed before.
                String faceImage = SimpleAccountInfo.getInstance(context).getLoginUser().getFaceImage();

                if(!StringUtil.isNullorEmpty(faceImage)){
                    Glide.with(context).load(ImageResizingUtil.getResizeImageUrl(context, faceImage, 40)).into(viewHolder.getTutorProfileImage());
                }

                break;
            case 선생님등록_결제함_보임:
                viewHolder.getDivider().setVisibility(View.VISIBLE);
                viewHolder.getTutorProfileHeaderBigContainer().setVisibility(View.VISIBLE);
                viewHolder.getTutorProfileHeaderContainer1().setVisibility(View.GONE);
                viewHolder.getTutorProfileHeaderContainer2().setVisibility(View.VISIBLE);
                viewHolder.getTutorProfileHeaderStateMessage().setText(R.string.baro_tutoring_tutor_registered_2);
                viewHolder.getTutorProfileHeaderPaid().setSelected(true);

                // 프로필 이미지
                String faceImage1 = SimpleAccountInfo.getInstance(context).getLoginUser().getFaceImage();

                if(!StringUtil.isNullorEmpty(faceImage1)){
                    Glide.with(context).load(ImageResizingUtil.getResizeImageUrl(context, faceImage1, 40)).into(viewHolder.getTutorProfileImage());
                }

                break;
            case 선생님등록_결제함_임의중지:
                viewHolder.getDivider().setVisibility(View.VISIBLE);
                viewHolder.getTutorProfileHeaderBigContainer().setVisibility(View.VISIBLE);
                viewHolder.getTutorProfileHeaderContainer1().setVisibility(View.GONE);
                viewHolder.getTutorProfileHeaderContainer2().setVisibility(View.VISIBLE);
                viewHolder.getTutorProfileHeaderStateMessage().setText(R.string.baro_tutoring_tutor_registered_3);
                viewHolder.getTutorProfileHeaderPaid().setSelected(false);

                // 프로필 이미지
                String faceImage2 = SimpleAccountInfo.getInstance(context).getLoginUser().getFaceImage();

                if(!StringUtil.isNullorEmpty(faceImage2)){
                    Glide.with(context).load(ImageResizingUtil.getResizeImageUrl(context, faceImage2, 40)).into(viewHolder.getTutorProfileImage());
                }
                break;

            // An unregistered tutor sees container1 instead, and no message or image is set.
            case 선생님_미등록:
                viewHolder.getDivider().setVisibility(View.VISIBLE);
                viewHolder.getTutorProfileHeaderBigContainer().setVisibility(View.VISIBLE);
                viewHolder.getTutorProfileHeaderContainer1().setVisibility(View.VISIBLE);
                viewHolder.getTutorProfileHeaderContainer2().setVisibility(View.GONE);
                break;
            default:
                // Any other state hides the divider and all containers, so no part of the header
                // is shown.
                viewHolder.getDivider().setVisibility(View.GONE);
                viewHolder.getTutorProfileHeaderBigContainer().setVisibility(View.GONE);
                viewHolder.getTutorProfileHeaderContainer1().setVisibility(View.GONE);
                viewHolder.getTutorProfileHeaderContainer2().setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 카드뷰에 선생님 정보를 표시한다.
     * @param viewHolder
     * @param position
     */
    protected void onConfigureViewHolder(TutorProfileCardViewHolder viewHolder, int position){
        Context context = viewHolder.itemView.getContext();

        // Each field below is written on every path, so a recycled card does not keep another
        // tutor's values.
        PublicTutorProfileResult tutor = mDataList.get(position);

        // 프로필 이미지
        if(tutor.hasFaceImage()) {
            Glide.with(context).load(ImageResizingUtil.getResizeImageUrl(context, tutor.getFaceImage(), 80)).into(viewHolder.getTutorProfileImage());
        }else{
            Glide.with(context).load(R.drawable.ic_default_icon).into(viewHolder.getTutorProfileImage());
        }

        // 바플러 여부
        if(UserUtil.setBapullerTutorBadge(viewHolder.getTutorBapullerBadge(), tutor.getReplyCount())){
            viewHolder.getTutorBapullerBadge().setVisibility(View.VISIBLE);
        }else{
            viewHolder.getTutorBapullerBadge().setVisibility(View.GONE);
        }

        // 닉네임
        viewHolder.getTutorProfileNickname().setText(tutor.getDisplayName());

        // 대학교나 경력
        if(!StringUtil.isNullorEmpty(tutor.getLevelOfEducation())) {
            viewHolder.getTutorProfileJob().setText(tutor.getLevelOfEducation());
        }else{
            viewHolder.getTutorProfileJob().setText(tutor.getCareer());
        }

        // Only the first lesson plan is shown. Title, category, price, address and group fields
        // are cleared when there are no plans or a part is null, so recycled cards do not show
        // a previous tutor's values.
        if(tutor.getLessonPlans() != null && tutor.getLessonPlans().size() > 0) {
            LessonPlan plan = tutor.getLessonPlans().get(0);

            viewHolder.getTutorProfileTitle().setText(plan.getTitle());

            // Category
            if(plan.getCategories() != null) {
                viewHolder.getTutorProfileCategory().setText(CategoryUtil.convertCategoryToBulletedString(context, plan.getCategories()));
            }else{
                viewHolder.getTutorProfileCategory().setText("");
            }

            // Pricing
            if(plan.getPricing() != null) {
                // Builds the price line from lesson count and price; 2 lessons and price 30 give
                // "주 2회 30만원".
                viewHolder.getTutorProfilePayment().setText("주 " + plan.getPricing().getNumberOfLessons() + "회 " + plan.getPricing().getPrice() + "만원");
            }else{
                viewHolder.getTutorProfilePayment().setText("");
            }

            // Address
            if(plan.getAddresses() != null) {
                // TutorUtil.convertTutorAddressString turns the plan's address list into the
                // displayed text, given the argument 3.
                viewHolder.getTutorProfileAvailableAddress().setText(TutorUtil.convertTutorAddressString(3, plan.getAddresses()));
            }else{
                viewHolder.getTutorProfileAvailableAddress().setText("");
            }

            // 그룹과외 여부
            if(plan.isCanGroupTutoring()) {
                viewHolder.getTutorProfileGroupOk().setVisibility(View.VISIBLE);
            }else{
                viewHolder.getTutorProfileGroupOk().setVisibility(View.GONE);
            }
        }else{
            viewHolder.getTutorProfileTitle().setText("");
            viewHolder.getTutorProfileCategory().setText("");
            viewHolder.getTutorProfilePayment().setText("");
            viewHolder.getTutorProfileAvailableAddress().setText("");
            viewHolder.getTutorProfileGroupOk().setVisibility(View.GONE);
        }

        // 답변 횟수
        viewHolder.getTutorProfileReplyCount().setText(String.format(context.getString(R.string.baro_tutoring_answers), tutor.getReplyCount()));

        // 좋아요
            viewHolder.getTutorProfileLike().setSelected(tutor.isTutorLike());

        // 동네 근처
        if(TutorUtil.checkSameAddress(SimpleAccountInfo.getInstance(context).getAddress(), tutor.getAddress())){
            viewHolder.getTutorProfileNearTown().setVisibility(View.VISIBLE);
        }else{
            viewHolder.getTutorProfileNearTown().setVisibility(View.GONE);
        }
    }

    /**
     * position의 선생님 아이디를 알아온다.
     * @param position
     * @return
     */
    public String getTutorId(int position) throws Exception {
        // Converts an adapter position to a data index: with the header shown, position 3 maps to
        // mDataList index 2; without it the position is used as is.
        if(useHeader()) {
            return mDataList.get(position - getHeaderCount()).getTutorId();
        }else{
            return mDataList.get(position).getTutorId();
        }
    }

    public PublicTutorProfileResult getTutor(String tutorId) throws Exception {
        PublicTutorProfileResult tutor = null;

        for(int i = 0; i < mDataList.size(); i ++){
            // Returns the first tutor whose ID equals tutorId, or null if none matches; tutorId is
            // the receiver of equals, so a null ID with a non-empty list throws
            // NullPointerException.
            if(tutorId.equals(mDataList.get(i).getTutorId())){
                tutor = mDataList.get(i);
                break;
            }
        }

        return  tutor;
    }
}
