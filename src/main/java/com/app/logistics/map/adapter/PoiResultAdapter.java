/*
 * Shows Baidu map POI search results as RecyclerView rows, each with a name and an address, and
 * passes the tapped row's PoiInfo to the OnAddressChooseListener given at construction. The list
 * arrives later through setData, which replaces it and redraws every row. Until then the adapter
 * reports zero items. The first row is styled as selected.
 */
package com.app.logistics.map.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.logistics.R;
import com.app.logistics.map.interfaces.OnAddressChooseListener;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResultAdapter extends RecyclerView.Adapter<PoiResultAdapter.PoiResultHolder> {

    Context context;
    /**
     * Held by reference as passed to setData. It stays null until setData is called, and
     * getItemCount treats null as an empty list.
     */
    List<PoiInfo> poiInfoList;
    OnAddressChooseListener onAddressChooseListener;

    public PoiResultAdapter(Context context, OnAddressChooseListener onAddressChooseListener){
        this.context = context;
        this.onAddressChooseListener = onAddressChooseListener;
    }

    @NonNull
    @Override
    public PoiResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_poi_result, parent, false);
        PoiResultHolder holder = new PoiResultHolder(view);
        // The listener is attached once per holder, at creation rather than on each bind, so it
        // reads the row position at tap time instead of capturing the index it was first bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition() is the row's place in the current list; a tap on a holder
                // already removed (NO_POSITION) is dropped.
                int position = holder.getAdapterPosition();
                // With no listener, taps do nothing.
                if(onAddressChooseListener != null && position != RecyclerView.NO_POSITION){
                    onAddressChooseListener.onAddressChoose(poiInfoList.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PoiResultHolder holder, int position) {
        PoiInfo poiInfo = poiInfoList.get(position);

        holder.tvAddress.setText(poiInfo.name);
        holder.tvAddressDetail.setText(poiInfo.address);

        // Row 0 gets green bold text and the selected circle. Every other row gets dark gray
        // regular text and the plain circle. Both branches set each property because a recycled
        // holder keeps the styling from its previous row.
        String textColor = position == 0 ? "#FF25b074" : "#333333";
        int color = Color.parseColor(textColor);
        holder.tvAddress.setTextColor(color);
        holder.ivCircle.setImageResource(position == 0 ? R.drawable.shape_circle_selected : R.drawable.shape_circle);
        Typeface defaultType = position == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
        holder.tvAddress.setTypeface(defaultType);
    }

    @Override
    public int getItemCount() {
        return poiInfoList == null ? 0 : poiInfoList.size();
    }

    /**
     * Every row is rebound, so the row-0 highlight moves to whatever item is now first. Passing
     * null empties the list.
     */
    public void setData(List<PoiInfo> poiInfoList){
        this.poiInfoList = poiInfoList;
        notifyDataSetChanged();
    }

    /**
     * The three child views are looked up once here, so binding does not search the layout again.
     */
    static class PoiResultHolder extends RecyclerView.ViewHolder{

        TextView tvAddress;
        TextView tvAddressDetail;
        ImageView ivCircle;

        public PoiResultHolder(@NonNull View itemView) {
            super(itemView);

            tvAddress = itemView.findViewById(R.id.tv_address);
            tvAddressDetail = itemView.findViewById(R.id.tv_address_detail);
            ivCircle = itemView.findViewById(R.id.iv_circle);

        }
    }
}
