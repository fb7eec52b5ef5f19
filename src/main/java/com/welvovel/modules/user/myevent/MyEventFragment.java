/*
 * Shows a user's events under two categories: a horizontal strip of categories built from a fixed
 * JSON array and, below it, a pull-to-refresh list whose content follows the selected category.
 * onCreateView inflates or reuses the cached root view, binds the two list fields, parses the
 * categories and calls initGuideList. initGuideList finds the preselected entry and asks
 * initInformationList to create or retarget the single MyEventList. Tapping a category rewrites
 * the isSelected flags in informationCategoryList, which the strip adapter shares, then redraws
 * the strip and retargets the list. Page views are reported to StatService in onResume and
 * onPause.
 */
package com.welvovel.modules.user.myevent;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.welvovel.R;
import com.welvovel.common.TabFragment;
import com.welvovel.objects.Event;
import com.welvovel.objects.InformationCategory;
import com.devsmart.android.ui.HorizontalListView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalritor.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

public class MyEventFragment extends TabFragment{
	@Bind(R.id.listView_information)PullToRefreshListView listview; 
	@Bind(R.id.listview_information_guide_video)HorizontalListView listviewGuide;
	private String currentGuideTitle;
	private MyEventList eventList;
	private View rootView;//缓存Fragment view  
    /**
     * Parsed again in each onCreateView. The same list object is handed to GuideHorizontalAdapter,
     * so flag changes made in the click handler appear in the strip after notifyDataSetChanged.
     */
    private ArrayList<InformationCategory> informationCategoryList;
    
    /**
     * Passed to every MyEventList. It receives each non-empty page of events and does nothing with
     * it here.
     */
    private MyEventList.CategoryListLoadedListener listener = new MyEventList.CategoryListLoadedListener() {
		@Override
		public void onCategoryListLoaded(List<Event> events) {
		}
	};
	
   
	@Override
	public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
    } 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {  
            rootView = inflater.inflate(R.layout.fragment_myevent, null);  
        }
        // Binding runs on every call, including when rootView was reused, so the fields always
        // point at the cached view's widgets.
        ButterKnife.bind(this, rootView);  
  
        //缓存的rootView需要判断是否已经被加过parent，  
        //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。  
        ViewGroup parent = (ViewGroup) rootView.getParent();  
        if (parent != null) {  
            parent.removeView(rootView);  
        } 
        
        // Two fixed categories, with id "1" preselected.
        String categories = "[{\"isSelected\":true,\"name\":\"已结束\",\"categoryId\":\"1\"},{\"isSelected\":false,\"name\":\"未开始\",\"categoryId\":\"2\"}]";
        
        // Reassigning the list on each onCreateView brings the selection back to the entry flagged
        // true in the JSON, whatever was picked before the view was rebuilt.
        informationCategoryList = JSONUtils.fromJson(categories, new TypeToken<ArrayList<InformationCategory>>(){});
        initGuideList(informationCategoryList);
        
		return rootView;
	}
	
	/**
	 * Sets up the strip and loads the list for the first category whose isSelected is true. If
	 * none is flagged, selectedPosition stays 0 and the first category loads. With the JSON above,
	 * index 0 is flagged, so categoryId "1" is requested first.
	 */
	private void initGuideList(List<InformationCategory> list)
	{
		final GuideHorizontalAdapter guideAdapter = new GuideHorizontalAdapter(getActivity(), list);
		listviewGuide.setAdapter(guideAdapter);
		int selectedPosition = 0;
		for(int i=0; i<informationCategoryList.size(); i++)
		{
			if(informationCategoryList.get(i).isSelected)
			{
				selectedPosition = i;
				break;
			}
		}
		initInformationList(selectedPosition);
		
		listviewGuide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// Clears every flag before setting the tapped one, so exactly one category is
				// drawn as selected. notifyDataSetChanged then makes getView recolour the labels
				// and toggle the underlines.
				for(int i=0; i<informationCategoryList.size(); i++)
				{
					informationCategoryList.get(i).isSelected = false;
				}
				
				informationCategoryList.get(position).isSelected = true;
				
				guideAdapter.notifyDataSetChanged();
				
				// Runs even when the tapped category was already the selected one.
				initInformationList(position);
			}
		});
	}
	
	
	/**
	 * Creates MyEventList on the first call and afterwards reuses it through changeInformation, so
	 * one list object stays attached to listview. position is passed on as the category index and
	 * is also used to read the id and name.
	 */
	private void initInformationList(int position)
	{
		String categoryId = informationCategoryList.get(position).categoryId;
		currentGuideTitle = informationCategoryList.get(position).name;
		if(eventList == null)
		{
			eventList = new MyEventList(getActivity(), listview, position, categoryId, currentGuideTitle, listener);
		}else{
			eventList.changeInformation(position, categoryId, currentGuideTitle, listener);
		}
	}
	

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	
	/**
	 * Draws each category as a cell of fixed width. The width is the screen width divided by the
	 * column count and is computed once, in the constructor.
	 */
	private class GuideHorizontalAdapter extends BaseAdapter {

		private Context context;
		private List<InformationCategory> informationCategoryList;
		private int width;
		private int NUM_COLUMNS = 4;

		public GuideHorizontalAdapter(Context context, List<InformationCategory> informationCategoryList) {
			this.context = context;
			this.informationCategoryList = informationCategoryList;
			
			// Column count equals the category count for one to three entries, becomes 1 for an
			// empty list and stays 4 for four or more, so a short list fills the screen width.
			// Mapping 0 to 1 keeps the division below from dividing by zero. Example: two
			// categories on a 1080-pixel-wide screen give 1080 / 2 = 540 pixels per cell.
			switch(informationCategoryList.size())
			{
				case 0: NUM_COLUMNS = 1;break;
				case 1: NUM_COLUMNS = 1;break;
				case 2: NUM_COLUMNS = 2;break;
				case 3: NUM_COLUMNS = 3;break;
				default: break;
			}

			DisplayMetrics outMetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

			width = outMetrics.widthPixels / NUM_COLUMNS;
		}

		@Override
		public int getCount() {
			return informationCategoryList.size();
		}

		@Override
		public Object getItem(int position) {
			return informationCategoryList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a view and tags it with a holder only when the view is new. A recycled
			// convertView already carries its holder in the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_info_category, null);        
				HorizontalViewHolder viewHolder = new HorizontalViewHolder(convertView);
				convertView.setTag(viewHolder);
			}
			
			HorizontalViewHolder holder = (HorizontalViewHolder)convertView.getTag();
			InformationCategory informationCategory = informationCategoryList.get(position);
			
			// Setting the width on every call, not only on inflation, keeps recycled cells at the
			// computed width.
			holder.rlBG.getLayoutParams().width = width;
			
			holder.tvCategory.setText(informationCategory.name);
			
			// Both branches set the colour and the visibility, so a recycled cell never keeps the
			// previous category's selected look.
			if(informationCategory.isSelected)
			{
				holder.tvCategory.setTextColor(MyEventFragment.this.getResources().getColor(R.color.bg_title));
				holder.imgCategoryBottom.setVisibility(View.VISIBLE);
			}else{
				holder.tvCategory.setTextColor(MyEventFragment.this.getResources().getColor(R.color.black_textview));
				holder.imgCategoryBottom.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

	
	/**
	 * Holds the three views of one category cell. ButterKnife.bind fills them through the
	 * generated binder.
	 */
	class HorizontalViewHolder {

		@Bind(R.id.rl_category_bg)RelativeLayout rlBG;
		@Bind(R.id.tv_category)TextView tvCategory;
		@Bind(R.id.img_category_bottom)ImageView imgCategoryBottom;

		public HorizontalViewHolder(View view) {

			ButterKnife.bind(this, view);
		}
	}
	
	
}
