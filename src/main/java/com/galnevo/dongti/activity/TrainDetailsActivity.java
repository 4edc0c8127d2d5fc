/*
 * Displays one training class, identified by the "course_seq" extra, together with a list of
 * training news. initData creates the course, schedule, teacher and grid adapters and then starts
 * two independent requests. loadTrainDetails fills the header, texts, images and those adapters
 * from the response and keeps the parsed bean in trainDetails. The grid, teacher, venue and
 * service click handlers later read that bean, while address and contactTel feed the map dialog
 * and dialer in onClick. loadNewsInfo converts each returned news entry into the item type held by
 * newsList and passes the accumulated list to the news adapter.
 */
package com.galnevo.dongti.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galnevo.dongti.R;
import com.galnevo.dongti.adapter.CourseAdapter;
import com.galnevo.dongti.adapter.CourseAdapter2;
import com.galnevo.dongti.adapter.CourseDateAdapter;
import com.galnevo.dongti.adapter.NewsListAdapter;
import com.galnevo.dongti.adapter.TeacherAdapter;
import com.galnevo.dongti.bean.News;
import com.galnevo.dongti.bean.NewsInfoListsBean;
import com.galnevo.dongti.bean.TrainDetailsBean;
import com.galnevo.dongti.crash.ApiRequests;
import com.galnevo.dongti.crash.ResultCallback;
import com.galnevo.dongti.util.JsonUtils;
import com.galnevo.dongti.views.MapNavigationDialog;
import com.galnevo.dongti.views.MyGridView;
import com.galnevo.dongti.views.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 培训班详情
 */
public class TrainDetailsActivity extends BaseActivity implements
		OnClickListener {
	
	private TextView liftTitleView;
	private TextView titleTextView;
	private ImageView venueLogoView;
	private TextView titleView;//场馆标题
	private TextView oneStrView;
	private TextView twoStrView;
	private TextView threeStrView;
	private TextView trainContentView;//培训班内容
	private MyListView courseListView;
	private MyListView courseTitleListView;
	private CourseAdapter2 courseAdapter;
	private CourseDateAdapter courseTitleAdapter;
	private MyListView teacherListView;
	private TeacherAdapter teacherAdapter;
	private ImageView img3View;
	private TextView trafficRouteView;//交通路线
	private MyGridView courseGridView;
	private CourseAdapter courseGridAdapter;
	private ImageView img4View;
	private TextView item2View;
	private TextView item4View;
	private RelativeLayout venueLayout;//场馆详情跳转布局
	private RelativeLayout serviceLayout;//服务设施跳转布局
	/**
	 * Read from the intent in initData and sent as the key of the class detail request.
	 */
	private String courseSeq;
	/**
	 * Filled from the detail response and passed to the map navigation dialog by both the map link
	 * and the address text. It holds null until that response succeeds.
	 */
	private String address;
	/**
	 * Filled from the detail response and used to build the tel: URI in onClick. It is null until
	 * then.
	 */
	private String contactTel;
	private TextView mapView;//场馆详情地图导航
	private RecyclerView newsRecyclerView;//新闻列表recyclerview
	private NewsListAdapter newsAdapter;//新闻适配器
	/**
	 * Grows by one converted item per news entry each time the news request succeeds; the adapter
	 * is handed this whole list.
	 */
	private List<News.DataBean.NewsListBean> newsList = new ArrayList<News.DataBean.NewsListBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train_details);

		findViews();

		initData();

		bindListeners();
	}

	/**
	 * 初始化组件
	 */
	@Override
	public void findViews() {
		liftTitleView = (TextView) findViewById(R.id.title_tv_lift);
		titleTextView = (TextView) findViewById(R.id.title_tv_text);
		titleView = (TextView) findViewById(R.id.tv_title);
		oneStrView = (TextView) findViewById(R.id.one_str);
		twoStrView = (TextView) findViewById(R.id.two_str);
		threeStrView = (TextView) findViewById(R.id.three_str);
		trainContentView = (TextView) findViewById(R.id.tv_train_content);
		trafficRouteView = (TextView) findViewById(R.id.tv_train);
		item2View = (TextView) findViewById(R.id.item_tv2);
		item4View = (TextView) findViewById(R.id.item_tv4);
		courseListView = (MyListView) findViewById(R.id.lv_train1);
		courseTitleListView = (MyListView) findViewById(R.id.lv_train2);
		teacherListView = (MyListView) findViewById(R.id.lv_train3);
		venueLogoView = (ImageView) findViewById(R.id.img);
		img3View = (ImageView) findViewById(R.id.iv_img3);
		img4View = (ImageView) findViewById(R.id.iv_img4);
		courseGridView = (MyGridView) findViewById(R.id.gridview);
		venueLayout = (RelativeLayout) findViewById(R.id.rl1);
		serviceLayout = (RelativeLayout) findViewById(R.id.rl2);
		mapView = (TextView) findViewById(R.id.tv_map);
		newsRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		// Vertical, not reversed. The RecyclerView needs a layout manager before it can lay out
		// any news rows.
		LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
		newsRecyclerView.setLayoutManager(manager);
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {
		
		// Read before loadTrainDetails runs, because the request uses it as its key.
		courseSeq = getIntent().getStringExtra("course_seq");
		
		liftTitleView.setVisibility(View.VISIBLE);
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText("培训信息");
		courseAdapter = new CourseAdapter2(this);
		courseTitleAdapter = new CourseDateAdapter(this);
		teacherAdapter = new TeacherAdapter(this);
		courseListView.setAdapter(courseAdapter);
		courseTitleListView.setAdapter(courseTitleAdapter);
		teacherListView.setAdapter(teacherAdapter);
		courseGridAdapter = new CourseAdapter(this);
		// Three columns. The grid position is used as an index into the course list in the click
		// handler below.
		courseGridView.setNumColumns(3);
		courseGridView.setAdapter(courseGridAdapter);
		
		// Called after the course, schedule, teacher and grid adapters exist, because the detail
		// success handler pushes data into each of them.
		loadTrainDetails();//加载培训班详情
		loadNewsInfo();//加载新闻列表
		

		// The position indexes class_course_list, the same list given to courseGridAdapter, so row
		// n opens course n with its name as the title and its description URL.
		courseGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(TrainDetailsActivity.this,WebViewActivity.class);
				intent.putExtra("title", trainDetails.getData().getClass_info_list().getClass_course_list().get(position).getCourse_name());
				intent.putExtra("url", trainDetails.getData().getClass_info_list().getClass_course_list().get(position).getCourse_description_url());
				startActivity(intent);

			}
		});
		// Positions map onto teacher_info_list, which is the list teacherAdapter was given, so the
		// tapped teacher's name and introduction URL are passed on.
		teacherListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent(TrainDetailsActivity.this,WebViewActivity.class);
				intent.putExtra("title", trainDetails.getData().getClass_info_list().getTeacher_info_list().get(position).getTeacher_name());
				intent.putExtra("url", trainDetails.getData().getClass_info_list().getTeacher_info_list().get(position).getTeacher_introduce_url());
				startActivity(intent);

			}
		});
		venueLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Does nothing until a detail response with status "success" has been stored.
				if (trainDetails == null) return;
				Intent intent = new Intent(TrainDetailsActivity.this,VenueDetailActivity.class);
				// Passes the constant type 1 along with the venue key from the stored details.
				intent.putExtra("type", 1);
				intent.putExtra("venue_seq", trainDetails.getData().getClass_info_list().getVenue_seq());
				startActivity(intent);
			}
		});
		serviceLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (trainDetails == null) return;
				Intent intent = new Intent(TrainDetailsActivity.this,WebViewActivity.class);
				intent.putExtra("title", "服务设施");
				intent.putExtra("url", trainDetails.getData().getClass_info_list().getService_facility_content_url());
				startActivity(intent);
			}
		});
		newsAdapter = new NewsListAdapter(this);
		newsRecyclerView.setAdapter(newsAdapter);
		// Copies the five values reported for the tapped news item into NewsDetail extras, with
		// type fixed at 0.
		newsAdapter.setOnNewsClickListener(new NewsListAdapter.OnNewsClickListener() {
			@Override
			public void onNewsClick(String img, int banType, int newsSeq, int newsForm, int news_relatype_seq) {
				Intent intent = new Intent(TrainDetailsActivity.this, NewsDetail.class);
				intent.putExtra("type", 0);
				intent.putExtra("img", img);
				intent.putExtra("ban_type", banType);
				intent.putExtra("news_seq", newsSeq);
				intent.putExtra("news_form", newsForm);
				intent.putExtra("news_relatype_seq", news_relatype_seq);
				startActivity(intent);
			}
		});
	}

	/**
	 * 绑定监听
	 */
	@Override
	public void bindListeners() {
		// Routes the back arrow, phone text, map link and address text to onClick.
		liftTitleView.setOnClickListener(this);
		threeStrView.setOnClickListener(this);
		mapView.setOnClickListener(this);
		twoStrView.setOnClickListener(this);
	}
	
	/**
	 * Asks the server for the class identified by courseSeq. On a "success" status it stores the
	 * bean and fills every view and adapter from its class_info_list.
	 */
	public void loadTrainDetails(){
		ApiRequests.getClassDetail(courseSeq, new ResultCallback() {

			@Override
			public void onSuccess(String response) {
				Log.e("培训班详情", response);
				// Stored in a field on success only, so the click handlers set up in initData can
				// read it later.
				TrainDetailsBean details = JsonUtils.fromJson(response, TrainDetailsBean.class);
				 // Any other status leaves the views as laid out and trainDetails unchanged.
				 if (details.getStatus().equals("success")) {
					 trainDetails = details;
					 // The venue logo URL is loaded into venueLogoView here and into img3View
					 // further down.
					 Picasso.with(TrainDetailsActivity.this).load(
							 trainDetails.getData().getClass_info_list().getVenue_detail_logo())
								.into(venueLogoView);
					 titleView.setText(trainDetails.getData().getClass_info_list().getVenue_name());
					 // The label "场馆：" is prefixed to the training organisation name.
					 oneStrView.setText("场馆：".concat(trainDetails.getData().getClass_info_list().getTraining_org_name()));
					 // Kept in a field as well as shown, so that onClick can open the navigation
					 // dialog for it later.
					 address = trainDetails.getData().getClass_info_list().getAddress_info();
					 twoStrView.setText(address);
					 // Kept for the dialer intent built when the phone text is tapped.
					 contactTel = trainDetails.getData().getClass_info_list().getContact_tel();
					 threeStrView.setText(contactTel);
					 trainContentView.setText(trainDetails.getData().getClass_info_list().getTraining_summary());
					 // The same course list is given to three adapters: the course list, the
					 // schedule list and the grid.
					 courseAdapter.setCourses(trainDetails.getData().getClass_info_list().getClass_course_list());
					 courseTitleAdapter.setCourses(trainDetails.getData().getClass_info_list().getClass_course_list());
					 teacherAdapter.setTeachers(trainDetails.getData().getClass_info_list().getTeacher_info_list());
					 courseGridAdapter.setItems(trainDetails.getData().getClass_info_list().getClass_course_list());
					 trafficRouteView.setText(trainDetails.getData().getClass_info_list().getTraffic_route());
					 Picasso.with(TrainDetailsActivity.this).load( 
							 trainDetails.getData().getClass_info_list().getVenue_detail_logo())
								.into(img3View);
					 Picasso.with(TrainDetailsActivity.this).load(
							 trainDetails.getData().getClass_info_list().getService_facility_logo())
								.into(img4View);
					 item2View.setText(trainDetails.getData().getClass_info_list().getVenue_name());
					 item4View.setText(trainDetails.getData().getClass_info_list().getService_facility_summ());
				 }
			}

			// Failures are ignored, so the screen stays empty and the click guards keep returning.
			@Override
			public void onFailure(String response) {
				
			}
		});
	}
	
	/**
	 * Null until the first successful detail response. It is read by the click handlers set up in
	 * initData.
	 */
	private TrainDetailsBean trainDetails;
	/**
	 * Fetches the training news list and appends each entry, converted to the adapter's item type,
	 * to newsList.
	 */
	public void loadNewsInfo(){
		
		ApiRequests.getTrainingNewsList(new ResultCallback() {
			
			@Override
			public void onSuccess(String response) {
				Log.e("培训一览", response);
				try {
			 		 Log.e("场馆详情", response);
					 // The raw JSON is parsed first so the status can be checked; only the "data"
					 // member is then mapped to NewsInfoListsBean.
					 JSONObject jsonObject = new JSONObject(response);
					String status = jsonObject.optString("status");
					if(status.equals("success")){
						NewsInfoListsBean list = JsonUtils.fromJson(jsonObject.optString("data"), NewsInfoListsBean.class);
						// Copies twelve fields of each entry one by one into a new
						// News.DataBean.NewsListBean, the element type of newsList.
						for(int i=0;i<list.getNews_info_list().size();i++){
							News.DataBean.NewsListBean newsListBean = new News.DataBean.NewsListBean();
							newsListBean.setBan_type( list.getNews_info_list().get(i).getBan_type());
							newsListBean.setIssued_date( list.getNews_info_list().get(i).getIssued_date());
							newsListBean.setNews_form( list.getNews_info_list().get(i).getNews_form());
							newsListBean.setNews_headlines( list.getNews_info_list().get(i).getNews_headlines());
							newsListBean.setNews_relatype_seq( list.getNews_info_list().get(i).getNews_relatype_seq());
							newsListBean.setNews_seq( list.getNews_info_list().get(i).getNews_seq());
							newsListBean.setNews_source_from_cd( list.getNews_info_list().get(i).getNews_source_from_cd());
							newsListBean.setNews_source_from_nm( list.getNews_info_list().get(i).getNews_source_from_nm());
							newsListBean.setNews_type_seq( list.getNews_info_list().get(i).getNews_type_seq());
							newsListBean.setTitle_logo1( list.getNews_info_list().get(i).getTitle_logo1());
							newsListBean.setTitle_logo2( list.getNews_info_list().get(i).getTitle_logo2());
							newsListBean.setTitle_logo3( list.getNews_info_list().get(i).getTitle_logo3());
						 	newsList.add(newsListBean);
						}
						// Called once after the loop with the whole accumulated list.
						newsAdapter.setNewsList(newsList);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFailure(String response) {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_tv_lift:
				finishWithAnimation();
				break;
			case R.id.three_str:
				// ACTION_DIAL opens the dialer with the number filled in; the user still places
				// the call.
				Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+ contactTel));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
			case R.id.tv_map:
				// The map link and the address text both open the same navigation dialog for the
				// stored address.
				new MapNavigationDialog(TrainDetailsActivity.this).showNavigationDialog(address);
				break;
			case R.id.two_str:
				new MapNavigationDialog(TrainDetailsActivity.this).showNavigationDialog(address);
				break;
		default:
			break;
		}

	}

}
