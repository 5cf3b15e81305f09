/*
 * Fetches a list of banks from the server, shows each bank name in a list, and hands the tapped
 * bank's number and name back to the calling screen. onCreate binds the list and starts the
 * request. The success callback parses the JSON into Banks, stores its bank list in bankInfos and
 * only then attaches BankAdapter, which reads that same field. The item click handler also reads
 * bankInfos by position, so the adapter and the click share one list.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.Banks;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.util.List;

import org.xutils.http.RequestParams;

public class BanksActivity extends BaseActivity {

    private ListView listView;

    /**
     * Set only by the success callback, so it stays null until the response arrives.
     */
    private List<Banks.BankInfoMapBean> bankInfos;

    private void loadBanks() {
        RequestParams params = new RequestParams(UrlConfig.loadBankMessage);
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                // The whole response body is parsed with Gson. The adapter is attached here rather
                // than in onCreate because bankInfos has no data before this point.
                Banks banks = new Gson().fromJson(result, Banks.class);
                bankInfos = banks.getBankInfoMap();
                listView.setAdapter(new BankAdapter());
                LogUtils.log(result);
            }

            @Override
            public void onFinished2() {

            }
        }, BanksActivity.this);
    }

    /**
     * Closes the screen without calling setResult, so the caller receives none of the bank extras.
     */
    public void bankClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banks);
        listView = (ListView) findViewById(R.id.banklv);
        loadBanks();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String bankname = bankInfos.get(position).getBankname();
                Intent i = new Intent();
                // bankno is turned into a String by concatenation, so the caller reads both extras
                // as strings.
                i.putExtra("bankno", bankInfos.get(position).getBankno() + "");
                i.putExtra("bankname",bankInfos.get(position).getBankname());
                // Result code 108 marks a bank pick. The caller has to check this code before it
                // reads bankno and bankname.
                setResult(108, i);
                finish();
            }
        });
    }

    public class BankAdapter extends BaseAdapter {
        public Banks.BankInfoMapBean getBank(int position) {
            return bankInfos.get(position);
        }

        @Override
        public int getCount() {
            return bankInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return getBank(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BankViewHolder holder;
            // Rows are recycled. A new row is inflated only when convertView is null, and its
            // TextView is cached in the tag so that reused rows skip findViewById.
            if (convertView == null) {
                holder = new BankViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.bank_item, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.bank_item_name);
                convertView.setTag(holder);
            } else {
                holder = (BankViewHolder) convertView.getTag();
            }
            holder.nameView.setText(getBank(position).getBankname());
            return convertView;
        }
    }

    class BankViewHolder {
        TextView nameView;
    }
}
