/*
 * Shows training classes in a paged, pull-to-refresh list, filtered by a training item chosen from
 * a grid above it. A refresh reloads both the item grid through loadTrainingItems and page 1 of
 * the classes for selectedItemSeq; load-more asks loadClasses for the next page and appends it.
 * Tapping a grid cell stores its item sequence and triggers a refresh; when more than ten items
 * exist, the tenth cell instead opens a dialog listing every item. Tapping a class opens its
 * details by course_seq. trainingItems and classInfoList are shared between the network callbacks
 * and the click handlers, whose positions index these lists.
 */
package com.galnevo.dongti.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galnevo.dongti.R;
import com.galnevo.dongti.activity.TrainDetailsActivity;
import com.galnevo.dongti.adapter.TrainListAdapter;
import com.galnevo.dongti.adapter.TrainingItemAdapter;
import com.galnevo.dongti.bean.TrainBean;
import com.galnevo.dongti.bean.TrainListBean;
import com.galnevo.dongti.crash.ApiRequests;
import com.galnevo.dongti.crash.ResultCallback;
import com.galnevo.dongti.util.JsonUtils;
import com.galnevo.dongti.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TrainingFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private GridView itemGrid, dialogGrid;
    private ListView classList;

    private int page = 1; //请求的页数
    /**
     * As in loadClasses: pageFlag 1 appends a page, 0 replaces the list.
     */
    private int firstPage = 1;
    private int resetPage = 0; //是否重置页面的标识

    private TrainingItemAdapter itemAdapter, dialogAdapter;
    private TrainListAdapter classAdapter;

    private ArrayList<TrainBean.DataBean.TrainingItemListBean> trainingItems;
    private List<TrainListBean.DataBean.ClassInfoListBean> classInfoList;
    /**
     * Sent as itemSeq with every class request; a tap on a grid cell or dialog row overwrites it,
     * and the fragment becoming visible resets it to 0.
     */
    private int selectedItemSeq = 0;  //选中的培训项目序号，默认为0
    private Dialog moreDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_one_page, null);

        initViews(view);
        initData();

        return view;
    }

    @Override
    public void initViews(View view) {

        itemGrid = view.findViewById(R.id.gview);
        classList = view.findViewById(R.id.fm_one_page_list);
        refreshLayout = view.findViewById(R.id.refreshLayout);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A ViewPager can deliver this hint before onCreateView, while refreshLayout is still
        // null; the null check skips that call, and the first load then comes from initData.
        if (isVisibleToUser) { //进入当前Fragment之后刷新数据，加载训练班
            if (refreshLayout != null) {
                selectedItemSeq = 0;
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void initData() {
        refreshLayout.autoRefresh();

        classInfoList = new ArrayList<>();
        trainingItems = new ArrayList<>();

        itemAdapter = new TrainingItemAdapter(getActivity());
        // A second adapter of the same class feeds the dialog's grid, so the main grid keeps its
        // own contents.
        dialogAdapter = new TrainingItemAdapter(getActivity());

        itemGrid.setAdapter(itemAdapter);

        classAdapter = new TrainListAdapter(getActivity());
        classList.setAdapter(classAdapter);

        refreshLayout.setOnRefreshLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Example: with page at 1, load-more asks for page 2 of the currently selected
                // item.
                page = page + 1;
                loadClasses(selectedItemSeq, page, firstPage);
            }

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Pull-down asks for page 1 again and also reloads the item grid. The class list is
                // cleared and the counter set back to 1 when the reply is here.
                loadClasses(selectedItemSeq, 1, resetPage);
                loadTrainingItems();
            }
        });

        classList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TrainDetailsActivity.class);
                // position indexes classInfoList, the same list handed to classAdapter in
                // loadClasses.
                intent.putExtra("course_seq", "" + classInfoList.get(position).getCourse_seq());
                startActivity(intent);
            }
        });

        itemGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 9 is the tenth cell; with more than ten items it opens the full list
                // instead of selecting. With ten or fewer items, or any other cell, the tap
                // selects that item directly.
                if (trainingItems.size() > 10 && position == 9) {
                    moreDialog = new Dialog(getActivity(), R.style.load_dialog);

                    final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_more, null);
                    dialogGrid = dialogView.findViewById(R.id.gview);

                    moreDialog.setContentView(dialogView);
                    moreDialog.show();

                    final Window window = moreDialog.getWindow();
                    WindowManager.LayoutParams wl = window.getAttributes();
                    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                    Display display = wm.getDefaultDisplay();
                    // Sizes are set after show(), as fractions of the screen: on a 1920×1080
                    // display the dialog is 1152 high and 864 wide.
                    wl.height = (int) (display.getHeight() * 0.6); // 高度设置为屏幕的0.6
                    wl.width = (int) (display.getWidth() * 0.8);
                    wl.gravity = Gravity.CENTER_VERTICAL;
                    window.setAttributes(wl);

                    dialogGrid.setAdapter(dialogAdapter);
                    // The dialog gets the whole trainingItems list, so its positions index
                    // trainingItems directly.
                    dialogAdapter.setItems(trainingItems, 1);
                    dialogGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The dialog closes before the new selection loads; onRefresh reads
                            // selectedItemSeq when it requests page 1 of classes.
                            moreDialog.dismiss();
                            refreshLayout.autoRefresh();
                            selectedItemSeq = trainingItems.get(position).getTraining_item_seq();
                        }
                    });
                } else {
                    refreshLayout.autoRefresh();
                    selectedItemSeq = trainingItems.get(position).getTraining_item_seq();
                }
            }
        });
    }

    public void loadTrainingItems() {
        ApiRequests.getTrainingItems(new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("培训分类", response);
                TrainBean data = JsonUtils.fromJson(response, TrainBean.class);
                if (data.getStatus().equals("success")) {
                    // The field is replaced rather than filled, so the click handlers and the next
                    // dialog read the newest list from here on.
                    trainingItems = (ArrayList<TrainBean.DataBean.TrainingItemListBean>) data.getData().getTraining_item_list();
                    itemAdapter.setItems(trainingItems, 0);
                }
            }

            @Override
            public void onFailure(String response) {

            }
        });
    }

    /**
     * itemSeq filters the classes, page is the page to request with 10 rows each, and pageFlag
     * chooses append (firstPage) or replace (resetPage). The page parameter shadows the field,
     * which is written through TrainingFragment.this.page.
     */
    public void loadClasses(int itemSeq, int page, int pageFlag) {

        ApiRequests.getClassList(itemSeq, "" + page, "10", new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("培训班列表", response);
                // Both spinners are stopped before parsing, whether or not the status is success.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();

                TrainListBean data = JsonUtils.fromJson(response, TrainListBean.class);
                if (data.getStatus().equals("success")) {
                    // Clearing happens once the reply is here, whenever the flag is 0.
                    if (pageFlag == resetPage) {
                        classInfoList.clear();
                        TrainingFragment.this.page = 1;
                    }
                    // An empty list prints as "[]". Example: a load-more for page 4 that comes
                    // back empty sets the field from 4 to 3 and shows the all-loaded notice; an
                    // empty refresh shows the no-data notice and leaves the list cleared.
                    if (data.getData().getClass_info_list().toString().equals("[]")) {
                        if (pageFlag == firstPage) {
                            TrainingFragment.this.page = page - 1;
                            ToastUtils.show(getActivity(), "已加载全部数据");
                        } else {
                            ToastUtils.show(getActivity(), "暂无数据");
                        }
                    } else {
                        classInfoList.addAll(data.getData().getClass_info_list());
                    }
                    // The adapter is given the list after every successful reply, so a list
                    // cleared with no new rows also redraws as empty.
                    classAdapter.setClasses(classInfoList);
                }
            }

            @Override
            public void onFailure(String response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // A failed load-more steps the page back, so the next one asks for it again.
                if (pageFlag == firstPage) {
                    TrainingFragment.this.page = page - 1;
                }
            }
        });
    }

}
