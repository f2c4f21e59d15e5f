/*
 * Supplies the drawer's seven fixed top-level categories and, under each, one child row holding a
 * nested ListView of sub-entries. Sub-entry data is built once in the constructor into
 * fatherLists, indexed by group position, so its order must match group and gruopIcon.
 * getChildView sizes the nested list to its full height and attaches a listener that records the
 * chosen id, restyles the rows, and either starts an activity or swaps HomeActivity's content for
 * a news fragment of that id.
 */
package com.rennetia.scnews.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rennetia.scnews.base.ExpanListItemAdapter;
import com.rennetia.scnews.entiy.FragmentModel;
import com.rennetia.scnews.entiy.LeftEntity;
import com.rennetia.scnews.ui.HomeActivity;
import com.rennetia.scnews.ui.PhoneCallAcitvity;
import com.rennetia.scnews.ui.ZhuanTiActivity;
import com.rennetia.scnews.ui.fragment.GetNewsByIdFragment;
import com.rennetia.scnews.util.ApiHelper;
import com.rennetia.scnews.util.L;
import com.rennetia.scnews.util.SharePreHelper;
import com.rennetia.zhcy.R;

import java.util.ArrayList;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

	LayoutInflater mInflater;
	Context context;

	/**
	 * group, gruopIcon and fatherLists are parallel by index, and DrawerViewExplan also relies on
	 * positions 0, 5 and 6; adding a group means adding to all three.
	 */
	public String[] group = { "首页", "会务", "新闻", "媒体服务", "大爱四川", "大美四川",
			"观众服务" };
	public int[] gruopIcon = { R.drawable.home_left, R.drawable.huiwu_left,
			R.drawable.news_left, R.drawable.meiti_left, R.drawable.da_left,
			R.drawable.dm_left, R.drawable.guanzhong_left };
	ArrayList<ArrayList<LeftEntity>> fatherLists = new ArrayList<ArrayList<LeftEntity>>();
	/**
	 * One holder field reused by both view methods and reassigned on each call, so it is only
	 * meaningful within the current call.
	 */
	ViewChild mViewChild;

	public ExpandableListViewAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		// Data is ready before the list asks for any view.
		initFatherListData();
	}

	/**
	 * 为所有的父列表准备数据
	 * 
	 */
	private void initFatherListData() {
		// 首页系列子列表
		ArrayList<LeftEntity> datas1 = new ArrayList<LeftEntity>();

		// 会务系列子列表
		ArrayList<LeftEntity> datas2 = new ArrayList<LeftEntity>();
		int[] id2 = { 1001, 1003, 1004, 1005, 1006, 1007 };
		String[] name2 = { "残运赛程", "竞赛场馆", "会务问答", "志愿者服务", "项目介绍", "一键呼叫" };
		addItems(id2, name2, datas2);

		// 新闻系列子列表
		ArrayList<LeftEntity> datas3 = new ArrayList<LeftEntity>();
		int[] id3 = { 2001, 2002, 2003, 2004, 2005, 2006 };
		String[] name3 = { "通知公告", "赛事速递", "四川力量", "新闻小主播", "精彩直击", "媒体关注" };
		addItems(id3, name3, datas3);

		// 媒体服务系列子列表
		ArrayList<LeftEntity> datas4 = new ArrayList<LeftEntity>();
		int[] id4 = { 3001, 3002, 3003, 3005, 3006 };
		String[] name4 = { "采访指南", "赛绩资料库", "图文素材库", "火炬手资料库", "专题回顾" };
		addItems(id4, name4, datas4);

		// 大爱四川系列子列表
		ArrayList<LeftEntity> datas5 = new ArrayList<LeftEntity>();
		int[] id5 = { 4001, 4002, 4003 };
		String[] name5 = { "智慧量服", "自强典型", "残健融合" };
		addItems(id5, name5, datas5);

		// 大美四川、观众服务共用的空子列表
		ArrayList<LeftEntity> datas6 = new ArrayList<LeftEntity>();

		fatherLists.add(datas1);
		fatherLists.add(datas2);
		fatherLists.add(datas3);
		fatherLists.add(datas4);
		fatherLists.add(datas5);
		// The same list object is added twice, so groups 5 and 6 share one empty list; adding an
		// entry to one adds it to both.
		fatherLists.add(datas6);
		fatherLists.add(datas6);
	}

	private void addItems(int[] id, String[] name,
			ArrayList<LeftEntity> datas) {
		// Iterates over id's length: extra names are ignored, while a shorter name array throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < id.length; i++) {
			LeftEntity entity = new LeftEntity();
			entity.id = id[i];
			entity.name = name[i];
			datas.add(entity);
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// With one child per group, the child position and id are always 0.
		return childPosition;
	}

	/**
	 * 子列表的View，以channel_expandablelistview_item为视图并设置其中内容
	 */
	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			mViewChild = new ViewChild();
			convertView = mInflater.inflate(
					R.layout.channel_expandablelistview_item, null);
			mViewChild.listView = (ListView) convertView
					.findViewById(R.id.channel_item_child_ListView);
			convertView.setTag(mViewChild);
		} else {
			mViewChild = (ViewChild) convertView.getTag();
		}
		if (fatherLists.get(groupPosition).size() < 0) {
			view = new LinearLayout(context);
		} else {
			// A new adapter is built on every bind, so reused row views always show the current
			// group's entries.
			ExpanListItemAdapter listItemAdapter = new ExpanListItemAdapter(
					context, fatherLists.get(groupPosition));
			mViewChild.listView.setAdapter(listItemAdapter);
			// 嵌套的ListView在ExpandableListView中只量出一行，按各项高度撑开以显示全部子项
			int height = 0;
			for (int i = 0; i < listItemAdapter.getCount(); i++) {
				View item = listItemAdapter.getView(i, null, mViewChild.listView);
				// measure(0, 0) passes UNSPECIFIED on both axes, so each item reports its natural
				// height; six items of 40 px with a 1 px divider give 6 × 41 = 246 px.
				item.measure(0, 0);
				height += item.getMeasuredHeight() + mViewChild.listView.getDividerHeight();
			}
			mViewChild.listView.getLayoutParams().height = height;
			// Rebound on each call with the current group, so a reused row view routes clicks to
			// the right list.
			setListViewListener(mViewChild.listView, groupPosition);
			// The literal 00000000 is octal zero, a fully transparent color, so tapped rows show
			// no highlight.
			mViewChild.listView.setSelector(new ColorDrawable(00000000));
			view = convertView;
		}
		return view;
	}

	private void setListViewListener(final ListView listView,
			final int groupPositon) {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LeftEntity entity = (LeftEntity) parent.getAdapter().getItem(
						position);
				SharePreHelper.getIns().setLastSelectId(entity.id);
				L.d("lastSetID =====>" + SharePreHelper.getIns().getLastSelectId());
				// getChildAt indexes visible rows only; because the list was sized to show every
				// row, index i and position coincide.
				for (int i = 0; i < listView.getChildCount(); i++) {
					TextView row = (TextView) listView.getChildAt(i);
					if (i == position) {
						// 选中设置颜色
						row.setTextColor(context.getResources()
								.getColor(R.color.Home_color));
						Drawable dot = context.getResources()
								.getDrawable(R.drawable.left_dian_press);
						// setCompoundDrawables uses the drawable's own bounds, so they must be set
						// first or the dot would not appear.
						dot.setBounds(0, 0,
								dot.getMinimumWidth(),
								dot.getMinimumHeight());
						row.setCompoundDrawables(dot, null, null,
								null);
					} else {
						// 未选中设置颜色
						row.setTextColor(context.getResources().getColor(
								R.color.left_menu_father));
						Drawable dot = context.getResources()
								.getDrawable(R.drawable.left_dian);
						dot.setBounds(0, 0,
								dot.getMinimumWidth(),
								dot.getMinimumHeight());
						row.setCompoundDrawables(dot, null, null,
								null);
					}
				}

				// 1007 (一键呼叫) and 3006 (专题回顾) start their own activities instead of a news
				// fragment.
				if (entity.id == 1007) {
					context.startActivity(new Intent(context,
							PhoneCallAcitvity.class));
				} else if (entity.id == 3006) {
					context.startActivity(new Intent(context,
							ZhuanTiActivity.class));
				} else {
					ApiHelper.newstype = 0;
					// Title and id are read from fatherLists at the clicked group and position.
					FragmentModel model = new FragmentModel(fatherLists.get(
							groupPositon).get(position).name,
							new GetNewsByIdFragment(fatherLists.get(
									groupPositon).get(position).id));
					if (model != null && context instanceof HomeActivity) {
						((HomeActivity) context).switchContent(model);
					}
				}
			}
		});
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group reports exactly one child, the nested ListView holding all its sub-entries,
		// even when its list is empty.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return group.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * 绑定视图
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Group rows fill the holder's text, arrow, background and icon fields; child rows use
		// only listView.
		if (convertView == null) {
			mViewChild = new ViewChild();
			convertView = mInflater.inflate(
					R.layout.channel_expandablelistview, null);
			mViewChild.textView = (TextView) convertView
					.findViewById(R.id.channel_group_name);
			mViewChild.imageView = (ImageView) convertView
					.findViewById(R.id.channel_imageview_orientation);
			mViewChild.background = convertView.findViewById(R.id.background);
			mViewChild.icon = (ImageView) convertView
					.findViewById(R.id.channel_icon);
			convertView.setTag(mViewChild);
		} else {
			mViewChild = (ViewChild) convertView.getTag();
		}
		// Expanded groups get a down arrow and a tinted background; collapsed ones a right arrow
		// on white.
		if (isExpanded) {
			mViewChild.imageView.setImageResource(R.drawable.arrow_bottom_icon);
			mViewChild.background.setBackgroundColor(context.getResources()
					.getColor(R.color.harf_tran_80));
		} else {
			mViewChild.imageView.setImageResource(R.drawable.arrow_right_icon);
			mViewChild.background.setBackgroundColor(context.getResources()
					.getColor(R.color.white));
		}
		mViewChild.textView.setText(getGroup(groupPosition).toString());
		mViewChild.icon.setImageResource(gruopIcon[groupPosition]);
		return convertView;
	}

	/**
	 * ID保持稳定
	 */
	@Override
	public boolean hasStableIds() {
		// Ids are positions in fixed arrays, so they never change for a given item.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 缓存子视图，便于设置样式
	 */
	static class ViewChild {
		TextView textView;
		ImageView imageView;
		ListView listView;
		View background;
		ImageView icon;
	}

}
