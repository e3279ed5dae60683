/*
 * Wraps GroupListFragment.smoothScrollToTop in a Runnable, so the scroll can be posted and run
 * later rather than at the call site.
 */
package unnamed;

import com.fenvonia.app.fendevo.page.group.GroupListFragment;


/**
 * Runnable that smoothly scrolls a GroupListFragment back to its top when run.
 */
public final class GroupListScrollToTopRunnable implements Runnable {
    /**
     * The fragment's state is not checked when run fires; the call goes ahead whatever state it is
     * in.
     */
    private final GroupListFragment fragment;

    private GroupListScrollToTopRunnable(GroupListFragment groupListFragment) {
        this.fragment = groupListFragment;
    }

    /**
     * Each call builds a new runnable. Posting one twice runs the scroll twice.
     */
    public static Runnable create(GroupListFragment groupListFragment) {
        return new GroupListScrollToTopRunnable(groupListFragment);
    }

    @Override
    public void run() {
        // Holds the fragment until the runnable is released.
        this.fragment.smoothScrollToTop();
    }
}
