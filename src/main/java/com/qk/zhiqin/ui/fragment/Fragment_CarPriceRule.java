/*
 * Displays one car price rule, passed to the constructor, as a photo, start price, per-kilometre
 * price, per-minute low-speed price and car level. The image loads through xUtils with a default
 * car drawable while loading and on failure. Tapping the rule detail view opens a detail screen
 * carrying the same rule object.
 */
package com.qk.zhiqin.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseFragment;
import com.qk.zhiqin.bean.PriceRuleBeanMap;
import com.qk.zhiqin.ui.activity.Activity_CarPriceRule_Detal;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 车辆计价规则
 */

@SuppressLint("ValidFragment")
public class Fragment_CarPriceRule extends BaseFragment {

	private ImageView carImage;// 车辆照片
	private TextView startPriceText;// 起步价
	private TextView unitPriceKmText;// 公里单价
	private TextView unitPriceSecText;// 低速等时分钟单价
	private TextView speedText;// 低速速度限制
	private TextView carTypeText;// 汽车级别
	private PriceRuleBeanMap.PriceRuleBean priceRule;
	/**
	 * Crops and stretches the photo to fill the view, skips GIFs and caches in memory.
	 */
	private ImageOptions imageOptions = new ImageOptions.Builder().setIgnoreGif(true).setCrop(true)
			.setImageScaleType(ImageView.ScaleType.FIT_XY).setUseMemCache(true).setFailureDrawableId(R.mipmap.default_car)
			.setLoadingDrawableId(R.mipmap.default_car).build();

	/**
	 * priceRule is set only here, and initData reads it without a null check.
	 */
	public Fragment_CarPriceRule(PriceRuleBeanMap.PriceRuleBean priceRule) {
		super();
		this.priceRule = priceRule;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_carpricerule, container, false);

	}

	@Override
	protected void initView(View view) {
		carImage = (ImageView) view.findViewById(R.id.iv_car);
		startPriceText = (TextView) view.findViewById(R.id.startprice);
		unitPriceKmText = (TextView) view.findViewById(R.id.unitprice_km);
		unitPriceSecText = (TextView) view.findViewById(R.id.unitprice_sec);
		speedText = (TextView) view.findViewById(R.id.speed);
		carTypeText = (TextView) view.findViewById(R.id.car_type);
		// The fragment itself handles the click, routed through onClick below.
		view.findViewById(R.id.rule_detal).setOnClickListener(this);
	}

	@Override
	public void initData() {
		x.image().bind(carImage, priceRule.getC_image(), imageOptions);
		startPriceText.setText(priceRule.getStart_price() + "元起步");
		unitPriceKmText.setText(priceRule.getNormal_unit_price()+"元/公里");// 公里单价
		unitPriceSecText.setText(priceRule.getLow_speed_time_unit_price() +"元/分钟");// 低速阶梯分钟单价
		carTypeText.setText(priceRule.getC_level_name());// 车辆类型

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rule_detal:
			// 跳到详细计价规则界面
			Intent intent_detal = new Intent(getActivity(),Activity_CarPriceRule_Detal.class);
			// The whole rule bean is passed under the "bean" key for the detail screen.
			intent_detal.putExtra("bean", priceRule);
			startActivity(intent_detal);
			break;

		default:
			break;
		}

	}

}
