/*
 * Binds a list of PublicTuteeProfileResult rows to profile cards in a RecyclerView and keeps each
 * row's like flag in step with like and unlike events. Rows live in the base adapter's mDataList.
 * The like methods change flags on those objects in place and then call notifyDataSetChanged, so
 * visible cards are rebound through onBindViewHolder and onConfigureViewHolder. Card clicks go to
 * the listener handed to each view holder when it is created.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview.tutee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.model.v2.tutee.PublicTuteeProfileResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.tutee.TuteeProfileCardViewHolder;
import com.fenvonia.app.fendevo.listener.tutor.OnTutorViewItemClickListener;
import com.fenvonia.app.fendevo.util.CategoryUtil;
import com.fenvonia.app.fendevo.util.GradeUtil;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;
import com.fenvonia.app.fendevo.util.TutorUtil;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.util.ArrayList;

import net.fendevo.library.adapter.SimpleRecyclerViewAdapter;
import net.fendevo.library.util.StringUtil;

public class SimpleTuteeRecyclerViewAdapter extends SimpleRecyclerViewAdapter<PublicTuteeProfileResult, TuteeProfileCardViewHolder> {

    /**
     * Passed into each view holder when it is constructed, so it must be set before the list
     * creates its holders; holders built earlier keep the listener they were given.
     */
    private OnTutorViewItemClickListener onTutorViewItemClickListener;

    public void setOnTutorViewItemClickListener(OnTutorViewItemClickListener onTutorViewItemClickListener) {
        this.onTutorViewItemClickListener = onTutorViewItemClickListener;
    }

    /**
     * 학생 정보 리스트의 <br>
     * 카드뷰 모양과 각 요소들을 초기화 한다.
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public TuteeProfileCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tutoring_tutee_profile_card2, parent, false);

        return new TuteeProfileCardViewHolder(view, onTutorViewItemClickListener);
    }

    /**
     * 리스트 데이터를 학생 리스트 카드뷰에 동기화 한다.
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(TuteeProfileCardViewHolder holder, int position) {
        // All drawing happens in onConfigureViewHolder, where position indexes mDataList directly
        // because this adapter has no header row.
        onConfigureViewHolder(holder, position);
    }

    /**
     * 새로운 Tutee 좋아요 정보가 들어왔을 때 예전 데이터를 새로운 데이터로 업데이트 한다.
     * @param tuteeId
     */
    public void updateTutorLike(String tuteeId) {
        // Wraps the single ID in a list so single and batch updates share one matching loop.
        ArrayList<String> tuteeIds = new ArrayList<>();
        tuteeIds.add(tuteeId);

        updateTutorsLike(tuteeIds);
    }

    /**
     * 새로운 Tutee 좋아요 정보가 들어왔을 때 예전 데이터를 새로운 데이터로 업데이트 한다.
     * @param tuteeIds
     */
    public void updateTutorsLike(ArrayList<String> tuteeIds) {
        // A null data list or ID list returns without notifying the view.
        if(mDataList == null || tuteeIds == null)
            return;

        int targetCount = tuteeIds.size();
        int changeCount = 0;

        // Marks each row whose ID is in the list and stops once as many rows are marked as there
        // are IDs; with IDs [a, b] and rows a, c, b, d it marks a and b and exits before d, and
        // with an empty ID list it stops after the first row with nothing marked.
        for(int i = 0; i < mDataList.size(); i++) {
            PublicTuteeProfileResult tutee = mDataList.get(i);

            if(tuteeIds.contains(tutee.getTuteeId())) {
                tutee.setTuteeLike(true);

                changeCount ++;
            }

            if(changeCount >= targetCount)
                break;
        }

        notifyDataSetChanged();
    }

    public void removeTutorLike(String tuteeId){
        // Only the first row with a matching ID is set back to not liked; a null or empty ID
        // returns before any redraw.
        if(mDataList == null || StringUtil.isNullorEmpty(tuteeId))
            return;

        for(int i = 0; i < mDataList.size(); i++) {
            PublicTuteeProfileResult tutee = mDataList.get(i);

            if(tuteeId.equals(tutee.getTuteeId())) {
                tutee.setTuteeLike(false);
                break;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 카드뷰에 학생 정보를 표시한다.
     * @param viewHolder
     * @param position
     */
    protected void onConfigureViewHolder(TuteeProfileCardViewHolder viewHolder, int position){
        Context context = viewHolder.itemView.getContext();

        // Every step below writes its view, including blanks and GONE, so a recycled card never
        // keeps the previous tutee's values.
        PublicTuteeProfileResult tutee = mDataList.get(position);

        // 프로필 이미지
        if(tutee.hasFaceImage()) {
            // The image URL comes from ImageResizingUtil with the argument 80; without a face
            // image the default icon is loaded instead.
            Glide.with(context).load(ImageResizingUtil.getResizeImageUrl(context, tutee.getFaceImage(), 80)).into(viewHolder.getTutorProfileImage());
        }else{
            Glide.with(context).load(R.drawable.ic_default_icon).into(viewHolder.getTutorProfileImage());
        }

        // 바플러 여부
        if(UserUtil.setBapullerTutorBadge(viewHolder.getTutorBapullerBadge(), tutee.getReplyCount())){
            viewHolder.getTutorBapullerBadge().setVisibility(View.VISIBLE);
        }else{
            viewHolder.getTutorBapullerBadge().setVisibility(View.GONE);
        }

        // 닉네임
        viewHolder.getTutorProfileNickname().setText(tutee.getDisplayName());

        // 원하는 수업 카테고리
        viewHolder.getTutorProfileCategory().setText(CategoryUtil.convertCategoryToBulletedString(context, tutee.getWantedCategories()));

        // 학년
        viewHolder.getTutorProfilePayment().setText(GradeUtil.convertGrade(tutee.getGrade()));

        // Address
        if(tutee.getAddress() != null && !StringUtil.isNullorEmpty(tutee.getAddress().getLevel1())){
            String address = tutee.getAddress().getLevel1() + " " + tutee.getAddress().getLevel2();
            viewHolder.getTutorProfileAvailableAddress().setText(address);
        }else{
            viewHolder.getTutorProfileAvailableAddress().setText("");
        }

        // 답변(답글) 횟수
        viewHolder.getTutorProfileReplyCount().setText(String.format(context.getString(R.string.baro_tutoring_questions), tutee.getReplyCount()));

        // 좋아요
        viewHolder.getTutorProfileLike().setSelected(tutee.isTuteeLike());

        // 동네 근처
        if(TutorUtil.checkSameAddress(SimpleAccountInfo.getInstance(context).getAddress(), tutee.getAddress())){
            viewHolder.getTutorProfileNearTown().setVisibility(View.VISIBLE);
        }else{
            viewHolder.getTutorProfileNearTown().setVisibility(View.GONE);
        }
    }

    /**
     * position의 학생 아이디를 알아온다.
     * @param position
     * @return
     */
    public String getTuteeId(int position) throws Exception {
        // Uses position as an mDataList index with no header offset.
        return mDataList.get(position).getTuteeId();
    }

    public PublicTuteeProfileResult getTutee(String tuteeId) throws Exception {
        PublicTuteeProfileResult tutor = null;

        for(int i = 0; i < mDataList.size(); i ++){
            // Returns the first row whose ID equals tuteeId, or null when none does.
            if(tuteeId.equals(mDataList.get(i).getTuteeId())){
                tutor = mDataList.get(i);
                break;
            }
        }

        return  tutor;
    }
}
