/*
 * Base RecyclerView adapter that lays out optional header rows, then the items in mTotalList, then
 * optional footer rows, leaving view creation and binding to subclasses. getItemViewType maps each
 * position to a header, footer or content type, choosing the content type from the runtime class
 * of the list item. onCreateViewHolder and onBindViewHolder route on that type, and content
 * binding converts adapter positions back to list indices by subtracting the header count. The
 * data methods change mTotalList, mHeaderData or mFooterData and then fire the matching notify
 * call, shifted by the header count when useHeader() is true. mDataNextUrl holds the paging URL
 * passed with list updates and is read back through getNextUrl.
 */
package com.fenvonia.app.fendevo.components;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.fendevo.autoanswer.model.FendevoSearchResult;
import com.fenvonia.api.api.model.CubeInbox;
import com.fenvonia.api.api.model.CubeNotice;
import com.fenvonia.api.api.model.CubePeer;
import com.fenvonia.api.api.model.CubeQuestion;
import com.fenvonia.api.api.model.CubeReply;
import com.fenvonia.api.api.model.FolderResult;
import com.fenvonia.api.api.model.StudyGroupResult;
import com.fenvonia.api.api.model.board.BoardPostCommentResult;
import com.fenvonia.api.api.model.board.BoardPostResult;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.api.api.model.v2.tutee.PublicTuteeProfileResult;
import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;
import com.fenvonia.app.fendevo.model.CubeBanners;

import java.util.ArrayList;
import java.util.Collection;

import net.fendevo.library.model.ModelInterface;
import net.fendevo.library.util.StringUtil;

@Deprecated
public abstract class HeaderMultiRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * Header and footer use the lowest int values, which keeps them apart from the content types
     * 99 to 114.
     */
    public static final int TYPE_HEADER = Integer.MIN_VALUE;
    public static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    protected final int TYPE_NORMAL = 99;
    protected final int TYPE_QUESTION = 100;
    protected final int TYPE_BANNER = 101;
    @Deprecated
    protected final int TYPE_REPLY = 102;
    protected final int TYPE_FOLDER = 103;
    protected final int TYPE_BOARD = 104;
    protected final int TYPE_AUTO_ANSWER_QUESTION = 105;
    protected final int TYPE_TUTOR_PROFILE = 106;
    protected final int TYPE_TUTEE_PROFILE = 107;
    protected final int TYPE_QUESTION_2 = 108;
    protected final int TYPE_REPLY_2 = 109;
    protected final int TYPE_INBOX = 110;
    protected final int TYPE_NOTICE = 111;
    protected final int TYPE_PEER = 112;
    protected final int TYPE_STUDY_GROUP = 113;
    protected final int TYPE_BOARD_COMMENT = 114;
    /**
     * Created on first use by the update methods. Row counts come from the subclass's
     * getHeaderCount and getFooterCount.
     */
    protected ArrayList<Object> mFooterData;
    protected ArrayList<Object> mHeaderData;
    /**
     * Indices in this list are list indices. The adapter position is the list index plus
     * getHeaderCount() when useHeader() is true.
     */
    protected ArrayList<Object> mTotalList = new ArrayList<>();
    /**
     * Replaced on every non-null updateDataList call and every addDataList call, including with
     * null.
     */
    protected String mDataNextUrl;

    public HeaderMultiRecyclerViewAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEADER) {
            holder = onCreateHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_FOOTER) {
            holder = onCreateFooterViewHolder(parent, viewType);
        } else {
            holder = onCreateBasicViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // Example: 2 header rows, 5 items and 1 footer row with both flags on gives 8. With
        // useHeader() false, the header count is ignored.
        int count = getBasicItemCount();
        if (useHeader()) {
            count += getHeaderCount();
        }
        if (useFooter()) {
            count += getFooterCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int result;
        // Example with 1 header row and 3 items: position 0 is the header, positions 1 to 3 map to
        // list indices 0 to 2, and position 4 is the footer when useFooter() is true.
        if (useHeader() && position < getHeaderCount()) {
            result = TYPE_HEADER;
        } else if (useHeader() && position > getBasicItemCount() + (getHeaderCount() - 1) && useFooter()) {
            result = TYPE_FOOTER;
        } else if (!useHeader() && position >= getBasicItemCount() && useFooter()) {
            result = TYPE_FOOTER;
        } else if (useHeader() && position <= getBasicItemCount() + (getHeaderCount() - 1) && mTotalList.get(position - getHeaderCount()) instanceof CubeQuestion) {
            result = TYPE_QUESTION;
        } else if (!useHeader() && position < getBasicItemCount() && mTotalList.get(position) instanceof CubeQuestion) {
            result = TYPE_QUESTION;
        } else if (useHeader() && position <= getBasicItemCount() + (getHeaderCount() - 1) && mTotalList.get(position - getHeaderCount()) instanceof CubeBanners) {
            result = TYPE_BANNER;
        } else if (!useHeader() && position < getBasicItemCount() && mTotalList.get(position) instanceof CubeBanners) {
            result = TYPE_BANNER;
        } else if (useHeader() && position <= getBasicItemCount() + (getHeaderCount() - 1) && mTotalList.get(position - getHeaderCount()) instanceof CubeReply) {
            result = TYPE_REPLY;
        } else if (!useHeader() && position < getBasicItemCount() && mTotalList.get(position) instanceof CubeReply) {
            result = TYPE_REPLY;
        } else if (useHeader() && position <= getBasicItemCount() + (getHeaderCount() - 1) && mTotalList.get(position - getHeaderCount()) instanceof FolderResult) {
            result = TYPE_FOLDER;
        } else if (!useHeader() && position < getBasicItemCount() && mTotalList.get(position) instanceof FolderResult) {
            result = TYPE_FOLDER;
        } else if (useHeader() && position <= getBasicItemCount() + (getHeaderCount() - 1) && mTotalList.get(position - getHeaderCount()) instanceof BoardPostResult) {
            result = TYPE_BOARD;
        } else if (!useHeader() && position < getBasicItemCount() && mTotalList.get(position) instanceof BoardPostResult) {
            result = TYPE_BOARD;
        } else if (useHeader() && position <= getBasicItemCount() + (getHeaderCount() - 1) && mTotalList.get(position - getHeaderCount()) instanceof FendevoSearchResult) {
            result = TYPE_AUTO_ANSWER_QUESTION;
        } else if (!useHeader() && position < getBasicItemCount() && mTotalList.get(position) instanceof FendevoSearchResult) {
            result = TYPE_AUTO_ANSWER_QUESTION;
        } else if (useHeader() && position <= getBasicItemCount() + (getHeaderCount() - 1) && mTotalList.get(position - getHeaderCount()) instanceof PublicTutorProfileResult) {
            result = TYPE_TUTOR_PROFILE;
        } else if (!useHeader() && position < getBasicItemCount() && mTotalList.get(position) instanceof PublicTutorProfileResult) {
            result = TYPE_TUTOR_PROFILE;
        } else if (useHeader() && position <= getBasicItemCount() + (getHeaderCount() - 1) && mTotalList.get(position - getHeaderCount()) instanceof PublicTuteeProfileResult) {
            result = TYPE_TUTEE_PROFILE;
        } else if (!useHeader() && position < getBasicItemCount() && mTotalList.get(position) instanceof PublicTuteeProfileResult) {
            result = TYPE_TUTEE_PROFILE;
        } else if (useHeader() && position <= getBasicItemCount() + (getHeaderCount() - 1) && mTotalList.get(position - getHeaderCount()) instanceof QuestionResult) {
            result = TYPE_QUESTION_2;
        } else if (!useHeader() && position < getBasicItemCount() && mTotalList.get(position) instanceof QuestionResult) {
            result = TYPE_QUESTION_2;
        } else if (useHeader() && position <= getBasicItemCount() + (getHeaderCount() - 1) && mTotalList.get(position - getHeaderCount()) instanceof ReplyResult) {
            result = TYPE_REPLY_2;
        } else if (!useHeader() && position < getBasicItemCount() && mTotalList.get(position) instanceof ReplyResult) {
            result = TYPE_REPLY_2;
        } else if (useHeader() && position <= getBasicItemCount() + (getHeaderCount() - 1) && mTotalList.get(position - getHeaderCount()) instanceof CubeInbox) {
            result = TYPE_INBOX;
        } else if (!useHeader() && position < getBasicItemCount() && mTotalList.get(position) instanceof CubeInbox) {
            result = TYPE_INBOX;
        } else if (useHeader() && position <= getBasicItemCount() + (getHeaderCount() - 1) && mTotalList.get(position - getHeaderCount()) instanceof CubeNotice) {
            result = TYPE_NOTICE;
        } else if (!useHeader() && position < getBasicItemCount() && mTotalList.get(position) instanceof CubeNotice) {
            result = TYPE_NOTICE;
        } else if (useHeader() && position <= getBasicItemCount() + (getHeaderCount() - 1) && mTotalList.get(position - getHeaderCount()) instanceof CubePeer) {
            result = TYPE_PEER;
        } else if (!useHeader() && position < getBasicItemCount() && mTotalList.get(position) instanceof CubePeer) {
            result = TYPE_PEER;
        } else if (useHeader() && position <= getBasicItemCount() + (getHeaderCount() - 1) && mTotalList.get(position - getHeaderCount()) instanceof StudyGroupResult) {
            result = TYPE_STUDY_GROUP;
        } else if (!useHeader() && position < getBasicItemCount() && mTotalList.get(position) instanceof StudyGroupResult) {
            result = TYPE_STUDY_GROUP;
        } else if (useHeader() && position <= getBasicItemCount() + (getHeaderCount() - 1) && mTotalList.get(position - getHeaderCount()) instanceof BoardPostCommentResult) {
            result = TYPE_BOARD_COMMENT;
        } else if (!useHeader() && position < getBasicItemCount() && mTotalList.get(position) instanceof BoardPostCommentResult) {
            result = TYPE_BOARD_COMMENT;
        } else {
            result = TYPE_NORMAL;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Null holders are skipped without binding.
        if (holder == null) {
            return;
        }
        // Routing checks the holder's view type as well as the position, so a header-range
        // position bound to a non-header holder falls through to content binding.
        if (position < getHeaderCount() && holder.getItemViewType() == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, position);
        } else if (useHeader() && position > getBasicItemCount() + (getHeaderCount() - 1) && holder.getItemViewType() == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, position);
        } else if (!useHeader() && position >= getBasicItemCount() && holder.getItemViewType() == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, position);
        } else {
            // Example: with 2 header rows, adapter position 5 binds list index 3.
            onBindBasicItemViewHolder(holder, position - (useHeader() ? getHeaderCount() : 0));
        }
    }

    public abstract boolean useFooter();

    public abstract boolean useHeader();

    public int getBasicItemCount() {
        return mTotalList.size();
    }

    public abstract RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindBasicItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract int getHeaderCount();

    public abstract int getFooterCount();

    public abstract void clearListener();

    /**
     * Throws when mDataNextUrl is null or empty by StringUtil.isNullorEmpty, so callers use the
     * exception to tell there is no further page. Otherwise it returns the stored URL.
     */
    public String getNextUrl() throws Exception {
        if (StringUtil.isNullorEmpty(mDataNextUrl)) {
            throw new Exception("No next data url!");
        } else
            return mDataNextUrl;
    }

    /**
     * Replaces the header with one item. A null argument leaves the header unchanged and sends no
     * notification. An existing header gives a changed notice over getHeaderCount() rows, and a
     * first header gives an inserted notice.
     */
    public <T> void updateHeaderData(T data) {
        if (mHeaderData == null) {
            mHeaderData = new ArrayList<>();
        }
        if (data != null) {
            boolean exists = mHeaderData.size() > 0;
            mHeaderData.clear();
            mHeaderData.add(data);
            if (exists) {
                if (mHeaderData.size() > 0) {
                    this.notifyItemRangeChanged(0, getHeaderCount());
                } else {
                    this.notifyItemRangeRemoved(0, getHeaderCount());
                }
            } else if (mHeaderData.size() > 0) {
                this.notifyItemRangeInserted(0, getHeaderCount());
            }
        }
    }

    /**
     * Replaces the header rows with the list's contents. When a header already exists and the list
     * is empty, the removed branch runs, with the count read from getHeaderCount() after the list
     * has changed.
     */
    public <T> void updateHeaderData(ArrayList<T> data) {
        if (mHeaderData == null) {
            mHeaderData = new ArrayList<>();
        }
        if (data != null) {
            boolean exists = mHeaderData.size() > 0;
            mHeaderData.clear();
            mHeaderData.addAll(data);
            if (exists) {
                if (mHeaderData.size() > 0) {
                    this.notifyItemRangeChanged(0, getHeaderCount());
                } else {
                    this.notifyItemRangeRemoved(0, getHeaderCount());
                }
            } else if (mHeaderData.size() > 0) {
                this.notifyItemRangeInserted(0, getHeaderCount());
            }
        }
    }

    /**
     * The footer starts after the header rows and the content. Example: 1 header row and 10 items
     * put the footer at position 11.
     */
    public <T> void updateFooterData(T data) {
        if (mFooterData == null) {
            mFooterData = new ArrayList<>();
        }
        if (data != null) {
            boolean exists = mFooterData.size() > 0;
            mFooterData.clear();
            mFooterData.add(data);
            if (exists) {
                if (mFooterData.size() > 0) {
                    // Start index is headerCount + basicCount, which is the first footer position.
                    // The remove call below starts at the last basic item and uses
                    // getHeaderCount() as the length.
                    this.notifyItemRangeChanged((useHeader() ? getHeaderCount() : 0) + getBasicItemCount(), getFooterCount());
                } else {
                    this.notifyItemRangeRemoved((useHeader() ? getHeaderCount() : 0) + getBasicItemCount() - 1, getHeaderCount());
                }
            } else if (mFooterData.size() > 0) {
                this.notifyItemRangeInserted((useHeader() ? getHeaderCount() : 0) + getBasicItemCount(), getFooterCount());
            }
        }
    }

    /**
     * Same flow as the single-item version. An empty list with an existing footer takes the
     * removed branch.
     */
    public <T> void updateFooterData(ArrayList<T> data) {
        if (mFooterData == null) {
            mFooterData = new ArrayList<>();
        }
        if (data != null) {
            boolean exists = mFooterData.size() > 0;
            mFooterData.clear();
            mFooterData.addAll(data);
            if (exists) {
                if (mFooterData.size() > 0) {
                    this.notifyItemRangeChanged((useHeader() ? getHeaderCount() : 0) + getBasicItemCount(), getFooterCount());
                } else {
                    this.notifyItemRangeRemoved((useHeader() ? getHeaderCount() : 0) + getBasicItemCount() - 1, getHeaderCount());
                }
            } else if (mFooterData.size() > 0) {
                this.notifyItemRangeInserted((useHeader() ? getHeaderCount() : 0) + getBasicItemCount(), getFooterCount());
            }
        }
    }

    /**
     * Only the content list is emptied. The header, the footer and mDataNextUrl are left
     * unchanged, and the whole view is refreshed.
     */
    public void clearData() {
        if (mTotalList == null) {
            mTotalList = new ArrayList<>();
        }
        mTotalList.clear();
        notifyDataSetChanged();
    }

    //데이터가 들어오면 next위치 업뎃하고 뷰도 업뎃해준다.
    public <T> void updateDataList(ArrayList<T> list, String nextUrl) {
        if (mTotalList == null) {
            mTotalList = new ArrayList<>();
        }
        // A null list leaves both the items and mDataNextUrl unchanged. Otherwise both are
        // replaced and the whole view is refreshed.
        if (list != null) {
            mTotalList.clear();
            mTotalList.addAll(list);
            mDataNextUrl = nextUrl;
            notifyDataSetChanged();
        }
    }

    public <T> void addDataList(ArrayList<T> list, String nextUrl) {
        // A null list leaves mDataNextUrl unchanged as well.
        if (mTotalList == null || list == null) {
            return;
        }
        // Taken before adding as header rows plus current items, which is where the new items
        // actually land, ahead of any footer rows.
        int position = (useHeader() ? getHeaderCount() : 0) + getBasicItemCount();
        mTotalList.addAll(list);
        mDataNextUrl = nextUrl;
        // An empty list still replaces mDataNextUrl and notifies a range of zero items.
        notifyItemRangeInserted(position, list.size());
    }

    public <T> void addDataList(ArrayList<T> list, String nextUrl, int position) {
        if (mTotalList == null || list == null) {
            return;
        }
        // position is a list index from 0 to size. Outside that range, addAll throws
        // IndexOutOfBoundsException before anything is notified. Example: with 1 header row, index
        // 2 becomes adapter position 3.
        mTotalList.addAll(position, list);
        mDataNextUrl = nextUrl;
        notifyItemRangeInserted(useHeader() ? position + getHeaderCount() : position, list.size());
    }

    public <T> void addData(T single) {
        // Collections are rejected so that a list is not stored as a single item; addDataList
        // handles lists.
        if (mTotalList == null || single == null || single instanceof Collection) {
            return;
        }
        mTotalList.add(single);
        int position = mTotalList.size() - 1;
        notifyItemInserted(useHeader() ? position + getHeaderCount() : position);
    }

    public <T> void addData(T single, int position) {
        if (mTotalList == null || single == null || single instanceof Collection) {
            return;
        }
        // -1 or any index at or past the end appends. Example: with 4 items, 1 header row and
        // position 7, the item goes to index 4 and position 5 is notified. Other negative values
        // reach add and throw.
        if (position == -1 || position >= mTotalList.size()) {
            mTotalList.add(single);
            position = mTotalList.size() - 1;
            notifyItemInserted(useHeader() ? position + getHeaderCount() : position);
        } else {
            mTotalList.add(position, single);
            notifyItemInserted(useHeader() ? position + getHeaderCount() : position);
        }
    }

    /**
     * Replaces the first item that matches by class and id and notifies a change there. When
     * nothing matches, nothing happens.
     */
    public <T extends ModelInterface> void updateOneData(T data) {
        int position;
        if (mTotalList == null || data == null || data instanceof Collection) {
            return;
        }
        position = findItemIndex(data);

        if (position != -1) {
            mTotalList.set(position, data);

            notifyItemChanged(useHeader() ? position + getHeaderCount() : position);
        }
    }

    /**
     * Removes the first item that matches by class and id and notifies the removal. When nothing
     * matches, nothing happens.
     */
    public <T extends ModelInterface> void deleteOneData(T data) {
        int position;
        if (mTotalList == null || data == null || data instanceof Collection) {
            return;
        }
        position = findItemIndex(data);

        if (position != -1) {
            mTotalList.remove(position);

            notifyItemRemoved(useHeader() ? position + getHeaderCount() : position);
        }
    }

    /**
     * Linear scan that returns the first index whose item is an instance of data's runtime class
     * (or a subclass of it) with an equal getId, or -1. Items of other classes are never cast.
     */
    private <T extends ModelInterface> int findItemIndex(T data) {
        Class type = data.getClass();
        int position = -1;
        for (int i = 0; i < mTotalList.size(); i++) {
            if (type.isInstance(mTotalList.get(i))) {
                if (data.getId() == ((ModelInterface) mTotalList.get(i)).getId()) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }
}
