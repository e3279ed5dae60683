/*
 * Creates an InjectedFolderItemListAdapter for a context. It fills folderItemList, questionEditor
 * and context from that context, then calls initDisplayOptions, so both image option sets exist
 * before the first getView. Each getInstance_ call returns a new adapter.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;

import com.fenvonia.app.fendevo.bean.FolderItemList_;
import com.fenvonia.app.fendevo.bean.QuestionEditor_;

public final class InjectedFolderItemListAdapter_
    extends InjectedFolderItemListAdapter
{

    private Context rootContext;

    private InjectedFolderItemListAdapter_(Context context) {
        rootContext = context;
        initBeans();
    }

    public static InjectedFolderItemListAdapter_ getInstance_(Context context) {
        return new InjectedFolderItemListAdapter_(context);
    }

    private void initBeans() {
        folderItemList = FolderItemList_.getInstance_(rootContext);
        questionEditor = QuestionEditor_.getInstance_(rootContext);
        context = rootContext;
        initDisplayOptions();
    }

    /**
     * Reassigns the context and both beans from the new context. The loaded items and the
     * listeners already set on the adapter stay as they were.
     */
    public void rebind(Context context) {
        rootContext = context;
        initBeans();
    }

}
