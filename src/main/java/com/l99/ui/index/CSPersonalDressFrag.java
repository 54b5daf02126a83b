/*
 * onCreateView reads the item index once, then builds one DressSection per lock type, each a label
 * row plus a three-column grid whose adapter shares the section's pendant list. onResume makes
 * every section request its list again. A tap runs select, which marks one pendant across both
 * sections and passes it on through EventBus and AppState. load() later reads that AppState entry
 * to mark the same pendant again after a reload.
 */
package com.l99.ui.index;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.l99.AppState;
import com.l99.api.ApiCallback;
import com.l99.api.ApiClient;
import com.l99.api.nyx.data.PersonalDressResponse;
import com.l99.bed.R;
import com.l99.event.PendantUpdateEvent;
import com.l99.interfaces.OnItemClickListener;
import com.l99.ui.index.adapter.PendantAdapter;
import com.l99.utils.ResponseCode;
import com.l99.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One page of the dress screen, for the "item_index" argument (1 avatar pendant, 2 hall
 * background): the items to unlock (lock type 0) and the items to compose from pieces (lock type
 * 1), the first page of each. "More" opens the full list (CSMorePersonalDressAct); a tap previews
 * the item in the header and remembers it for this item index.
 */
public class CSPersonalDressFrag extends Fragment {

    /**
     * Default 1 is kept when there are no arguments or no "item_index" key.
     */
    private int itemIndex = 1;
    /**
     * Indexed by lock type, so sections[0] holds unlock items and sections[1] holds compose items.
     */
    private final DressSection[] sections = new DressSection[2];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Has to be set before the sections are built, since each adapter receives it in its
            // constructor.
            itemIndex = args.getInt("item_index", 1);
        }
        ScrollView scrollView = new ScrollView(getActivity());
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(root);
        // The loop index is passed as the lock type, so each section's lock type equals its slot
        // in the array.
        for (int lockType = 0; lockType < sections.length; lockType++) {
            sections[lockType] = new DressSection(inflater, root, lockType);
        }
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each return, so items unlocked or composed in the full list show here.
        for (DressSection section : sections) {
            // The null check covers a slot that was never filled.
            if (section != null) {
                section.load();
            }
        }
    }

    private void select(DressSection source, int position) {
        // A position past the end of this section's current list is ignored.
        if (position >= source.pendants.size()) {
            return;
        }
        PersonalDressResponse.Pendant selected = source.pendants.get(position);
        for (DressSection section : sections) {
            // Compared by identity, so the one tapped object is marked and every other pendant in
            // both sections is cleared.
            for (PersonalDressResponse.Pendant pendant : section.pendants) {
                pendant.setSelected(pendant == selected);
            }
            section.adapter.notifyDataSetChanged();
        }
        // The event carries the item index so receivers can tell pendant from background; AppState
        // keeps the choice that load() marks again after a reload.
        EventBus.getDefault().post(new PendantUpdateEvent(selected, itemIndex));
        AppState.getInstance().setSelectedPendant(selected, itemIndex);
    }

    private class DressSection {
        final int lockType;
        /**
         * The same list object is handed to the adapter, so changing it in place and calling
         * notifyDataSetChanged updates the grid.
         */
        final List<PersonalDressResponse.Pendant> pendants = new ArrayList<>();
        final PendantAdapter adapter;

        DressSection(LayoutInflater inflater, LinearLayout root, final int lockType) {
            this.lockType = lockType;
            View labelView = inflater.inflate(R.layout.item_personal_dress_label, root, false);
            ((TextView) labelView.findViewById(R.id.label)).setText(lockType == 0 ? "解锁" : "合成");
            // The full list opens with this section's item index and lock type.
            labelView.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CSMorePersonalDressAct.class);
                    intent.putExtra("item_index", itemIndex);
                    intent.putExtra("lock_type", lockType);
                    startActivity(intent);
                    getActivity().overridePendingTransition(com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
                }
            });
            root.addView(labelView);
            RecyclerView grid = new RecyclerView(getActivity());
            grid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            // With nested scrolling off, the outer ScrollView scrolls the labels and both grids as
            // one page.
            grid.setNestedScrollingEnabled(false);
            adapter = new PendantAdapter(getActivity(), pendants);
            adapter.setItemIndex(itemIndex);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Passes this section so select reads the position from this section's list.
                    select(DressSection.this, position);
                }
            });
            grid.setAdapter(adapter);
            root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        void load() {
            ApiClient.getInstance().getPersonalDress(itemIndex, lockType, 0).enqueue(new ApiCallback<PersonalDressResponse>() {
                @Override
                public void onResponse(Call<PersonalDressResponse> call, Response<PersonalDressResponse> response) {
                    super.onResponse(call, response);
                    // A response that arrives after the fragment is detached, or without a body,
                    // changes nothing.
                    if (!isAdded() || response == null || response.body() == null) {
                        return;
                    }
                    PersonalDressResponse body = response.body();
                    // A failure code shows the server message and leaves the previous items on
                    // screen.
                    if (body.getCode() != ResponseCode.NYX_CODE_SUCCESS) {
                        ToastUtil.show(body.getMessage());
                        return;
                    }
                    // Cleared before refilling, so missing data or a null pendant list leaves the
                    // grid empty.
                    pendants.clear();
                    if (body.getData() != null && body.getData().getPendants() != null) {
                        pendants.addAll(body.getData().getPendants());
                    }
                    // The item remembered for this index stays marked after a reload.
                    PersonalDressResponse.Pendant remembered = AppState.getInstance().getSelectedPendant(itemIndex);
                    // Matched by id because reloaded items are new objects; with remembered id 7,
                    // only the item with id 7 stays marked. With nothing remembered, the flags
                    // stay as the server sent them.
                    if (remembered != null) {
                        for (PersonalDressResponse.Pendant pendant : pendants) {
                            pendant.setSelected(pendant.getId() == remembered.getId());
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
