/*
 * Shows a list of TacticItem rows, each with a title read from its string resource id and a marker
 * shown only for items flagged as new.
 */
package com.velnelio.calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnelio.calendar.R;

import java.util.List;

public class TacticsListAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	
	private List items = null;
	
	public TacticsListAdapter(Context c, List data)
	{
		context = c;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = data;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is not asked for any position.
		return (items != null) ? items.size() : 0 ;
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		
		if (v==null)
		{
			v = inflater.inflate(R.layout.tactics_list_item, parent,false);
		}
		
		// For a position past the end, the view is returned unchanged.
		if (position < items.size())
		{
			ImageView newPoint = (ImageView) v.findViewById(R.id.tactics_list_item_new);
			TextView title = (TextView) v.findViewById(R.id.tactics_list_item_title);
			
			// titleResId must be a real string resource; the -1 default in TacticItem is not one.
			title.setText( context.getResources().getString( ((TacticItem)items.get(position)).titleResId ) ); 
			
			if ( ((TacticItem)items.get(position)).isNew)
			{
				newPoint.setVisibility(View.VISIBLE);
			}
			else
			{
				// The marker is reset here because a recycled row may still show it from an
				// earlier new item.
				newPoint.setVisibility(View.INVISIBLE);				
			}
		}
		return v;

	}

}
