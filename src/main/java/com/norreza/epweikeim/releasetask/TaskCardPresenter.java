/*
 * Connects the task-card view to a TaskCardDataSource. When the view asks to load skills, upload
 * images or publish a card, the request goes to the data source with this presenter as the
 * callback, and each callback passes the result or error back to the view. The constructor
 * registers the presenter with the view through setPresenter, so the view can call it as soon as
 * it is built. Image uploads and publishing show the loading indicator before the request is sent.
 */
package com.norreza.epweikeim.releasetask;

import com.norreza.epweikeim.datasource.interfacedatasource.TaskCardDataSource;
import com.norreza.epweikeim.taskcard.model.TaskCardListData;
import com.norreza.epweikeim.taskcard.model.TaskCardSkillData;

import java.util.List;

/**任务卡
 *
 */

public class TaskCardPresenter implements TaskCardDataSource.OnReleastTaskCardCallback,
        TaskCardDataSource.OnReleastTaskCardImageCallback,
        TaskCardDataSource.OnSkillListCallback, TaskCardContract.Presenter{


    private final TaskCardContract.View mView;
    private final TaskCardDataSource mTaskCardDataSource;

    /**
     * Both dependencies are passed in and held in final fields, so the presenter keeps the same
     * view and data source for its whole life.
     */
    public TaskCardPresenter(TaskCardContract.View view, TaskCardDataSource dataSource) {
        mView = view;
        mTaskCardDataSource = dataSource;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }


    /**
     * 图片上传失败
     *
     * @param error  失败信息
     */
    @Override
    public void onReleaseTaskCardImageFailed(String error) {
        mView.dismissLoading();
        mView.showToast(error);
    }

    /**
     * 图片上传成功
     * @param data 获取到的图片地址
     */
    @Override
    public void onReleaseTaskCardImageSuccessed(String data) {
        // Success does not dismiss the loading indicator shown by releaseImages; the view gets the
        // uploaded image path while the indicator is still up.
        mView.releaseTaskCardImageSuccess(data);
    }

    @Override
    public void getSkillList() {
        // Requests the skill list without showing the loading indicator; onSkillListSuccess still
        // calls dismissLoading.
        mTaskCardDataSource.getSkillList(this);
    }

    /**
     * 发布失败
     *
     * @param error 失败信息
     */
    @Override
    public void onReleaseTaskCardFailed(String error) {
        mView.dismissLoading();
        mView.showToast(error);
    }

    /**
     * 发布成功
     *
     * @param status 发布的任务卡
     * @param info   成功信息
     */
    @Override
    public void onReleaseTaskCardSuccessed(TaskCardListData.TasksBean status, String info) {
        mView.dismissLoading();
        // The published card object is passed to the view; the info message from the data source
        // is not used.
        mView.releaseTaskCardSuccess(status);
    }

    /**
     * 获取失败
     *
     * @param error 失败信息
     */
    @Override
    public void onSkillListFail(String error) {
        // The error goes to the view twice, once to releaseSkillDataFail and once as a toast, and
        // the loading indicator is not dismissed here.
        mView.releaseSkillDataFail(error);
        mView.showToast(error);
    }

    /**
     * 获取技能列表 成功
     *
     * @param material 成功数据源
     */
    @Override
    public void onSkillListSuccess(List<TaskCardSkillData.SkillEntitysBean> material) {
        mView.dismissLoading();
        mView.releaseSkillDataSuccess(material);
    }

    /**
     * 开始上传
     * @param mTaskCardImages 图片集合 url
     * @param flag 是否是广告墙  0 否  1 是
     */
    @Override
    public void releaseImages(List<String> mTaskCardImages, int flag) {
        mView.showLoading();
        mTaskCardDataSource.releaseImages(mTaskCardImages, flag, this);
    }

    @Override
    public void releaseTaskCard(String title, String price, String timeLimit,
                                String skillId, String description) {

        mView.showLoading();
        mTaskCardDataSource.releaseTaskCard(title, price, timeLimit, skillId, description, this);
    }

    @Override
    public void onDestroy() {

    }
}
