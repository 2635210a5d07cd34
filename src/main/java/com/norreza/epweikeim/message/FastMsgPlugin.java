/*
 * Conversation-extension plugin that offers the user's saved phrases as quick replies. A click
 * records the conversation target, shows a blocking spinner and requests the phrase list from the
 * server. It also builds a bottom dialog holding a list, but the dialog appears only once the
 * response arrives and fills that list. Picking a row sends the phrase as plain text to the
 * recorded target, while the bottom button opens FastMessageActivity. The target, adapter and
 * dialog live in fields, so each click replaces the previous ones.
 */
package com.norreza.epweikeim.message;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.norreza.epweikeim.message.model.FastMsgBean;
import com.norreza.epweikeim.message.model.FastMsgMode;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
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
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FastMsgPlugin implements IPluginModule {
    private EpDialogUpdate epDialogUpdate;

    private ListAdapter mAdapter;

    public String mTargetId;

    private ProgressDialog progressDialog;

    /**
     * getInstance creates this on its first call and returns the same object afterwards.
     */
    private static FastMsgPlugin instance;

    public static FastMsgPlugin getInstance() {
        if (instance == null) {
            instance = new FastMsgPlugin();
        }
        return instance;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.icon_fast_msg);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.fast_msg);
    }

    @Override
    public void onClick(final Fragment currentFragment, RongExtension extension) {

        // The cast assumes a ConversationFragment. sendMsg reads mTargetId later, so a newer click
        // changes the recipient for whatever dialog is open.
        mTargetId = ((ConversationFragment) currentFragment).getTargetId();
        showLoading(currentFragment.getContext());
        // The callback's setDatas uses mAdapter and epDialogUpdate, which are assigned further
        // down this method. The response must therefore be delivered after onClick finishes.
        getDatas();
        View view = LayoutInflater.from(currentFragment.getContext()).inflate(R.layout.layout_list_select, null);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        mAdapter = new ListAdapter(currentFragment.getContext());
        listView.setAdapter(mAdapter);
        epDialogUpdate = new EpDialogUpdate(currentFragment.getContext())
                .setContentViewUpdate(view)
                .setViewLocation(Gravity.BOTTOM);

        TextView cancelTV = (TextView) view.findViewById(R.id.cancel_tv);
        // The layout's cancel button is relabelled as a settings button. It is started from the
        // fragment with request code 1, so the result goes back to the conversation fragment, and
        // the dialog closes.
        cancelTV.setText("设置");
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(currentFragment.getContext(), FastMessageActivity.class);
                currentFragment.startActivityForResult(intent, 1);
                epDialogUpdate.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position indexes straight into the adapter's list, and the phrase is
                // sent before the dialog closes.
                sendMsg(mAdapter.getItem(i));
                epDialogUpdate.dismiss();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    public void sendMsg(FastMsgMode bean) {
        // Only the phrase text is sent, as a standard TextMessage in a private conversation.
        TextMessage mtextMessage = TextMessage.obtain(bean.getPhraseDesc());
        Message mMessage = new Message();
        mMessage.setConversationType(Conversation.ConversationType.PRIVATE);
        mMessage.setTargetId(mTargetId);
        mMessage.setContent(mtextMessage);
        RongIM.getInstance().sendMessage(mMessage, "新的消息", "新的消息", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                L.e("sendMessage---onSuccess");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                L.e("sendMessage---onError----" + errorCode);
            }
        });
    }

    private void getDatas() {
        HttpParams params = new HttpParams();
        params.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
        params.put("isUse", "");
        OkGoHttpUtil.get(Urls.PHRASE_LIST, params, hashCode(), new JsonCallback<EpResponse<FastMsgBean>>() {
            @Override
            public void onSuccess(EpResponse<FastMsgBean> epResponse, Call call, Response response) {
                // Both outcomes dismiss the spinner. On error only a toast with the exception
                // message appears, and the dialog is never shown.
                dismissLoading();
                setDatas(epResponse.data.getPhraseEntities());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissLoading();
                WKToast.show(e.getMessage());
            }
        });
    }

    public void showLoading(Context context) {
        try {
            // A new dialog is built only when none exists or the old one is hidden, so repeated
            // calls keep a single spinner. Neither a touch outside nor back can cancel it.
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
     * Filling the list and showing the dialog happen together, so the dialog appears only after a
     * successful fetch.
     */
    private void setDatas(List<FastMsgMode> data) {
        mAdapter.setDatas(data);
        epDialogUpdate.show();
    }

    /**
     * Read-only adapter for the picker. getItemId is always 0, and the item click relies on the
     * position instead.
     */
    class ListAdapter extends BaseAdapter {
        private Context context;
        List<FastMsgMode> datas;

        public ListAdapter(Context context) {
            this.context = context;
            datas = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public FastMsgMode getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VH vh;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_list_sec_item, null);
                // VH sets itself as the new view's tag in its constructor, which the reuse branch
                // below depends on.
                vh = new VH(convertView);
            } else {
                vh = (VH) convertView.getTag();
            }
            FastMsgMode mode = getItem(position);
            // The left text is hidden on every bind, so only the phrase text shows.
            vh.tv_left.setVisibility(View.GONE);
            vh.tv_right.setText(mode.getPhraseDesc());
            return convertView;
        }

        /**
         * Copies entries into the adapter's own list, so later changes to the caller's list do not
         * show here; a null list throws.
         */
        public void setDatas(List<FastMsgMode> list) {
            datas.clear();
            datas.addAll(list);
            notifyDataSetChanged();
        }

        class VH {

            TextView tv_left;

            TextView tv_right;


            public VH(View converView) {
                tv_left = (TextView) converView.findViewById(R.id.tv_left);
                tv_right = (TextView) converView.findViewById(R.id.tv_right);
                converView.setTag(this);
            }
        }
    }
}
