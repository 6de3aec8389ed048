/*
 * Shows pictures related to one photo id, taken from the host activity's intent, in a
 * three-per-row grid that pulls to refresh and loads more over HTTP. onCreateView wires the list
 * listeners through initData and fetches page 1. httpGet serves all three cases, and the page
 * field tells it which one applies: it stays 1 until the first page arrives and afterwards points
 * at the next page to fetch. A refreshed first page is merged in front of the held data by
 * refreshDataSet.
 */
package com.melvalix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melvalix.activity.R;
import com.melvalix.adapter.GridViewAdapter;
import com.melvalix.adapter.MultiItemRowListAdapter;
import com.melvalix.bean.Data;
import com.melvalix.bean.HomeWish;
import com.melvalix.util.DensityUtil;
import com.melvalix.util.LoginInfo;
import com.melvalix.view.HomeListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class FragmentGridView extends Fragment{

	private View view;
	private HomeListView gvBo;//gridview
	 GridViewAdapter adapter;//一行的适配器
	 MultiItemRowListAdapter wrapperAdapter;//包装的适配器

	private String  id = "1";//照片id

	/**
	 * Backing list handed to GridViewAdapter; the first page's list replaces it.
	 */
	private List<Data> data=new ArrayList<>();;//数据
	
	private int  page = 1;//默认为1，分页时候每次加+1
	private int  size = 10;//每页的值默认为10

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate((R.layout.gridview_fragment), null);
	    //获取到gridview
		gvBo= (HomeListView) view.findViewById(R.id.gv_bo);
		id = getActivity().getIntent().getStringExtra("id");
		initData();
		//第一页数据
		httpGet(page,size);
		return view;
	}

	//初始化数据
	private void initData() {

		final HomeListView list = gvBo;
		//启用下拉刷新和加载更多
		list.setEnablePullRefresh(true);
		list.setEnableLoadMore(true);

		//监听方法
		list.setMyListViewListener(new HomeListView.MyListViewListener() {
			@Override
			public void onRefresh() {
				refreshData();
			}
			@Override
			public void onLoadMore() {
				onLoad();
			}
		});
	}


	// Append more data into the adapter
	private void httpGet(final int pageNo, int PageSize) {
		HttpUtils  https = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id",id);
		params.addQueryStringParameter("page", String.valueOf(pageNo));
		params.addQueryStringParameter("size", String.valueOf(PageSize));
		params.addHeader("X-DevComs-Auth",LoginInfo.token);

		https.send(HttpRequest.HttpMethod.GET,"https://api.photoapp.example/picture/like/pic",params,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(getActivity(),"=====onFailure=======", Toast.LENGTH_LONG);
			}

			@Override
			public void onSuccess(ResponseInfo<String>  formResponce) {
				Gson gson = new Gson();
				HomeWish hw = gson.fromJson(formResponce.result, HomeWish.class);
				if (hw.data!=null&&hw.data.size()>0){
					// pageNo 1 while page is still 1 is the first load; pageNo 1 afterwards is a
					// refresh; any other pageNo is load-more.
					if (pageNo==1&&page==1){
						//初始化的数据(第一次加载的数据)
						data=hw.data;
						adapter = (new GridViewAdapter(
								getActivity(),
								data));
						wrapperAdapter = (new MultiItemRowListAdapter(
								getActivity(),
								adapter, 3, DensityUtil.dip2px(getActivity(), 5)));
						gvBo.setAdapter(wrapperAdapter);
						page++;
					}else if (pageNo==1&&page>1){
						//合并下拉刷新的数据
						refreshDataSet(hw.data);
					}else {
						//加载数据+1（重复用这个接口）
						data.addAll(hw.data);
						page++;
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}



	/*
	 * 加载更多(分页)
	*/
	public void onLoad() {
		httpGet(page, size);
		// HttpUtils sends asynchronously, so the footer is stopped as soon as the request is
		// queued, not when it answers.
		gvBo.stopLoadMore();
	}
	/*
	 * 刷新数据(回到原生状态)
	 */
	public void refreshData() {
		//点击刷新时回到最新数据（原生数据）
		httpGet(1,size);
		// As with load-more, the header stops before the refresh response arrives.
		gvBo.stopRefresh();
	}

	/*
		 * 刷新的集合合并
		 * @param tmpList 下拉刷新获取的数据
		 */
		private void refreshDataSet(final List<Data> tmpList) {
//			终结运行条件
			if (tmpList == null ||tmpList.size()==0 ||data==null || data.size()==0) return ;
			// The merge keys on the first item currently shown. Example: held data starts with id
			// 7 and the refresh returns 9, 8, 7, 6; the loop stops at i = 2 and 9 and 8 go in
			// front. If 7 is absent, i reaches the size and the held data is replaced by the
			// refresh page.
			Data one= data.get(0);
			Data two=tmpList.get(0);
			// The same first item means nothing is new at the top, so nothing changes.
			if (one.getPictureId()==two.getPictureId()){
				return ;
			}else {
				int i=0;
				for (Data str:tmpList){
					if (str.getPictureId()==one.getPictureId()){
					break;
					}
					i++;
				}

				if (i>= tmpList.size()){
					data.clear();
					data.addAll(tmpList);
					return;
				}
                // 将从0到i元素插入list中，并去掉重复项
				data.addAll(0,tmpList.subList(0, i));//合并集合
				return ;
			}
	}
}
