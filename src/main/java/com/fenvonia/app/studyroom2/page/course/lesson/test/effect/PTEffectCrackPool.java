/*
 * Holds crack effects and draws them each frame, removing any whose isWillRemove returns true.
 * Adding a crack first calls forceRemove on every crack already held. clear does not empty the
 * list itself; entries leave it only during Rendering.
 */
package com.fenvonia.app.studyroom2.page.course.lesson.test.effect;

import android.graphics.Canvas;

import java.util.concurrent.CopyOnWriteArrayList;

public class PTEffectCrackPool {

    private CopyOnWriteArrayList<PTEffectCrack> mPool = new CopyOnWriteArrayList<PTEffectCrack>();

    private PTEffectCrack _crack;

    public int size() {
        return mPool.size();
    }

    public void clear() {
        for(PTEffectCrack crack : mPool){
            crack.forceRemove();
        }
    }

    public void Add(PTEffectCrack crack) {
        clear();
        mPool.add(crack);
    }

    public void Rendering(Canvas canvas) {
        // Walking backwards keeps the remaining indices valid when an entry is removed.
        for (int i = mPool.size() - 1; i >= 0; --i) {
            _crack = mPool.get(i);
            if (_crack.isWillRemove()) {
                mPool.remove(_crack);
            } else {
                _crack.Rendering(canvas);
            }

        }
    }

}
