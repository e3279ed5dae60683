/*
 * Creates the comment adapter for a Context and fills its injected fields directly: initBeans
 * fetches the comment list and comment editor for that context and sets the parent's context, and
 * rebind repeats this for a new one.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;

import com.fenvonia.app.fendevo.bean.CommentEditor_;
import com.fenvonia.app.fendevo.bean.CommentList_;

public final class InjectedCommentAdapter_ extends InjectedCommentAdapter
    {
     private Context rootContext;
     private InjectedCommentAdapter_(Context context){
     this.rootContext = context;
     initBeans();
     }
     public static InjectedCommentAdapter_ getInstance_(Context context){
     return new InjectedCommentAdapter_(context);
     }
     private void initBeans(){
        commentList = CommentList_.getInstance_(rootContext);
        commentEditor = CommentEditor_.getInstance_(rootContext);
        context = rootContext;
     }
     public void rebind(Context context){
     this.rootContext = context;
    initBeans();
     }
    }
