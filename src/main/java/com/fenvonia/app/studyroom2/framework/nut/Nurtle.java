package com.fenvonia.app.studyroom2.framework.nut;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Nurtle은 T형 객체 또는 메시지를 관리 및 Getter를 관리하는 객체입니다.
 * @param <T> 담을 객체의 타입
 */
public class Nurtle<T> {
    /** 값이 설정되었는가 */
    private boolean mIsSetted = false;
    /** 성공했는가 */
    private boolean isSuccess = true;
    /** 받아온 JSON의 저장소 */
    private JSONObject mSourceJSON = null;
    /** 보관하는 데이타 */
    private ArrayList<T> mDatas = new ArrayList<>();
    /** 실패데이타의 저장소 */
    private NurtleFailData mFailData = null;
    /** Getter의 Queue */
    private ArrayList<Getter<JSONObject>> mGetterJSON = new ArrayList<>();
    /** Getter의 Queue */
    private ArrayList<Getter<T>> mGetters = new ArrayList<>();
    private ArrayList<Getter<ArrayList<T>>> mGettersArr = new ArrayList<>();

    /**
     * 값이 설정되었는지 여부를 알려줍니다.
     * @return 설정여부
     */
    public boolean isSetted(){
        return mIsSetted; 
    }

    /* 
	 * Getter Method */
    /**
     * 키워드가 'JSON'으로 되어있는 메소드는 JSON으로 객체를 다루는 메소드입니다.
     * 'JSON'이 없는 메소드는 T형의 객체를 다루는 메소드 입니다.
     * Nullable이 뒤에 붙은 메소드는 값이 없어도 받아옵니다.
     * gets와 같이 's'가 붙은 메소드는 List 데이타를 대상으로 합니다.
     */

    /**
     * JSON 객체를 Getter를 통해서 받아옵니다.
     * @param getter Getter
     */
    public void getJSON(Getter<JSONObject> getter){
        mGetterJSON.add(getter);
        // When already set, every queued getter is flushed, not only this one; otherwise the
        // getter stays queued and gets without() now, then with or failure later.
        if(mIsSetted) procAllGathers();
        else getter.without();
    }
    /**
     * Nullable한 JSON객체를 받아옵니다.
     * @return JSON객체
     */
    public JSONObject getJSONNullable(){ return mSourceJSON; }


    /**
     * Nullable한 값을 반환합니다.
     * @return 값이 없으면 null, 있으면 보관하고 있는 데이타를 반환합니다.
     */
    public T getNullable(){
        // Only the first stored item is returned; a list set through sets yields its head, and an
        // empty list yields null.
        return (mDatas.size()>0)? mDatas.get(0): null;
    }
    /**
     * Nullable한 값의 배열을 반환합니다.
     */
    public ArrayList<T> getsNullable(){ return mDatas; }

    /**
     * 값을 받아옵니다. (보관된 데이타의 첫번째 데이타입니다.)
     * @param getter Getter
     */
    public void get(Getter<T> getter){
        mGetters.add(getter);
        if(mIsSetted) procAllGathers();
        else getter.without();
    }

    /**
     * 값의 배열을 받아옵니다.
     * @param getter Getter
     */
    public void gets(Getter<ArrayList<T>> getter){
        mGettersArr.add(getter);
        if(mIsSetted) procAllGathers();
        else getter.without();
    }

    /* Setter Method */
    /**
     * 데이타를 모두 초기화 합니다.
     */
    public void clear(){
        mIsSetted = false;
        // After clear, isSuccess is false while mIsSetted is also false, so a later fail or set
        // decides which callbacks run.
        isSuccess = false;
        mDatas.clear();
        mSourceJSON = null;
    }

    /**
     * Nurtle 객체 안에 있는 데이타와 JSON을 Nurtle에 넣습니다.
     * @param nt 가져올 Nurtle 객체
     */
    public void set(final Nurtle<T> nt) {
        // If the source is not set yet, this re-runs once the source delivers its list; a source
        // failure is passed on as this object's failure.
        if(nt.mIsSetted) sets(nt.mSourceJSON, nt.mDatas);
        else nt.gets(new Getter<ArrayList<T>>() {
            @Override
            public void with(ArrayList<T> t) {
                set(nt);
            }

            @Override
            public void failure(NurtleFailData fail) { fail(fail); }
        });
    }
    /**
     * JSON과 값을 Nurtle에 넣습니다.
     * @param srcJSON JSON객체
     * @param data 보관할 데이타
     */
    public void set(JSONObject srcJSON, T data){
        mIsSetted = true;
        isSuccess = true;
        mSourceJSON = srcJSON;
        mDatas.clear();
        mDatas.add(data);

        // Getters queued before the value arrived are answered here, in the order they were added.
        procAllGathers();
    }

    public void sets(JSONObject srcJSON, ArrayList<T> datas){
        mIsSetted = true;
        isSuccess = true;
        mSourceJSON = srcJSON;
        mDatas.clear();
        mDatas.addAll(datas);

        procAllGathers();
    }

    public void fail(NurtleFailData fail){
        mFailData = fail;
        // A failure also counts as set, so later get calls answer at once with failure instead of
        // without.
        mIsSetted = true;
        isSuccess = false;

        procAllGathers();
    }
	
	/* Private Methods. */
    private void procAllGathers(){
        if (isSuccess) successAllGathers();
        else failureAllGathers();
    }
    /**
     * Each getter is removed before its callback runs, so it fires at most once, and a getter
     * added from inside a callback is still served by the same loop.
     */
    private void successAllGathers(){
        while (mGetterJSON.size()>0) mGetterJSON.remove(0).with(mSourceJSON);
        T data = (mDatas.size()>0)?mDatas.get(0):null;
        while (mGetters.size()>0)  mGetters.remove(0).with(data);
        while (mGettersArr.size()>0) mGettersArr.remove(0).with(mDatas);
    }
    private void failureAllGathers(){
        while (mGetterJSON.size()>0) mGetterJSON.remove(0).failure(mFailData);
        while (mGetters.size()>0) mGetters.remove(0).failure(mFailData);
        while (mGettersArr.size()>0) mGettersArr.remove(0).failure(mFailData);
    }

    /**
     * Nurtle에서 받아오기 위한 Getter 객체 입니다.
     * @param <T> 받아올 객체의 타입
     */
    public static abstract class Getter<T> {
        public abstract void with(T t);
        public void without(){}
        public void failure(NurtleFailData fail){}
    }
}
