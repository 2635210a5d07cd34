/*
 * Renders TaskMessage entries in the chat screen as task cards and opens the task detail screen
 * when one is tapped. newView inflates the card layout and caches its four child views in a
 * ViewHolder stored as the view's tag. bindView reads that tag back, so it works only on views
 * produced by newView. The conversation list summary uses the message's description, cut to 100
 * characters.
 */
package com.norreza.epweikeim.message;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.taskcard.taskcarddetail.TaskCardDetailActivity;
import com.norreza.epweikeim.utils.GlideImageLoad;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * The annotation ties this provider to TaskMessage, so the library uses it to draw messages of
 * that type.
 */
@ProviderTag(messageContent = TaskMessage.class, showReadState = true)
public class TaskMsgProvider extends IContainerItemProvider.MessageProvider<TaskMessage>{
    private Context context;

    /**
     * 初始化并得到一个显示会话 item 的 view。
     * @param context   应用上下文。
     * @param group     承载 item 的 view。
     * @return 一个继承自 View 的类的对象。
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        // With a null parent, the layout root's own layout parameters are not resolved against the
        // container.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_task_msg, null);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return view;
    }
    /**
     *  设置显示数据。
     * @param v         会话页面显示消息的 view。
     * @param position  显示的位置。
     * @param content   显示的内容。
     * @param message   UI 消息的 Bean 类。
     */
    @Override
    public void bindView(View v, int position, TaskMessage content, UIMessage message) {
        final ViewHolder holder = (ViewHolder) v.getTag();

        holder.tvSkill.setText(content.getTaskTitle());
        holder.tvDes.setText(content.getContent());
        // Joins company and position with a slash; for example, company Studio and position
        // Designer show as Studio/Designer.
        holder.tvName.setText(content.getCompanyName()+ "/" + content.getPosition());
        GlideImageLoad.loadInRoundHead(MyApplication.getContext(),
                content.getHeaderUrl(),holder.head);
    }



    /**
     *   返回会话列表中展示的消息摘要，最多取前 100 个字符。
     * @param data 消息数据
     * @return  消息原文。
     */
    @Override
    public Spannable getContentSummary(TaskMessage data) {
        // Returns null when there is no message or no description. A 150-character description
        // yields its first 100 characters (indexes 0 to 99), and a description of 100 characters
        // or fewer is used whole.
        if (data == null)
            return null;
        if (data.getContent() != null) {
            if (data.getContent().length() > 100) {
                return new SpannableString(AndroidEmoji.ensure(data.getContent().substring(0, 100)));
            }
            return new SpannableString(AndroidEmoji.ensure(data.getContent()));
        }
        return null;
    }

    /**
     * 设置消息体的点击事件。
     * @param v         view。
     * @param position  view 在内容区中的位置。
     * @param content   消息的具体内容。
     * @param message   消息。
     */

    @Override
    public void onItemClick(View v, int position, TaskMessage content, UIMessage message) {
        // Passes only the task id, as the string extra taskId. FLAG_ACTIVITY_NEW_TASK lets the
        // start succeed even when the view's context is not an activity.
        Intent intent = new Intent();
        intent.setClass(MyApplication.getContext(), TaskCardDetailActivity.class);
        intent.putExtra("taskId",content.getTaskId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        v.getContext().startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position, TaskMessage content, UIMessage message) {

    }

    /**
     * Caches the card's child views so that rebinding a recycled view avoids repeated findViewById
     * lookups.
     */
    private static class ViewHolder {
        TextView tvSkill;
        TextView tvDes;
        TextView tvName;
        ImageView head;
        public ViewHolder(View view) {
            tvSkill = (TextView) view.findViewById(R.id.tv_skill);
            tvDes = (TextView) view.findViewById(R.id.tv_task_dsc);
            tvName = (TextView)view.findViewById(R.id.tv_name);
            head = (ImageView)view.findViewById(R.id.img_head);
        }
    }
}
