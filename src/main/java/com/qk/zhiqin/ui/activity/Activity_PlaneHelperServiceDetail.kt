/*
 * Loads one service product from the server and fills a detail screen with its title, price, time
 * window, booking notes, description, rules and banner image. onCreate reads the product id and
 * departure date from the intent, then setupListeners starts loadDetail, which posts both values
 * and parses the reply into a HelperDetailBean. The parsed bean is stored through setHelperDetail
 * and read back through getHelperDetail by the purchase and image click handlers. A looping
 * loading animation covers the page until a code-200 reply hides it. A failed request shows an
 * error layout whose retry button reloads.
 */
package com.qk.zhiqin.ui.activity

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.qk.zhiqin.Application.MyApplication
import com.qk.zhiqin.R
import com.qk.zhiqin.base.BaseActivity
import com.qk.zhiqin.bean.HelperDetailBean
import com.qk.zhiqin.utils.HttpHelper
import com.qk.zhiqin.utils.LogUtils
import com.qk.zhiqin.utils.ToastUtils
import com.qk.zhiqin.utils.UrlConfig
import org.xutils.http.RequestParams
import org.xutils.image.ImageOptions
import org.xutils.x

class Activity_PlaneHelperServiceDetail : BaseActivity() {
    private var loadingAnimation: AnimationDrawable? = null

    private var productId: String? = null
    private var depDate: String? = null

    private var helperDetail: HelperDetailBean? = null

    /**
     * Built once in init and reused for every banner bind, with the default banner shown both
     * while loading and on failure.
     */
    private var imageOptions: ImageOptions

    init {
        imageOptions = ImageOptions.Builder()
                .setIgnoreGif(true)
                .setCrop(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setUseMemCache(true)
                .setFailureDrawableId(R.mipmap.default_banner)
                .setLoadingDrawableId(R.mipmap.default_banner)
                .build()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_planehelper_servicedetail)
        (application as MyApplication).addActivity(this)
        var loading: ImageView? = findViewById(R.id.loading) as ImageView?
        if (loading != null)
            // The animation resource must be set before getDrawable below, or there would be no
            // AnimationDrawable to start.
            loading.setImageResource(R.drawable.load_img)
        loadingAnimation = (findViewById(R.id.loading) as ImageView?)?.getDrawable() as AnimationDrawable
        if (loadingAnimation != null) {
            loadingAnimation!!.start()
        }
        // Both extras must be read before setupListeners, because loadDetail runs from there and
        // writes them into the request body.
        productId = intent.getStringExtra("productId")
        LogUtils.log("productId==" + productId)
        depDate = intent.getStringExtra("depDate")
        LogUtils.log("depDate==" + depDate)
        setupListeners()
    }

    private fun setupListeners() {
        var ivBack = findViewById(R.id.hdetail_back) as ImageView
        ivBack.setOnClickListener { finish() }

        (findViewById(R.id.btn_searchagain) as TextView).setOnClickListener {
            // The retry hides the error layout before reloading. onError2 shows it again if the
            // request fails once more.
            val view = findViewById(R.id.error_ll) as LinearLayout?
            view?.setVisibility(View.GONE)
            loadDetail()
        }

        // The first request starts here, so it is issued during onCreate.
        loadDetail()
    }

    fun setHelperDetail(helperDetail: HelperDetailBean?) {
        this.helperDetail = helperDetail
    }

    fun getImageOptions(): ImageOptions {
        return imageOptions
    }

    fun getHelperDetail(): HelperDetailBean? {
        return helperDetail
    }


    /**
     * Posts a single "data" field built by string concatenation, so productId "P1" with no date
     * gives {"productId":"P1","depDate":""}.
     */
    fun loadDetail() {
        val url = UrlConfig.serviceProduct
        var params = RequestParams(url)
        // A null depDate would otherwise be concatenated as the text null.
        if (TextUtils.isEmpty(depDate)) {
            depDate = ""
        }
        var data = "{\"productId\":\"" + productId + "\",\"depDate\":\"" + depDate + "\"}"
        params?.addBodyParameter("data", data)
        HttpHelper.postWithLoading(params, object : HttpHelper.RequestCallback() {
            override fun onSuccess(result: String?) {
                setHelperDetail(Gson().fromJson(result, HelperDetailBean::class.java))
                // Only code 200 fills the page and hides the loading overlay; any other code shows
                // the server message as a toast and leaves the overlay up.
                if (getHelperDetail()?.code == 200) {
                    (findViewById(R.id.service_next) as TextView).setVisibility(View.VISIBLE)
                    // With zero or fewer units available, the button turns grey, reads sold out
                    // and gets no click listener in this branch.
                    if (getHelperDetail()!!.productInventory.available <= 0) {
                        (findViewById(R.id.service_next) as TextView).text = "已售罄"
                        (findViewById(R.id.service_next) as TextView).setBackgroundResource(R.color.hui2)
                    } else {
                        (findViewById(R.id.service_next) as TextView).text = "购买"
                        (findViewById(R.id.service_next) as TextView).setBackgroundResource(R.color.yellow)
                        (findViewById(R.id.service_next) as TextView).setOnClickListener {
                            // Checked on each tap, so logging in elsewhere and tapping again leads
                            // to the info screen.
                            if (!MyApplication.isLogin) {
                                startActivity(Intent(this@Activity_PlaneHelperServiceDetail, ActivityLogin::class.java))
                            } else {
                                val intent2 = Intent(this@Activity_PlaneHelperServiceDetail, Activity_Helper_Info::class.java)
                                // The whole bean is passed on as a JSON string under
                                // "helperDetail", not as a parcel.
                                intent2.putExtra("helperDetail", Gson().toJson(getHelperDetail()))
                                startActivity(intent2)
                            }
                        }
                    }
                    // The first image is bound when the response carries one; otherwise the banner binds with no url.
                    x.image().bind((findViewById(R.id.detail_img) as ImageView), getHelperDetail()!!.imageList.firstOrNull()?.url, getImageOptions())
                    (findViewById(R.id.detail_title) as TextView).text = getHelperDetail()!!.product.terminal
                    (findViewById(R.id.detail_price) as TextView).text = getHelperDetail()!!.productInventory.salePrice.toString()
                    (findViewById(R.id.detail_time) as TextView).text = getHelperDetail()!!.product.startTime + "-" + getHelperDetail()!!.product.endTime
                    (findViewById(R.id.hdetail_title) as TextView).text = getHelperDetail()!!.product.name
                    (findViewById(R.id.detail_booking) as TextView).text = getHelperDetail()!!.product.booking
                    (findViewById(R.id.detail_desc) as TextView).text = getHelperDetail()!!.product.productDesc
                    (findViewById(R.id.detail_rule) as TextView).text = getHelperDetail()!!.product.rule

                    LogUtils.log("detail_rule==" + getHelperDetail()!!.product.rule)

                    val layoutLoading = findViewById(R.id.rl_loading) as RelativeLayout?
                    layoutLoading?.setVisibility(View.GONE)
                    // The animation is stopped only after the overlay is hidden.
                    if (loadingAnimation?.isRunning()!!) {
                        loadingAnimation?.stop()
                    }
                    // Copies every image url in list order, for example 3 images give urls[0] to
                    // urls[2].
                    var urls = Array<String?>(getHelperDetail()!!.imageList.size, { i -> "" })
                    for (i in 0..getHelperDetail()!!.imageList.size - 1) {
                        urls[i] = getHelperDetail()!!.imageList[i].url
                    }
                    (findViewById(R.id.detail_img) as ImageView).setOnClickListener {
                        val intent = Intent(this@Activity_PlaneHelperServiceDetail, HotelImageActivit::class.java)
                        // "0" opens the image viewer at the first image, the same one shown in the
                        // banner.
                        intent.putExtra("select", "0")
                        intent.putExtra("imgs", urls)
                        LogUtils.log("urls===" + urls)
                        startActivity(intent)
                    }
                } else {
                    ToastUtils.showToast(getHelperDetail()?.message)
                }
            }

            // Shows the error layout; the retry button in setupListeners hides it again and calls
            // loadDetail.
            override fun onError2(ex: Throwable?, isOnCallback: Boolean) {
                val view = findViewById(R.id.error_ll) as LinearLayout?
                view?.setVisibility(View.VISIBLE)
            }
        }, this)
    }
}
