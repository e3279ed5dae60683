/*
 * Wraps ChapterSelectFragment.refreshChapters in a Runnable so a refresh can be handed off and run
 * later; the fragment is its only state.
 */
package unnamed;

import com.fenvonia.app.fendevo.page.list.ChapterSelectFragment;


/**
 * Runnable that asks a ChapterSelectFragment to refresh its chapters when run.
 */
public final class ChapterSelectRefreshRunnable implements Runnable {
    private final ChapterSelectFragment fragment;

    private ChapterSelectRefreshRunnable(ChapterSelectFragment chapterSelectFragment) {
        this.fragment = chapterSelectFragment;
    }

    /**
     * Returns a new runnable per call, each tied to the fragment passed in.
     */
    public static Runnable create(ChapterSelectFragment chapterSelectFragment) {
        return new ChapterSelectRefreshRunnable(chapterSelectFragment);
    }

    @Override
    public void run() {
        // Each run refreshes again; nothing here collapses repeated posts.
        this.fragment.refreshChapters();
    }
}
