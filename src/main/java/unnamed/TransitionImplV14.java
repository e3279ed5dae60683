/*
 * Adapts a TransitionPort to the TransitionBase API. play picks either a TransitionPort supplied
 * by the caller or a TransitionDelegate, which routes animator creation and value capture back to
 * the TransitionAnimatorHook; apart from toString and the listener methods, every other method
 * forwards one-to-one to that port, and the setters return this for chaining. Listeners are kept
 * in one lazily created TransitionListenerSet, which is registered with the port only while it
 * holds a listener and which reports each port event to every listener with the hook as the
 * argument. play must run before any other method, because all of them dereference transition.
 */
package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;
import android.support.transition.TransitionPort;
import android.support.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

@TargetApi(14)
@RequiresApi(14)
public class TransitionImplV14 extends TransitionBase {
    /**
     * Hook given to play; it is the argument passed to every listener callback and, when no port
     * is supplied, the target of animator creation and value capture.
     */
    TransitionAnimatorHook host;
    /**
     * Null until the first addListener and again after the last listener is removed; non-null
     * exactly while it is registered with transition.
     */
    private TransitionListenerSet listenerSet;
    /**
     * Port that receives every forwarded call; it is assigned only in play.
     */
    TransitionPort transition;

    @Override
    public void play(TransitionAnimatorHook animatorHook, Object impl) {
        this.host = animatorHook;
        // With no impl, a TransitionDelegate is built around the hook; otherwise impl must be a
        // TransitionPort, or the cast throws ClassCastException.
        if (impl == null) {
            this.transition = new TransitionDelegate(animatorHook);
        } else {
            this.transition = (TransitionPort) impl;
        }
    }

    /**
     * With a TransitionDelegate port, this call ends at the hook's own createAnimator.
     */
    @Override
    public Animator createAnimator(ViewGroup viewGroup, TransitionValues transitionValues, TransitionValues transitionValues2) {
        return this.transition.a(viewGroup, transitionValues, transitionValues2);
    }

    /**
     * Each setter here forwards to the port method with matching parameters and returns this so
     * calls can be chained; each getter returns the port's value directly.
     */
    @Override
    public TransitionBase setDuration(long j) {
        this.transition.a(j);
        return this;
    }

    @Override
    public long getDuration() {
        return this.transition.b();
    }

    @Override
    public TransitionBase setInterpolator(TimeInterpolator timeInterpolator) {
        this.transition.a(timeInterpolator);
        return this;
    }

    @Override
    public TimeInterpolator getInterpolator() {
        return this.transition.d();
    }

    @Override
    public String getName() {
        return this.transition.k();
    }

    @Override
    public String[] getTransitionProperties() {
        return this.transition.a();
    }

    /**
     * With a TransitionDelegate port, b and a here reach the hook's captureEndValues and
     * captureStartValues respectively.
     */
    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        this.transition.b(transitionValues);
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        this.transition.a(transitionValues);
    }

    @Override
    public TransitionBase setStartDelay(long j) {
        this.transition.b(j);
        return this;
    }

    /**
     * The target add and remove overloads differ only in parameter types and each maps to a
     * differently named port method, so keep these pairings when editing.
     */
    @Override
    public TransitionBase addTarget(View view) {
        this.transition.a(view);
        return this;
    }

    @Override
    public TransitionBase addTarget(View view, boolean z) {
        this.transition.b(view, z);
        return this;
    }

    @Override
    public TransitionBase addTarget(int i) {
        this.transition.b(i);
        return this;
    }

    @Override
    public TransitionBase addTargetId(int i, boolean z) {
        this.transition.b(i, z);
        return this;
    }

    @Override
    public TransitionBase addTargetType(Class cls, boolean z) {
        this.transition.b(cls, z);
        return this;
    }

    @Override
    public TransitionValues getTransitionValues(View view, boolean z) {
        return this.transition.c(view, z);
    }

    @Override
    public long getStartDelay() {
        return this.transition.c();
    }

    @Override
    public List<Integer> getTargetIds() {
        return this.transition.f();
    }

    @Override
    public List<View> getTargets() {
        return this.transition.g();
    }

    @Override
    public TransitionBase removeTarget(View view) {
        this.transition.b(view);
        return this;
    }

    @Override
    public TransitionBase removeTarget(View view, boolean z) {
        this.transition.a(view, z);
        return this;
    }

    @Override
    public TransitionBase removeTargetId(int i) {
        this.transition.a(i);
        return this;
    }

    @Override
    public TransitionBase removeTargetId(int i, boolean z) {
        this.transition.a(i, z);
        return this;
    }

    @Override
    public TransitionBase removeTargetType(Class cls, boolean z) {
        this.transition.a(cls, z);
        return this;
    }

    @Override
    public String toString() {
        return this.transition.toString();
    }

    @Override
    public TransitionBase addListener(TransitionListener transitionListener) {
        // The set is created and registered with the port only once, so the port sees a single
        // listener however many are added here.
        if (this.listenerSet == null) {
            this.listenerSet = new TransitionListenerSet();
            this.transition.a(this.listenerSet);
        }
        // Duplicates are kept: adding the same listener twice makes it run twice per event, and
        // one removeListener call drops only one copy.
        this.listenerSet.add(transitionListener);
        return this;
    }

    @Override
    public TransitionBase removeListener(TransitionListener transitionListener) {
        // Removing a listener when none was ever added does nothing.
        if (this.listenerSet != null) {
            this.listenerSet.remove(transitionListener);
            // Example: adding A and then B registers one set; removing A leaves it registered;
            // removing B empties it, so it is unregistered and dropped, and a later add of C
            // builds and registers a fresh set.
            if (this.listenerSet.isEmpty()) {
                this.transition.b(this.listenerSet);
                this.listenerSet = null;
            }
        }
        return this;
    }

    /**
     * Inner, non-static class, so its callbacks read the outer host at the moment each event
     * fires.
     */
    class TransitionListenerSet implements TransitionPort.TransitionListener {
        private final ArrayList<TransitionListener> listeners = new ArrayList<>();

        TransitionListenerSet() {
        }

        public void add(TransitionListener listener) {
            this.listeners.add(listener);
        }

        public void remove(TransitionListener listener) {
            this.listeners.remove(listener);
        }

        public boolean isEmpty() {
            return this.listeners.isEmpty();
        }

        @Override
        public void onTransitionStart(TransitionPort transition) {
            for (TransitionListener listener : this.listeners) {
                // Listeners get the hook rather than the port passed in, so they see the same
                // object the caller gave to play.
                listener.onStart(TransitionImplV14.this.host);
            }
        }

        @Override
        public void onTransitionEnd(TransitionPort transition) {
            // Iterates over a copy, so a listener may call removeListener from onEnd without
            // disturbing this loop; every listener present when the event fired still receives it.
            for (TransitionListener listener : new ArrayList<>(this.listeners)) {
                listener.onEnd(TransitionImplV14.this.host);
            }
        }

        @Override
        public void onTransitionCancel(TransitionPort transition) {
            for (TransitionListener listener : this.listeners) {
                listener.onCancel(TransitionImplV14.this.host);
            }
        }

        @Override
        public void onTransitionPause(TransitionPort transition) {
            for (TransitionListener listener : this.listeners) {
                listener.onPause(TransitionImplV14.this.host);
            }
        }

        @Override
        public void onTransitionResume(TransitionPort transition) {
            for (TransitionListener listener : this.listeners) {
                listener.onResume(TransitionImplV14.this.host);
            }
        }
    }

    /**
     * Port used when play gets no impl: it overrides only the three methods below, each handing
     * the call to the hook, and leaves all other port behaviour to TransitionPort.
     */
    static class TransitionDelegate extends TransitionPort {
        /**
         * Set once in the constructor and never changed afterwards.
         */
        private TransitionAnimatorHook delegate;

        public TransitionDelegate(TransitionAnimatorHook host) {
            this.delegate = host;
        }

        @Override
        public Animator a(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
            return this.delegate.createAnimator(sceneRoot, startValues, endValues);
        }

        @Override
        public void a(TransitionValues transitionValues) {
            this.delegate.captureStartValues(transitionValues);
        }

        @Override
        public void b(TransitionValues transitionValues) {
            this.delegate.captureEndValues(transitionValues);
        }
    }
}
