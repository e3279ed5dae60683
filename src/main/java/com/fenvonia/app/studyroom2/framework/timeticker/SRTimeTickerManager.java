/*
 * Drives every registered ticker from one self-reposting Handler message. While running, each
 * message refreshes SyncTime, steps the tickers and posts the next message 100 ms later. Tickers
 * that are no longer enabled are dropped during the step.
 */
package com.fenvonia.app.studyroom2.framework.timeticker;

import android.os.Handler;
import android.os.Message;

import com.fenvonia.app.studyroom2.server.SyncTime;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * SRTimeTicker를 모아서 한번에 실행하기 위한 클래스 입니다.
 * 등록된 SRTimeTicker들을 작동 시키며, 동작할 수 없게 된 것은 제거합니다.
 * 100ms 주기로 동작 합니다.
 */
public class SRTimeTickerManager {

    private static SRTimeTickerManager instance = null;

    public static SRTimeTickerManager getInstance(){

        if(instance == null)
            instance = new SRTimeTickerManager();

        return instance;
    }

    private SRTimeTickerManager(){}

    public boolean isRunning(){
        return mIsRunning;
    }

    private boolean mIsRunning = false;
    private Hashtable<String, SRTimeTicker> mTimeTickers = new Hashtable<String, SRTimeTicker>();

    /**
     * With no Looper argument, this Handler uses the looper of the thread that creates the
     * instance.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // After pause() clears the flag, the next message neither steps nor reposts, so the
            // loop stops until restart sends a new message.
            if(mIsRunning){
                SyncTime.currentTimeMillis();
                proc();
                mHandler.sendEmptyMessageDelayed(0, 100);
            }
            return false;
        }
    });

    public void init(){
        restart();
    }

    public void restart(){
        if(!mIsRunning){
            mIsRunning = true;
            mHandler.sendEmptyMessage(0);
        }
    }

    public void pause(){
        mIsRunning = false;
    }

    public void finish(){
        pause();
        mTimeTickers.clear();
    }

    public void addTimeTicker(String key,SRTimeTicker tt){
        mTimeTickers.put(key,tt);
    }

    private String _key;
    private Enumeration<String> _keys;
    private SRTimeTicker currentTicker;
    private void proc(){
        // Hashtable key enumerations are not fail-fast, so removing the current key inside this
        // loop does not throw.
        _keys = mTimeTickers.keys();

        while (_keys.hasMoreElements()){
            _key = _keys.nextElement();
            currentTicker = mTimeTickers.get(_key);

            // A ticker is disabled once removeMe was called or its checker fails; an enabled
            // ticker still checks in act whether its term has elapsed.
            if(currentTicker != null && currentTicker.isEnable())
                currentTicker.act();
            else
                mTimeTickers.remove(_key);
        }
    }
}
