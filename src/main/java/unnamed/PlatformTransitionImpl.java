/*
 * Adapts a platform android.transition.Transition to TransitionBase on API 19 and up. play must
 * run first: it stores the TransitionAnimatorHook and either wraps a supplied platform Transition
 * or builds a CompatTransition that routes capture and animator calls back into the hook. Most
 * other methods read the transition field, so calling them before play throws
 * NullPointerException. Values cross between the support and platform TransitionValues types
 * through static copy helpers. Listeners share one wrapper that is registered on the transition
 * once and relays each event with the hook.
 */
package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

@TargetApi(19)
@RequiresApi(19)
public class PlatformTransitionImpl extends TransitionBase {
    /**
     * The wrapped platform transition; it is null until play sets it, and the delegating methods
     * below all read it.
     */
    Transition transition;

    /**
     * Single platform listener that fans out to every added TransitionListener; it is created on
     * the first addListener and dropped once its list empties.
     */
    private TransitionListenerWrapper listenerWrapper;
    /**
     * Hook stored by play; it is passed as the argument of every relayed listener event.
     */
    TransitionAnimatorHook callback;

    /**
     * Copies the view and all map entries from a platform object into a support one; a null source
     * leaves the target untouched. putAll merges into the target map rather than replacing it, so
     * keys already in the target that are absent from the source survive.
     */
    static void copyToSupport(TransitionValues transitionValues, android.support.transition.TransitionValues transitionValues1) {
        if (transitionValues != null) {
            transitionValues1.view = transitionValues.view;
            if (transitionValues.values.size() > 0) transitionValues1.values.putAll(transitionValues.values);
        }
    }

    /**
     * Mirror of copyToSupport in the other direction, with the same null-source rule and merge
     * behaviour.
     */
    static void copyToPlatform(android.support.transition.TransitionValues transitionValues1, TransitionValues transitionValues) {
        if (transitionValues1 != null) {
            transitionValues.view = transitionValues1.view;
            if (transitionValues1.values.size() > 0) transitionValues.values.putAll(transitionValues1.values);
        }
    }

    /**
     * Round-trips a platform capture through the hook. The platform values are copied into a fresh
     * support object, the hook fills it, and the result is merged back, so keys the hook adds
     * reach the platform object the framework keeps.
     */
    static void captureStart(TransitionAnimatorHook callback, TransitionValues transitionValues) {
        android.support.transition.TransitionValues tv = new android.support.transition.TransitionValues();
        copyToSupport(transitionValues, tv);
        callback.captureStartValues(tv);
        // Without this copy-back, whatever the hook captured would stay in the temporary support
        // object and be lost.
        copyToPlatform(tv, transitionValues);
    }

    /**
     * Same round trip as captureStart, but for end values.
     */
    static void captureEnd(TransitionAnimatorHook callback, TransitionValues transitionValues) {
        android.support.transition.TransitionValues tv = new android.support.transition.TransitionValues();
        copyToSupport(transitionValues, tv);
        callback.captureEndValues(tv);
        copyToPlatform(tv, transitionValues);
    }

    /**
     * Unlike copyToSupport, this maps null to null, so a missing start or end side stays
     * distinguishable from an empty one.
     */
    static android.support.transition.TransitionValues toSupportValues(TransitionValues transitionValues) {
        if (null == transitionValues) return null;
        android.support.transition.TransitionValues tv = new android.support.transition.TransitionValues();
        copyToSupport(transitionValues, tv);
        return tv;
    }

    static TransitionValues toPlatformValues(android.support.transition.TransitionValues tv) {
        if (null == tv) return null;
        TransitionValues transitionValues = new TransitionValues();
        copyToPlatform(tv, transitionValues);
        return transitionValues;
    }

    /**
     * Must be called before any other method. A null impl means there is no platform transition,
     * so a CompatTransition drives the animation through the hook; otherwise impl must be a
     * platform Transition or the cast throws.
     */
    @Override
    public void play(TransitionAnimatorHook delegate, Object impl) {
        callback = delegate;
        if (null == impl) {
            transition = new CompatTransition(delegate);
        } else transition = (Transition) impl;
    }

    /**
     * The wrapper is registered on the transition only once; after that, each call just appends to
     * its list. Adding the same listener twice records it twice, so it hears each event twice.
     */
    @Override
    public TransitionBase addListener(TransitionListener listener) {
        if (null == listenerWrapper) {
            listenerWrapper = new TransitionListenerWrapper();
            transition.addListener(listenerWrapper);
        }
        listenerWrapper.add(listener);
        return this;
    }

    /**
     * Removes one occurrence of the listener. When the last listener goes, the wrapper is detached
     * and nulled, so a later addListener registers a fresh one. Does nothing if no listener was
     * ever added.
     */
    @Override
    public TransitionBase removeListener(TransitionListener listener) {
        if (null != listenerWrapper) {
            listenerWrapper.remove(listener);
            if (listenerWrapper.isEmpty()) {
                transition.removeListener(listenerWrapper);
                listenerWrapper = null;
            }
        }
        return this;
    }

    @Override
    public TransitionBase addTarget(View targetView) {
        transition.addTarget(targetView);
        return this;
    }

    // Adds the id as a target of the platform transition.
    @Override
    public TransitionBase addTarget(int targetId) {
        transition.addTarget(targetId);
        return this;
    }

    // Captures the end values of the platform transition.
    @Override
    public void captureStartValues(android.support.transition.TransitionValues transitionValues) {
        TransitionValues start = new TransitionValues();
        copyToPlatform(transitionValues, start);
        transition.captureEndValues(start);
        copyToSupport(start, transitionValues);
    }

    // Captures the start values of the platform transition.
    @Override
    public void captureEndValues(android.support.transition.TransitionValues transitionValues) {
        TransitionValues end = new TransitionValues();
        copyToPlatform(transitionValues, end);
        transition.captureStartValues(end);
        copyToSupport(end, transitionValues);
    }

    /**
     * Null start or end values stay null rather than becoming empty objects. Non-null ones are
     * copied into new platform objects on each call before the transition builds the animator.
     */
    @Override
    public Animator createAnimator(ViewGroup parent, android.support.transition.TransitionValues startValues, android.support.transition.TransitionValues endValues) {
        TransitionValues start = null;
        TransitionValues end = null;
        if (startValues != null) {
            start = new TransitionValues();
            copyToPlatform(startValues, start);
        }
        if (endValues != null) {
            end = new TransitionValues();
            copyToPlatform(endValues, end);
        }
        return transition.createAnimator(parent, start, end);
    }

    @Override
    public TransitionBase addTarget(View targetView, boolean include) {
        transition.excludeChildren(targetView, include);
        return this;
    }

    @Override
    public TransitionBase addTarget(int targetId, boolean include) {
        transition.excludeChildren(targetId, include);
        return this;
    }

    @Override
    public TransitionBase addTargetType(Class targetType, boolean include) {
        transition.excludeChildren(targetType, include);
        return this;
    }

    @Override
    public TransitionBase removeTarget(View targetView, boolean include) {
        transition.excludeTarget(targetView, include);
        return this;
    }

    @Override
    public TransitionBase removeTarget(int targetId, boolean include) {
        transition.excludeTarget(targetId, include);
        return this;
    }

    @Override
    public TransitionBase removeTargetType(Class targetType, boolean include) {
        transition.excludeTarget(targetType, include);
        return this;
    }

    @Override
    public long getDuration() {
        return transition.getDuration();
    }

    @Override
    public TransitionBase setDuration(long duration) {
        transition.setDuration(duration);
        return this;
    }

    @Override
    public TimeInterpolator getInterpolator() {
        return transition.getInterpolator();
    }

    @Override
    public TransitionBase setInterpolator(TimeInterpolator interpolator) {
        transition.setInterpolator(interpolator);
        return this;
    }

    @Override
    public String getName() {
        return transition.getName();
    }

    @Override
    public long getStartDelay() {
        return transition.getStartDelay();
    }

    @Override
    public TransitionBase setStartDelay(long startDelay) {
        transition.setStartDelay(startDelay);
        return this;
    }

    @Override
    public List<Integer> getTargetIds() {
        return transition.getTargetIds();
    }

    @Override
    public List<View> getTargets() {
        return transition.getTargets();
    }

    @Override
    public String[] getTransitionProperties() {
        return transition.getTransitionProperties();
    }

    /**
     * Always returns a new support object. If the platform returns null, copyToSupport skips
     * copying, so the caller gets an empty object, never null.
     */
    @Override
    public android.support.transition.TransitionValues getTransitionValues(View view, boolean start) {
        android.support.transition.TransitionValues tv = new android.support.transition.TransitionValues();
        copyToSupport(transition.getTransitionValues(view, start), tv);
        return tv;
    }

    @Override
    public TransitionBase removeTarget(View target) {
        transition.removeTarget(target);
        return this;
    }

    // Removes a positive id from the target id list.
    @Override
    public TransitionBase removeTarget(int targetId) {
        if (targetId > 0) getTargetIds().remove(((Integer) targetId));
        return this;
    }

    @Override
    public String toString() {
        return transition.toString();
    }

    /**
     * Non-static inner class, so its relay methods read the outer callback field at event time;
     * the platform Transition argument they receive is not used.
     */
    class TransitionListenerWrapper implements Transition.TransitionListener {

        private final ArrayList<TransitionListener> listeners = new ArrayList<>();

        void add(TransitionListener listener) {
            listeners.add(listener);
        }

        void remove(TransitionListener listener) {
            listeners.remove(listener);
        }

        boolean isEmpty() {
            return listeners.isEmpty();
        }


        @Override
        public void onTransitionStart(Transition transition) {
            for (TransitionListener listener : listeners) {
                listener.onStart(callback);
            }
        }

        @Override
        public void onTransitionEnd(Transition transition) {
            for (TransitionListener listener : listeners) {
                listener.onEnd(callback);
            }
        }

        @Override
        public void onTransitionCancel(Transition transition) {
            for (TransitionListener listener : listeners) {
                listener.onCancel(callback);
            }
        }

        @Override
        public void onTransitionPause(Transition transition) {
            for (TransitionListener listener : listeners) {
                listener.onPause(callback);
            }
        }

        @Override
        public void onTransitionResume(Transition transition) {
            for (TransitionListener listener : listeners) {
                listener.onResume(callback);
            }
        }
    }

    /**
     * Platform Transition whose capture and animator steps are all done by the hook, through the
     * outer class's converters; play builds it when it receives no platform transition.
     */
    static class CompatTransition extends Transition {

        private TransitionAnimatorHook callback;

        public CompatTransition(TransitionAnimatorHook callback) {
            this.callback = callback;
        }

        @Override
        public void captureStartValues(TransitionValues transitionValues) {
            captureStart(callback, transitionValues);
        }

        @Override
        public void captureEndValues(TransitionValues transitionValues) {
            captureEnd(callback, transitionValues);
        }

        @Override
        public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
            // toSupportValues keeps null sides as null, so the hook sees the same missing start or
            // end that the platform passed in.
            return callback.createAnimator(sceneRoot, toSupportValues(startValues), toSupportValues(endValues));
        }
    }

}
