/*
 * Supplies the pages of an endlessly looping banner pager, one inflated page per position, each
 * showing a rounded image for a banner entry and opening a destination when tapped. The pager is
 * told there are Integer.MAX_VALUE pages whenever a list is set, and getPosition folds any pager
 * position back onto the list with a modulo, so swiping can go on in either direction. setData
 * swaps the list and notifyDataSetChanged primes a counter that getItemPosition spends, so the
 * pages already built are torn down and rebuilt from the new list.
 */
package com.ixleria.shuangyu.widget.autobanner;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.find.entity.BannerEntity;
import com.ixleria.shuangyu.guide.activity.RegisterProtocolActivity;
import com.ixleria.shuangyu.library.glide.ImageWorker;
import com.ixleria.shuangyu.mine.activity.ActiveAdActivity;
import com.ixleria.shuangyu.mine.activity.SevenDaysActivity;
import com.ixleria.shuangyu.mine.activity.SevenDaysIntroduceActivity;
import com.ixleria.shuangyu.utils.DisplayUtils;

import java.util.List;

public class AutoBannerAdapter extends PagerAdapter {

	private Context mContext;
	private List<BannerEntity> mBannerEntities;
	/**
	 * Number of pending POSITION_NONE answers; set by notifyDataSetChanged and counted down by
	 * getItemPosition.
	 */
	private int mChildCount = 0;

	public AutoBannerAdapter(Context context, List<BannerEntity> entities) {
		this.mContext = context;
		mBannerEntities = entities;
	}

	public void setData(List<BannerEntity> entities) {
		mBannerEntities = entities;
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		// Must run before super, because super asks getItemPosition about each live page, which
		// reads this counter.
		mChildCount = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An empty but non-null list still reports Integer.MAX_VALUE; instantiateItem then returns
		// a blank page instead of indexing the list.
		return mBannerEntities != null ? Integer.MAX_VALUE : 0;//轮播取一个很大的数
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View itemView;
		itemView = LayoutInflater.from(mContext).inflate(R.layout.auto_banner_item, container, false);
		// The page is attached before the empty and null checks, so even a blank page is in the
		// container and can be removed by destroyItem.
		container.addView(itemView);
		ImageView ivItem = (ImageView) itemView.findViewById(R.id.iv_item_image);

		if (mBannerEntities == null || mBannerEntities.isEmpty()) {
			return itemView;
		}
		int realPosition = getPosition(position);
		final BannerEntity entity = mBannerEntities.get(realPosition);
		if (entity == null) {
			return itemView;
		}

		// A locally bundled image resource is shown only when it is the sole entry; otherwise the
		// remote image URL is loaded even if a resource id is set. Both use a 6dp corner radius.
		if (mBannerEntities.size() == 1 && entity.getResId() != 0){
			ImageWorker.imageLoaderRoundCorner(mContext, ivItem, entity.getResId(),
					DisplayUtils.dip2px(mContext, 6));
		}else{
			ImageWorker.imageLoaderRoundCorner(mContext, ivItem, entity.getAdvertImgUrl(),
					DisplayUtils.dip2px(mContext, 6));
		}

		ivItem.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Every tap is recorded first, whatever destination follows.
				DbHelper.getInstance(mContext).addDataCollection(
						61020000, System.currentTimeMillis(), 0, 0);
				// An entry with a resource id always opens the fixed help page and skips the link
				// type checks below.
				if (entity.getResId() != 0) {
					Intent intent = new Intent(mContext, RegisterProtocolActivity.class);
					intent.putExtra("title", "阅读帮助");
					intent.putExtra("url", com.ixleria.shuangyu.api.ApiConfig.getInstance().getH5Url("http://help.example/zhuanti/help/?pc_hash=8wKDgk"));
					mContext.startActivity(intent);
					return;
				}

				// Link type "0" chooses by advert type: "20001" opens the advert page; "20002"
				// opens the introduction page with a join button until the user has applied, and
				// the seven-day page once they have.
				if(entity.getLinkType().equals("0")){
					if ("20001".equals(entity.getLinkAdvertType())) {
						Intent intent = new Intent(mContext, ActiveAdActivity.class);
						intent.putExtra("linkAdvertId", entity.getLinkAdvertId());
						mContext.startActivity(intent);
					} else if ("20002".equals(entity.getLinkAdvertType())) {
						if (!entity.isApply()) {
							Intent intent = new Intent(mContext, SevenDaysIntroduceActivity.class);
							intent.putExtra("linkAdvertId", entity.getLinkAdvertId());
							intent.putExtra("is_show_join_btn", true);
							intent.putExtra("onShelf", entity.getOnShelf());
							mContext.startActivity(intent);
						} else if (entity.isApply()) {
							Intent intent = new Intent(mContext, SevenDaysActivity.class);
							intent.putExtra("linkAdvertId", entity.getLinkAdvertId());
							mContext.startActivity(intent);
						}
					}
				} else if (entity.getLinkType().equals("1")) {
					Intent intent = new Intent(mContext, RegisterProtocolActivity.class);
					intent.putExtra("title", entity.getName());
					intent.putExtra("url", entity.getLinkUrl());
					mContext.startActivity(intent);
				} else if (entity.getLinkType().equals("2")) {
					if ("10001".equals(entity.getLinkUrl())
							&& mContext instanceof MainActivity) {
						((MainActivity) mContext).toChPicBook();
					}
				}
			}
		});
		return itemView;
	}

	/**
	 * Maps a virtual pager position to a list index, for example position 7 with 3 entries gives 7
	 * % 3 = 1. Returns 0 for a null or empty list.
	 */
	private int getPosition(int position) {
		int realPosition = 0;
		if (mBannerEntities != null && !mBannerEntities.isEmpty()) {
			realPosition = position % mBannerEntities.size();
		}
		return realPosition;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
	}

	/**
	 * After a data change the counter starts at Integer.MAX_VALUE, so each live page is reported
	 * as POSITION_NONE and rebuilt. With a null list it starts at 0 and the default answer is
	 * returned.
	 */
	@Override
	public int getItemPosition(Object object) {
		if (mChildCount > 0) {
			mChildCount--;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}
}
