/*
 * Feeds a ViewPager with image pages that repeat the pictures of ConfigApp.picArray. It also
 * rescales the page being left and the page arriving as the user drags, and retitles the action
 * bar when a page settles. getItem gives each page fragment a starting scale. onPageScrolled then
 * reaches the live fragments through the tag FragmentPagerAdapter gives them, so both rely on the
 * same position numbering.
 */
package com.app.mahasaisangrah;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The looping carousel: PAGES * LOOPS pages, page i showing picture i % PAGES. The current page
 * is drawn at BIG_SCALE and the others at SMALL_SCALE; scrolling moves the scales between the
 * current page and the next, and the action bar shows the selected sound's name.
 */
public class MyPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

	private ContentActivity context;
	private FragmentManager fm;
	private ActionBar actionBar;

	public MyPagerAdapter(ContentActivity context, FragmentManager fm, ActionBar actionBar) {
		super(fm);
		this.context = context;
		// fm must be the manager passed to super, since setScale looks fragments up in it by the
		// adapter's tags.
		this.fm = fm;
		this.actionBar = actionBar;
	}

	@Override
	public Fragment getItem(int position) {
		// The scale is fixed when the fragment is built: only the page equal to
		// ContentActivity.currentPos starts big, and later changes come from onPageScrolled.
		float scale = position == ContentActivity.currentPos ? ContentActivity.BIG_SCALE : ContentActivity.SMALL_SCALE;
		return PageFragment.newInstance(position, scale);
	}

	@Override
	public int getCount() {
		return ContentActivity.PAGES * ContentActivity.LOOPS;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// At offset 0 the page keeps BIG_SCALE and its right neighbour SMALL_SCALE; e.g. with 1.0,
		// 0.6 and DIFF_SCALE 0.4, offset 0.5 gives 0.8 to both.
		setScale(position, ContentActivity.BIG_SCALE - ContentActivity.DIFF_SCALE * positionOffset);
		setScale(position + 1, ContentActivity.SMALL_SCALE + ContentActivity.DIFF_SCALE * positionOffset);
	}

	@Override
	public void onPageSelected(int position) {
		// The modulo maps any loop back to a name, so page 53 shows entry 3.
		actionBar.setTitle(context.getResources().getStringArray(R.array.ringtone_array)[position % ContentActivity.PAGES]);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/** Scales the page at position, found under the tag that FragmentPagerAdapter gives it. */
	private void setScale(int position, float scale) {
		// A page not yet created, a position + 1 past the last page, or a fragment whose view is
		// gone finds nothing to scale and is skipped.
		Fragment fragment = fm.findFragmentByTag("android:switcher:" + context.pager.getId() + ":" + position);
		if (fragment != null && fragment.getView() != null) {
			fragment.getView().setScaleX(scale);
			fragment.getView().setScaleY(scale);
		}
	}

	public static class PageFragment extends Fragment {

		static PageFragment newInstance(int position, float scale) {
			PageFragment fragment = new PageFragment();
			Bundle args = new Bundle();
			args.putInt("pos", position);
			args.putFloat("scale", scale);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			FrameLayout page = new FrameLayout(getActivity());
			ImageView image = new ImageView(getActivity());
			// The picture index wraps with the page, and its fixed width and height come from
			// ContentActivity, centred in the page.
			image.setImageResource(ConfigApp.picArray[getArguments().getInt("pos") % ContentActivity.PAGES]);
			page.addView(image, new FrameLayout.LayoutParams(ContentActivity.width, ContentActivity.height, Gravity.CENTER));
			float scale = getArguments().getFloat("scale");
			// The scale is set on the page itself, the same view setScale later rescales.
			page.setScaleX(scale);
			page.setScaleY(scale);
			return page;
		}
	}
}
