/*
 * Shows the price breakdown of a train order, using the passenger JSON in the "pass" extra and the
 * total in the "price" extra. initData picks an insurance line or a service-fee line from the
 * first passenger's service price. showAdultPrice and showChildrenPrice then summarise passenger
 * types 1 and 2. Each line shows the unit price times the count, next to their product.
 */
package com.qk.zhiqin.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qk.zhiqin.R
import com.qk.zhiqin.base.BaseActivity
import com.qk.zhiqin.bean.TrainDataListBean

/**
 * 功能：火车票订单价格明细页面
 */

class ActivityTrainPriceDetails : BaseActivity() {
    private var viewCache: HashMap<Int, View>? = null
    private var passengers = ArrayList<TrainDataListBean.PasesBean>()

    fun getChildViewCached(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var view = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!!.put(viewId, view)
        }
        return view
    }
    
    /**
     * If the first passenger's service price is 0.0, the insurance row shows a fixed 20 per
     * passenger, so 3 passengers give "￥20 x 3份" and "￥60". Otherwise the service row applies that
     * first passenger's fee to everyone, so a fee of 5.0 with 2 passengers gives "￥10.0".
     */
    fun initData() {
        val jsonPassengers = intent.getStringExtra("pass")
        passengers = Gson().fromJson(jsonPassengers, PriceListTypeToken().type)
        (getChildViewCached(R.id.back_img) as ImageView).setOnClickListener {
            this@ActivityTrainPriceDetails.finish()
        }
        (getChildViewCached(R.id.total_price) as TextView).setText("￥" + intent.getDoubleExtra("price", 0.0))

        //--------------添加乘客意外险/保险--------------------------------
        if (passengers[0].getServiceprice()==0.0){
            (getChildViewCached(R.id.insurance_ll) as LinearLayout).setVisibility(View.VISIBLE)
            (getChildViewCached(R.id.service_ll) as LinearLayout).setVisibility(View.GONE)
            (getChildViewCached(R.id.accident_count) as TextView).setText("￥20 x "+passengers.size+"份")
            (getChildViewCached(R.id.accident_price) as TextView).setText("￥"+passengers.size*20)
        }else{
            (getChildViewCached(R.id.insurance_ll) as LinearLayout).setVisibility(View.GONE)
            (getChildViewCached(R.id.service_ll) as LinearLayout).setVisibility(View.VISIBLE)
            (getChildViewCached(R.id.service_count) as TextView).setText( "￥"+
                    passengers[0].getServiceprice()+" x "+passengers.size+"份")
            (getChildViewCached(R.id.service_price) as TextView).setText("￥"+
                    passengers.size*passengers[0].getServiceprice() )
        }

        showAdultPrice()
        showChildrenPrice()
    }

    /**
     * Counts type 1 passengers and multiplies the count by the buy price of the last one found;
     * two adults at 100.0 show "￥100.0 x 2人" and "￥200.0". With no adults the mark is empty and
     * the total is "￥0.0".
     */
    fun showAdultPrice() {
        var adultCount = 0
        var adultMark = ""
        var adultPrice = 0.0
        for (passenger in passengers) {
            if (passenger.getPastype() == 1) {//取出成人数和票价
                adultCount++
                adultMark = "￥" + passenger.getBuyprice()
                adultPrice = passenger.getBuyprice()
            }
        }
        (getChildViewCached(R.id.adult_count) as TextView).setText(adultMark + " x " + adultCount + "人")

        (getChildViewCached(R.id.adult_price) as TextView).setText("￥" + adultCount * adultPrice)

    }

    /**
     * Same calculation for type 2 passengers, using the last child's buy price as the unit price.
     */
    fun showChildrenPrice() {
        var childCount = 0
        var childMark = ""
        var childPrice = 0.0
        for (passenger in passengers) {
            if (passenger.getPastype() == 2) {
                childCount++
                childMark = "￥" + passenger.getBuyprice()
                childPrice = passenger.getBuyprice()
            }
        }
        (getChildViewCached(R.id.children_count) as TextView).setText(childMark + " x " + childCount + "人")
        (getChildViewCached(R.id.children_price) as TextView).setText("￥" + childCount * childPrice)

        // With no children, the children row and its divider are hidden, whereas the adult row
        // always stays visible.
        if (childCount == 0) {
            (getChildViewCached(R.id.children_ll) as LinearLayout).setVisibility(View.GONE)
            (getChildViewCached(R.id.children_line) as View).setVisibility(View.GONE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_train_price_details)
        initData()
    }

    private class PriceListTypeToken : TypeToken<ArrayList<TrainDataListBean.PasesBean>>()
}
