package com.l99.ui.newmessage.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.text.CommonUtils;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.newmessage.focusperson.FocusPersonAdapter;
import com.l99.ui.newmessage.focusperson.LetterBar;
import com.l99.ui.newmessage.focusperson.LetterSelectListener;
import com.l99.ui.newmessage.focusperson.SectionedRecyclerAdapter;
import com.l99.ui.newmessage.focusperson.cache.FocusPerson;
import com.l99.ui.newmessage.focusperson.cache.RelationshipDao;
import com.l99.utils.ResponseCode;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 关注的人 / 我的好友: the people I follow, or my friends (we follow each other), sorted by the
 * pinyin of their names and grouped under their initials, with a letter bar to jump to a group and
 * a search box over the names. The list comes from the local relationship cache; on opening, the
 * server's list (relationship type 1 follows or 3 friends, all pages) refreshes that cache.
 * <p>
 * Arguments (the extras of CSGoodFriendsAct): "type" ("tag_follows" makes the page the follows,
 * otherwise it lists the friends),
 * "friendArr" (ids already @-mentioned: a tap then returns the person as a mention) and "from_web"
 * (a tap returns the person to the web page that asked for a friend).
 */
public class FriendListFragmentV2 extends BaseFrag implements LetterSelectListener {

    private static final int TYPE_FOLLOWS = 1;
    private static final int TYPE_FRIENDS = 3;

    private String type;
    private ArrayList<String> addedUserIds;
    private boolean fromWeb;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SectionedRecyclerAdapter sectionedAdapter;
    private TextView letterHint;
    private TextView emptyView;
    private EditText searchEdit;

    /** the friends page's people as the server last listed them; null on the follows page */
    private Set<Long> friendIds;

    /** follows read from the server so far in the running refresh */
    private final List<NYXUser> loadedFollows = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("type");
            addedUserIds = args.getStringArrayList("friendArr");
            fromWeb = args.getBoolean("from_web", false);
        }
        if (!TextUtils.equals(type, "tag_follows")) {
            friendIds = new HashSet<>();
        }
        // the cache table of the signed-in user
        RelationshipDao.getInstance().open(getActivity().getApplicationContext());
    }

    @Override
    protected void setHeaderTop(HeaderBackTopView top) {
        top.setTitle(getString(TextUtils.equals(type, "tag_follows") ? R.string.focus_count : R.string.friend_count));
        top.setBackVisible(true);
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        searchEdit = new EditText(mActivity);
        searchEdit.setSingleLine(true);
        searchEdit.setHint("搜索");
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCachedPersons();
            }
        });
        root.addView(searchEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout listFrame = new FrameLayout(mActivity);
        recyclerView = new RecyclerView(mActivity);
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        listFrame.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        emptyView = new TextView(mActivity);
        emptyView.setText(R.string.no_more_attention);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        listFrame.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LetterBar letterBar = new LetterBar(mActivity);
        letterBar.setOnLetterSelectListener(this);
        listFrame.addView(letterBar, new FrameLayout.LayoutParams(CommonUtils.dpToPx(24.0F),
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));

        letterHint = new TextView(mActivity);
        letterHint.setTextSize(36);
        letterHint.setTextColor(Color.WHITE);
        letterHint.setBackgroundColor(Color.parseColor("#99000000"));
        letterHint.setGravity(Gravity.CENTER);
        letterHint.setVisibility(View.GONE);
        int hintSize = CommonUtils.dpToPx(72.0F);
        listFrame.addView(letterHint, new FrameLayout.LayoutParams(hintSize, hintSize, Gravity.CENTER));

        root.addView(listFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        showCachedPersons();
        loadFollows(0);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // a follow or unfollow made on another screen shows when coming back
        if (recyclerView != null) {
            showCachedPersons();
        }
    }

    /**
     * Shows the cached follows (on the friends page those the server listed as friends), or those
     * whose names hold the search text.
     */
    final void showCachedPersons() {
        String key = searchEdit.getText().toString().trim();
        RelationshipDao dao = RelationshipDao.getInstance();
        List<FocusPerson> persons = TextUtils.isEmpty(key) ? dao.getFollowedPersons() : dao.searchFollowedPersons(key);
        for (int i = persons.size() - 1; friendIds != null && i >= 0; i--) {
            if (!friendIds.contains(persons.get(i).getAccountId())) {
                persons.remove(i);
            }
        }
        showPersons(persons);
    }

    private void showPersons(List<FocusPerson> persons) {
        FocusPersonAdapter adapter = new FocusPersonAdapter(mActivity, persons);
        adapter.setAddedUserIds(addedUserIds);
        adapter.setFromGoodFriends(fromWeb);
        sectionedAdapter = new SectionedRecyclerAdapter(mActivity, android.R.layout.simple_list_item_1,
                android.R.id.text1, adapter);
        recyclerView.setAdapter(sectionedAdapter);
        emptyView.setVisibility(persons.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the page's list (follows or friends) page by page; startId 0 starts from the first page.
     */
    private void loadFollows(final long startId) {
        if (startId == 0) {
            loadedFollows.clear();
        }
        NyxApiClient.getInstance().getContactList(friendIds == null ? TYPE_FOLLOWS : TYPE_FRIENDS, startId, 0).enqueue(new ApiCallback<NYXResponse>() {
            @Override
            public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
                NYXResponse body = response.body();
                if (!isAdded() || body == null || body.code != ResponseCode.NYX_CODE_SUCCESS || body.data == null) {
                    return;
                }
                if (body.data.users != null) {
                    loadedFollows.addAll(body.data.users);
                }
                // a positive startId means more pages follow
                if (body.data.startId > 0 && body.data.users != null && !body.data.users.isEmpty()) {
                    loadFollows(body.data.startId);
                } else {
                    storeFollows();
                }
            }
        });
    }

    /**
     * Writes the complete server list into the cache and shows the page; the follows page also
     * drops cached follows the server no longer lists.
     */
    private void storeFollows() {
        RelationshipDao dao = RelationshipDao.getInstance();
        Set<Long> followedIds = new HashSet<>();
        for (NYXUser user : loadedFollows) {
            if (user.name == null) {
                user.name = "";
            }
            user.follow = 1;
            dao.saveUser(user, 0);
            followedIds.add(user.account_id);
        }
        if (friendIds != null) {
            // friends are some of the follows: the others stay cached
            friendIds.clear();
            friendIds.addAll(followedIds);
            showCachedPersons();
            return;
        }
        List<FocusPerson> persons = new ArrayList<>();
        for (FocusPerson person : dao.getFollowedPersons()) {
            if (followedIds.contains(person.getAccountId())) {
                persons.add(person);
            } else {
                dao.deleteByAccountId(person.getAccountId());
            }
        }
        if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
            showPersons(persons);
        } else {
            showCachedPersons();
        }
    }

    @Override
    public void onLetterSelected(int index, String letter, boolean isPeekUp) {
        letterHint.setText(letter);
        letterHint.setVisibility(isPeekUp ? View.GONE : View.VISIBLE);
        if (sectionedAdapter == null) {
            return;
        }
        // null when no name starts with that letter
        Integer position = sectionedAdapter.getMappedPosition(index);
        if (position != null) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }
}
