/*
 * Runs the screen for adding or editing a frequent passenger. It validates the form and posts it
 * to a save or update endpoint, and in edit mode it can also post a delete. onCreate reads the
 * "isGp" and "edit" extras, and in edit mode parses the "result" JSON into a passenger that seeds
 * the form state. It then builds the KeyboardHelper for the card-number field before initViews
 * wires the listeners, because those listeners use the helper. Form values are kept in fields:
 * submitForm copies the views into them, and submitPassenger sends them. When cardType is 1, the
 * card field uses the custom keyboard, and an 18-character number fills in the birthday and
 * gender.
 */
package com.qk.zhiqin.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.bigkoo.pickerview.TimePickerView
import com.google.gson.Gson
import com.qk.zhiqin.R
import com.qk.zhiqin.base.BaseActivity
import com.qk.zhiqin.bean.CommonPeopleBean
import com.qk.zhiqin.utils.DateStringUtils
import com.qk.zhiqin.utils.HttpHelper
import com.qk.zhiqin.utils.KeyboardHelper
import com.qk.zhiqin.utils.LogUtils
import com.qk.zhiqin.utils.PhoneUtils
import com.qk.zhiqin.utils.PinyinUtils
import com.qk.zhiqin.utils.ToastUtils
import com.qk.zhiqin.utils.UrlConfig
import com.qk.zhiqin.view.dialog.ActionSheetDialog
import com.qk.zhiqin.view.dialog.ItemClickListener
import kotlinx.android.synthetic.main.activity_add_fare_new.*
import org.json.JSONException
import org.json.JSONObject
import org.xutils.http.RequestParams
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern

class Activity_AddFareNew : BaseActivity() {//添加常用联系人界面

    /**
     * Filled from fare_name by submitForm and sent as pasrname_add or pasrname_update.
     */
    private var passengerName: String? = null
    /**
     * 姓名拼音
     */
    private var lastName: String? = null
    private var firstName: String? = null
    /**
     * 证件类型 身份证：1 护照：2；普通港澳：6
     */
    private var cardType = 1
    /**
     * Read from tv_pascardno only inside submitForm, so edits made after a submit are not seen
     * until the next submit.
     */
    private var cardNo: String? = null
    private var phone: String? = null
    /**
     * Set early by the ID-number watcher through setBirthday, then overwritten by submitForm with
     * whatever tv_birthday shows, which also covers dates chosen in the picker.
     */
    private var birthday: String? = null
    /**
     * 性别 0：男 1：女
     */
    private var sex = 0
    /**
     * 是否是公务卡
     */
    private var isGp = false
    /**
     * 判断加载添加界面是要编辑还是添加
     */
    private var isEdit = false
    /**
     * Raw JSON from the "result" extra; only read when isEdit is true.
     */
    private var resultJson: String? = null
    /**
     * Stays null in add mode; in edit mode its id identifies the record for update and delete.
     */
    private var passenger: CommonPeopleBean.OftenPassengerListBean? = null
    /**
     * Order matters: showOptionsDialog maps positions 0..3 to card type codes 1, 2, 6 and 5.
     * Having more than two entries is also how the dialog tells this list apart from sexNames.
     */
    private val cardTypeNames = arrayOf("身份证", "护照", "港澳台通行证", "台胞证")
    /**
     * Index equals the sex code, so position 0 gives 0 (男) and position 1 gives 1 (女).
     */
    private val  sexNames =  arrayOf("男","女")
    /**
     * Passed to startActivityForResult for the bank picker; onActivityResult does not compare it.
     */
    private var requestCode = 101
    /**
     * Set from the bank picker's "bankno" extra or from the edited passenger, and sent as
     * moneycardno.
     */
    private var bankNo: String? = null
    private var email: String? = null
    /**
     * Assigned only in submitForm when isGp is true; otherwise it stays at its earlier value, null
     * on a new screen.
     */
    private var bankName: String? = null
    /**
     * Created in onCreate around tv_pascardno before initViews runs; the touch, focus and back-key
     * handlers all null-check it.
     */
    private var keyboardHelper: KeyboardHelper? = null
    /**
     * 为true时证件号输入框获得焦点不弹出证件号键盘
     */
    private var focusLocked = false
    /**
     * Created in initViews; onKeyDown dereferences it with !!, so initViews must have run first.
     */
    private var timePicker: TimePickerView? = null

    /**
     * @param titleStrs 要显示的字符
     * @param targetEditText 接收值的输入框
     */
    private fun showOptionsDialog(titleStrs: Array<String>, targetEditText: TextView) {
        keyboardHelper?.hideKeyboard()
        val dialog = ActionSheetDialog(this, titleStrs, null)
        // Not cancelable, so the sheet can only close through an item click, which dismisses it.
        dialog.cancelable(false).show()
        dialog.setOnItemClickListener(object:ItemClickListener{
            override fun onItemClick(parent:AdapterView<*>?, v:View?,position:Int,id:Long) {
                targetEditText.text = titleStrs[position]
                if (titleStrs.size > 2) {
                    when (position) {
                        0 -> setCardType(1)
                        1 -> setCardType(2)
                        2 -> setCardType(6)
                        3 -> setCardType(5)
                    }
                } else {
                    setSex(position)
                }
                dialog.dismiss()
            }

        })
       }

    /**
     * Must run after onCreate has set isGp, isEdit, passenger and keyboardHelper, because it reads
     * all of them to fill the views and attach listeners.
     */
    private fun initViews() {
        val timePickerD = findViewById<RadioGroup>(R.id.rg_gp)
        timePicker = TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY)
        timePicker?.setCancelable(false)
        //设置时间选择的回调 选择好时间后的点击事件
        timePicker?.setOnTimeSelectListener(object:TimePickerView.OnTimeSelectListener{
            override fun onTimeSelect(date:Date) {
                // Accepts only instants before now, so a date on or after the current moment is
                // rejected.
                if (date.time < Date().time) {
                    val textBirthday = findViewById<TextView>(R.id.tv_birthday)
                    textBirthday.text = DateStringUtils.formatWithPattern("yyyy-MM-dd", date.time)
                } else {
                    ToastUtils.showToastRes(R.string.birthday_today)
                    // Clearing the field makes submitForm's empty-birthday check stop the save.
                    findViewById<TextView>(R.id.tv_birthday).text = ""
                }
            }

        })
        // The radio button is checked before the listener is attached, so this preselection does
        // not run the listener; bank_line visibility is set separately below.
        if (isGp){
            timePickerD.check(R.id.yes_gp)
        }
        timePickerD.setOnCheckedChangeListener(object:RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group:RadioGroup, checkedId:Int){
                // Toggles the government-card flag and shows the bank row only while "yes" is
                // checked.
                isGp = (checkedId == R.id.yes_gp)
                bank_line.visibility = if(!isGp()) View.GONE else View.VISIBLE
            }

        });
        bank_line.visibility = if(isGp) View.VISIBLE else View.GONE
        delete.visibility = if(isEdit) View.VISIBLE else View.GONE

        if (isEdit) {
            if (passenger != null) {
                if (passenger!!.pasrname != null) {
                    fare_name.setText(passenger!!.pasrname)
                }
                // The first character is the surname and the rest is the given name, each
                // converted by PinyinUtils. For example, "张三" splits into "张" and "三". A
                // one-character name leaves both pinyin fields untouched.
                if (passenger!!.pasrname!!.length > 1) {
                    tv_lasttname.setText(PinyinUtils.toPinyinUpper(passenger!!.pasrname!!.substring(0, 1)))
                    tv_firstname.setText(PinyinUtils.toPinyinUpper(passenger!!.pasrname!!.substring(1, passenger!!.pasrname!!.length)))
                }
                if (passenger!!.pascardtypename != null) {
                    id_name.text = passenger!!.pascardtypename
                }
                if (passenger!!.pascardno != null) {
                    tv_pascardno.setText(passenger!!.pascardno)
                }
                if (passenger!!.pasphone != null) {
                    tv_phone.setText(passenger!!.pasphone)
                }
                // In edit mode the bank field is prefilled only for government-card passengers.
                if (isGp) {
                    bank_name.text = passenger!!.bankno
                }else{
                    bank_name.text = ""
                }

                // A stored sex of 0 shows 男 and any other value shows 女.
                if (passenger!!.getpSex() != null) {
                    tv_gender.text = if(passenger!!.getpSex() == 0) "男" else "女"
                }
                if (passenger!!.birthdayStr != null) {
                    tv_birthday.text = passenger!!.birthdayStr.toString()
                }
                if (passenger!!.pasemail != null) {
                    ed_email.setText(passenger!!.pasemail)
                }
            }
        }
        fare_name.addTextChangedListener(object:TextWatcher {
            override fun afterTextChanged(edit:Editable?) {

            }

            override fun beforeTextChanged(s:CharSequence?, start:Int, count:Int, after:Int) {
            }

            // Re-derives the pinyin fields on every change using the same one-character surname
            // split as the edit-mode prefill.
            override fun onTextChanged(s:CharSequence?, start:Int, before:Int, count:Int) {
                val text = s.toString()
                if (text.length > 1) {
                    tv_lasttname.setText(PinyinUtils.toPinyinUpper(text.substring(0, 1)))
                    tv_firstname.setText(PinyinUtils.toPinyinUpper(text.substring(1, text.length)))
                }
                // 粘贴的文本中含有身份证号时，拆分出证件号和中文姓名
                if (s?.length!! >= 20 && cardType == 1 ) {
                    val pattern = Pattern.compile("\\d{6}((19|20)\\d{2})((0[0-9])|(1[0-2]))(((0|1|2)[0-9])|(3[0,1]))\\d{3}[xX\\d]")
                    val matcher = pattern.matcher(s)
                    if (matcher.find()) {
                        tv_pascardno.setText(matcher.group())
                    }
                    // Matches runs of common CJK ideographs, so digits, Latin letters and
                    // punctuation are dropped from the name.
                    val pattern1 = Pattern.compile("([一-龥]+)")
                    val matcher1 = pattern1.matcher(s)
                    // Each match replaces the field text, so the last Chinese run wins. Every
                    // setText fires this watcher again with the shorter text, which updates the
                    // pinyin fields.
                    while (matcher1.find()){
                        fare_name.setText(matcher1.group())
                    }
                }
            }

        });
        tv_pascardno.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(editable:Editable){
            }

            override fun beforeTextChanged(s:CharSequence, start:Int, count:Int, after:Int) {
            }

            override fun onTextChanged(s:CharSequence, start:Int, before:Int, count:Int){
                // For an 18-character ID, characters 6–9 are the year, 10–11 the month and 12–13
                // the day. Character 16 decides gender: odd is male (0) and even is female (1).
                // For example, "19900101" at offset 6 gives "1990-01-01".
                if (cardType == 1 && s.length == 18){
                    val year = s.subSequence(6,10).toString()
                    val month = s.subSequence(10,12).toString()
                    val day = s.subSequence(12,14).toString()
                    setBirthday("$year-$month-$day")
                    // Writes the derived birthday into the visible field, since submitForm reads
                    // the birthday from tv_birthday.
                    tv_birthday.text = getBirthday()
                    // If character 16 is not a digit, the watcher returns here, leaving the
                    // birthday set but the gender unchanged.
                    var gender = s.subSequence(16, 17).toString().toIntOrNull() ?: return
                    LogUtils.log("toing==="+gender+"==="+gender % 2)
                    if ( gender% 2 == 0 ){
                        tv_gender.text = "女"
                        setSex(1)
                    }else{
                        tv_gender.text = "男"
                        setSex(0)
                    }
                }
            }
        });
        // For ID cards, the system input method is suppressed on touch-down and the custom
        // keyboard is shown on touch-up. For other card types the field becomes plain text and the
        // system keyboard is forced open. Returning false lets the EditText still handle the touch
        // for focus and cursor placement.
        tv_pascardno.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v:View, event:MotionEvent):Boolean{
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> if (cardType == 1) {
                        // On SDK 10 or lower the input type is cleared. Newer SDKs instead hide
                        // the window's soft input and call setShowSoftInputOnFocus(false) through
                        // reflection, with any failure only printed.
                        if (Build.VERSION.SDK_INT <= 10) {
                            tv_pascardno.inputType = InputType.TYPE_NULL
                        } else {
                            this@Activity_AddFareNew.window.setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                            )
                            // 获得焦点时不弹出系统输入法
                            try {
                                val cls = EditText::class.java
                                val setShowSoftInputOnFocus = cls.getMethod(
                                    "setShowSoftInputOnFocus",
                                    Boolean::class.javaPrimitiveType
                                )
                                setShowSoftInputOnFocus.setAccessible(true)
                                setShowSoftInputOnFocus.invoke(tv_pascardno, false)
                            } catch (e:Exception) {
                                e.printStackTrace()
                            }

                        }
                        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(tv_pascardno.windowToken, 0)
                    }
                    MotionEvent.ACTION_UP ->
                        if (cardType == 1 && keyboardHelper != null) {
                        keyboardHelper?.showKeyboard()
                    }
                }
                // Runs for every touch event, not just down or up, while the card type is not 1.
                if (cardType != 1) {
                    tv_pascardno.inputType = InputType.TYPE_CLASS_TEXT
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(tv_pascardno, InputMethodManager.SHOW_FORCED)
                }
                return false
            }
        });
        // Hides the custom keyboard when focus leaves the field. On gaining focus it shows the
        // keyboard only for ID cards, and only while focusLocked is false.
        tv_pascardno.setOnFocusChangeListener(object:View.OnFocusChangeListener{
            override fun onFocusChange(v:View, hasFocus:Boolean){
                if (!hasFocus) {
                    if (keyboardHelper != null)
                        keyboardHelper?.hideKeyboard()
                } else {
                    if (cardType == 1 && keyboardHelper != null && !isFocusLocked()) {
                        keyboardHelper?.showKeyboard()
                    }
                }
            }

        });
    }

    /**
     * These accessors let the anonymous listeners read and write state. setSex and setCardType
     * store only the code; callers set the matching label text themselves.
     */
    fun setBirthday(birthday:String?){
        this.birthday = birthday
    }

    fun getBirthday():String?{
        return birthday
    }

    fun setCardType(cardType:Int){
        this.cardType = cardType
    }

    fun getCardType():Int{
        return cardType
    }

    fun isGp():Boolean{
        return isGp
    }

    fun setGp(b:Boolean){
        isGp = b
    }

    fun setSex(sex:Int){
        this.sex = sex
    }

    fun isFocusLocked():Boolean{
        return this.focusLocked
    }

    /**
     * Any result that carries data is treated as the bank picker's answer, whatever the request or
     * result code. The bank name is only displayed here, because submitForm later reads it back
     * from bank_name.
     */
    override fun onActivityResult(requestCode:Int, resultCode:Int, data:Intent?){
        if (data != null) {
            val bankName: String? = data.getStringExtra("bankname")
             bankNo = data.getStringExtra("bankno")
            bank_name.text = bankName
        }
    }
    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_fare_new)
        // Defaults to a non-government passenger when the extra is missing.
        isGp = intent.getBooleanExtra("isGp",false)
        LogUtils.log("isgp==="+ isGp)
        isEdit = intent.getBooleanExtra("edit", false)
        if (isEdit) {
            resultJson = intent.getStringExtra("result")
            // Gson maps the JSON passed in "result" onto the passenger bean; the fields below seed
            // state so that unchanged selections are resubmitted as they were stored.
            passenger = Gson().fromJson(resultJson, CommonPeopleBean.OftenPassengerListBean::class.java)
            if (passenger != null) {
                bankNo = passenger!!.bankno
                bankNo = passenger!!.bankname
                sex = passenger!!.getpSex()!!.toInt()
                cardType = passenger!!.pascardtypeid
            }
        }
        // Built before initViews, which attaches listeners that call this helper.
        keyboardHelper = KeyboardHelper(this, this, findViewById<EditText>(R.id.tv_pascardno))
        initViews()
    }

    /**
     * Back first closes the custom keyboard, then the date picker; only when neither is showing
     * does the default back handling run.
     */
    override fun onKeyDown(keyCode:Int, event:KeyEvent):Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardHelper != null) {
                if (keyboardHelper!!.isKeyboardVisible()) {
                    keyboardHelper?.hideKeyboard()
                    return true
                }
            }
            if (timePicker!!.isShowing()) {
                timePicker?.dismiss()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Dispatches clicks by view id: back, delete, card-type sheet, bank picker, gender sheet,
     * birthday picker and save.
     */
    fun addFareClick(v:View){
        when (v.id) {
            R.id.back -> finish()
            R.id.delete -> deletePassenger()
            R.id.id_name -> {
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(tv_pascardno.windowToken, 0) //强制隐藏键盘
                showOptionsDialog(cardTypeNames, id_name)
            }
            R.id.bank_name -> startActivityForResult(Intent(this, BanksActivity::class.java), requestCode)
            R.id.gender -> {
                showOptionsDialog(sexNames, tv_gender)
            }
            R.id.birthday -> {
                if (keyboardHelper != null)
                    keyboardHelper!!.hideKeyboard()
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                val calendar = Calendar.getInstance()
                // Limits the picker to the current year minus 100 up to the current year, starting
                // on today's date.
                timePicker?.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR))
                timePicker?.setTime(calendar.time)
                timePicker?.show()
            }
            R.id.bt_save -> submitForm()
        }
    }

    /**
     * Checks fields in a fixed order: name and both pinyin parts, card number, phone, gender,
     * birthday, then the bank when isGp is true. The first failing check shows a toast and returns
     * without posting. ID cards need at least 18 characters, while other card types only need to
     * be non-empty.
     */
    fun submitForm(){
        passengerName = fare_name.text.toString()
        lastName = tv_lasttname.text.toString()
        firstName = tv_firstname.text.toString()
        if (TextUtils.isEmpty(passengerName) || TextUtils.isEmpty(lastName) || TextUtils.isEmpty(firstName)) {
            ToastUtils.showToast("请完善您的姓名信息")
            return
        }
        cardNo = tv_pascardno.text.toString()
        if (TextUtils.isEmpty(cardNo)) {
            ToastUtils.showToastRes(R.string.card_empty)
            return
        } else if (cardType == 1) {
            if (cardNo!!.length<18) {
                ToastUtils.showToast("请输入18位身份证号")
                return
            }
        }
        phone = tv_phone.text.toString()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToastRes(R.string.phone_empty)
            return
        } else if (!PhoneUtils.isMobile(phone)) {
            ToastUtils.showToast("请填写正确的手机号码")
            return
        }
        if (TextUtils.isEmpty(tv_gender.text)){
            ToastUtils.showToast("请选择旅客性别")
            return
        }
        birthday = tv_birthday.text.toString()
        if (TextUtils.isEmpty(birthday)) {
            ToastUtils.showToast("请选择旅客性别")
            return
        }
        email = ed_email.text.toString()
        // Both branches post the form; the government-card case only adds the bank-name check
        // first.
        if (isGp) {
            bankName = bank_name.text.toString()
            if (TextUtils.isEmpty(bankName)) {
                ToastUtils.showToast("请选择公务卡发卡行")
                return
            }
            submitPassenger()
        } else {
            submitPassenger()
        }
    }

    /**
     * 删除常用旅客
     */
    fun deletePassenger(){
        // Only reachable in edit mode, because the delete button is hidden otherwise; the
        // passenger id is sent as a string.
        val params = RequestParams(UrlConfig.deletePassenger)
        params.addBodyParameter("id", "" + passenger?.id)
        HttpHelper.postWithLoading(params, object :HttpHelper.RequestCallback(){
            override fun onSuccess2(result:String){
                // Success requires this exact response text; any other body, including the same
                // JSON with different spacing, counts as failure.
                if (result.equals("{\"result\":\"1\"}")) {
                    ToastUtils.showToastRes(R.string.delete_success)
                    finish()
                } else {
                    ToastUtils.showToastRes(R.string.delete_fail)
                }
            }

            override fun onFinished2(){

            }

        },this)
    }

    /**
     * 更新或保存常用旅客
     */
    fun submitPassenger(){
        // Add and update use parallel field sets with _add or _update suffixes; only the update
        // also sends Id_update. Names are uppercased, while the sex and card type codes are sent
        // as strings. Update posts silently, whereas add shows a loading indicator.
        var params: RequestParams
        if (isEdit) {
            params = RequestParams(UrlConfig.updatePassenger)
            params.addBodyParameter("pasrname_update", passengerName)
            params.addBodyParameter("pascardtypeid_update", "" + cardType)
            params.addBodyParameter("pasphone_update", phone)
            params.addBodyParameter("pascardno_update", cardNo)
            params.addBodyParameter("pasemail_update", email)
            params.addBodyParameter("birthdaystr_update", birthday)
            params.addBodyParameter("Id_update", "" + passenger?.id)
            // The government-card flag is sent as "1" or "0".
            params.addBodyParameter("servanttype_update", if (isGp) "1" else "0")
            params.addBodyParameter("banknametype_update", bankName)
            params.addBodyParameter("moneycardno_update", bankNo)
            params.addBodyParameter("lastName", lastName?.toUpperCase())
            params.addBodyParameter("firstName", firstName?.toUpperCase())
            params.addBodyParameter("pSex",""+sex)
            LogUtils.log(params.toString())
            HttpHelper.postSilently(params, object:HttpHelper.RequestCallback(){
                override fun onSuccess2(result:String){
                    if (result.equals("{\"result\":\"1\"}")) {
                        ToastUtils.showToastRes(R.string.edit_success)
                        finish()
                    } else {
                        ToastUtils.showToastRes(R.string.edit_fail)
                    }
                }

                override fun onFinished2(){

                }
            },this)
        } else {
            params = RequestParams(UrlConfig.savePassenger)
            params.addBodyParameter("pasrname_add", passengerName)
            params.addBodyParameter("pascardtypeid_add", "" + cardType)
            params.addBodyParameter("pasphone_add", phone)
            params.addBodyParameter("pascardno_add", cardNo)
            params.addBodyParameter("pasemail_add", email)
            params.addBodyParameter("birthdaystr_add", birthday)
            params.addBodyParameter("servanttype_add", if (isGp) "1" else "0")
            params.addBodyParameter("banknametype_add", bankName)
            params.addBodyParameter("moneycardno_add", bankNo)
            params.addBodyParameter("lastName",lastName?.toUpperCase())
            params.addBodyParameter("firstName",firstName?.toUpperCase())
            params.addBodyParameter("pSex",""+sex)
            LogUtils.log(params.toString())
            HttpHelper.postWithLoading(params, object:HttpHelper.RequestCallback(){
                override fun onSuccess2(result:String){
                    LogUtils.log(result)
                    if (result.equals("{\"result\":\"1\"}")) {
                        ToastUtils.showToastRes(R.string.add_success)
                        finish()
                    } else if (result.equals("{\"result\":\"-200\"}")) {
                        ToastUtils.showToastRes(R.string.add_card)
                    } else {
                        // Any other body is parsed for a "reason" field and shown if present. An
                        // empty reason, a missing field or non-JSON text falls back to the generic
                        // add failure message.
                        try {
                            val jsonObject = JSONObject(result)
                            val errorResult = jsonObject.getString("reason")
                            if (!DateStringUtils.isEmpty(errorResult)) {
                                ToastUtils.showToast(errorResult)
                            } else {
                                ToastUtils.showToastRes(R.string.add_fail)
                            }
                        } catch (e:JSONException){
                            e.printStackTrace()
                            ToastUtils.showToastRes(R.string.add_fail)
                        }
                    }
                }

                override fun onFinished2() {}
            },this)
        }
    }
}
