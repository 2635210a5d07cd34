/*
 * Loads one page of interaction tasks for a user with a GET whose URL and query string are built
 * here, handing the task list and the server's total to the caller, and cancels requests tagged
 * with this object in close.
 */
package com.norreza.epweikeim.datasource;

import com.norreza.epweikeim.datasource.interfacedatasource.MessageDataSource;
import com.norreza.epweikeim.interaction.model.Task;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.Urls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

public class MessageDataSourceImpl implements MessageDataSource{
    private static MessageDataSourceImpl INSTANCE;

    public static MessageDataSourceImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (MessageDataSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MessageDataSourceImpl();
                }
            }
        }
        return INSTANCE;
    }


    @Override
    public void close() {
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void getInteraction(String uId, String state1,int page,final OnGetInteractionCallback callBack) {
        // state1 is appended straight after the base path; paging is fixed at 10 rows from start =
        // page * 10, so pages count from 0 and page 2 gives start=20&rows=10.
        String url = Urls.INTERACTION+state1 + "?start="+(page*10)+"&rows=10&uid="+uId;
        GetRequest request = OkGo.get(url).tag(this);
        request.execute(new JsonCallback<EpResponse<Task>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                // Reports e.toString(), which includes the exception's class name as well as its
                // message.
                callBack.onGetInteractionFailed(e.toString());
            }

            @Override
            public void onSuccess(EpResponse<Task> taskEpResponse, Call call, Response response) {
                // Both the task list and the total are read from the response's data object.
                callBack.onGetInteractionSuccessed(taskEpResponse.data.getTasks(),taskEpResponse.data.total);
            }
        });
    }
}
