package com.norreza.epweikeim.releasetask;

import com.norreza.epweikeim.base.BasePresenter;
import com.norreza.epweikeim.base.BaseView;
import com.norreza.epweikeim.taskcard.model.TaskCardListData;
import com.norreza.epweikeim.taskcard.model.TaskCardSkillData;

import java.util.List;

/**任务卡发布
 *
 */
public interface TaskCardContract {

    /**
     * Results of the release flow. Other failures reach the view through showToast, which the
     * presenter calls.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 获取技能列表失败
         */
        void releaseSkillDataFail(String error);

        /**
         * 获取技能 列表
         * @param list 数据源
         */
        void releaseSkillDataSuccess(List<TaskCardSkillData.SkillEntitysBean> list);

        /**
         * 任务卡发布 成功
         * @param mTaskCardBean 发布的任务卡
         */
        void releaseTaskCardSuccess(TaskCardListData.TasksBean mTaskCardBean);

        /**
         * 图片上传成功
         * @param mTaskImageUrl 上传成功的路径
         */
        void releaseTaskCardImageSuccess(String mTaskImageUrl);

    }

    /**
     * flag in releaseImages is passed through unchanged: 0 for a task card, 1 for the ad wall.
     */
    interface Presenter extends BasePresenter {

        /**
         * 获取技能列表
         */
        void getSkillList();

        /**
         * 上传任务卡图片
         *
         * @param mTaskCardImages 需要上传的图片路径
         * @param flag 组件标识   0任务卡， 1广告墙
         */
        void releaseImages(List<String> mTaskCardImages, int flag);

        /**
         *  点击发布任务卡
         * @param title 标题
         * @param price 价格
         * @param timeLimit 有效天
         * @param skillId 技能类别id
         * @param description 任务内容描述
         */
        void releaseTaskCard(String title, String price, String timeLimit,
                             String skillId, String description);

        /**
         * TaskCardPresenter's version of this does nothing.
         */
        void onDestroy();
    }
}
