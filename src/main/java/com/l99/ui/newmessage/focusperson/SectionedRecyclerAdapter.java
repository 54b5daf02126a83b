/*
 * Wraps FocusPersonAdapter and inserts a header row before each section it reports. View types,
 * positions and ids are mapped between the combined list and the base list. setSections turns each
 * section's base start index into an adapter position and records where each letter's header sits,
 * for getMappedPosition. An observer on the base adapter resyncs the sections on every change and
 * refreshes the whole list. A removal also posts FocusChangedEvent.
 */
package com.l99.ui.newmessage.focusperson;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SectionedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private LayoutInflater inflater;

    private int headerLayoutRes;
    private int headerTextId;

    /**
     * Set to false once a base-adapter change leaves the base adapter empty; getItemCount then
     * reports 0, with no header rows.
     */
    boolean enabled = true;
    
    public FocusPersonAdapter baseAdapter;
    /**
     * Keys are adapter positions of header rows; any key absent from this map is a base item.
     */
    private SparseArray<SectionItem> sections = new SparseArray<SectionItem>();
    /**
     * Maps a LetterBar index ("#" 0, A 1 … Z 26) to the adapter position of that letter's header.
     */
    private SparseArray<Integer> sectionPositions = new SparseArray<Integer>();

    @SuppressLint("LongLogTag")
    public SectionedRecyclerAdapter(Context context, int sectionHeaderLayoutRes, int sectionHeaderTextId, RecyclerView.Adapter baseAdapter) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerLayoutRes = sectionHeaderLayoutRes;
        headerTextId = sectionHeaderTextId;

        this.context = context;
        // The constructor requires a FocusPersonAdapter, because the cast fails for any other
        // adapter.
        this.baseAdapter = (FocusPersonAdapter) baseAdapter;
        syncSections(baseAdapter);

        // Every notification triggers a full resync and notifyDataSetChanged, so the positions and
        // ranges passed in are not used.
        this.baseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                enabled = SectionedRecyclerAdapter.this.baseAdapter.getItemCount() > 0;
                syncSections(SectionedRecyclerAdapter.this.baseAdapter);
                notifyDataSetChanged();
                Log.d("SectionedRecyclerAdap", "recOnchange");
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                enabled = SectionedRecyclerAdapter.this.baseAdapter.getItemCount() > 0;
                syncSections(SectionedRecyclerAdapter.this.baseAdapter);
                notifyDataSetChanged();
                Log.d("SectionedRecyclerAdap", "recOnchangeR");
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                enabled = SectionedRecyclerAdapter.this.baseAdapter.getItemCount() > 0;
                syncSections(SectionedRecyclerAdapter.this.baseAdapter);
                notifyDataSetChanged();
                Log.d("SectionedRecyclerAdap", "recOnchangeI");
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                enabled = SectionedRecyclerAdapter.this.baseAdapter.getItemCount() > 0;
                syncSections(SectionedRecyclerAdapter.this.baseAdapter);
                notifyDataSetChanged();
                Log.d("SectionedRecyclerAdap", "recOnchangeRemove" + positionStart + "/" + itemCount);
                EventBus.getDefault().post(new FocusChangedEvent(true));
            }
        });
    }

    private void syncSections(RecyclerView.Adapter baseAdapter) {
        if (baseAdapter instanceof SectionedAdapterDelegate) {
            setSections(((SectionedAdapterDelegate) baseAdapter).getSections());
        } else {
            Log.d("SectionedRecyclerAdap", "the base adapter not implements SectionedRecyclerDelegate, please call setSections first");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeView) {
        // view type 0 is a section header row
        if (typeView == 0) {
            View view = inflater.inflate(headerLayoutRes, parent, false);
            SectionHeaderViewHolder sectionViewHolder = new SectionHeaderViewHolder(view, headerTextId);
            return sectionViewHolder;
        } else {
            // base adapter view types are shifted by one
            return baseAdapter.onCreateViewHolder(parent, typeView - 1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder sectionViewHolder, int position) {
        // Resets visibility because a recycled view may have been hidden by the branch below.
        sectionViewHolder.itemView.setVisibility(View.VISIBLE);
        if (isSectionHeader(position)) {// set section
            ((SectionHeaderViewHolder) sectionViewHolder).label.setText(sections.get(position).title);// 设置分组题目
        } else {
            if (sections.size() != 0) {
                baseAdapter.onBindViewHolder(sectionViewHolder, getBasePosition(position));
            } else {
                // no section headers: hide the row
                sectionViewHolder.itemView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows use type 0, so base types are shifted up by one; onCreateViewHolder shifts
        // them back.
        return isSectionHeader(position) ? 0 : baseAdapter.getItemViewType(getBasePosition(position)) + 1;
    }

    /**
     * Returns null for a letter that has no section; callers must handle that.
     */
    public Integer getMappedPosition(int position) {
        Integer mappedPosition = sectionPositions.get(position);
        Log.v("SectionedRecyclerAdap", "origin position: " + position + " mapped position: " + mappedPosition);
        return mappedPosition;
    }

    public void setSections(List<SectionItem> sections) {
        this.sections.clear();
        sectionPositions.clear();
        if (sections != null) {
            // Sorting by startIndex makes offset equal the number of headers placed before each
            // section.
            Collections.sort(sections, new Comparator() {
                public int compare(Object o1, Object o2) {
                    return compareSectionStart((SectionItem) o1, (SectionItem) o2);
                }

                public int compareSectionStart(SectionItem sectionItem1, SectionItem sectionItem2) {
                    return sectionItem1.startIndex == sectionItem2.startIndex ? 0 : (sectionItem1.startIndex < sectionItem2.startIndex ? -1 : 1);
                }
            });
            // Example: A at 0 with 3 items and B at 3 give headers at 0 and 4, and A's items at 1
            // to 3.
            int offset = 0; // offset positions for the headers we're adding
            for (SectionItem section : sections) {
                section.position = section.startIndex + offset;
                this.sections.append(section.position, section);
                ++offset;
                String indexStr = section.title.toString();
                // Only the title's first character is checked.
                if (indexStr.charAt(0) >= 'A' && indexStr.charAt(0) <= 'Z') {
                    sectionPositions.put(indexStr.charAt(0) - 'A' + 1 /*加#前*/, section.position);
                } else {
                    // Any title not starting with A to Z maps "#" to the top of the list, position
                    // 0.
                    sectionPositions.put(0, 0);
                }
            }
        }
    }

    /**
     * Subtracts the number of headers at or before the position. Example: headers at 0 and 4 turn
     * position 5 into base index 3. Headers return -1.
     */
    public int getBasePosition(int position) {
        if (isSectionHeader(position))
            return -1;
        int offset = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (sections.valueAt(i).position > position) {
                break;
            }
            --offset;
        }
        return position + offset;
    }

    public boolean isSectionHeader(int position) {
        return sections.get(position) != null;
    }

    @Override
    public long getItemId(int position) {
        // Headers take ids counting down from Integer.MAX_VALUE in header order: the first gets
        // MAX_VALUE, the second MAX_VALUE-1.
        return isSectionHeader(position) ? Integer.MAX_VALUE - sections.indexOfKey(position) : baseAdapter.getItemId(getBasePosition(position));
    }

    @Override
    public int getItemCount() {
        // The total is base rows plus one header per section.
        return (enabled ? baseAdapter.getItemCount() + sections.size() : 0);
    }
}
