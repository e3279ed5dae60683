/*
 * Backs a ViewPager of image fragments, one per file, keeping three position-indexed structures in
 * step: the file list, a map from position to the caller's image id, and a cache of fragments.
 * addItem records an id with its file, while updateItem appends files without ids. removeItem
 * shifts later ids and cached fragments down by one and reports the removed id to the listener,
 * and clear reports every stored id. getItemPosition always returns POSITION_NONE, so each data
 * change rebuilds the pages.
 */
package com.fenvonia.app.fendevo.adapter.viewpager.pager;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

import com.fenvonia.app.fendevo.newbapul.view.question.image.QuestionPostImageFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class QuestionNewPostPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Keyed by position; entries are reused by getItem and renumbered by removeItem.
     */
    protected final SparseArrayCompat<QuestionPostImageFragment> fragments = new SparseArrayCompat<>();
    private final ArrayList<File> files =  new ArrayList<>();

    /**
     * Only positions added through addItem have an id here; lookups for files added by updateItem
     * return null.
     */
    private final HashMap<Integer, String> imageKeys =  new HashMap<>();

    private OnQuestionNewPostPagerListener listener;
    private FragmentManager fragmentManager ;

    public QuestionNewPostPagerAdapter(FragmentManager fm, OnQuestionNewPostPagerListener listener) {
        super(fm);
        this.listener = listener;
        this.fragmentManager = fm ;
    }

    /**
     * Reuses the cached fragment when there is one, else builds one for that file; the guard
     * compares the number of cached entries, not the largest key, with the position.
     */
    @Override
    public Fragment getItem(int position) {
        QuestionPostImageFragment fragment = null;
        if(fragments.size() > position) {
            fragment = fragments.get(position);
        }
        if(fragment == null) {
            fragment = QuestionPostImageFragment.newInstance(files.get(position));
        }
        fragments.put(position, fragment);
        return fragment;
    }

    /**
     * Files appended here get no id, so removing one later reports a null key to the listener.
     */
    public void updateItem(@NonNull ArrayList<File> items) {
        files.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(String id, @NonNull File file) {
        // Stored under files.size() before the add, which is the index the new file is about to
        // take; with two files, the new id is kept at key 2.
        imageKeys.put(files.size(), id);
        files.add(file);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Out-of-range positions, and any call on an empty list, are ignored.
        if(getCount() != 0 && position >= 0 && position < getCount()) {
            files.remove(position);
            if(listener != null) {
                // The id is read before its entry is removed; it is null for positions added
                // without an id.
                listener.onRemovedImage(imageKeys.get(position));
            }
            // Removes this key; ids and fragments stored for later positions are shifted down by one.
            imageKeys.remove(position);

            fragments.remove(position);
            // getCount already reflects the removal, so i runs up to the old last index; with 4
            // files, removing position 1 moves keys 2 and 3 to 1 and 2.
            for (int i = position + 1; i <= getCount(); i++) {
                String key = imageKeys.remove(i);
                if (key != null) {
                    imageKeys.put(i - 1, key);
                }
                QuestionPostImageFragment cached = fragments.get(i);
                fragments.remove(i);
                if (cached != null) {
                    fragments.put(i - 1, cached);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void clear(){
        files.clear();
        // Each stored id is reported before the map is emptied.
        for(String path : imageKeys.values()) {
            if(listener != null) {
                listener.onRemovedImage(path);
            }
        }
        imageKeys.clear();
        fragments.clear();
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // A position past the end of the shrunken list also has its fragment removed in a separate
        // transaction on the manager passed to the constructor.
        if(position >= getCount()){
            FragmentManager manager = fragmentManager;
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment fragment = (Fragment) object;
            transaction.remove(fragment);
            transaction.commit();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager treat every page as gone on notifyDataSetChanged, so positions
        // renumbered by removeItem are rebuilt from current data.
        return POSITION_NONE;
    }

    /**
     * Receives the id recorded by addItem, or null for files added without one.
     */
    public interface OnQuestionNewPostPagerListener {
        void onRemovedImage(String key) ;
    }
}
