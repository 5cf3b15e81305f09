/*
 * Lists the passengers of a flight order, each row showing the ticket numbers that belong to that
 * passenger. Both lists arrive as JSON in the "passenger" and "ticketlist" intent extras, and
 * onCreate parses them with Gson. onCreate then gives the passengers to the adapter and counts
 * them by type id for the adult, child and infant headers. Each getView call matches the
 * activity's airTickets to the passenger by id, using the shared selectedTickets list, so that
 * list only ever holds the tickets of the row drawn last. onpassgerClick closes the screen when
 * the view clicked is the back button.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.PBaseActivity;
import com.qk.zhiqin.bean.Passenger;
import com.qk.zhiqin.bean.PlaneOrderDetailBean.FlightOrderDetail.AirTicket;
import com.qk.zhiqin.utils.DateStringUtils;
import com.qk.zhiqin.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class Activity_PassgerList extends PBaseActivity {
    private TextView adtNumView, adtView, chdView, chdNumView, babyView,
            babyNumView;
    private ListView passengerListView;
    /**
     * Null when the "ticketlist" extra is missing, because Gson gives null for null JSON; getView
     * checks for this before matching tickets.
     */
    private List<AirTicket> airTickets;
    /**
     * Filled only by the loop in onCreate, which runs once per screen, so each count starts from
     * zero.
     */
    int adultCount = 0, childCount = 0, babyCount = 0;
    /**
     * Scratch list that getView clears and refills for every row it draws; it holds no state
     * between rows.
     */
    private List<AirTicket> selectedTickets = new ArrayList<>();



    /**
     * Cached in each row view's tag so a recycled row skips the findViewById lookups.
     */
    static class PassgerViewHolder {
        private TextView ticketTypeView;
        private TextView passengerNameView;
        private TextView papersTypeView;
        private TextView papersNumberView;
        private TextView goTicketNoLabel;
        private TextView goTicketNoView;
        private TextView backTicketNoView;
        private LinearLayout backTicketLayout;
    }

    private class PassgerAdapter extends BaseAdapter {
        List<Passenger> passengers;

        public PassgerAdapter(List<Passenger> passengers) {
            this.passengers = passengers;
        }

        public Passenger getPassenger(int position) {
            return passengers.get(position);
        }

        @Override
        public int getCount() {
            return passengers.size();
        }

        @Override
        public Object getItem(int arg0) {
            return getPassenger(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PassgerViewHolder holder;
            if (convertView == null) {
                holder = new PassgerViewHolder();
                convertView = LinearLayout.inflate(Activity_PassgerList.this,
                        R.layout.passgermore_list_item, null);
                holder.ticketTypeView = (TextView) convertView
                        .findViewById(R.id.ticket_type);
                holder.passengerNameView = (TextView) convertView
                        .findViewById(R.id.passger_name);
                holder.papersTypeView = (TextView) convertView
                        .findViewById(R.id.papers_type);
                holder.papersNumberView = (TextView) convertView
                        .findViewById(R.id.papers_number);
                holder.goTicketNoLabel = (TextView) convertView
                        .findViewById(R.id.ticketnotype_go);
                holder.goTicketNoView = (TextView) convertView
                        .findViewById(R.id.ticketno_go);
                holder.backTicketNoView = (TextView) convertView
                        .findViewById(R.id.ticketno_back);
                holder.backTicketLayout = (LinearLayout) convertView.findViewById(R.id.ticket_back);

                // Stores the holder so that the else branch can recover it when this view comes
                // back as convertView.
                convertView.setTag(holder);
            } else {
                holder = (PassgerViewHolder) convertView.getTag();
            }
            Passenger passenger = getPassenger(position);
            holder.ticketTypeView.setText(passenger.getPastypename());
            holder.passengerNameView.setText(passenger.getPasrname());
            holder.papersTypeView.setText(passenger.getPascardtypename());
            holder.papersNumberView.setText(passenger.getPascardno());


            // Collect the tickets belonging to this passenger
            selectedTickets.clear();
            // Keeps only the tickets whose passenger id matches this row's passenger, so with no
            // ticket list every row falls into the no-ticket case below.
            if (airTickets != null) {
                for (AirTicket ticket : airTickets) {
                    if (ticket.getPassengerid() == passenger.getId()) {
                        selectedTickets.add(ticket);
                    }
                }
            }

            // More than one ticket is taken as a round trip: a ticket with goback 1 fills the
            // outbound row and any other fills the return row. Example: tickets (goback 1, "A")
            // and (goback 2, "B") show A in the outbound row and B in the return row. A ticket
            // with an empty number hides its own row instead.
            if (selectedTickets.size() > 1) {
                holder.backTicketLayout.setVisibility(View.VISIBLE);
                for (AirTicket ticket : selectedTickets) {
                    holder.goTicketNoLabel.setText("去程票号");
                    String ticketnoString=ticket.getAirticketno();
                    if (ticket.getGoback() == 1) {
                        if(DateStringUtils.isEmpty(ticketnoString)){
                            holder.goTicketNoView.setVisibility(View.GONE);
                            holder.goTicketNoLabel.setVisibility(View.GONE);
                        }else{
                            holder.goTicketNoLabel.setVisibility(View.VISIBLE);
                            holder.goTicketNoView.setVisibility(View.VISIBLE);
                            holder.goTicketNoView.setText(ticketnoString + "");
                        }

                    } else {
                        // An empty return number hides the whole return block, including its
                        // label.
                        if(DateStringUtils.isEmpty(ticketnoString)){
                            holder.backTicketLayout.setVisibility(View.GONE);
                        }else{
                            String backnoString = ticket.getAirticketno();
                            if (!TextUtils.isEmpty(backnoString)) {
                                holder.backTicketNoView.setVisibility(View.VISIBLE);
                                holder.backTicketNoView.setText(backnoString);
                            }
                        }
                    }
                }
            } else if(selectedTickets.size()==0){
                // With no matching ticket, every ticket-number row is hidden.
                holder.backTicketLayout.setVisibility(View.GONE);
                holder.goTicketNoLabel.setVisibility(View.GONE);
                holder.goTicketNoView.setVisibility(View.GONE);
            }else{
                // With exactly one ticket the label changes to the plain "票号" and only the
                // outbound row is used, so a row recycled from a round trip must hide its return
                // block here.
                holder.backTicketLayout.setVisibility(View.GONE);
                holder.goTicketNoLabel.setVisibility(View.VISIBLE);
                holder.goTicketNoView.setVisibility(View.VISIBLE);
                holder.goTicketNoLabel.setText("票号");
                String goNoString = selectedTickets.get(0).getAirticketno();
                // When DateStringUtils.isEmpty reports the number empty, the label is hidden
                // together with the number instead of showing a blank field.
                if(DateStringUtils.isEmpty(goNoString)){
                    holder.goTicketNoView.setVisibility(View.GONE);
                    holder.goTicketNoLabel.setVisibility(View.GONE);
                }else{
                    holder.goTicketNoView.setText(goNoString+"");
                }

            }
            return convertView;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passger_list);
        passengerListView = (ListView) findViewById(R.id.passgerlist_more);
        Intent intent = getIntent();
        String passengerlistString = intent.getStringExtra("passenger");
        String ticketlistString=intent.getStringExtra("ticketlist");
        LogUtils.log("ticketlist==="+ticketlistString);
        Gson gson = new Gson();
        // The passenger list is parsed by Gson's TypeToken so the generic element type survives;
        // the same list feeds both the adapter and the counts below.
        List<Passenger> passengera = gson.fromJson(passengerlistString,
                new TypeToken<List<Passenger>>() {
                }.getType());
        airTickets = gson.fromJson(ticketlistString, new TypeToken<List<AirTicket>>() {
        }.getType());
        passengerListView.setAdapter(new PassgerAdapter(passengera));
        adtNumView = (TextView) findViewById(R.id.adt_num);
        adtView = (TextView) findViewById(R.id.adt);
        chdNumView = (TextView) findViewById(R.id.chd_num);
        chdView = (TextView) findViewById(R.id.chd);
        babyNumView = (TextView) findViewById(R.id.baby_num);
        babyView = (TextView) findViewById(R.id.baby);

        // Type id 1 counts as an adult, 2 as a child and 3 as an infant, and any other id is left
        // uncounted. Example: ids [1, 1, 2] give adultCount 2 and childCount 1, and the infant
        // header is hidden.
        for (Passenger passenger : passengera) {
            LogUtils.log("passenger.getPastype()==" + passenger.getPastypeid());
            switch (passenger.getPastypeid()) {
                case 1:
                    adultCount++;
                    break;
                case 2:
                    childCount++;
                    break;
                case 3:
                    babyCount++;
                    break;
                default:
                    break;
            }
        }
        // A count of zero hides both the label and its number; otherwise the number is shown as
        // text.
        if (adultCount == 0) {
            adtView.setVisibility(View.GONE);
            adtNumView.setVisibility(View.GONE);
        } else {
            adtNumView.setText(adultCount + "");
        }
        if (childCount == 0) {
            chdView.setVisibility(View.GONE);
            chdNumView.setVisibility(View.GONE);
        } else {
            chdNumView.setText(childCount + "");
        }
        if (babyCount == 0) {
            babyView.setVisibility(View.GONE);
            babyNumView.setVisibility(View.GONE);
        } else {
            babyNumView.setText(babyCount + "");
        }
    }

    /**
     * Dispatches clicks by view id and only acts on the back view, closing the screen; every other
     * id is ignored.
     */
    public void onpassgerClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }

}
