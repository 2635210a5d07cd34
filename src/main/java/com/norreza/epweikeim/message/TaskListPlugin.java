/*
 * Adds a task-list entry to the Rong IM conversation extension panel. A click records the
 * conversation's target id, shows a spinner, requests up to 100 of the user's tasks and builds a
 * bottom dialog holding a list. When the response brings tasks, setDatas fills that list and shows
 * the dialog; picking a row sends that task to the target as a TaskMessage. One shared instance
 * holds the target id, the dialogs and the adapter, and a lifecycle callback drops those
 * references when the hosting activity is destroyed.
 */
package com.norreza.epweikeim.message;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.taskcard.model.TaskCardListData;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.L;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.utils.WKToast;
import com.norreza.epweikeim.widget.EpDialogUpdate;
import com.lzy.okgo.model.HttpParams;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskListPlugin implements IPluginModule {

    /**
     * Created by getInstance on first call and shared by every caller after that.
     */
    private static TaskListPlugin instance;
    public String mTargetId;//会话ID ，即对方ID

    /**
     * This field, the dialog and the adapter are replaced on each onClick and nulled by the
     * lifecycle callback, so the code that reads them checks for null.
     */
    private ProgressDialog progressDialog;
    private EpDialogUpdate epDialogUpdate;

    private ListAdapter mAdapter;

    private void getDatas(){
        HttpParams httpParams = new HttpParams();
        httpParams.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
        // Always the first 100 tasks from offset 0; there is no paging here.
        httpParams.put("start","0");
        httpParams.put("rows","100");
        OkGoHttpUtil.get(Urls.TASK_CHOSE,httpParams,hashCode(),new JsonCallback<EpResponse<TaskCardListData>>() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissLoading();
            }

            @Override
            public void onSuccess(EpResponse<TaskCardListData> response, Call call, Response response1) {
                dismissLoading();
                // Only status 1 with a non-empty task list opens the dialog. Status 1 with no
                // tasks shows a notice, and any other status shows the server's msg.
                if(response.status==1){
                    if(response!=null&&response.data!=null&&response.data.getTasks().size()>0){
                        setDatas(response.data.getTasks());
                    }else {
                        WKToast.show("您还未发布需求");
                    }
                }else{
                    WKToast.show(response.msg);
                }
            }
        });
    }

    /**
     * Creates the instance on first call and returns that same object on every later call.
     */
    public static TaskListPlugin getInstance(){
        if(instance == null){
            instance = new TaskListPlugin();
        }
        return instance;
    }

    private void setDatas(ArrayList<TaskCardListData.TasksBean> list){
        // The dialog and adapter are built in onClick and nulled when the host activity is
        // destroyed. If the response arrives after that, nothing is shown.
        if (mAdapter == null || epDialogUpdate == null) {
            return;
        }
        mAdapter.setDatas(list);
        epDialogUpdate.show();
    }

    @Override
    public Drawable obtainDrawable(Context context) {

        return ContextCompat.getDrawable(context, R.mipmap.icon_msg_task);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.task_list);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // The fragment has to be a ConversationFragment or the cast throws; its target id is where
        // sendMsg sends.
        mTargetId = ((ConversationFragment) currentFragment).getTargetId();
        showLoading(currentFragment.getContext());
        // The request starts before the adapter and dialog below are built, and its result is
        // applied later through setDatas.
        getDatas();
        View inflate = LayoutInflater.from(currentFragment.getContext()).inflate(R.layout.layout_list_select,null);
        ListView listView = (ListView)inflate.findViewById(R.id.listview);
        mAdapter = new ListAdapter(currentFragment.getContext());
        listView.setAdapter(mAdapter);
        // The dialog is only built here; setDatas shows it once tasks arrive.
        epDialogUpdate = new EpDialogUpdate(currentFragment.getContext())
                .setContentViewUpdate(inflate)
                .setViewLocation(Gravity.BOTTOM);
        inflate.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                epDialogUpdate.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sendMsg(mAdapter.getItem(position));
                epDialogUpdate.dismiss();
            }
        });
        // Each click registers a new callback on the Application, and that callback removes itself
        // when this host activity is destroyed.
        final Activity host = currentFragment.getActivity();
        host.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The callbacks fire for every activity in the app, so events for any other
                // activity are ignored.
                if (activity != host) {
                    return;
                }
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                // References are cleared only if the adapter still belongs to this activity. A
                // later click from another activity would have installed a new adapter, and that
                // one is left alone.
                if (mAdapter != null && mAdapter.context == activity) {
                    dismissLoading();
                    progressDialog = null;
                    epDialogUpdate = null;
                    mAdapter = null;
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Packs the task into JSON, wraps its bytes in a TaskMessage and sends it to mTargetId as a
     * private-conversation message with fixed push text. If a put throws, the exception is printed
     * and the fields added so far are still sent. The send result is only logged.
     */
    public void sendMsg(TaskCardListData.TasksBean vision){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskTitle",vision.getSkill());
            jsonObject.put("content",vision.getTaskDesc());
            jsonObject.put("headerUrl",vision.getAvatar());
            jsonObject.put("companyName",vision.getCompany());
            jsonObject.put("position",vision.getPosition());
            jsonObject.put("taskId",vision.getTaskId());
            jsonObject.put("extra", IMListener.getInstance().getSource());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TaskMessage contactMessage = new TaskMessage(jsonObject.toString().getBytes());
        io.rong.imlib.model.Message myMessage = new io.rong.imlib.model.Message();
        myMessage.setConversationType(Conversation.ConversationType.PRIVATE);
        myMessage.setTargetId(mTargetId);
        myMessage.setContent(contactMessage);
        RongIM.getInstance().sendMessage(myMessage, "新的任务消息", "新的任务消息", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                L.e("sendMessage---onSuccess");
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                L.e("sendMessage---onError----"+errorCode);
            }
        });

    }

    /**
     * A new dialog is made only when none is showing, so repeated calls do not stack spinners. It
     * can't be cancelled by touch or the back key, so it stays until dismissLoading. Exceptions
     * are printed, not thrown.
     */
    public void showLoading(Context context) {
        try {
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = new ProgressDialog(context);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage(context.getString(R.string.loading_value));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if no dialog exists or it is already hidden.
     */
    public void dismissLoading() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps its Context so the lifecycle callback can tell which activity the adapter belongs to.
     */
    class ListAdapter extends BaseAdapter{

        private Context context;
        List<TaskCardListData.TasksBean> datas;

        public ListAdapter(Context context) {
            this.context = context;
            datas = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public TaskCardListData.TasksBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VH vh;
            View view;
            // VH stores itself as the view tag in its constructor, so a recycled row gets its
            // holder back from getTag.
            if(convertView==null){
                view = LayoutInflater.from(context).inflate(R.layout.layout_list_sec_item,null);
                vh = new VH(view);
            }else{
                view = convertView;
                vh = (VH) convertView.getTag();
            }
            TaskCardListData.TasksBean item = getItem(position);
            vh.tv_left.setText(item.getSkill());
            vh.tv_right.setText(item.getTaskDesc());
            return view;
        }

        class VH{
            TextView tv_left;
            TextView tv_right;
            public VH(View view) {
                tv_left = (TextView) view.findViewById(R.id.tv_left);
                tv_right = (TextView)view.findViewById(R.id.tv_right);
                view.setTag(this);
            }
        }

        /**
         * Replaces the whole list rather than appending to it.
         */
        public void setDatas(List<TaskCardListData.TasksBean> datas) {
            this.datas.clear();
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }
}
