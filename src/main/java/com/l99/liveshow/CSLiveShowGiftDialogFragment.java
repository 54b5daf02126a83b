/*
 * Shows a bottom-docked gift picker: presents are split into pages of 8, each page a 4-column
 * grid, with one dot per page, the user's balance, and send and recharge buttons. A
 * LiveShowPresentPresenter is built with this view in onCreateView and then fills it through
 * showPresentList, showPageCount and showLongbiBalance. Picking a grid item stores that present's
 * data in fields, and the send button passes them to presenter.onGiftSent. A sent gift comes back
 * through showGift, which forwards it to the listener read in show() and closes the dialog. Errors
 * come back through showError, where a lack of funds runs a shake animation followed by a delayed
 * blink, and sending is blocked while these run.
 */
package com.l99.liveshow;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.text.CommonUtils;
import com.l99.msg.time.MillisHolder;
import com.l99.nyx.data.dto.Present;
import com.l99.ui.bitmap.BitmapUtils;
import com.l99.ui.pay.act.RechargeActivity;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CSLiveShowGiftDialogFragment extends DialogFragment implements View.OnClickListener ,LiveShowPresentsView{

    /**
     * Backing list for every page. Each page's GiftAdapter holds a subList view of it, and it is
     * emptied in onDestroyView and showGift.
     */
    CopyOnWriteArrayList<Present> presents = new CopyOnWriteArrayList<>();

    private PagerAdapter pagerAdapter;
    private LinearLayout dotsLayout;
    /**
     * One dot per page. showPageCount rebuilds the array and selectDot recolours it.
     */
    private ImageView[] dots;
    /**
     * Index of the last selected page. It is taken modulo the dot count to pick the red dot, and
     * reset to 0 when the list is cleared.
     */
    private int currentPage;
    TextView bedMoneyText;
    private Button sendButton;
    /**
     * presentId through gifFlag hold the present chosen last, written by selectPresent and sent
     * unchanged by the send button.
     */
    private long presentId;
    private double presentPrice;
    private String presentName;
    private String presentPhotoPath;
    private int gifFlag;
    private View wealthIcon;
    View rechargeView;
    private LiveShowGiftView presenter;
    private AnimatorSet shakeAnimatorSet;
    AnimatorSet blinkAnimatorSet;
    /**
     * True from the start of the shake until the blink set ends or stopAnimations runs. While
     * true, send clicks are ignored and a lack-of-funds error does not restart the shake.
     */
    boolean animating;
    private LayoutInflater layoutInflater;
    /**
     * Read from the "key_presenter" argument in show(). It receives the gift in showGift and stays
     * null if that argument is missing or has the wrong type.
     */
    private LiveShowChatView actionListener;

    @Override
    public void setPresenter(LiveShowGiftView presenter) {
        attachPresenter(presenter);
    }

    public void attachPresenter(LiveShowGiftView presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered on every view creation and unregistered in onDismiss. Balance updates arrive
        // through onEventMainThread.
        EventBus.getDefault().register(this);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
        View view = inflater.inflate(R.layout.liveshow_gift_list, container, false);
        bindViews(view);
        // The next line dereferences presenter, so it must already be set through
        // setPresenter/attachPresenter when this object is built.
        new LiveShowPresentPresenter(this);
        presenter.onPresenterStart();
        return view;
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // Captured before onCreateView runs. createPageView uses it to inflate each grid page.
        layoutInflater = LayoutInflater.from(activity);
    }

    /**
     * Fetched in show(). Its chat views stay hidden while the dialog is up and are shown again in
     * onDismiss.
     */
    private LiveShowChatRoomView chatRoomView;

    private void bindViews(View view) {

        ViewPager viewpager = (ViewPager) view.findViewById(R.id.liveShowGiftViewPager);
        dotsLayout = (LinearLayout) view.findViewById(R.id.ll_dots);
        wealthIcon = view.findViewById(R.id.icon_liveshow_wealth);
        bedMoneyText = (TextView) view.findViewById(R.id.bed_money);
        rechargeView = view.findViewById(R.id.to_charge);

        sendButton = (Button) view.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        rechargeView.setOnClickListener(this);

        // Stays disabled until a grid item is picked, so a send always carries a chosen present.
        setSendEnabled(false);

        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // Rounds up, so 17 presents give 3 pages and an empty list gives 0 pages.
                return (int) Math.ceil(presents.size() / (double) 8);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @SuppressWarnings("ConstantConditions")
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View pageView = createPageView(container,position);
                container.addView(pageView);
                return pageView;
            }
        };
        viewpager.setAdapter(pagerAdapter);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Redraws the new page's grid so selection marks changed on other pages show, then
                // moves the red dot.
                refreshPage(position);
                selectDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Inflates one grid page showing presents [position*8, (position+1)*8), with the end clamped
     * to the list size. For example, with 17 presents page 2 shows only index 16. The page's
     * adapter is recorded in pageAdapters so refreshPage can reach it.
     */
    @NonNull
    final View createPageView(ViewGroup container,int position) {
        View giftPage = layoutInflater.inflate(R.layout.gift_recyclerview, container, false);
        RecyclerView gift_recyclerView = (RecyclerView) giftPage.findViewById(R.id.gift_recyclerView);
        gift_recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        int startIndex = position * 8;
        // A start past the end on a later page is moved to the last item. For example, with size
        // 10 and position 2 the start goes from 16 to 9 and the end to 10, giving a one-item
        // slice.
        if(startIndex > presents.size() && startIndex != 0) {
            startIndex = presents.size() - 1;
        }
        int endIndex = (position + 1) * 8;
        if(endIndex > presents.size()) {
            endIndex = presents.size();
        }
        GiftAdapter adapter = new GiftAdapter(getActivity(), presents.subList(startIndex, endIndex));
        // Replaces any adapter stored for this position when the pager rebuilds the page.
        pageAdapters.put(position, adapter);
        gift_recyclerView.setAdapter(adapter);
        adapter.setOnGiftSelectListener(new GiftSelectListener() {
            @Override
            public void onGiftSelected(int position, List<Present> items) {
                Present item = items.get(position);
                int page = selectPresent(item);
                setSendEnabled(true);
                refreshPage(page);
            }
        });
        return giftPage;
    }

    private void setSendEnabled(boolean enabled) {
        sendButton.setEnabled(enabled);
    }

    /**
     * Compares present ids across the whole list, sets the selected flag on matches and clears it
     * on all others. The page is i/8 computed with integer division before Math.ceil, so i = 9
     * gives page 1. If ids repeat, the last match's page is returned. The chosen present's data is
     * then copied into the send fields.
     */
    private int selectPresent(Present present) {
        int page = 0;
        for(int i = 0; i < presents.size(); i++) {
            if(present.getPresent_id() == presents.get(i).getPresent_id()) {
                presents.get(i).setSelected(true);
                page = (int) Math.ceil(i / 8);
            } else {
                presents.get(i).setSelected(false);
            }
        }
        presentId = present.present_id;
        presentPrice = present.present_price;
        presentName = present.getPresent_name();
        presentPhotoPath = present.getPresent_photoPath();
        gifFlag = present.getGifFlag();
        return page;
    }

    final void refreshPage(int index) {
        // Pages never instantiated have no adapter, so nothing is redrawn for them.
        if(pageAdapters.get(index) != null)
            pageAdapters.get(index).notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER_HORIZONTAL);
            window.setWindowAnimations(R.style.AnimBottom);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Full width and a fixed 285dp height with no dimming. The y offset adds the status
            // bar height to the screen height.
            layoutParams.dimAmount = 0.f;//背景透明
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = CommonUtils.dpToPx(285);
            layoutParams.x = 0;
            layoutParams.y = DoveboxApp.screenHeight + BitmapUtils.getStatusBarHeight(getActivity());
            window.setAttributes(layoutParams);

        }
    }



    @Override
    public void show(FragmentManager manager, String tag){
        // The listener is read after super.show. A failed cast is caught and printed, leaving
        // actionListener as it was.
        super.show(manager, tag);
        if(getArguments() != null) {
            try {
                actionListener = (LiveShowChatView) getArguments().getSerializable("key_presenter");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        chatRoomView = AppSession.getInstance().getChatRoomView();
        if(chatRoomView != null){
            chatRoomView.hideChatViews();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(chatRoomView != null)
            chatRoomView.showChatViews();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the list and resets the page so a later showPresentList starts from zero. It
        // also stops the presenter and both animations.
        presents.clear();
        currentPage = 0;
        presenter.onPresenterStop();
        stopAnimations();
    }

    protected void stopAnimations() {
        // Cancels each set, drops its listeners and nulls it, so the next shake builds new sets
        // with fresh listeners.
        animating = false;
        if(blinkAnimatorSet != null) {
            if(blinkAnimatorSet.isRunning())
                blinkAnimatorSet.cancel();
            blinkAnimatorSet.removeAllListeners();
            blinkAnimatorSet = null;
        }
        if(shakeAnimatorSet != null) {
            if(shakeAnimatorSet.isRunning())
                shakeAnimatorSet.cancel();
            shakeAnimatorSet.removeAllListeners();
            shakeAnimatorSet = null;
        }
    }

    @Override
    public void showPageCount(int count){
        // A count of 0 or a detached fragment leaves the dots as they are. Otherwise the dots are
        // rebuilt, and the red one is currentPage % count, so page 3 with 2 pages marks dot 1.
        if(count == 0) return;
        if(getActivity() == null) return;
        if(dotsLayout != null) dotsLayout.removeAllViews();
        dots = new ImageView[count];
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(getActivity());

            if(i == currentPage % count){
                iv.setImageResource(R.drawable.category_dot_red);
            }else {
                iv.setImageResource(R.drawable.category_dot_black);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 0, 0);
            dotsLayout.addView(iv, params);
            dots[i] = iv;
        }
    }

    private boolean loading;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                if (!animating) {
                    // onGiftSent is called only when AppSession.isVisible() returns false;
                    // otherwise a toast is shown instead.
                    if (!AppSession.getInstance().isVisible()) {
                        presenter.onGiftSent(presentId, presentName, presentPhotoPath, gifFlag, (float) presentPrice);
                    } else {
                        CustomToast.showMessage("你已被禁言");
                    }
                }
                break;
            case R.id.to_charge:
                // The recharge view is visible only between the end of the shake and the end of
                // the blink, so clicks at other times do nothing.
                if (rechargeView.getVisibility() == View.VISIBLE) {
                    startActivity(new Intent(getActivity(), RechargeActivity.class));
                    AppUtils.reportEvent("liveP_recharge_click");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shakes the wealth icon and the balance text 10dp right and back, 5 runs of 200ms each
     * (repeat count 4). When the shake ends, the balance is swapped for the recharge view. The
     * blink set then waits 5000ms, fades recharge out over 100ms and fades the balance in over
     * 100ms, before restoring visibility and clearing animating. The animators built here are
     * added only when the set is first created; later calls restart the existing set.
     */
    protected void startShakeAnimation() {
        animating = true;
        ObjectAnimator bedIconAnimator = ObjectAnimator.ofFloat(wealthIcon, "translationX",0, CommonUtils.dpToPx(10), 0);
        bedIconAnimator.setRepeatCount(4);
        ObjectAnimator bedMoneyAnimator = ObjectAnimator.ofFloat(bedMoneyText, "translationX", 0, CommonUtils.dpToPx(10), 0);
        bedMoneyAnimator.setRepeatCount(4);
        if (shakeAnimatorSet == null) {
            shakeAnimatorSet = new AnimatorSet();
            shakeAnimatorSet.play(bedIconAnimator).with(bedMoneyAnimator);
            shakeAnimatorSet.setDuration(200);
            shakeAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    bedMoneyText.setVisibility(View.GONE);
                    bedMoneyText.setAlpha(0);
                    rechargeView.setAlpha(1);
                    rechargeView.setVisibility(View.VISIBLE);
                    ObjectAnimator bedMoneyShower = ObjectAnimator.ofFloat(bedMoneyText, "alpha", 0, 1);
                    ObjectAnimator rechargeHider = ObjectAnimator.ofFloat(rechargeView, "alpha", 1, 0);
                    if (blinkAnimatorSet == null) {
                        blinkAnimatorSet = new AnimatorSet();
                        blinkAnimatorSet.play(rechargeHider).before(bedMoneyShower);
                        blinkAnimatorSet.setDuration(100);
                        blinkAnimatorSet.setStartDelay(5000);
                        blinkAnimatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                animating = false;
                                rechargeView.setVisibility(View.GONE);
                                bedMoneyText.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                    blinkAnimatorSet.start();
                }
            });
        }
        shakeAnimatorSet.start();
    }

    final void selectDot(int index) {
        // Ignored until showPageCount has built the dots. Otherwise it stores the page and marks
        // index % dot count in red.
        if(dots == null) return;
        currentPage = index;
        for(int i = 0; i < dots.length; i++) {
            if(i == index % dots.length){
                dots[i].setImageResource(R.drawable.category_dot_red);
            }else {
                dots[i].setImageResource(R.drawable.category_dot_black);
            }
        }
    }

    /**
     * Maps a page index to its grid adapter. Entries are added or replaced in createPageView, and
     * destroyItem does not remove them.
     */
    private HashMap<Integer, GiftAdapter> pageAdapters = new LinkedHashMap<>();

    @Override
    public void showPresentList(List<Present> presents) {
        // Appends to the current list rather than replacing it, then makes the pager recount its
        // pages.
        this.presents.addAll(presents);
        if(pagerAdapter != null)
            pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLongbiBalance(double longbiBalance) {
        // Drops the fraction, so 12.9 is shown as "12".
        bedMoneyText.setText(String.valueOf((int) (longbiBalance)));
    }

    @Override
    public void showGift(long presentId, String presentName, String presentPhotoPath,
                         int gifFlag, float presentPrice) {
        // Forwards the gift, closes the dialog and resets the list, the page and the animations.
        if (actionListener != null) {
            actionListener.onGiftReceived(presentId, presentName, presentPhotoPath, gifFlag, presentPrice);
        }
        dismiss();
        presents.clear();
        currentPage = 0;
        stopAnimations();
    }

    @Override
    public void showError(int errorCode) {
        // A lack-of-funds code starts the shake unless it is already running. The other listed
        // codes each show their own toast, and unlisted codes get the same message as 14003.
        // getActivity() must be attached for the string lookups.
        switch (errorCode) {
            case ResponseCode.HAVE_NO_MONEY:
                if (!animating) {
                    startShakeAnimation();
                }
                break;

            case 14001:
                CustomToast.showMessage(getActivity().getString(R.string.send_gift_reach_limit));
                break;

            case 14003:
                CustomToast.showMessage("赠送礼物失败，请重试!");
                break;

            case 14103:
                CustomToast.showMessage(getActivity().getString(R.string.send_gift_over_content));
                break;
            default:
                CustomToast.showMessage("赠送礼物失败，请重试!");
                break;
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Returns the flag set through setLoading.
     */
    @Override
    public boolean isPresentsVisible() {
        return loading;
    }

    public void onEventMainThread(MillisHolder millisHolder) {
        // Delivered on the main thread by EventBus. The held millis value overwrites what
        // showLongbiBalance wrote.
        if (bedMoneyText != null)
            bedMoneyText.setText("" + millisHolder.getMillis());
    }
}
