package unnamed;

import com.fenvonia.app.fendevo.page.group.GroupListFragment;


/**
 * Runnable that smoothly scrolls a GroupListFragment back to its top when run.
 */
public final class GroupListRunnable implements Runnable {
    private final GroupListFragment fragment;

    private GroupListRunnable(GroupListFragment groupListFragment) {
        this.fragment = groupListFragment;
    }

    public static Runnable create(GroupListFragment groupListFragment) {
        return new GroupListRunnable(groupListFragment);
    }

    @Override
    public void run() {
        // Holds the fragment until the runnable is released.
        this.fragment.smoothScrollToTop();
    }
}
