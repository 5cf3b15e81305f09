/*
 * Shows the purchase notes for a flight product: a name and city header, a row of tags, and then
 * either a plain server message or a list of rules per passenger type parsed from noteJson.
 * initView does all of the setup. RuleAdapter renders each rule as a passenger-type label and
 * three nested lists, each backed by an ExplainAdapter that shows the text either as
 * "title:explanation" or as plain text.
 */
package com.qk.zhiqin.ui.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseFragment;
import com.qk.zhiqin.bean.NoteBean;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.view.MultipleTextViewGroup;
import com.qk.zhiqin.utils.MyListViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机票产品购票须知
 */

@SuppressLint("ValidFragment")
public class Fragment_PlaneRule extends BaseFragment {
    /**
     * Tag strings shown in tagGroup; nothing is shown when null.
     */
    List<String> tags;
    private String cityName;
    private String productName;
    private TextView productNameView;
    private TextView cityNameView;
    /**
     * Raw JSON response passed to the constructor and parsed only in initView.
     */
    private String noteJson;
    private MyListViewUtils ruleListView;
    private TextView resultText;
    /**
     * Each element is a map whose first key is the passenger type label and whose value holds that
     * type's rules. It stays null until parsed, and RuleAdapter counts null as empty.
     */
    private List<Map<String, NoteBean.DataBean>> rules;
    private MultipleTextViewGroup tagGroup;

    public Fragment_PlaneRule(String noteStr, String productName, String cityName, List<String> tags) {
        noteJson = noteStr;
        LogUtils.log("noteBean====" + noteStr);
        this.productName = productName;
        this.cityName = cityName;
        this.tags = tags;
        LogUtils.log("productName====" + productName);
        LogUtils.log("cityname====" + cityName);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_plane_rule, parent, false);
    }

    /**
     * Header rule: the product name goes in the name view and the city in the city view; with no
     * product name, the city is shown in the name view and the city view stays unset.
     */
    @Override
    protected void initView(View view) {
        tagGroup = (MultipleTextViewGroup) view.findViewById(R.id.main_rl);
        if (tags != null)
            tagGroup.setTextViews(tags);
        productNameView = (TextView) view.findViewById(R.id.product_name);
        cityNameView = (TextView) view.findViewById(R.id.city_name);
        if (!TextUtils.isEmpty(productName)) {//产品名称不为空，显示产品名称
            productNameView.setText(productName);
            if (!TextUtils.isEmpty(cityName)) {//城市名称不为空，显示城市名称
                cityNameView.setText(cityName);
            }
        } else if (!TextUtils.isEmpty(cityName)) {//产品名为空，城市名不为空
            productNameView.setText(cityName);
        }
        try {
            JSONObject jsonObject = new JSONObject(noteJson);
            if (jsonObject.has("resultCode")) {
                // resultCode -1 means resultData is a message shown as plain text. Any other code
                // treats resultData as a JSON array of passenger-type maps, which RuleAdapter then
                // lists.
                if (jsonObject.getInt("resultCode") == -1) {
                    if (jsonObject.has("resultData")) {
                        resultText = (TextView) view.findViewById(R.id.result);
                        resultText.setVisibility(View.VISIBLE);
                        resultText.setText(jsonObject.getString("resultData"));
                    }
                } else {
                    if (jsonObject.has("resultData")) {
                        rules = new Gson().fromJson(jsonObject
                                        .getString("resultData"),
                                new TypeToken<List<Map<String, NoteBean.DataBean>>>() {
                                }.getType());
                        tagGroup.setFocusable(false);
                        ruleListView = (MyListViewUtils) view.findViewById(R.id.rule_listview);
                        ruleListView.setFocusable(false);
                        ruleListView.setAdapter(new RuleAdapter());
                    }
                }
            }
        } catch (JSONException e) {
            // On a parse failure neither the message nor the rule list is set up, so only the
            // header and tags show.
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }
/**
 * 购票须知适配器
 */
    class RuleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Null rules (no parse yet, or a -1 response) give an empty list instead of an
            // exception.
            return rules == null ? 0 : rules.size();
        }

        public Map<String, NoteBean.DataBean> getRule(int position) {
            return rules.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getRule(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the map's first key as the row label and the bean under it, e.g. {"adult": bean}
         * gives "adult". Change and refund prices use the colon layout (type 0), and the detail
         * text uses plain layout (type 1).
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RuleViewHolder ruleViewHolder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.planerule_item_listview, null);
                ruleViewHolder = new RuleViewHolder();
                ruleViewHolder.passTypeText = (TextView) convertView.findViewById(R.id.passtype);
                ruleViewHolder.returnList = (MyListViewUtils) convertView.findViewById(R.id.return_list);
                ruleViewHolder.changeList = (MyListViewUtils) convertView.findViewById(R.id.change_list);
                ruleViewHolder.detailList = (MyListViewUtils) convertView.findViewById(R.id.detail_list);
                convertView.setTag(ruleViewHolder);
            } else {
                ruleViewHolder = (RuleViewHolder) convertView.getTag();
            }

            String keys = rules.get(position).keySet().toArray()[0].toString();
            ruleViewHolder.passTypeText.setText(keys);
            NoteBean.DataBean dataBean = getRule(position).get(keys);

            // A null list clears the adapter, so a recycled row does not keep the previous row's
            // entries.
            List<String> chang_tuiPrice = dataBean.getChangPrice();
            if (chang_tuiPrice!=null)
            ruleViewHolder.changeList.setAdapter(new ExplainAdapter(chang_tuiPrice, Integer.valueOf(0)));
            else
            ruleViewHolder.changeList.setAdapter(null);
            List<String> tuiPrice = dataBean.getRefundPrice();
            if (tuiPrice!=null)
            ruleViewHolder.returnList.setAdapter(new ExplainAdapter(tuiPrice, Integer.valueOf(0)));
            else
            ruleViewHolder.returnList.setAdapter(null);
            List<String> detail = dataBean.getTgqsm();
            if (detail!=null)
            ruleViewHolder.detailList.setAdapter(new ExplainAdapter(detail, Integer.valueOf(1)));
            else
            ruleViewHolder.detailList.setAdapter(null);
            return convertView;
        }
    }

    class RuleViewHolder {
        TextView passTypeText;
        MyListViewUtils returnList;
        MyListViewUtils changeList;
        MyListViewUtils detailList;
    }

    /**
     * 产品详细说明适配器
     */
    public class ExplainAdapter extends BaseAdapter {
        /**
         * Gets its own copy of the caller's strings, so changes to the caller's list after
         * construction are not shown.
         */
        List<String> items = new ArrayList<>();
        int type;
        /**
         * 参数说明：items 文字内容，type：0 带冒号的文字  1 纯文字
         */
        public ExplainAdapter(List<String> items, Integer type) {
            for (String item : items) {
                this.items.add(item);
            }
            this.type = type;
        }
        public String getItemText(int position) {
            return items.get(position);
        }
        @Override
        public int getCount() {
            return items.size();
        }
        @Override
        public Object getItem(int position) {
            return getItemText(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        /**
         * Type 0 splits on ":": "fee:50" gives title "fee" and explanation "50", "a:b:c" shows "a"
         * and "b" only, and text without a colon gets an empty explanation. Type 1 hides the other
         * four views and shows the whole string as the title. Any other type leaves the row as
         * inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RuleHeaderViewHolder viewHolder;
            if (convertView == null) {
                convertView = LinearLayout.inflate(getActivity(), R.layout.explain_item, null);
                viewHolder = new RuleHeaderViewHolder();
                viewHolder.titleText = (TextView) convertView.findViewById(R.id.change_title);
                viewHolder.explainText = (TextView) convertView.findViewById(R.id.price_explain);
                viewHolder.imgText = (TextView) convertView.findViewById(R.id.tv_img);
                viewHolder.afterText = (TextView) convertView.findViewById(R.id.tv_after);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (RuleHeaderViewHolder) convertView.getTag();
            }
            String item = getItemText(position);
            switch (type) {
                default:
                    break;
                case 0:
                    String[] itemStr = item.split(":");
                    viewHolder.titleText.setText(itemStr[0]);
                    viewHolder.explainText.setText(itemStr.length > 1 ? itemStr[1] : "");
                    break;
                case 1:
                    viewHolder.imgText.setVisibility(View.GONE);
                    viewHolder.afterText.setVisibility(View.GONE);
                    viewHolder.image.setVisibility(View.GONE);
                    viewHolder.explainText.setVisibility(View.GONE);
                    viewHolder.titleText.setText(item);
                    break;
            }
            return convertView;
        }
    }
    /**
     * Holds an explain row's views so a recycled row skips findViewById.
     */
    static class RuleHeaderViewHolder {
        private TextView titleText;
        private TextView explainText;
        private TextView imgText;
        private TextView afterText;
        private ImageView image;
    }
}
