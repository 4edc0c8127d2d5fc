/*
 * Shows a paged list of fitness items, with a grid of item types when the tag argument is
 * "FmBodybuilding". Pulling down calls loadItems for page 1 with the refreshPage flag and reloads
 * the types; pulling up raises page and calls loadItems with the startPage flag. loadItems' reply
 * clears the list only for a reload, appends the new rows, and steps page back when an append
 * comes back empty or fails. Tapping a type stores its seq in typeSeq and starts a refresh, and
 * every later request filters by it until onHiddenChanged or autoRefresh sets it back to 0.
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
import com.galnevo.dongti.activity.BodybuildDetailsActivity;
import com.galnevo.dongti.adapter.FitnessItemTypeAdapter;
import com.galnevo.dongti.adapter.VenueListAdapter;
import com.galnevo.dongti.bean.FitnessItemBean;
import com.galnevo.dongti.bean.ListBean;
import com.galnevo.dongti.crash.ApiRequests;
import com.galnevo.dongti.crash.ResultCallback;
import com.galnevo.dongti.util.JsonUtils;
import com.galnevo.dongti.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FitnessFragment extends BaseFragment {
    private GridView gridMain, moreGrid;
    private FitnessItemTypeAdapter typeAdapter, moreTypeAdapter;
    private ListView itemList;
    private VenueListAdapter itemAdapter;
    private String fragmentTag;
    private List<ListBean.DataBean.FitnessItemListBean> items;
    private List<FitnessItemBean.DataBean.FitnessItemTypeListBean> typeList;
    private SmartRefreshLayout refreshLayout;
    private Dialog moreDialog;

    /**
     * Last page appended. onLoadmore raises it before asking, and loadItems sets it back to 1
     * after a reload or lowers it by one when an append gets nothing.
     */
    private int page = 1;
    private int startPage = 1;
    /**
     * startPage and refreshPage are flags passed as pageFlag, not page numbers: 1 marks an append,
     * 0 marks a reload.
     */
    private int refreshPage = 0;
    private int typeSeq = 0;//体育项目种类

    /**
     * The tag is read back in onCreateView, and initData calls equals on it, so the fragment needs
     * a tag argument as given here.
     */
    public static FitnessFragment newInstance(String tag) {
        FitnessFragment fragment = new FitnessFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fm_one_page, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            fragmentTag = bundle.getString("tag");
        }
        initViews(view);
        initData();
        return view;
    }

    @Override
    public void initViews(View view) {
        gridMain = (GridView) view.findViewById(R.id.gview);
        itemList = (ListView) view.findViewById(R.id.fm_one_page_list);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // autoRefresh() is called before typeSeq is reset. onLoadmore/onRefresh read typeSeq at the moment
        // they run.
        if (!hidden) {
            refreshLayout.autoRefresh();//自动刷新
            typeSeq = 0;
        }
    }

    /**
     * Does nothing for false, and also does nothing when called before initViews has set
     * refreshLayout.
     */
    public void autoRefresh(boolean is) {
        if (is) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();//自动刷新
                typeSeq = 0;
            }
        }
    }

    @Override
    public void initData() {
        autoRefresh(true);
        items = new ArrayList<>();
        typeList = new ArrayList<>();

        // Only this tag gets item taps and the type grid. For other tags typeAdapter stays null
        // and every request keeps typeSeq 0.
        if (fragmentTag.equals("FmBodybuilding")) {//健身
            //健身项目详情
            itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), BodybuildDetailsActivity.class);
                    intent.putExtra("type", 0);
                    // position indexes items, which is the same list handed to itemAdapter, so the
                    // tapped row and its seq line up.
                    intent.putExtra("venue_seq", items.get(position).getFitness_item_seq());
                    startActivity(intent);
                }
            });
            typeAdapter = new FitnessItemTypeAdapter(getActivity());
            moreTypeAdapter = new FitnessItemTypeAdapter(getActivity());
            gridMain.setAdapter(typeAdapter);
            gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With more than ten types, the tenth cell (position 9) opens a dialog listing
                    // them all instead of picking a type. For example, 12 types and a tap on
                    // position 9 show the dialog, while 10 types and the same tap select
                    // typeList.get(9).
                    if (typeList.size() > 10 && position == 9) {
                        moreDialog = new Dialog(getActivity(), R.style.load_dialog);
                        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_more, null);
                        moreGrid = (GridView) dialogView.findViewById(R.id.gview);
                        moreDialog.setContentView(dialogView);
                        moreDialog.show();

                        // The window size is set after show(): 60% of the display's height and 80%
                        // of its width, so a 1080x1920 display gives an 864x1152 dialog.
                        Window dialogWindow = moreDialog.getWindow();
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                        Display d = windowManager.getDefaultDisplay(); // 为获取屏幕宽、高
                        lp.height = (int) (d.getHeight() * 0.6);
                        lp.width = (int) (d.getWidth() * 0.8);
                        lp.gravity = Gravity.CENTER_VERTICAL;
                        dialogWindow.setAttributes(lp);

                        moreGrid.setAdapter(moreTypeAdapter);
                        // The dialog grid gets the whole current typeList, with 1 as the second
                        // argument where the main grid uses 0.
                        moreTypeAdapter.setItems(typeList, 1);
                        moreGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                moreDialog.dismiss();
                                refreshLayout.autoRefresh();//自动刷新
                                // Position in the dialog grid indexes typeList directly, so any of
                                // the types can be chosen here.
                                typeSeq = typeList.get(position).getFitness_item_type_seq();
                            }
                        });
                    } else {
                        refreshLayout.autoRefresh();//自动刷新
                        // The chosen type's seq becomes the filter for this load and every later
                        // one.
                        typeSeq = typeList.get(position).getFitness_item_type_seq();
                    }
                }
            });
        }

        //列表适配器
        itemAdapter = new VenueListAdapter(getActivity());
        itemList.setAdapter(itemAdapter);

        //加载，刷新数据
        refreshLayout.setOnRefreshLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {//上拉加载
                // Raised before asking; loadItems lowers it again if this page is empty or the
                // request fails.
                page++;
                loadItems(typeSeq, page, startPage);
            }

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {//下拉刷新
                // The counter goes back to 1 when the reload's rows have come.
                loadItems(typeSeq, 1, refreshPage);
                // Types are fetched again on each pull-down, alongside the item list.
                loadTypes();
            }
        });
    }

    /**
     * On success, replaces typeList with the server's list and refills the main grid. A failure or
     * a non-success status leaves the old list in place.
     */
    public void loadTypes() {
        //获取项目类别列表
        ApiRequests.getFitnessItemTypeList(new ResultCallback() {
            @Override
            public void onSuccess(String res) {
                Log.e("球类列表", res);
                FitnessItemBean fitnessItemBean = JsonUtils.fromJson(res, FitnessItemBean.class);
                if (fitnessItemBean.getStatus().equals("success")) {
                    typeList = fitnessItemBean.getData().getFitness_item_type_list();
                    //初始化类别
                    // Only the "FmBodybuilding" tag has a type grid.
                    if (typeAdapter != null) {
                        typeAdapter.setItems(typeList, 0);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * The typeSeq parameter shadows the field. Asks for ten items per page, with the page number
     * sent as a string and 0 as the second argument.
     */
    public void loadItems(int typeSeq, final int page, final int pageFlag) {
        ApiRequests.getFitnessItemList(typeSeq, 0, page + "", "10", new ResultCallback() {
            @Override
            public void onSuccess(String res) {
                refreshLayout.finishRefresh();//隐藏刷新头
                refreshLayout.finishLoadmore();//隐藏加载小圆圈
                ListBean listBean = JsonUtils.fromJson(res, ListBean.class);
                if (listBean.getStatus().equals("success")) {
                    // A reload clears the list only once its reply is here.
                    if (pageFlag == refreshPage) {
                        items.clear();
                        FitnessFragment.this.page = 1;
                    }
                    // An empty reply is detected by comparing the list's toString with "[]". For
                    // an append, page is lowered so the same page is asked for again: an empty
                    // page 3 sets page to 2, and the next pull-up asks for 3 again. For a reload,
                    // the list stays cleared.
                    if (listBean.getData().getFitness_item_list().toString().equals("[]")) {
                        if (pageFlag == startPage) {
                            FitnessFragment.this.page = page - 1;
                            ToastUtils.show(getActivity(), "已加载全部数据");
                        } else {
                            ToastUtils.show(getActivity(), "暂无数据");
                        }
                    } else {
                        items.addAll(listBean.getData().getFitness_item_list());
                    }
                    // The adapter gets the same items list each time, now holding every loaded
                    // page.
                    itemAdapter.setItems(items);
                }
            }

            @Override
            public void onFailure(String error) {
                refreshLayout.finishRefresh();//隐藏刷新头
                refreshLayout.finishLoadmore();//隐藏加载小圆圈
                // A failed reload leaves items and page unchanged, so the rows already shown stay.
                if (pageFlag == startPage) {
                    FitnessFragment.this.page = page - 1;
                }
            }
        });
    }
}
