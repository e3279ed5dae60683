/*
 * Creates the combined group list adapter for a Context and sets its injected fields directly:
 * initBeans fetches the study group list and the recommendation list, sets the context and then
 * calls initOptions, so image options exist before any row is bound; rebind repeats this for a new
 * context.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;

import com.fenvonia.app.fendevo.bean.GroupRecommendationList_;
import com.fenvonia.app.fendevo.bean.StudyGroupList_;

public final class InjectedCombinedGroupListAdapter_ extends InjectedCombinedGroupListAdapter
    {
     private Context rootContext;
     private InjectedCombinedGroupListAdapter_(Context context){
     this.rootContext = context;
     initBeans();
     }
     public static InjectedCombinedGroupListAdapter_ getInstance_(Context context){
     return new InjectedCombinedGroupListAdapter_(context);
     }
     private void initBeans(){
        studyGroupList = StudyGroupList_.getInstance_(rootContext);
        groupRecommendationList = GroupRecommendationList_.getInstance_(rootContext);
        context = rootContext;
        initOptions();
     }
     public void rebind(Context context){
     this.rootContext = context;
    initBeans();
     }
    }
