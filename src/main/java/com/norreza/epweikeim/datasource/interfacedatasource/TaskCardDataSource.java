/*
 * Declares asynchronous loading of the skill list, uploading of images and publishing of a task
 * card, each reporting through its own callback interface. releaseImages takes a whole URL list
 * plus an int, while its callback reports a single URL per success. releaseTaskCard takes text
 * fields and a skill list id but no images.
 */
package com.norreza.epweikeim.datasource.interfacedatasource;

import com.norreza.epweikeim.base.BaseDataSource;
import com.norreza.epweikeim.taskcard.model.TaskCardListData;
import com.norreza.epweikeim.taskcard.model.TaskCardSkillData;

import java.util.List;

public interface TaskCardDataSource extends BaseDataSource {

    void getSkillList(OnSkillListCallback callback);
    void releaseImages(List<String> imgUrlList, int i, OnReleastTaskCardImageCallback callback);
    /**
     * The amount and the deadline are passed as strings.
     */
    void releaseTaskCard(String title, String desc, String amount, String deadline, String skillListId, OnReleastTaskCardCallback callback);

    interface OnSkillListCallback{
        void onSkillListSuccess(List<TaskCardSkillData.SkillEntitysBean> skillEntitiesList);
        void onSkillListFail(String msg);
    }

    interface OnReleastTaskCardCallback{
        void onReleaseTaskCardSuccessed(TaskCardListData.TasksBean listTaskCard, String trim);
        void onReleaseTaskCardFailed(String msg);
    }

    interface OnReleastTaskCardImageCallback{
        void onReleaseTaskCardImageSuccessed(String url);
        void onReleaseTaskCardImageFailed(String msg);
    }
}
