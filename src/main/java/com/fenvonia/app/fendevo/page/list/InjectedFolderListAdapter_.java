/*
 * Creates an InjectedFolderListAdapter for a context by filling folderEditor, folderList and
 * context from it. Each getInstance_ call returns a new adapter. rebind reassigns all three from
 * another context, and the loaded folders stay in place.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;

import com.fenvonia.app.fendevo.bean.FolderEditor_;
import com.fenvonia.app.fendevo.bean.FolderList_;

public final class InjectedFolderListAdapter_
    extends InjectedFolderListAdapter
{

    private Context rootContext;

    private InjectedFolderListAdapter_(Context context) {
        rootContext = context;
        initBeans();
    }

    public static InjectedFolderListAdapter_ getInstance_(Context context) {
        return new InjectedFolderListAdapter_(context);
    }

    private void initBeans() {
        folderEditor = FolderEditor_.getInstance_(rootContext);
        folderList = FolderList_.getInstance_(rootContext);
        context = rootContext;
    }

    public void rebind(Context context) {
        rootContext = context;
        initBeans();
    }

}
