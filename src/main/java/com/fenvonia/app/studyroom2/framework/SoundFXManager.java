/*
 * Process-wide singleton that plays two short effects through a SoundPool of up to four
 * music-stream voices, obeying the ringer mode. Each getInstance call refreshes the system
 * services from the given context. Each sound loads only once, since its load id replaces the -1
 * marker.
 */
package com.fenvonia.app.studyroom2.framework;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.fenvonia.app.studyroom2.R;

public class SoundFXManager {
	private static final int _STREAM_COUNT = 4;
	private static final float SOUND_VOLUMN = 1.0f;
	
	private static SoundFXManager _Instance = new SoundFXManager();
	
	private SoundPool _SoundPool =  new SoundPool(_STREAM_COUNT, AudioManager.STREAM_MUSIC, 0);
	
	private int mPang = -1;
	private int mBroken = -1;
	
	private boolean mIsEnable = false;
	private Vibrator mVibe = null;
	private AudioManager mAudioManager = null;
	
	public static SoundFXManager getInstance(Context context){
		_Instance.Prepare(context);
		return _Instance;
	}
	
	private SoundFXManager(){
	};
	
	public void setOption(boolean enable){
	}
	
	public void refreshEnable(Context context){
		mIsEnable = true;
	}
	
	private void Prepare(Context context){
		mVibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		refreshEnable(context);
		if(mPang < 0)mPang = _SoundPool.load(context, R.raw.pang, 1);
		if(mBroken < 0)mBroken = _SoundPool.load(context, R.raw.broken, 1);
	}
	
	public void pang(){
		// Full volume on both channels, priority 0, no loop, normal rate 1.
		play(this.mPang, SOUND_VOLUMN, SOUND_VOLUMN, 0, 0, 1);
	}
	
	public void broken(){
		play(this.mBroken, SOUND_VOLUMN, SOUND_VOLUMN, 0, 0, 1);
	}
	
	private void play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate){
		// Silent mode plays nothing and vibrate mode buzzes for 100 ms instead of sounding. Normal
		// mode plays only when enabled and the music stream volume is above zero.
		switch (mAudioManager.getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			if(mVibe != null)mVibe.vibrate(100);
			break;
		default:
			if(mIsEnable && mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0)
				_SoundPool.play(soundID, leftVolume, rightVolume, priority, loop, rate);
			break;
		}
	}
}
