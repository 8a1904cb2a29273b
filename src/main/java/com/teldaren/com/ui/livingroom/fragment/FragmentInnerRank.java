/*
 * Shows a ranking screen with three child rank-list pages for day, week and month inside a view
 * pager, plus a tab indicator bound to that pager. initView(Bundle) reads the rank type, then the
 * private initView builds the child fragments, their titles and the pager adapter, and tints the
 * header by rank type. Only after that does initMagicIndicator8 build the tab strip, whose
 * navigator adapter reads the shared titles list for both its count and its labels.
 */
package com.teldaren.com.ui.livingroom.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;

import com.booking.rtlviewpager.RtlViewPager;
import com.teldaren.com.R;
import com.teldaren.com.common.base.FragmentBaseBusiness;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.ui.mine.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class FragmentInnerRank extends FragmentBaseBusiness {

	private MagicIndicator magicIndicator;
	private RtlViewPager vpInnerBorder;
	private List<Fragment> mFragments;
	private View vRankingTop;
	/**
	 * Rank type read in initView(Bundle); it picks the header colour and is copied into every
	 * child page's arguments.
	 */
	private int rankAction;
	/**
	 * Tab labels, shared by the pager adapter and the navigator adapter; entry i labels page i of
	 * mFragments.
	 */
	private ArrayList<String> titles;

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_inner_board;
    }

	@Override
	public void initView(Bundle savedInstanceState) {
		magicIndicator = (MagicIndicator) findView(R.id.magic_indicator);
		vpInnerBorder = (RtlViewPager) findView(R.id.vp_inner_border);
		vRankingTop = findView(R.id.view_ranking_top);
		// Must be read before initView() runs, because both the child arguments and the colour
		// switch use rankAction.
		rankAction = savedInstanceState.getInt("key_rank_type");
		initView();
		// Runs after initView() because getCount and getTitleView read titles; with titles still
		// null the strip would report zero tabs.
		initMagicIndicator8();
	}

	private void initView() {
		FragmentRankList dayFragment = new FragmentRankList();
		FragmentRankList weekFragment = new FragmentRankList();
		FragmentRankList monthFragment = new FragmentRankList();

		mFragments = new ArrayList<>();

		// 初始化每个Fragment传入的参数并添加到mFragments中
		Bundle bundleDay = new Bundle();
		// Each page gets its own time type (2, 3 and 4 in page order) and the same rank type; the
		// first page pairs time type 2 with the day-rank title.
		bundleDay.putInt("key_rank_time_type", 2);
		bundleDay.putInt("key_rank_type", rankAction);
		dayFragment.setArguments(bundleDay);
		mFragments.add(dayFragment);

		Bundle bundleWeek = new Bundle();
		bundleWeek.putInt("key_rank_time_type", 3);
		bundleWeek.putInt("key_rank_type", rankAction);
		weekFragment.setArguments(bundleWeek);
		mFragments.add(weekFragment);

		Bundle bundleMonth = new Bundle();
		bundleMonth.putInt("key_rank_time_type", 4);
		bundleMonth.putInt("key_rank_type", rankAction);
		monthFragment.setArguments(bundleMonth);
		mFragments.add(monthFragment);

		// 设置标题栏
		titles = new ArrayList<>();
		// Titles are added in the same order as the fragments, because the adapter pairs them by
		// index.
		titles.add(getString(R.string.day_rank));
		titles.add(getString(R.string.week_rank));
		titles.add(getString(R.string.month_rank));

		// 准备适配器
		MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(
				getChildFragmentManager(), mFragments, titles);
		vpInnerBorder.setAdapter(mAdapter);
		// Only rank types 1, 2, 3, 4 and 6 set a header colour; any other value, for example 5,
		// leaves the background from the layout unchanged.
		switch (rankAction) {
			case 1:
				vRankingTop.setBackgroundColor(Color.parseColor("#FF476B"));
				break;
			case 2:
				vRankingTop.setBackgroundColor(Color.parseColor("#FDA022"));
				break;
			case 3:
				vRankingTop.setBackgroundColor(Color.parseColor("#16BFE4"));
				break;
			case 4:
				vRankingTop.setBackgroundColor(Color.parseColor("#673D8D"));
				break;
			case 6:
				vRankingTop.setBackgroundColor(Color.parseColor("#4788FF"));
				break;
			default:
				break;
		}
	}

	private void initMagicIndicator8() {

		magicIndicator.setBackgroundColor(Color.TRANSPARENT);
		CommonNavigator commonNavigator = new CommonNavigator(getActivity());
		commonNavigator.setScrollPivotX(0.35f);
		// Adjust mode spreads the three tabs across the strip's width instead of letting them
		// scroll.
		commonNavigator.setAdjustMode(true);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				return titles == null ? 0 : titles.size();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
				// index is this tab's page position, so the click below selects the page with the
				// same label.
				simplePagerTitleView.setText(titles.get(index));
				simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				simplePagerTitleView.setNormalColor(Color.parseColor("#ffffff"));
				simplePagerTitleView.setSelectedColor(Color.parseColor("#2F2C25"));
				simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						vpInnerBorder.setCurrentItem(index);
					}
				});
				return simplePagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				WrapPagerIndicator indicator = new WrapPagerIndicator(context);
				indicator.setFillColor(Color.parseColor("#e6ffffff"));
				// Padding is given in dp and converted to pixels, so the filled pill around the
				// selected tab keeps the same size on every screen density.
				indicator.setVerticalPadding(ToolSize.dp2Px(getActivity(), 4));
				indicator.setHorizontalPadding(ToolSize.dp2Px(getActivity(), 34));
				return indicator;
			}
		});

		magicIndicator.setNavigator(commonNavigator);
		// Binding lets the indicator follow pager swipes and selections; tab clicks move the pager
		// through the listener above.
		ViewPagerHelper.bind(magicIndicator, vpInnerBorder);

	}
}
