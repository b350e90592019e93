/*
 * Serves a fixed list of image views to a pager: a page's view is added to the container when the
 * pager asks for its position and removed when the pager drops it.
 */
package com.cq.wallpapermod3.weibo4;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Gives the pager its pages: position i shows list item i.
 */
public class MyPagerAdapter extends PagerAdapter {
	private ArrayList<ImageView> views;

	public MyPagerAdapter(Context context, ArrayList<ImageView> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The view itself is the page key, since instantiateItem returns the same view it adds.
		return view == object;
	}
}
