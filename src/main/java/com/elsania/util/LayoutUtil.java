/*
 * Sets a ListView's layout height to the measured height of its rows plus the dividers between
 * them, either for every row or for at most a given count of rows. The adapter builds each row
 * view fresh, and the view is measured with the screen height as an upper bound.
 */
package com.elsania.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

public class LayoutUtil 
{
	//Methods for Adapter
	public static void setListViewHeightBasedOnChildren(ListView listView) 
	{
	    ListAdapter listAdapter = listView.getAdapter(); 
	    
	    // With no adapter the layout params are left untouched.
	    if ( listAdapter != null )
	    {
		    int totalHeight = 0;
		    DisplayMetrics metrics = new DisplayMetrics();
	        WindowManager wm = (WindowManager) listView.getContext().getSystemService(Context.WINDOW_SERVICE);
	        wm.getDefaultDisplay().getMetrics(metrics);
		    
		    for (int i = 0; i < listAdapter.getCount(); i++) 
		    {
		        View listItem = listAdapter.getView(i, null, listView);
		        // A width spec of 0 is UNSPECIFIED with size 0, so rows take their natural width,
		        // and the height is capped at the screen height.
		        listItem.measure(0, View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));		        
		        totalHeight += listItem.getMeasuredHeight();
		    }
		
		    ViewGroup.LayoutParams params = listView.getLayoutParams();
		    // Dividers sit only between rows: 4 rows of 50 px with a 2 px divider give 200 + 2*3 =
		    // 206, and an empty adapter gives 0.
		    params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		    listView.setLayoutParams(params);
	    }
	}
	
	public static void setListViewHeightBasedOnCount(ListView listView, int count) 
	{
	    ListAdapter listAdapter = listView.getAdapter(); 
	    
	    if ( listAdapter != null )
	    {
		    int totalHeight = 0;
		    DisplayMetrics metrics = new DisplayMetrics();
	        WindowManager wm = (WindowManager) listView.getContext().getSystemService(Context.WINDOW_SERVICE);
	        wm.getDefaultDisplay().getMetrics(metrics);
		    
	        // The count is clamped to the adapter size so getView is never asked for a missing
	        // position; a zero or negative count leaves the height at 0.
	        if ( listAdapter.getCount() < count )
	        	count = listAdapter.getCount();
	        
		    for (int i = 0; i < count; i++) 
		    {
		        View listItem = listAdapter.getView(i, null, listView);
		        listItem.measure(0, View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));		        
		        totalHeight += listItem.getMeasuredHeight();
		    }
		
		    ViewGroup.LayoutParams params = listView.getLayoutParams();
		    params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, count - 1));
		    listView.setLayoutParams(params);
	    }
	}
}
