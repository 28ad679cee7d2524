/*
 * Adapter for one settings list. getView inflates one of two row layouts, chosen by
 * getItemViewType, sets the icon and copies each from-key value into the matching to-view. It then
 * passes the row to the ViewBinderListener, if one was set, for any further binding.
 */
package com.elmevel.pedometer.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmevel.pedometer.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of one settings group: each row shows its icon and the texts of its map (from[k] goes to the
 * view to[k]). The remote-sync row uses the layout with a switch. Every bound row is handed to the
 * ViewBinderListener.
 */
public class CornerListAdapter extends BaseAdapter {
	private final Context context;
	private final List<Map<String, String>> data;
	/**
	 * Indexed by position, so it needs at least as many entries as data has rows.
	 */
	private final int[] iconIds;
	private final String[] from;
	/**
	 * Paired index by index with from. The bind loop runs over to.length, so from must be at least
	 * that long.
	 */
	private final int[] to;
	private ViewBinderListener viewBinderListener;

	public CornerListAdapter(Context context, List<Map<String, String>> data, int[] iconIds, String[] from, int[] to) {
		this.context = context;
		this.data = data;
		this.iconIds = iconIds;
		this.from = from;
		this.to = to;
	}

	public void setViewBinderListener(ViewBinderListener listener) {
		viewBinderListener = listener;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// A row is the switch type when the value under its first key equals the remote-sync
		// settings string.
		return context.getString(R.string.settings_remote_sync).equals(data.get(position).get(from[0])) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Only new views are inflated. A recycled view already has the layout for its type, and
		// its icon and texts are overwritten below.
		if (view == null)
			view = View.inflate(context, getItemViewType(position) == 1 ? R.layout.setting_list_item_switch
					: R.layout.setting_list_item, null);
		((ImageView) view.findViewById(R.id.icon)).setImageResource(iconIds[position]);
		Map<String, String> item = data.get(position);
		for (int k = 0; k < to.length; k++)
			((TextView) view.findViewById(to[k])).setText(item.get(from[k]));
		// The listener is called on every bind, recycled rows included, and after the texts are
		// set, so it sees the row's current contents.
		if (viewBinderListener != null)
			viewBinderListener.onBindView(view);
		return view;
	}
}
