/*
 * Adds, removes and reads like marks on tutee profiles through FendevoCubeApi2 and reports each
 * outcome on OnFinishedListener. Each method sends nothing and calls its failure callback with 0
 * when the Context is null. The add and remove callbacks echo the tuteeId the caller passed, held
 * in the handler closure, so a reply can be matched to the item it concerns. The reads return
 * TuteeLikeResult objects built with FromJson. Parsing sits in try blocks that catch Exception, so
 * a parse error on a successful reply is reported as a failure carrying that success status code.
 */
package com.fenvonia.app.fendevo.interactor.tutee;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.v2.tutee.TuteeLikeResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.Logger;

import java.util.ArrayList;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 과외 학생 정보 좋아하기를 위한 InterActor
 */

public class TuteeLikeInterActor {

    private Logger logger = Logger.getInstance();
    /**
     * onTuteeGetLikeFailure also receives the case where no like exists, because getTuteeLike
     * routes a 204 reply there.
     */
    public interface OnFinishedListener{
        void onTuteePostLikeSuccess(TuteeLikeResult result);
        void onTuteePostLikeFailure(String tuteeId, int statusCode);
        void onTuteeDeleteLikeSuccess(String tuteeId);
        void onTuteeDeleteLikeFailure(String tuteeId, int statusCode);
        void onTuteeGetLikeSuccess(TuteeLikeResult result);
        void onTuteeGetLikeFailure(int statusCode);
        void onTuteeListGetLikeSuccess(ArrayList<TuteeLikeResult> list);
        void onTuteeListGetLikeFailure(int statusCode);

    }

    /**
     * 과외 학생 좋아요 누르기
     */
    public void postTuteeLike(Context context, final String tuteeId, final OnFinishedListener listener){

        // The failure callbacks for adding and removing take the tuteeId along with the status, so
        // even the null-Context case of 0 names the item it concerns.
        if(context == null){
            if(listener != null){
                listener.onTuteePostLikeFailure(tuteeId, 0);
            }
            // context가 null 인경우 바로 return
            return;
        }

        FendevoCubeApi2.getInstance().PostTuteeLike(context, tuteeId, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                logger.d("과외 학생 찜하기 성공!");
                // The listener call sits inside the try. A runtime exception thrown from
                // onTuteePostLikeSuccess is therefore also caught, and onTuteePostLikeFailure
                // follows for the same tuteeId.
                try {
                    TuteeLikeResult tuteeLike = TuteeLikeResult.FromJson(response);
                    if(listener != null){
                        listener.onTuteePostLikeSuccess(tuteeLike);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if(listener != null){
                        listener.onTuteePostLikeFailure(tuteeId, statusCode);
                    }
                }




            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                logger.e("과외 학생 찜하기 실패! : " + statusCode);
                if(listener != null){
                    listener.onTuteePostLikeFailure(tuteeId, statusCode);
                }

            }
        });


    }


    /**
     * 과외 학생 좋아요 취소
     */
    public void deleteTuteeLike(Context context, final String tuteeId, final OnFinishedListener listener){
        if(context == null){
            if(listener != null){
                listener.onTuteeDeleteLikeFailure(tuteeId, 0);
            }
            // context가 null 인경우 바로 return
            return;
        }

        FendevoCubeApi2.getInstance().DeleteTuteeLike(context, tuteeId, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                logger.d("과외 학생 찜하기 취소 성공!");
                // The delete reply body is not read, and success is reported with the tuteeId
                // alone.
                if(listener != null){
                    listener.onTuteeDeleteLikeSuccess(tuteeId);
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                logger.e("과외 학생 찜하기 취소 실패! : "+statusCode);
                if(listener != null){
                    listener.onTuteeDeleteLikeFailure(tuteeId, statusCode);
                }
            }
        });


    }


    /**
     * 선택한 과외 학생의 Like 객체가 있는지 확인하여 좋아하기 실행 수행
     */
    public void getTuteeLike(Context context, final String tuteeId, final OnFinishedListener listener){
        if(context == null){
            if(listener != null){
                listener.onTuteeGetLikeFailure(0);
            }
            // context가 null 인경우 바로 return
            return;
        }

        FendevoCubeApi2.getInstance().GetTuteeLike(context, tuteeId, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                logger.d("과외 학생 찜하기 정보 가져오기 성공");
                // Parsing runs before the 204 check, so a 204 ends in onTuteeGetLikeFailure(204)
                // either way. It goes through the branch below if FromJson returns, or through the
                // catch if it throws.
                try{
                    TuteeLikeResult result = TuteeLikeResult.FromJson(response);
                    //성공 리턴값이 204 인경우 데이터가 없으므로 실패로 처리한다.
                    if(statusCode == 204){
                        if(listener != null){
                            listener.onTuteeGetLikeFailure(statusCode);//try-catch로 걸리진 않지만 존재하지 않을 경우로 처리
                        }
                    }
                    else{
                        if(listener != null){
                            listener.onTuteeGetLikeSuccess(result);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if(listener != null){
                        listener.onTuteeGetLikeFailure(statusCode);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                logger.d("과외 학생 찜하기 정보 가져오기 실패 : "+statusCode);
                if(listener != null){
                    listener.onTuteeGetLikeFailure(statusCode);
                }

            }
        });

    }


    /**
     * 조회하는 과외 학생의 Like 객체를 모두 모아서 콜렉션 형식으로 리턴
     */
    public void getTuteeLikeList(Context context, final ArrayList<String> tuteeIds, final OnFinishedListener listener){
        if(context == null){
            if(listener != null){
                listener.onTuteeListGetLikeFailure(0);
            }
            // context가 null 인경우 바로 return
            return;
        }

        // tuteeIds is handed to GetTuteeLikeList unchanged. The reply is read as a JSON array
        // through the JSONArray variant of onSuccess.
        FendevoCubeApi2.getInstance().GetTuteeLikeList(context, tuteeIds, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                logger.d("내가 찜한 과외 학생 정보들 리스트로 가져오기 성공");
                try{
                    // The list is all-or-nothing. One element that fails to parse discards the
                    // results built so far and reports onTuteeListGetLikeFailure with the success
                    // code. An empty array yields onTuteeListGetLikeSuccess with an empty list.
                    ArrayList<TuteeLikeResult> resList = new ArrayList<>();
                    for(int i=0; i<response.length(); i++){
                        TuteeLikeResult result = TuteeLikeResult.FromJson(response.getJSONObject(i));
                        resList.add(result);
                    }

                    if(listener != null){
                        listener.onTuteeListGetLikeSuccess(resList);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if(listener != null){
                        listener.onTuteeListGetLikeFailure(statusCode);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                // A failing HTTP reply skips parsing entirely and passes its status code through.
                logger.e("내가 찜한 과외 학생 정보들 리스트로 가져오기 실패 : "+statusCode);
                if(listener != null){
                    listener.onTuteeListGetLikeFailure(statusCode);
                }
            }
        });

    }




}
