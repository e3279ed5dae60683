/*
 * Holds a transition scene: a root ViewGroup, optional content given either as a layout resource
 * id or as a View, and optional enter and exit runnables. enter() replaces the root's children
 * with that content when there is any, runs the enter action, then records this scene as the
 * root's current scene in a view tag. exit() runs the exit action only while this scene is still
 * the one recorded on its root. A scene built with only a root leaves existing children in place
 * when entered.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.RequiresApi;
import android.support.transition.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@TargetApi(14)
@RequiresApi(14)
final class TransitionScene {

    /**
     * -1 marks no layout; only positive ids count as a layout, so 0 is treated as none too.
     */
    private int layoutId = -1;
    private View view;
    private Context context;
    private ViewGroup sceneRoot;
    Runnable exitAction;
    Runnable enterAction;
    public TransitionScene(ViewGroup sceneRoot){
        this.sceneRoot = sceneRoot;
    }
    private TransitionScene(ViewGroup sceneRoot, int layoutId, Context context){
        this.context = context;
        this.sceneRoot = sceneRoot;
        this.layoutId = layoutId;
    }
    public TransitionScene(ViewGroup sceneRoot, View view){
        this.sceneRoot = sceneRoot;
        this.view = view;
    }
    public static TransitionScene create(ViewGroup sceneRoot, int layoutId, Context context) {
        return new TransitionScene(sceneRoot, layoutId, context);
    }
    /**
     * The tag uses one fixed key, so each root records at most one current scene and a later enter
     * overwrites it.
     */
    static void setCurrentScene(View sceneRoot, TransitionScene scene) {
        sceneRoot.setTag(R.id.transition_current_scene, scene);
    }

    static TransitionScene getCurrentScene(View sceneRoot) {
        return (TransitionScene) sceneRoot.getTag(R.id.transition_current_scene);
    }
    public ViewGroup getSceneRoot(){
        return sceneRoot;
    }
    public void exit(){
        // Exiting a scene that never entered, or that another scene has replaced on the same root,
        // does nothing.
        if(getCurrentScene(sceneRoot) != this){
            return;
        }
        if(exitAction != null){
            exitAction.run();
        }
    }
    public void enter(){
        // No constructor sets both a layout and a view, so at most one branch applies; with
        // neither, the current children stay.
        if(layoutId > 0 || view != null){
            getSceneRoot().removeAllViews();
            if(layoutId > 0){
                // Passing sceneRoot as parent attaches the inflated views to it; context is
                // non-null only on the create path, which is also the only path that sets a
                // layout.
                LayoutInflater.from(context).inflate(layoutId, sceneRoot);
            }else{
                sceneRoot.addView(view);
            }
        }

        if(enterAction != null){
            enterAction.run();
        }
        // Recorded after enterAction runs, so inside enterAction getCurrentScene still returns the
        // previous scene.
        setCurrentScene(sceneRoot, this);
    }
    public void setEnterAction(Runnable action){
        enterAction = action;
    }
    public void setExitAction(Runnable action){
        exitAction = action;
    }

    boolean hasLayoutResource(){
        return layoutId > 0;
    }
}
