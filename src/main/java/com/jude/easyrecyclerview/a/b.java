/*
 * Builds a RecyclerView adapter whose rows are header rows from factory list b, then data items
 * from list a, then footer rows from factory list c. getItemViewType gives each header or footer
 * row its factory's hashCode as view type. a(ViewGroup,int) looks that type up again through e to
 * build a full-span view, and otherwise hands creation to the abstract d(ViewGroup,int). Binding
 * follows the same three-way split: factories bind their own views, and data rows go through
 * b(holder,int) to the holder's b method with the header count subtracted. The click and
 * long-click callbacks in d and e receive that same shifted data index.
 */
package com.jude.easyrecyclerview.a;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for EasyRecyclerView
 * 支持头部和底部的Adapter
 * 处理HeaderView和FooterView
 *
 * @param <T> 数据model
 */
public abstract class b<T> extends RecyclerView.Adapter{
    /**
     * Data items shown between headers and footers; data indexes from clicks and from d(int) index
     * into this list.
     */
    protected List<T> a;
    /**
     * Header factories in display order; their count is the offset subtracted from an adapter
     * position to get a data index.
     */
    protected ArrayList<a_2> b;
    /**
     * Footer factories, placed after every data item.
     */
    protected ArrayList<a_2> c;
    /**
     * Click callback for data rows. a(ViewGroup,int) checks it only while building a holder, so it
     * must be set before holders are created.
     */
    protected b_2 d;
    /**
     * Long-click callback for data rows; like d, it is read only when a holder is built.
     */
    protected c e;

    /**
     * Holds an observer of type EasyRecyclerView.a_2 in place of registering it with the base
     * adapter.
     */
    RecyclerView.AdapterDataObserver f;

    // 按viewType查找头部或底部的工厂并创建占满整行的View,找不到时返回null
    private View e(ViewGroup parent,int viewType){
        // The first factory whose hashCode equals viewType wins, and headers are searched before
        // footers.
        for (a_2 factory:b) {
            if (factory.hashCode() == viewType){
                View view = factory.a(parent);
                StaggeredGridLayoutManager.LayoutParams layoutParams;
                // Existing layout params are copied so the factory's size settings survive the
                // change to the staggered-grid type.
                if (view.getLayoutParams()!=null){
                    layoutParams = new StaggeredGridLayoutManager.LayoutParams(view.getLayoutParams());
                }else {
                    layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Full span makes a header or footer take a whole row in a
                // StaggeredGridLayoutManager.
                layoutParams.setFullSpan(true);
                view.setLayoutParams(layoutParams);
                return view;
            }
        }
        for (a_2 factory:c) {
            if (factory.hashCode() == viewType){
                View view = factory.a(parent);
                StaggeredGridLayoutManager.LayoutParams layoutParams;
                if (view.getLayoutParams()!=null){
                    layoutParams = new StaggeredGridLayoutManager.LayoutParams(view.getLayoutParams());
                }else {
                    layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                layoutParams.setFullSpan(true);
                view.setLayoutParams(layoutParams);
                return view;
            }
        }
        // null tells a(ViewGroup,int) that viewType belongs to a data row.
        return null;
    }

    /**
     * Example: 2 headers, 5 items and 1 footer give 8 rows.
     */
    @Override
    @Deprecated
    public final int getItemCount() {
        return b.size()+c.size()+a.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the raw adapter position, header rows included.
        return position;
    }

    /**
     * 头部和底部的View包装成d返回,其余交给d(ViewGroup, int)创建
     * @param parent parent
     * @param viewType viewType
     * @return ViewHolder
     */
    public final com.jude.easyrecyclerview.a.a_2 a(ViewGroup parent, int viewType){
        // 首先创建HeaderFooter的View
        View view = e(parent, viewType);
        // Header and footer rows get the empty holder d; their content is filled later through the
        // factory's a(View). Inside this class the name a_2 means the nested factory interface, so
        // the holder type is written fully qualified.
        if (view!=null){
            return new d(view);
        }else {
            // 创建数据项的ViewHolder
            final com.jude.easyrecyclerview.a.a_2 holder = d(parent, viewType);
            if (d != null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position is read at click time. With 2 headers, a tap on
                        // adapter position 4 reports data index 2.
                        d.a(holder.getAdapterPosition()-b.size());
                    }
                });
            }
            if (e != null){
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The callback's return value becomes onLongClick's result, so true
                        // consumes the long press.
                        return e.a(holder.getAdapterPosition()-b.size());
                    }
                });
            }

            return holder;
        }
    }

    /**
     * 创建数据项的ViewHolder
     *
     * @param parent parent
     * @param viewType viewType
     * @return ViewHolder
     * @see com.jude.easyrecyclerview.a.a_2
     */
    public abstract com.jude.easyrecyclerview.a.a_2 d(ViewGroup parent, int viewType);

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Observers of this type are kept in f, so the base adapter's notify methods never reach
        // them. All other observers register normally.
        if (observer instanceof EasyRecyclerView.a_2){
            this.f = observer;
        }else {
            super.registerAdapterDataObserver(observer);
        }
    }

    //*************************************************************
    // Bind View
    //*************************************************************

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because a(ViewGroup,int) creates every holder as the outer a_2 type.
        a((com.jude.easyrecyclerview.a.a_2)holder,position);
    }

    /**
     * 头部和底部交给对应的工厂绑定,其余按数据位置绑定
     * @param holder holder
     * @param position position
     */
    public final void a(com.jude.easyrecyclerview.a.a_2 holder,int position){
        // The row view's id is set to its adapter position on each bind.
        holder.itemView.setId(position);
        // Example with 2 headers, 5 items and 1 footer: positions 0 and 1 bind headers; position 7
        // gives 7-2-5=0 and binds footer 0; position 4 binds data item 2.
        if (b.size() != 0 && position < b.size()){
            b.get(position).a(holder.itemView);
        }else if (c.size()!=0 && (position-b.size()-a.size())>=0){
            c.get(position-b.size()-a.size()).a(holder.itemView);
        }else {
            b(holder,position-b.size());
        }
    }

    public int b(){
        return a.size();
    }

    /**
     * 头部和底部的viewType为工厂的hashCode,数据项的viewType由c(int)决定
     *
     * @param position position
     * @return position viewType
     * @see b#c(int)
     */
    @Override
    @Deprecated
    public final int getItemViewType(int position) {
        // c(int) must return values that differ from every factory's hashCode. Otherwise e matches
        // that factory and builds its view for a data row.
        if (b.size() != 0 && position < b.size()){
            return b.get(position).hashCode();
        }else if (c.size()!=0 && (position-b.size()-a.size())>=0){
            return c.get(position-b.size()-a.size()).hashCode();
        }else {
            return c(position-b.size());
        }
    }

    /**
     * 数据项的viewType
     *
     * @param position 数据项的位置
     *
     * @see b#getItemViewType(int)
     *
     * @return position viewType
     */
    public int c(int position){
        // Every data row shares type 0 unless this is overridden.
        return 0;
    }

    /**
     * 把该位置的数据交给holder
     *
     * @param holder holder
     * @param position 数据项的位置
     */
    public void b(com.jude.easyrecyclerview.a.a_2 holder,int position){
        // The position here is already a data index into a.
        holder.b(d(position));
    }

    //*************************************************************
    // 数据
    //*************************************************************

    /**
     * 获取该索引的数据项
     * @param position position
     * @return 数据项
     */
    public T d(int position) {
        // An index outside list a throws IndexOutOfBoundsException.
        return a.get(position);
    }

    //*************************************************************
    // Class
    //*************************************************************

    /**
     * HeaderFooterView的创建工厂
     *
     */
    public interface a_2 {

        /**
         * 根据parent创建View
         *
         * @param parent parent
         * @return View
         */
        View a(ViewGroup parent);

        /**
         * 绑定时调用,传入的view就是ViewHolder.itemView
         *
         * @param view view
         */
        void a(View view);
    }

    /**
     * 头部和底部使用的ViewHolder
     */
    private class d extends com.jude.easyrecyclerview.a.a_2{

        public d(View itemView) {
            super(itemView);
        }
    }

    public interface b_2{
        void a(int position);
    }

    public interface c{
        boolean a(int position);
    }
}
