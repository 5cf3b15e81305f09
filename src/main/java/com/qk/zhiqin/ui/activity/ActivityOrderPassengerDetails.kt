/*
 * Shows the passengers of a train order from JSON passed in the intent, and turns the screen into
 * a refund form when the "state" extra is 1. initData parses the "pass" extra into passengers,
 * wires the buttons and, in refund mode, parses the cancel parameters. PassengerAdapter binds each
 * passenger to a row and lets rows whose ticket state is 1, 3 or 11 be checked. Checking a row
 * adds a TicketNo to selectedTickets, and ticketsByPosition tracks it by position. The refund
 * button opens a confirm dialog only when something is selected, and confirming posts the tickets,
 * cancelParam and the order id; a success code finishes all activities.
 */
package com.qk.zhiqin.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qk.zhiqin.R
import com.qk.zhiqin.bean.TrainCancelOrderRequestBean
import com.qk.zhiqin.bean.TrainDataListBean
import com.qk.zhiqin.Application.MyApplication
import com.qk.zhiqin.utils.ConfirmDialog
import com.qk.zhiqin.utils.HttpHelper
import com.qk.zhiqin.utils.LogUtils
import com.qk.zhiqin.utils.ToastUtils
import com.qk.zhiqin.utils.UrlConfig
import org.json.JSONException
import org.json.JSONObject
import org.xutils.http.RequestParams

/**
 * 功能：火车票订单乘车人页面
 */

class ActivityOrderPassengerDetails : AppCompatActivity() {
    /**
     * Lazily created map from view id to view, filled by getChildViewCached.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Parsed from the "pass" extra in initData and read by position in the adapter.
     */
    private var passengers = emptyList<TrainDataListBean.PasesBean>()
    private var refundState: Int = 0//0.乘车人界面  1.退票界面
    /**
     * Indexed by a passenger's ticket state code, so state 11 gives the last entry and state 3 the
     * fourth; blank entries give an empty label.
     */
    private val ticketStateNames = listOf("", "退票失败", "退款中", "退票失败", "退款中", "退票中",
            "退款成功", "退款失败", "退票成功", "", "", "已出票")
    /**
     * Parsed from the "cancelParam" extra only in refund mode; otherwise it stays null and
     * submitRefund sends it as null.
     */
    private var cancelParam: TrainCancelOrderRequestBean.CancelParamBean? = null
    /**
     * Tickets chosen for refund, in the order they were checked; they become the request's ticket
     * list.
     */
    private val selectedTickets = ArrayList<TrainCancelOrderRequestBean.TicketNo>()
    /**
     * Maps a list position to the TicketNo instance added for it, so unchecking removes exactly
     * that object from selectedTickets.
     */
    private val ticketsByPosition = HashMap<Int, TrainCancelOrderRequestBean.TicketNo>()

    /**
     * Calls findViewById only the first time an id is asked for, and answers later calls for that
     * id from viewCache.
     */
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
     * Reads the intent extras, fills the order number and passenger list, and switches on the
     * refund UI when "state" is 1; the back and cancel buttons both just finish the activity.
     */
    fun initData() {
        val jsonPass = intent.getStringExtra("pass")
        // The TypeToken subclass carries the generic list type that Gson needs to build PasesBean
        // elements.
        passengers = Gson().fromJson(jsonPass, PassengerListTypeToken().type)
        (getChildViewCached(R.id.back_img) as ImageView).setOnClickListener {
            this@ActivityOrderPassengerDetails.finish()
        }

        (getChildViewCached(R.id.order_no) as TextView).setText(intent.getStringExtra("orderno"))
        (getChildViewCached(R.id.passenger_lv) as ListView).setAdapter(PassengerAdapter())

        // Set after the adapter is attached, but rows are bound later during layout, so getView
        // sees this value.
        refundState = intent.getIntExtra("state", 0)
        if (refundState == 1) {//显示退票界面UI
            (getChildViewCached(R.id.titles) as TextView).setText("退票操作")
            (getChildViewCached(R.id.notice) as TextView).setVisibility(View.VISIBLE)
            (getChildViewCached(R.id.Linear_order_handling) as LinearLayout).setVisibility(View.VISIBLE)
            (getChildViewCached(R.id.notice) as TextView).setOnClickListener {
                this@ActivityOrderPassengerDetails.showRefundNotice()
            }
            cancelParam = Gson().fromJson(intent.getStringExtra("cancelParam"),
                    TrainCancelOrderRequestBean.CancelParamBean::class.java)
        }

        (getChildViewCached(R.id.cancel_refund_ticket) as TextView).setOnClickListener {
            this@ActivityOrderPassengerDetails.finish()
        }

        (getChildViewCached(R.id.txt_refund_ticket) as TextView).setOnClickListener {
            this@ActivityOrderPassengerDetails.showRefundConfirm()
        }
    }

    //显示退票提醒
    fun showRefundNotice() {
        ConfirmDialog(this)
                .setDialogTitle("退票须知")
                .setMessageFromResource(R.string.notice)
                .show()
    }

    //显示退票确认
    fun showRefundConfirm() {
        // With nothing selected, tapping the refund button does nothing and shows no message.
        if (selectedTickets.size!=0){
            ConfirmDialog(this)
                    .setDialogTitle("退票操作")
                    .setMessage("是否确定退票？")
                    .withTitleColor(Color.parseColor("#808080"))
                    .withMessageColor(Color.parseColor("#666666"))
                    .withTitleTextSize(14f)
                    .withMessageTextSize(16f)
                    .withGravity(Gravity.CENTER)
                    .setCancelButton("取消", DismissDialogListener())
                    .setConfirmButton("确定", object : ConfirmDialog.DialogClickListener {
                        override fun onClick(dialog: ConfirmDialog, which: Int) {
                            // The request is started before the dialog closes, and the dialog does
                            // not wait for the response.
                            this@ActivityOrderPassengerDetails.submitRefund()
                            dialog.dismiss()
                        }
                    }).show()
        }

    }

    /**
     * Builds the cancel request from selectedTickets, cancelParam and the "orderId" extra (0 if
     * absent), serialises it with Gson and posts it to UrlConfig.returnTrainOrder through
     * HttpHelper.postWithLoading.
     */
    fun submitRefund() {
        val trainCancelOrder = TrainCancelOrderRequestBean()
        trainCancelOrder.setTicketnos(selectedTickets)
        trainCancelOrder.setReturnParam(cancelParam)
        trainCancelOrder.setOrderTrainId(intent.getIntExtra("orderId",0))
        val toJson = RequestParams(UrlConfig.returnTrainOrder)
        // The whole request object travels as one JSON string in the "data" form field.
        toJson.addBodyParameter("data", Gson().toJson(trainCancelOrder))
        LogUtils.debug("Gson().toJson(trainCancelOrder)==>>" + Gson().toJson(trainCancelOrder))
        HttpHelper.postWithLoading(toJson, object : HttpHelper.RequestCallback() {
            override fun onFinished() {

            }

            override fun onSuccess(result: String?) {
                try {
                    // "c" == 0 means success: MyApplication.finishAllActivities() runs, then this screen
                    // closes. Any other code shows a toast; unparsable JSON is only logged, with
                    // no toast.
                    if (JSONObject(result).getInt("c") == 0) {
                        MyApplication.finishAllActivities()
                        this@ActivityOrderPassengerDetails.finish()
                    }else{
                        ToastUtils.showToastRes(R.string.request_was_aborted)
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            // On failure the base handling runs first, then the network-error toast is shown.
            override fun onError2(e: Throwable?, b: Boolean) {
                super.onError2(e, b)
                ToastUtils.showToastRes(R.string.net_error)
            }
        }, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_passenger_details)
        initData()
    }

    /**
     * Binds passengers to train_passenger_item rows, reusing recycled rows through the
     * PassengerViewHolder kept in the view tag.
     */
    inner class PassengerAdapter : BaseAdapter() {
        fun getPassenger(i: Int): TrainDataListBean.PasesBean = passengers[i]

        override fun getCount(): Int = passengers.size

        override fun getItem(i: Int): Any = getPassenger(i)

        override fun getItemId(i: Int): Long = i.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var view: View
            val viewHolder: PassengerViewHolder
            if (convertView == null) {
                view = View.inflate(this@ActivityOrderPassengerDetails, R.layout.train_passenger_item,
                        null)
                viewHolder = PassengerViewHolder(view)
                view.tag = viewHolder
            } else {
                view = convertView
                viewHolder = view.tag as PassengerViewHolder
            }
            viewHolder.nameView.setText(getPassenger(position).getPasname())
            viewHolder.typeView.setText(getPassenger(position).getTickettypename())
            // The label is looked up in ticketStateNames by state code; for example, state 5 gives
            // the sixth entry.
            viewHolder.stateView.setText(ticketStateNames[getPassenger(position).getTicketstate()])
            viewHolder.seatTypeView.setText(getPassenger(position).getSeattypename())
            viewHolder.idView.setText(getPassenger(position).getCardtypename() + "/" + getPassenger(position).getCardno())
            viewHolder.seatNoView.setText(getPassenger(position).getSeatinfo() ?: "")
            // When the "orderstate" extra equals this pending-payment text, that text replaces the
            // ticket state label on every row.
            if (this@ActivityOrderPassengerDetails.intent.getStringExtra("orderstate") == "待支付"){
                viewHolder.stateView.setText("待支付")
            }

            // The checkbox is only ever made visible here and never hidden, so in passenger mode
            // it keeps the visibility the layout gives it.
            if (refundState != 0) {
                viewHolder.checkBox.setVisibility(View.VISIBLE)
            }
            var ticketNo:TrainCancelOrderRequestBean.TicketNo?=null
            val itemState = getPassenger(position).getTicketstate()
            // Reset on each bind because rows are recycled; only states 1, 3 and 11 enable it
            // again, so a row in state 5 cannot be selected.
            viewHolder.checkBox.isEnabled = false
            if (itemState == 3) {//退票失败的可选状态
                viewHolder.checkBox.isEnabled = true
            }
            if (itemState == 1) {//退票失败的可选状态
                viewHolder.checkBox.isEnabled = true
            }
            if (itemState == 11) {//已出票的可选状态
                viewHolder.checkBox.isEnabled = true
            }
            // Tapping anywhere on the row toggles the checkbox, which fires the checked listener;
            // a disabled box ignores the tap.
            viewHolder.itemView.setOnClickListener(ToggleRowClickListener(viewHolder))
            // Replaced on every bind. The ticket added for a position is kept per position, so
            // unchecking removes that same instance and rechecking adds no duplicate.
            viewHolder.checkBox.setOnCheckedChangeListener(null)
            // The listener is cleared first so that restoring the checked state of a recycled row
            // neither adds nor removes tickets.
            viewHolder.checkBox.isChecked = ticketsByPosition.containsKey(position)
            viewHolder.checkBox.setOnCheckedChangeListener { compoundButton, b ->
                if (b) {
                    if (!ticketsByPosition.containsKey(position)) {
                        ticketNo = TrainCancelOrderRequestBean.TicketNo()
                        ticketNo?.setTicketno(getPassenger(position).getTicketno())
                        selectedTickets.add(ticketNo!!)
                        ticketsByPosition.put(position, ticketNo!!)
                    }
                } else {
                    ticketsByPosition.remove(position)?.let { selectedTickets.remove(it) }
                }
            }
            return view
        }
    }

    /**
     * Looks up the row's views once at inflation, so rebinding a recycled row needs no
     * findViewById calls.
     */
    class PassengerViewHolder(val itemView: View) {
        val nameView: TextView = itemView.findViewById(R.id.passenger_name) as TextView
        val typeView: TextView = itemView.findViewById(R.id.passenger_type) as TextView
        val stateView: TextView = itemView.findViewById(R.id.passenger_state) as TextView
        val seatTypeView: TextView = itemView.findViewById(R.id.passenger_seat) as TextView
        val idView: TextView = itemView.findViewById(R.id.passenger_id) as TextView
        val seatNoView: TextView = itemView.findViewById(R.id.passenger_seat_no) as TextView
        val checkBox: CheckBox = itemView.findViewById(R.id.passenger_check) as CheckBox
    }

    /**
     * Holds the same holder as the row, so a tap toggles that row's own checkbox.
     */
    private class ToggleRowClickListener(private val holder: PassengerViewHolder) : View.OnClickListener {
        override fun onClick(view: View) {
            if (holder.checkBox.isEnabled) {
                holder.checkBox.toggle()
            }
        }
    }

    private class PassengerListTypeToken : TypeToken<ArrayList<TrainDataListBean.PasesBean>>()

    //-----------------------弹窗取消按钮监听-----------------------
    private class DismissDialogListener : ConfirmDialog.DialogClickListener {
        override fun onClick(dialog: ConfirmDialog, which: Int) {
            dialog.dismiss()
        }
    }
}
