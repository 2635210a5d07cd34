/*
 * Deletes one task and loads the user's published tasks page by page, reporting each outcome to a
 * callback supplied by the caller. All callers share one instance from getInstance. The delete
 * request is tagged with hashCode() and the list request with the instance itself, so close
 * cancels under both tags. The delete goes through a DialogJsonCallback bound to the given
 * Activity, while the list uses a plain JsonCallback.
 */
package com.norreza.epweikeim.datasource;

import android.app.Activity;

import com.norreza.epweikeim.datasource.interfacedatasource.MyTaskDataSource;
import com.norreza.epweikeim.interaction.model.Task;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.DialogJsonCallback;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.Urls;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class MyTaskDataSourceImpl implements MyTaskDataSource {
    private static MyTaskDataSourceImpl INSTANCE;

    /**
     * The second null check inside the lock stops a thread that waited on the lock from replacing
     * an instance another thread has just created.
     */
    public static MyTaskDataSourceImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (MyTaskDataSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MyTaskDataSourceImpl();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void close() {
        OkGo.getInstance().cancelTag(this);
        // This second cancel is needed because deleteMyTasks tags its request with hashCode()
        // rather than with this.
        OkGo.getInstance().cancelTag(hashCode());
    }


    /**
     * 删除任务
     *
     * @param activity
     * @param taskId
     * @param onDeleteTaskCallback
     */
    @Override
    public void deleteMyTasks(Activity activity, String taskId, final OnDeleteTaskCallback onDeleteTaskCallback) {
        // The task id is appended as a path segment, giving Urls.TASKS + "/" + taskId.
        String url = Urls.TASKS + "/" + taskId;
        OkGoHttpUtil.delete(url, hashCode(),
                new DialogJsonCallback<EpResponse<Void>>(activity) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The dialog callback's own error handling runs before the caller is told,
                        // and the caller gets only the exception message.
                        super.onError(call, response, e);
                        onDeleteTaskCallback.onDeleteFail(e.getMessage());
                    }

                    @Override
                    public void onSuccess(EpResponse<Void> epResponse, Call call, Response response) {
                        onDeleteTaskCallback.onDeleteSuccess();
                    }
                }
        );

    }

    /**
     * 我发布的任务，首页
     */
    @Override
    public void getMyTasks(String uid, int page, final OnTasksListCallback onTasksListCallback) {
        // Pages are 10 rows, so page 3 asks for start=30&rows=10.
        String url = Urls.SERVER + uid + "/tasks?start=" + (page * 10) + "&rows=10";
        OkGo.get(url)
                .tag(this)
                .execute(new JsonCallback<EpResponse<Task>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The caller receives e.toString(), which includes the exception class
                        // name as well as its message.
                        onTasksListCallback.onGetTaskListFailed(e.toString());
                    }

                    @Override
                    public void onSuccess(EpResponse<Task> taskEpResponse, Call call, Response response) {
                        // Passes the task list and total from data straight through to the caller.
                        onTasksListCallback.onGetTaskListSuccessed(taskEpResponse.data.getTasks(), taskEpResponse.data.total);
                    }
                });
    }


}
