/*
 * List adapter for country rows. Each row shows the name, plus a letter header when it is the
 * first row carrying that letter. setCountries swaps in search results, and positionOfLetter
 * serves both header placement and the activity's letter-bar jumps.
 */
package com.l99.ui.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.l99.bed.R;

import java.util.List;

public class CountryListAdapter extends BaseAdapter {

    private List<Country> countries = null;
    private Context context;

    public CountryListAdapter(Context context, List<Country> countries) {
        super();
        this.context = context;
        this.countries = countries;
    }

    public void setCountries(List<Country> countries) {
        // Stores the caller's list reference rather than a copy, then notifies the view so the
        // rows rebind.
        this.countries = countries;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Country country = countries.get(position);
        CountryViewHolder holder;
        // Rows are recycled: a new view gets a holder as its tag, and a reused view returns its
        // holder.
        if (view == null) {
            holder = new CountryViewHolder(this);
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_country_list, null);
            holder.nameView = (TextView) view.findViewById(R.id.country_name);
            holder.letterView = (TextView) view
                    .findViewById(R.id.country_name_letter);
            view.setTag(holder);
        } else {
            holder = (CountryViewHolder) view.getTag();
        }

        // The header shows only at the first index with this letter. Example: letters [A, A, B]
        // give headers at rows 0 and 2; row 1 finds A at 0 and hides its header. This needs
        // same-letter rows to be adjacent.
        if (position == positionOfLetter(countries.get(position).getLetter())) {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(Character.toString(country.getLetter()));
        } else {
            holder.letterView.setVisibility(View.GONE);
        }

        holder.nameView.setText(countries.get(position).getName());
        return view;
    }

    public int positionOfLetter(char letter) {
        // Linear scan from the top that returns the first matching index, or -1; getView calls it
        // for every row it binds.
        for (int i = 0; i < getCount(); i++) {
            if (countries.get(i).getLetter() == letter) {
                return i;
            }
        }
        return -1;
    }
}
