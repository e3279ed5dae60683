/*
 * Callback for a group picker, with one method for joining a study group and one for choosing an
 * atomic group.
 */
package com.fenvonia.app.fendevo.page.group;

import com.fenvonia.api.api.model.GroupAtomicResult;
import com.fenvonia.api.api.model.StudyGroupResult;

public abstract interface GroupSelectListener
{
  public abstract void onGroupJoinListener(StudyGroupResult studyGroup);

  public abstract void onGroupSelectListener(GroupAtomicResult atomicGroup);
}
