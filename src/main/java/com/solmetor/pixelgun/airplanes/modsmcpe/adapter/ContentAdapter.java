/*
 * RecyclerView adapter that binds ContentForMcpe items to card views. On each bind it decrypts the
 * stored image URL with HashKeyCipher, keyed by a string resource, loads the image with Picasso,
 * and fills in the name, the format label and a premium or free label. Holders pass taps, with the
 * adapter position, to the one listener set through setOnItemClickListener. The list passed to the
 * constructor is used directly.
 */
package com.solmetor.pixelgun.airplanes.modsmcpe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmetor.pixelgun.airplanes.modsmcpe.R;
import com.solmetor.pixelgun.airplanes.modsmcpe.utils.HashKeyCipher;
import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.ContentForMcpe;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {
    /**
     * The caller's list is used as it is, so its changes show after a notify call.
     */
    private List<ContentForMcpe> contents;
    private Context context;
    /**
     * One listener per adapter, so each screen's adapter reports to that screen.
     */
    private ContentAdapter.OnItemClickListener clickListener;
    public ContentAdapter(List<ContentForMcpe> contents, Context context){
        this.contents = contents;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // contents must be non-null.
        return contents.size();
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        // A new cipher is built for each bind, and the decrypted text is passed to Picasso as the
        // URL.
        String imageUrl = new HashKeyCipher(context.getString(R.string.hashkey)).decrypt(contents.get(position).getImageUrl());
        Picasso.with(context).load(imageUrl).into(holder.thumbnail);
        holder.title.setText(contents.get(position).getName());
        holder.formatLabel.setText(contents.get(position).getFileFormat().getLabel());

        // The item's premium flag picks both the label text and its color.
        if (contents.get(position).isPremium()) {
            holder.premiumLabel.setText("Only for Premium");
            holder.premiumLabel.setTextColor(Color.GREEN);
        } else {
            holder.premiumLabel.setText("Free content");
            holder.premiumLabel.setTextColor(Color.GRAY);
        }

    }

    /**
     * Inflates the card view for one item
     * @param parent ViewGroup -> current layout
     * @param viewType View -> card inside viewgroup
     */
    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View view = inflater.inflate(R.layout.card_map_mcpe, parent, false);
        return new ContentViewHolder(view);
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView title, formatLabel, premiumLabel;
        ImageView thumbnail;

        ContentViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            title = itemView.findViewById(R.id.textViewMapName);
            thumbnail = itemView.findViewById(R.id.imageViewMapMcpe);
            premiumLabel = itemView.findViewById(R.id.textViewMapPremium);
            formatLabel = itemView.findViewById(R.id.textViewFileFormat);
        }

        @Override
        public void onClick(View v) {
            // setOnItemClickListener must be called before any tap. The position may be
            // RecyclerView.NO_POSITION (-1) if the item was removed, and it is passed on
            // unchanged.
            clickListener.onItemClick(getAdapterPosition(), v);
        }

        @Override
        public boolean onLongClick(View v) {
            clickListener.onItemLongClick(getAdapterPosition(), v);
            // Returning false leaves the long click unconsumed.
            return false;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
        void onItemLongClick(int position, View v);
    }

    /**
     * Replaces any earlier listener; holders read the field at click time, so existing holders use
     * the new one.
     */
    public void setOnItemClickListener(ContentAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
