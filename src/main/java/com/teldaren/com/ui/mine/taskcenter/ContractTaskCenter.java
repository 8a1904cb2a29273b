/*
 * Pairs the task center view and presenter: the presenter's fetchNewbieTaskList loads missions,
 * and the result goes to the view's showTaskListData.
 */
package com.teldaren.com.ui.mine.taskcenter;

import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;

import java.util.List;

import pbnua.Http;

/**
 * 任务中心
 */
public interface ContractTaskCenter {

    interface SubView extends IBaseView.ISubView {
        /**
         * 展示任务列表
         */
        void showTaskListData(List<Http.Mission> list);
    }

    interface SubPresenter extends IBasePresenter.ISubPresenter {
        /**
         * 获取新手任务列表
         */
        void fetchNewbieTaskList();
    }
}
