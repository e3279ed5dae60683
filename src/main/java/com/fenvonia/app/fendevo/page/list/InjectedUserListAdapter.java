/*
 * Backs a ListView of user profiles loaded through the UserList bean into a plain list, in the
 * order the server returns them. refresh and search empty the list and redraw at once, then pass
 * refreshListener; loadNext passes loadMoreListener, which appends. Each getView gives the row the
 * current user and profile listeners. update(int) asks the bean to reload one listed user, and
 * UserUpdateListener swaps the fresh copy in at the same position; update(user) swaps in a given
 * copy without a request.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.UserApiListener;
import com.fenvonia.api.api.listener.UserListApiListener;
import com.fenvonia.api.api.model.PublicUserProfileResult;
import com.fenvonia.api.api.model.UserListOutput;
import com.fenvonia.app.fendevo.bean.UserList;
import com.fenvonia.app.fendevo.page.listener.OnUserListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.view.item.UserItemView;
import com.fenvonia.app.fendevo.view.item.UserItemView_;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class InjectedUserListAdapter extends BaseAdapter {

    @Bean(UserList.class)
    UserList userList;

    @RootContext
    Context rootContext;

    private OnUserListener userListener;

    protected DisplayImageOptions options;

    protected ProfileViewListener profileViewListener;

    @AfterInject
    void initOptions() {
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * Indexed by position only, so entries are matched to an id by scanning getId().
     */
    ArrayList<PublicUserProfileResult> users = new ArrayList<PublicUserProfileResult>();

    public void refresh(){
        // Clearing and notifying before the request shows an empty list until the response
        // arrives; onSuccess clears again before adding.
        users.clear();
        notifyDataSetChanged();
        userList.refresh(refreshListener);
    }

    public void loadNext(){
        userList.loadNext(loadMoreListener);
    }

    public void search(String query){

        users.clear();
        notifyDataSetChanged();

        userList.search(query, refreshListener);
    }

    public boolean hasNext() {
        return Text.isNotEmpty(userList.getNextUrl());
    }

    public String getQuery() {
        return userList.getQuery();
    }

    /**
     * Returns whatever UserList.setQuery returns, not this adapter, so it cannot be chained like
     * the topic adapter's setQuery.
     */
    public String setQuery(String query){
        return userList.setQuery(query);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public PublicUserProfileResult getItem(int position) {
        return position >= users.size() ? null : users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        UserItemView view;
        if (convertView == null) {
            view = UserItemView_.build(rootContext);
        } else {
            view = (UserItemView)convertView;
        }

        // Listeners are set on every bind, so recycled rows pick up listeners assigned after they
        // were built; they stay null until the setters are called.
        view.setOnUserListener(userListener);
        view.setProfileViewListener(profileViewListener);
        // getItemViewType is not overridden here, so BaseAdapter supplies 0 for every row.
        view.bind(getItem(position), getItemViewType(position), options);

        return view;
    }

    public void clear() {
        users.clear();

        notifyDataSetChanged();
    }

    /**
     * Sends a request only when the id is already listed, and only once even if the id appears
     * more than once; UserUpdateListener applies the result.
     */
    public void update(int userId) {
        int i=0;
        for (i=0;i<users.size();i++) {
            if (users.get(i).getId() == userId) {
                userList.loadById(userId, userUpdateListener);
                break;
            }
        }
    }

    /**
     * Replaces only the first entry with the same id and keeps its position; an unlisted user is
     * ignored with no redraw.
     */
    public void update(PublicUserProfileResult user) {
        int i=0;
        for (i=0;i<users.size();i++) {
            if (users.get(i).getId() == user.getId()) {
                users.set(i, user);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void setProfileViewListener(ProfileViewListener listener) {
        profileViewListener = listener;
    }

    public void setOnUserListener(OnUserListener listener) {
        userListener = listener;
    }

    private UserListListener refreshListener = new UserListListener(true);
    private UserListListener loadMoreListener = new UserListListener(false);
    private UserUpdateListener userUpdateListener = new UserUpdateListener();

    class UserListListener extends UserListApiListener {

        boolean refresh = false;

        public UserListListener(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public void onSuccess(int statusCode, UserListOutput response) {

            if (refresh) {
                users.clear();
            }

            // Results are appended in the order given with no id check, so an id repeated across
            // pages yields two rows.
            users.addAll(response.users);

            notifyDataSetChanged();
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onFailure(int statusCode, String responseString) {

            // A 404 on refresh or search leaves an empty list; any other failure keeps the current
            // rows but still redraws.
            if (refresh && statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                users.clear();
            }

            notifyDataSetChanged();
        }
    }

    class UserUpdateListener implements UserApiListener {

        @Override
        public void onSuccess(int statusCode, PublicUserProfileResult response) {
            int i=0;
            for (i=0;i<users.size();i++) {
                if (users.get(i).getId() == response.getId()) {
                    users.set(i, response);
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        @Override
        public void onLoading() {
        }

        /**
         * A failed reload leaves the old entry unchanged.
         */
        @Override
        public void onFailure(int statusCode, String responseString) {
        }
    }
}
