/*
 * Plain RecyclerView adapter, without data binding, that shows the content text of each
 * WordTranslateEntity.DataBriefed in an item_word_translate row. The holder finds the TextView
 * once, and onBindViewHolder only sets its text. The list passed in must not be null, because
 * getItemCount calls size on it directly.
 */
package com.ixleria.shuangyu.find.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.entity.WordTranslateEntity;

import java.util.List;

public class WordTranslateAdapter extends RecyclerView.Adapter<WordTranslateAdapter.WordTranslateHolder> {
    private List<WordTranslateEntity.DataBriefed> data;
    private Context context;
    public WordTranslateAdapter( Context  context  , List<WordTranslateEntity.DataBriefed> data ) {
        this.data = data ;
        this.context = context ;
    }



    @NonNull
    @Override
    public WordTranslateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params, and leaves adding the view to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_word_translate , parent , false) ;
        return new WordTranslateHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WordTranslateHolder holder, int position) {
        // Shows the element's content as it is, with no null check on the element.
        holder.tvContent.setText(data.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class WordTranslateHolder extends RecyclerView.ViewHolder {
        TextView tvContent ;
        public WordTranslateHolder(View view) {
            super(view);
            // The lookup is done once per holder, so binding a recycled row only sets the text.
            tvContent = (TextView) view.findViewById(R.id.item_word_translate_text) ;
        }
    }
}
