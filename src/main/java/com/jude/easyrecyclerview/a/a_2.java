package com.jude.easyrecyclerview.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView.ViewHolder
 * 覆写 b 方法来设置数据
 *
 */
public abstract class a_2<M> extends RecyclerView.ViewHolder{

    public a_2(View itemView) {
        super(itemView);
    }

    /**
     *
     * @param data 这一项的数据
     */
    public void b(M data){

    }


}
