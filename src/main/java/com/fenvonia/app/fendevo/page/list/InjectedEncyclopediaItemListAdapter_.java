/*
 * Creates the encyclopedia item adapter for a Context and fills its injected fields directly, then
 * calls initOptions so image options are ready before rows bind; rebind repeats both steps for a
 * new context.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;

import com.fenvonia.app.fendevo.bean.EncyclopediaItemList_;

public final class InjectedEncyclopediaItemListAdapter_ extends InjectedEncyclopediaItemListAdapter
    {
     private Context rootContext;
     private InjectedEncyclopediaItemListAdapter_(Context context){
     this.rootContext = context;
     initBeans();
     }
     public static InjectedEncyclopediaItemListAdapter_ getInstance_(Context context){
     return new InjectedEncyclopediaItemListAdapter_(context);
     }
     private void initBeans(){
        itemList = EncyclopediaItemList_.getInstance_(rootContext);
        context = rootContext;
        initOptions();
     }
     public void rebind(Context context){
     this.rootContext = context;
    initBeans();
     }
    }
