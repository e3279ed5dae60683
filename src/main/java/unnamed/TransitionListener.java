/*
 * Callback contract for transition lifecycle events. Each method receives the transition already
 * typed as TransitionT.
 */
package unnamed;

/** A listener for {@link TransitionAnimatorHook} events. */
public interface TransitionListener<TransitionT extends TransitionAnimatorHook> {

  void onStart(TransitionT transition);

  void onEnd(TransitionT transition);

  void onCancel(TransitionT transition);

  void onPause(TransitionT transition);

  void onResume(TransitionT transition);
}
