package com.qk.zhiqin.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.TabLayout
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qk.zhiqin.R
import com.qk.zhiqin.base.BaseActivity
import com.qk.zhiqin.bean.HelperBean
import com.qk.zhiqin.bean.HelperResultBean
import com.qk.zhiqin.Application.MyApplication
import com.qk.zhiqin.utils.DateUtils2
import com.qk.zhiqin.utils.HttpHelper
import com.qk.zhiqin.utils.LogUtils
import com.qk.zhiqin.utils.ToastUtils
import com.qk.zhiqin.utils.UrlConfig

import java.util.ArrayList
import java.util.Date

import kotlinx.android.synthetic.main.activity_plane_helper__add_travel.view.*
import kotlinx.android.synthetic.main.activity_plane_helper_list.*

import org.json.JSONArray
import org.json.JSONObject
import org.xutils.http.RequestParams
import org.xutils.x

class Activity_PlaneHelperList : BaseActivity() {
    var popview: View? = null
    var popupWindow: PopupWindow? = null
        internal set
    var serviceType: Int = 0//服务类型
        internal set
    var helperBean: HelperBean? = null
        internal set
    var adapter: HelperResultAdapter? = null
        internal set
    private var page = 0//为加载更多的数据
    private var loadMore: Boolean = false//是否可以加载更多
    internal var tabIndex = 1
    internal val gson = Gson()
    internal val resultList = ArrayList<HelperResultBean>()

    private fun initViews() {
        helperlist_refresh.setProgressViewOffset(false, 0, 48)
        // The spinner is shown for the first load started from onCreate and is cleared in
        // onFinished2.
        helperlist_refresh.isRefreshing = true
        servicelist_back.setOnClickListener { finish() }
        /**
         * 1.添加PoP的View
         * 2.初始化服务的ListView
         */
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        popview = inflater.inflate(R.layout.activity_plane_helper__add_travel, null)
        // Each tab's tag (1 or 2) becomes tabIndex, which decides both the visible input field and
        // the search path on submit.
        popview!!.travel_tablayout.addTab(popview!!.travel_tablayout.newTab().setText("按航班号").setTag(1))
        popview!!.travel_tablayout.addTab(popview!!.travel_tablayout.newTab().setText("按城市查询").setTag(2))
        popview!!.travel_tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tabIndex = tab.tag as Int
                when (tabIndex) {
                    1 -> {
                        popview!!.search_flightno.visibility = View.VISIBLE
                        popview!!.search_cityname.visibility = View.GONE
                    }
                    2 -> {
                        popview!!.search_flightno.visibility = View.GONE
                        popview!!.search_cityname.visibility = View.VISIBLE
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        popview?.travel_exchange?.setOnClickListener {
            val depCity = popview!!.travel_depcity.text
            popview!!.travel_depcity.text = popview!!.travel_arrcity.text
            popview!!.travel_arrcity.text = depCity
        }
        popview!!.travel_depdate.setOnClickListener {
            val intent = Intent(this, Activity_Calendar::class.java)
            intent.putExtra("planeSingle", true)
            startActivityForResult(intent, 101)
        }
        popview!!.travel_depcity.setOnClickListener {
            val intent = Intent(this, Activity_ChooseCity::class.java)
            startActivityForResult(intent, 102)
        }
        popview!!.travel_arrcity.setOnClickListener {
            val intent = Intent(this, Activity_ChooseCity::class.java)
            startActivityForResult(intent, 103)
        }


        popview!!.helper_v.setOnClickListener { dismissPopup() }
        // Resetting the page here makes a new search start from page 1. On the flight-number tab
        // with an empty number, no query is sent, but the popup still closes.
        popview!!.btn_addtravel.setOnClickListener {
            page = 0
            when (tabIndex) {
                1 ->
                    if (!TextUtils.isEmpty(popview!!.travel_flightno.text.toString())) {
                        queryFlightInfo()

                    }
                2 -> {
                    val depCity = popview!!.travel_depcity.text.toString()//出发城市
                    helperBean!!.setDepCity(depCity)//出发城市
                    val arrCity = popview!!.travel_arrcity.text.toString()//到达城市
                    helperBean!!.setArrCity(arrCity)//到达城市
                    val depDate = popview!!.travel_depdate.text.toString()
                    helperBean!!.depDate = depDate//出发时间
                    helperBean!!.serviceType = serviceType.toString()//服务类别
                    loadServiceList()
                }
            }
            popupWindow!!.dismiss()
        }
        helperlist_search.setOnClickListener { showPopup() }
        helperlist_refresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light
                , android.R.color.holo_orange_light, android.R.color.holo_green_light)
        helperlist_refresh.setOnRefreshListener {
            // A zero delay still moves the reload to a later message-loop pass instead of running
            // it inside the refresh callback.
            Handler().postDelayed({
                page = 0
                loadServiceList()
            }, 0)
        }
        recommend_list.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            }

            // This triggers when the last visible row is one of the final two rows. For example,
            // with 20 items it fires once lastVisiblePosition reaches 18 or 19.
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int,
                                  totalItemCount: Int) {
                //是否为可以加载更多的屏幕改变事件,当前显示的最后一个可见的条目位置
                if (recommend_list.lastVisiblePosition < totalItemCount && recommend_list.lastVisiblePosition >= totalItemCount - 2 && loadMore) {//isloadmore用来控制是否显示加载更多或有更多数据。
                    // This is cleared before the request so that the stream of onScroll calls
                    // during a fling cannot start the same page twice. It is only set true again
                    // by a successful response that returns a full page.
                    loadMore = false
                    LogUtils.debug("加载更多。。。。。。服务。。。。。。。")
                    loadServiceList()
                }
            }
        })
        // 列表滚动到顶部时才允许下拉刷新
        recommend_list.viewTreeObserver.addOnScrollChangedListener { helperlist_refresh.setEnabled(recommend_list.scrollY == 0) }
    }

    /**
     * 加载服务列表
     */
    private fun loadServiceList() {
        // The page counter is bumped before the request, so callers reset it to 0 and the first
        // request sends page 1. Page 1 replaces the list, and any higher page appends to it.
        page++
        val requestPage = page
        helperBean!!.page = page.toString()//默认page传的是1
        val params = RequestParams(UrlConfig.productListByParams)
        params.addBodyParameter("data", gson.toJson(helperBean))
        HttpHelper.postSilently(params,object: HttpHelper.RequestCallback(){
            override fun onError2(throwable: Throwable?, b:Boolean) {
                error_ll.visibility=View.VISIBLE
                tv_error.text="无网络链接或请求服务器失败"
            }

            override fun onFinished2() {
                helperlist_refresh.isRefreshing=false
            }

            override fun onSuccess2(s: String?) {
                if (requestPage != page) {
                    return
                }
                try {
                    val json = JSONObject(s)
                    // Any parse or cast failure ends in the catch below and leaves the current
                    // list unchanged.
                    if (json.has("code")) {
                        val code = json["code"] as Int
                        if (code == 200) {
                            if (json.has("result")) {
                                val list= gson.fromJson<ArrayList<HelperResultBean>>(json.getString("result"), object : TypeToken<ArrayList<HelperResultBean>>() {}.type)
                                // A full page is taken to be 20 rows. A shorter page means there
                                // is no further data, so loading more stays off.
                                if (list.size < 20) {
                                    LogUtils.debug("没有更多数据！！！！！isloadmore==" + loadMore)
                                    loadMore = false
                                } else {
                                    loadMore = true
                                }
                                val resultBeen = list
                                helperlist_refresh.isRefreshing = false
                                // Earlier rows are dropped only for the first page. Both a refresh
                                // and a new search reset page to 0 first, so their results replace
                                // the list.
                                if (requestPage == 1) {
                                    resultList.clear()
                                }
                                for (i in resultBeen.indices) {
                                    resultList.add(resultBeen[i])
                                }
                                // An empty result hides the list and shows the no-service message
                                // in its place.
                                if (resultList.size == 0) {
                                    error_ll.visibility = View.VISIBLE
                                    tv_error.text = "暂无可用服务"
                                    recommend_list.visibility = View.GONE
                                } else {
                                    error_ll.visibility = View.GONE
                                    recommend_list.visibility = View.VISIBLE
                                }
                                LogUtils.debug("resultbean===" + resultList.size)
                                if (adapter == null) {
                                    adapter = HelperResultAdapter(resultList)
                                    (recommend_list as ListView).adapter = adapter
                                } else {
                                    adapter!!.notifyDataSetChanged()
                                }
                            }
                        } else if (json.has("message")) {
                            val message = json.get("message")
                            ToastUtils.showToast(message.toString())
                        }
                    }
                } catch (e: Exception) {
                }
            }

        },this)
    }

    private fun queryFlightInfo() {
        val params = RequestParams(UrlConfig.flightDynamic)
        val depCity = popview!!.travel_depdate.text.toString()//出发时间
        params.addBodyParameter("date", depCity)
        params.addBodyParameter("flightNo", popview!!.travel_flightno.text.toString())//航班号
        LogUtils.debug("航班查询===" + params.toString())
        HttpHelper.postWithLoading(params,object: HttpHelper.RequestCallback(){
            override fun onFinished2() {}

            override fun onSuccess2(result: String) {
                LogUtils.debug("Activity_FlightDetail航班详情航班查询" + result)
                try {
                    val json = JSONObject(result)
                    // The flight lookup signals success with resultCode "0000", while the service
                    // list uses code 200.
                    if (json.getString("resultCode") == "0000") {
                        if (json.has("resultData")) {
                            val array1 = json.get("resultData") as JSONArray
                            if (array1.length() == 0) {
                                ToastUtils.showToast("没有该航班号信息")
                                return
                            }
                            // Only the first flight in resultData is used for the departure and
                            // arrival cities.
                            val resultData = JSONObject(array1.get(0).toString())
                            LogUtils.debug("json===" + json.get("resultData").toString())
                            if (resultData.has("flightDep")) {
                                helperBean!!.setDepCity(resultData.get("flightDep").toString())
                            }
                            if (resultData.has("flightArr")) {
                                helperBean!!.setArrCity(resultData.get("flightArr").toString())
                            }


                        }
                        // This also runs when resultData is absent. In that case the search uses
                        // whatever cities helperBean already holds.
                        helperBean!!.serviceType = serviceType.toString()//服务类别
                        helperBean!!.depDate = popview!!.travel_depdate.text.toString()//航班时间
                        loadServiceList()
                    } else {
                        ToastUtils.showToast("没有该航班号信息")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

        },this)
    }

    /**
     * Request codes: 101 comes from the calendar, 102 is the departure city and 103 is the arrival
     * city. A null intent (for example after cancelling) leaves every field unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null) {
            val cityname = data.extras!!.getString("cityname")
            when (requestCode) {
                101 -> {
                    val date = Date(data.extras!!.getLong("date"))
                    popview!!.travel_depdate.text = DateUtils2.formatDateOnly(date)
                }
                102 -> popview!!.travel_depcity.text = cityname
                103 -> popview!!.travel_arrcity.text = cityname
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plane_helper_list)
        (application as MyApplication).addActivity(this)
        serviceType = intent.getIntExtra("type", 0)
        initViews()
        // helperBean must exist before loadServiceList runs. The popup and refresh listeners wired
        // in initViews only use it later, after a user action.
        helperBean = HelperBean()
        helperBean!!.serviceType = serviceType.toString()//服务类别
        loadServiceList()

    }

    fun showPopup() {
        // A new PopupWindow is built on every open around the same popview, so values typed or
        // chosen earlier stay in place. Setting a background drawable lets touches outside the
        // window dismiss it.
        popupWindow = PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        popupWindow!!.setFocusable(true)
        popupWindow!!.setOutsideTouchable(true)
        popupWindow!!.setBackgroundDrawable(BitmapDrawable())
        if (!popupWindow!!.isShowing) {
            popupWindow!!.showAsDropDown(helperlist_title)
        }
    }

    /**
     * This relies on showPopup having run first. helper_v lives inside the popup, so the popup
     * already exists whenever it can be clicked.
     */
    fun dismissPopup() {
        if (popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
        }

    }

    /**
     * If view is null, every field stays null, which is why the bindings below use safe calls.
     */
    class ViewHolder(view: View?) {
        var imageView: ImageView? = null
        var titleView: TextView? = null
        var infoView: TextView? = null
        var priceView: TextView? = null

        init {

            imageView = view?.findViewById<ImageView>(R.id.travel_item_img)//产品图片
            titleView = view?.findViewById<TextView>(R.id.travel_item_title) //产品名称
            infoView = view?.findViewById<TextView>(R.id.travel_item_info)
            priceView = view?.findViewById<TextView>(R.id.travel_itemprice) //价格
        }
    }

    /**
     * The adapter reads the activity's resultList and never its constructor argument. Because of
     * this, calling notifyDataSetChanged after changing that list in place is enough to update the
     * rows.
     */
    inner class HelperResultAdapter(resultBean: ArrayList<HelperResultBean>?) : BaseAdapter() {
        override fun getCount(): Int {
            return resultList.size
        }

        override fun getItem(position: Int): Any {
            return resultList[position]
        }

        override fun getItemId(position: Int): Long {

            return position.toLong()
        }

        /**
         * Recycled rows reuse the ViewHolder kept in the view's tag, so the child lookups happen
         * only once per inflated row.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            val holder: ViewHolder
            if (convertView == null) {
                convertView = View.inflate(this@Activity_PlaneHelperList, R.layout.travel_servce_listitem, null)
                holder = ViewHolder(convertView)
                convertView!!.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }
            val orderDetail = getItem(position) as HelperResultBean
            LogUtils.debug("item===" + orderDetail.toString())
            LogUtils.debug("item ===" + orderDetail.toString())
            // The listener is set again on every bind so that a recycled row opens the item it
            // currently shows.
            convertView!!.setOnClickListener {
                val intent = Intent(this@Activity_PlaneHelperList, Activity_PlaneHelperServiceDetail::class.java)
                LogUtils.debug("productId==" + orderDetail.id)
                intent.putExtra("productId", orderDetail.id.toString())
                // The departure date is passed on only when one has been picked in the popup.
                val depDate = popview!!.travel_depdate.text as String
                if (!TextUtils.isEmpty(depDate)) {
                    intent.putExtra("depDate", depDate)//服务出发时间
                }
                this@Activity_PlaneHelperList.startActivity(intent)
            }
            x.image().bind(holder.imageView, orderDetail.url)
            holder.titleView?.text = orderDetail.name
            holder.infoView?.text = orderDetail.terminal
            holder.priceView?.text = "" + orderDetail.price
            return convertView
        }
    }
}
