/*
 * Shows a paged list of interaction tasks for the industries saved in LocalConfigManage, loaded
 * through a MessagePresenter that onCreateView creates and that registers itself back through
 * setPresenter. fetchData, onRefresh, onLoadMore and onReTryClick all call getInteraction with the
 * current page, and the answer comes back to getInteractionSuccess or getInteractionError, which
 * update the accumulated list, the adapter, the spinner and the state layout. Tapping a row opens
 * its detail screen and writes the counts it returns into that row. The empty-state button fetches
 * the profile and opens PersonalDataActivity. Image taps open a reused photo popup.
 */
package com.norreza.epweikeim.interaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseFragment;
import com.norreza.epweikeim.datasource.MessageDataSourceImpl;
import com.norreza.epweikeim.home.listener.FragmentData;
import com.norreza.epweikeim.home.model.PersonalData;
import com.norreza.epweikeim.interaction.adapter.InteractionAdapter;
import com.norreza.epweikeim.interaction.model.Task;
import com.norreza.epweikeim.message.IMListener;
import com.norreza.epweikeim.mine.personaldata.PersonalDataActivity;
import com.norreza.epweikeim.model.PhotoWallModel;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.popup.PhotoWallPopWindow;
import com.norreza.epweikeim.taskcard.taskcarddetail.TaskCardDetailActivity;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.norreza.epweikeim.widget.WkSwipeRefreshLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MessageListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
        MessageContract.View, InteractionAdapter.OnInteractionAdapterListener,WkListView.OnWkListViewListener,
        WkRelativeLayout.OnReTryListener{


    @Bind(R.id.listview)
    WkListView mList;
    @Bind(R.id.refresh_layout)
    WkSwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.layout)
    WkRelativeLayout mSwiperefresh;
    private MessageContract.Presenter mPresenter;
    private String mIndusId;
    private String mUserId;
    private List<Task.TasksBean> mListDatas;
    /**
     * Zero-based page sent with every request; 0 also tells getInteractionSuccess to start a new
     * list.
     */
    private int mPage = 0;
    private InteractionAdapter mAdapter;
    /**
     * Request code for the detail screen, matched in onActivityResult.
     */
    private static final int TODETAIL = 0X01;
    /**
     * Adapter index of the last tapped row, read when the detail screen returns.
     */
    private int mPostion;

    private PhotoWallPopWindow photoWallWindow;
    private ArrayList<PhotoWallModel> photoWallArrays;

    public MessageListFragment() {
        // Required empty public constructor
    }

    /**
     * Appends a type-1 model with empty id and name for one url; photoWallArrays must already
     * exist, so onItemImageClick creates it before calling this.
     */
    private void addPhotoWall(String imgUrl) {
        PhotoWallModel model = new PhotoWallModel();
        model.setPhotoId("");
        model.setType(1);
        model.setPhotoUrl(imgUrl);
        model.setPhotoName("");
        photoWallArrays.add(model);
    }

    @Override
    public void fetchData() {
        // The ids and user id read here are reused unchanged by refresh, load-more and retry.
        mIndusId = LocalConfigManage.getInstance(getActivity()).getIndusids();
        mUserId = LocalConfigManage.getInstance(getActivity()).getUserId();
        // An empty industry string means no skills are set, so no request is sent and the
        // empty-state view shows instead.
        if (!mIndusId.isEmpty()) {
            mSwiperefresh.loadState();
            mPresenter.getInteraction(mUserId, mIndusId, mPage);
        } else {
            mSwiperefresh.loadNoData();
        }

    }

    @Override
    public void getInteractionError() {
        // Shows the failure state with its retry hook, stops the spinner and turns off load-more.
        mSwiperefresh.loadFail();
        mRefreshLayout.setRefreshing(false);
        mList.setLoadEnable(false);
    }

    @Override
    public void getInteractionSuccess(List<Task.TasksBean> list, int currpage) {
        // A first page replaces the list, so a refresh does not append to old rows; later pages
        // add on, e.g. page 0 with 10 items then page 1 with 10 gives 20.
        if (mPage == 0) {
            mListDatas = new ArrayList<>();
        }
        mListDatas.addAll(list);
        // Reached only when nothing has been accumulated, such as an empty first page.
        if (mListDatas.size() == 0) {
            mRefreshLayout.setRefreshing(false);
            mSwiperefresh.loadNoData();
        } else {
            mAdapter.setData(mListDatas);
            mList.stopLoadMore();
            // currpage carries the server's total: more can be loaded while fewer are held, e.g.
            // 10 held of 12 gives true, 12 of 12 gives false.
            mList.setLoadEnable(mListDatas.size() < currpage,"没有更多了");
            mRefreshLayout.setRefreshing(false);
            mSwiperefresh.loadSuccess();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without an intent, e.g. the detail screen closed by back, changes nothing.
        if (data != null) {
            switch (requestCode) {
                case TODETAIL:
                    int see_num = data.getIntExtra("see_num", 0);
                    int count = data.getIntExtra("count", 0);

                    // Updates the row saved in mPostion by onItemClick; missing extras arrive as
                    // 0.
                    mAdapter.setNumAdd(mPostion, see_num, count);

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity that does not implement FragmentData throws
        // IllegalArgumentException.
        if (!(activity instanceof FragmentData)) {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        } else {
            FragmentData instance = (FragmentData) activity;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListDatas = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_list, container, false);
        // Fields must be bound before the listeners and adapter below are set on them.
        ButterKnife.bind(this, view);
        // The presenter's constructor calls setPresenter, so mPresenter is assigned here and again
        // from inside that call, both times to the same object.
        mPresenter = new MessagePresenter(this, MessageDataSourceImpl.getInstance());
        mList.setOnWkListViewListener(this);
        mList.setOnItemClickListener(this);
        mAdapter = new InteractionAdapter(this);
        mList.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(this);
        mSwiperefresh.setOnReTryListener(this);
        // Configures the empty-state view with an icon, a button label, a message and a click
        // handler.
        mSwiperefresh.resetEmptyDataView(R.mipmap.icon_msg_empty, "设置", "没有互动消息\n设置一下技能，就能收到别人互动哦", true, new WkRelativeLayout.OnEmptyDataListener() {
            @Override
            public void onEmptyDataClick() {
                final LocalConfigManage localConfigManage = LocalConfigManage.getInstance(MyApplication.getContext());
                showLoading();
                // The request is tagged with this fragment's hashCode so onDestroyView can cancel
                // it by the same tag.
                OkGoHttpUtil.get(Urls.USEINFO + localConfigManage.getLoginId(), MessageListFragment.this.hashCode(), new JsonCallback<EpResponse<PersonalData>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissLoading();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(EpResponse<PersonalData> response, Call call, Response response2) {
                        // The profile is saved locally before the profile screen opens; request
                        // code 3 falls into onActivityResult's default branch.
                        response.data.save(getActivity());
                        PersonalData personalData = response.data;
                        dismissLoading();
                        Intent intent = new Intent(getActivity(), PersonalDataActivity.class);
                        intent.putExtra("personal_data", personalData);
                        startActivityForResult(intent, 3);
                        localConfigManage.setDataUpdate(1);
                    }
                });


            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // Closes the data source; onDestroyView does the same, so close can run twice for one
        // fragment.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The profile request of the empty view's button answers no screen that has gone.
        OkGo.getInstance().cancelTag(hashCode());
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of adapter indexes, so tapping position 3 opens adapter
        // item 2.
        int position1 = position - 1;
        mPostion = position1;
        Intent intent = new Intent(getActivity(), TaskCardDetailActivity.class);
        intent.putExtra("taskId", String.valueOf(mAdapter.getItem(position1).getTaskId()));
        intent.putExtra("taskStype", String.valueOf(mAdapter.getItem(position1).getClassify()));
        startActivityForResult(intent, TODETAIL);

    }

    @Override
    public void onItemImageClick(List<String> pic, int position) {
        // The popup is built once and reused, while its photo list is rebuilt on every tap.
        if (null == photoWallWindow) {
            photoWallWindow = new PhotoWallPopWindow(getActivity(), 8, 8);
        }

        photoWallArrays = new ArrayList<>();
        for (String aPic : pic) {
            addPhotoWall(aPic);
        }
        photoWallWindow.setDatas(photoWallArrays, position);
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request; if it fails mPage stays advanced, so retry asks
        // for that same page again.
        mPage++;
        mPresenter.getInteraction(mUserId, mIndusId, mPage);
    }

    @Override
    public void onReTryClick() {
        mPresenter.getInteraction(mUserId, mIndusId, mPage);
    }

    @Override
    public void onRefresh() {
        // Without industry ids there is nothing to reload, so only the spinner is stopped.
        if (!mIndusId.isEmpty()) {
            // Resets to the first page, which makes getInteractionSuccess replace the list.
            mPage = 0;
            mPresenter.getInteraction(mUserId, mIndusId, mPage);
        } else {
            mRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setOnInteractionNameClick(Task.TasksBean bean) {
        // Sets the message source on IMListener before opening a private chat with the task
        // owner's uid and name.
        IMListener.getInstance().setSource(getString(com.norreza.epweikeim.R.string.message_extra_task));
        RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, String.valueOf(bean.getUid()), bean.getName());
    }

    @Override
    public void setPresenter(MessageContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
