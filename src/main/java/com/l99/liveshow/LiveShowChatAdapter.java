/*
 * Renders live-room chat messages into a RecyclerView, one styled text row per EMMessage.
 * addMessage appends to the list and posts the change notice through MainHandler. Binding reads
 * the message's JSON "ext" attribute into a LiveMessage and picks a message kind. buildMessageText
 * then writes a plain string and records offsets in fields, and span methods lay colours, icons
 * and click handlers over those offsets. Gift rows also get a gift image, taken from drawableCache
 * or fetched through Fresco and applied when it arrives; releaseResources empties the cache and
 * closes the Fresco references kept for fetched images.
 */
package com.l99.liveshow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.executor.MainHandler;
import com.l99.bedutils.text.CommonUtils;
import com.l99.bedutils.text.NumberSpans;
import com.l99.cache.CommonUtil;
import com.l99.e.BlockInfo;
import com.l99.e.GiftMessage;
import com.l99.e.LiveMessage;
import com.l99.e.UserInfo2;
import com.l99.im_mqtt.utils.JsonUtils;
import com.l99.im_mqtt.utils.SmileUtils;
import com.l99.ui.gift.url.GiftUrls;
import com.l99.widget.VerticalCenterImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveShowChatAdapter extends RecyclerView.Adapter<LiveShowChatViewHolder> {
    Context context;
    /**
     * Created on the first tap on a sender name and reused for every later tap.
     */
    CSLiveShowPersonalIntroductionDialogFragment introDialog;
    /**
     * addMessage appends here; getItemCount and bindMessage read it by position.
     */
    final List<EMMessage> messages = new ArrayList<>();
    /**
     * Handed to the profile dialog after a cast to LiveShowPresenterImpl.
     */
    LiveShowChatView presenter;
    /**
     * Filled lazily from Build.MODEL; a check on it chooses the gift image span type and its
     * height.
     */
    String deviceModel;
    /**
     * Set by buildMessageText to the position of the gift image in the text, and overwritten by
     * every later gift bind.
     */
    int imageOffset;
    private Spannable.Factory spannableFactory;
    /**
     * Offsets into the text built for the message being bound: messageEnd is where the body
     * starts, prefixEnd where the user name starts, giftStart where the gift name starts.
     */
    private int messageEnd;
    private int prefixEnd;
    private int giftStart;
    /**
     * Kind of the message being bound; bindMessageView sets it and buildMessageText and
     * applyMessageSpans read it in the same call, so between binds it holds the last bound row's
     * kind.
     */
    private String messageType = "common_text";
    /**
     * Maps a big-gift URL to a drawable already sized for the text line, so later binds of the
     * same gift skip the fetch.
     */
    public HashMap<String, BitmapDrawable> drawableCache = new HashMap<>();
    /**
     * Fresco references for fetched gift bitmaps, held open until releaseResources closes them.
     */
    ArrayList<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableBitmap>> pendingImages = new ArrayList<>();
    /**
     * Bound to the looper of the thread that builds the adapter; gift image callbacks post their
     * setText here.
     */
    Handler handler = new Handler();

    public LiveShowChatAdapter(Context context, LiveShowChatView presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void setPresenter(LiveShowChatView presenter) {
        this.presenter = presenter;
    }

    @Override
    public LiveShowChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public LiveShowChatViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        // Inflated without a parent, so the row root's layout params are not resolved against the
        // RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.liveshow_chatroom_item, null);
        return new LiveShowChatViewHolder(this,v);
    }
    @Override
    public void onBindViewHolder(LiveShowChatViewHolder holder, int position) {

           bindMessage(holder,position);

    }

    public void bindMessage(LiveShowChatViewHolder holder, int position) {
        EMMessage message = messages.get(position);
        // A null entry is skipped entirely, so the recycled holder keeps the text it showed
        // before.
        if (message != null)
            bindMessageView(message, holder);
    }

    private void bindMessageView(final EMMessage message, final LiveShowChatViewHolder holder) {
        // Defaults used when the ext payload lacks user or gift data.
        String userInfoId = "";
        int wealth = 0;
        int vipLevel = 0;
        String actorName = "";
        String actorPhotoUrl = "";
        String messageBody = "";
        String photoUrl = "";
        String giftId = "0";
        String userName = "";

        // Cleared first so that every early return below leaves an empty row rather than another
        // message's text.
        holder.messageText.setText("");
        // A gift image that loads later sets its text only while the row still shows this message.
        holder.messageText.setTag(message);
        // Assumes a text body; any other body type fails this cast outside the try block.
        messageBody = ((EMTextMessageBody) message.getBody()).getMessage();
        String sender = message.getFrom();

        boolean isJoin = false;
        try {
            String liveMessageStr = message.getStringAttribute("ext");
            // A message without an ext attribute is not shown.
            if (TextUtils.isEmpty(liveMessageStr))
                return;
            LiveMessage liveMessage = JsonUtils.fromJson(liveMessageStr, LiveMessage.class);
            // The type string picks the kind: gift and join clear the body, block clears it too,
            // enterBackground replaces it with a fixed notice text, and any other type is plain
            // chat.
            if (!TextUtils.isEmpty(liveMessage.getType()) && liveMessage.getType().equals("gift")) {
                messageType = "gift";
                messageBody = "";
                GiftMessage giftMessage = liveMessage.getGift();
                if (giftMessage != null) {
                    actorName = giftMessage.getName();
                    photoUrl = giftMessage.getPhotoUrl();
                    giftId = giftMessage.getGiftId();
                }
            }else if (!TextUtils.isEmpty(liveMessage.getType()) && liveMessage.getType().equals("join")) {
                messageType = "join";
                messageBody = "";
                isJoin = true;
            }else if (!TextUtils.isEmpty(liveMessage.getType()) && liveMessage.getType().equals("")) {
                messageType = "";
            }else if (!TextUtils.isEmpty(liveMessage.getType()) && liveMessage.getType().equals("block")) {
                messageType ="block";
                messageBody = "";
            }else if (!TextUtils.isEmpty(liveMessage.getType()) && liveMessage.getType().equals("enterBackground")) {
                messageType ="enterBackground";
                messageBody = "主播暂时离开一会，马上回来，不要走开哦。";
            }
            else {
                messageType = "common_text";
            }
            // User info supplies the name, wealth level, VIP level, photo URL and user id for the
            // row.
            UserInfo2 userInfo = liveMessage.getUserInfo();
            if (userInfo != null) {
                userName = userInfo.getName();
                wealth = userInfo.getWealth();
                vipLevel = userInfo.getVipLevel();
                userInfo.getLoveType();
                actorPhotoUrl = userInfo.getPhotoUrl();
                userInfoId = userInfo.getUserId();
            }
            // For block messages the blocked user's name replaces the sender's name.
            if (messageType.equals("block")){
                BlockInfo blockInfo = liveMessage.getBlockInfo();
                if (blockInfo != null){
                    userName = blockInfo.getName();
                }
            }
        } catch (Exception e) {
            // A parse failure is printed and binding continues with whatever values were set
            // before it.
            e.printStackTrace();
        }

        // Rows whose user name is empty stay blank.
        if (TextUtils.isEmpty(userName))
            return;
        String strMessage = "";
        // An enterBackground notice is shown as its body text alone, without the name and prefix
        // layout.
        if (messageType.equals("")||messageType.equals("enterBackground"))
            strMessage += messageBody;
        else
            strMessage = buildMessageText(userName, messageBody, giftId, actorName);

        Spannable span;
        try {
            // SmileUtils turns emoji codes into image spans; if it throws, a plain Spannable of
            // the same string is used, with the factory created once and kept.
            span = SmileUtils.getSmiledText(context, strMessage, 1.0F);
        } catch (Exception e) {
            if (spannableFactory == null)
                spannableFactory = Spannable.Factory.getInstance();
            span = spannableFactory.newSpannable(strMessage);
        }

        Spannable span2;

        // applyMessageSpans must follow buildMessageText, because it reads the offset fields that
        // call just recorded.
        if (messageType.equals("")||messageType.equals("enterBackground"))
            span2 = setSmileText(span,strMessage);
        else
            span2 = applyMessageSpans(span, strMessage, wealth, userName, vipLevel, messageBody, actorName, photoUrl, holder.messageText, isJoin, actorPhotoUrl, userInfoId,sender);

        holder.messageText.setText(span2, TextView.BufferType.NORMAL);
        // LinkMovementMethod is what lets the ClickableSpans in the text receive taps.
        holder.messageText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Styles a notice row and lays one clickable span over its whole text.
     */
    private Spannable setSmileText(Spannable span,String strMessage){
        NumberSpans.applyClickableStyle(span, "");
        addClickableSpan(span,strMessage);

        return span;
    }


    /**
     * Spans the whole string with a ClickableSpan that only sets colour and removes the underline;
     * its click does nothing.
     */
    private void addClickableSpan(final Spannable span,final String strMessage) {
        span.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor(""));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        }, "".length(), strMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Join and block rows get NumberSpans styling instead of a wealth icon; other rows get the
     * wealth icon at the start. Sender and body spans follow, and gift rows with a named actor
     * also get the gift name span and image.
     */
    private Spannable applyMessageSpans(Spannable span, String strMessage, int wealth, String userName,
                                        int vipLevel, String messageBody, String actorName, String photoUrl,
                                        TextView messageText, boolean isJoin, String actorPhotoUrl, String userInfoId,String sender) {

        if (messageType.equals("join")||messageType.equals("block"))
            NumberSpans.applyClickableStyle(span, "");
        else
            addIconSpan(span, NumberSpans.getWealthIcon(wealth));

        addSenderSpan(span,vipLevel, userName,wealth, actorPhotoUrl,sender,userInfoId);
        addUserNameSpan(span,messageBody,isJoin);

        if (messageType.equals("gift") && !TextUtils.isEmpty(actorName)) {
            addGiftClickSpan(span,actorName);
            addGiftImage(span,photoUrl,messageText);
        }
        return span;
    }


    /**
     * Puts the gift picture at the recorded image offset, at once from drawableCache or later
     * after a Fresco fetch.
     */
    private void addGiftImage(final Spannable span1,String photoUrl,final TextView messageText) {
        final String requestUrl = GiftUrls.getBigGiftUrl(photoUrl);
        // The row's tag and the offset are captured now, since another bind can change both before
        // the fetch finishes.
        final Object shownMessage = messageText.getTag();
        final int offset = imageOffset;
        if (drawableCache != null && drawableCache.containsKey(requestUrl)) {
            BitmapDrawable d = drawableCache.get(requestUrl);
            if (TextUtils.isEmpty(deviceModel))
                deviceModel = Build.MODEL;
            // The device-model check chooses a plain ImageSpan or a VerticalCenterImageSpan; the
            // same check later picks the image height.
            if (!TextUtils.isEmpty(deviceModel) && deviceModel.toLowerCase().startsWith("")) {
                ImageSpan imageSpan = new ImageSpan(d);
                span1.setSpan(imageSpan, imageOffset, imageOffset + "".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }else {
                VerticalCenterImageSpan imageSpan1 = new VerticalCenterImageSpan(d);
                span1.setSpan(imageSpan1, imageOffset, imageOffset + "".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } else {
            com.facebook.imagepipeline.request.ImageRequest giftRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(requestUrl)).build();

            com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline()
                    .fetchDecodedImage(giftRequest, context);

            // The cast lets a subscriber typed for CloseableBitmap listen to a CloseableImage
            // source; CallerThreadExecutor runs the callback on whichever thread delivers the
            // result, hence the post through handler.
            dataSource.subscribe((com.facebook.datasource.DataSubscriber<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>>) (com.facebook.datasource.DataSubscriber) new com.facebook.datasource.BaseDataSubscriber<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableBitmap>>() {
                @Override
                public void onNewResultImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableBitmap>> dataSource) {
                    com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableBitmap> ref = dataSource.getResult();
                    // A null result, like a failure, adds no image and leaves the row's text as it
                    // is.
                    if (ref != null) {
                        final Bitmap bitmap = ref.get().getUnderlyingBitmap();
                        final int width = bitmap.getWidth();
                        final int height = bitmap.getHeight();
                        if (TextUtils.isEmpty(deviceModel))
                            deviceModel = Build.MODEL;

                        // Width keeps the bitmap's aspect ratio at a fixed height: a 60x30 bitmap
                        // has ratio 2, giving 46 dp wide at 23 dp high or 60 dp wide at 30 dp
                        // high.
                        double ratio = (width + 0.0) / (double) height;
                        final double widthDp;

                        if (!TextUtils.isEmpty(deviceModel) && deviceModel.toLowerCase().startsWith("")) {
                            widthDp = ratio * 23;
                        } else {
                            widthDp = ratio * 30;
                        }
                        BitmapDrawable s = new BitmapDrawable(context.getResources(), bitmap);
                        if (!TextUtils.isEmpty(deviceModel) && deviceModel.toLowerCase().startsWith(""))
                            s.setBounds(0, 0, CommonUtil.dpToPx(context, (float) widthDp), CommonUtil.dpToPx(context, 23));
                        else
                            s.setBounds(0, 0, CommonUtil.dpToPx(context, (float) widthDp), CommonUtil.dpToPx(context, 30));

                        // Cached before use, so the next bind of a gift with the same URL takes
                        // the synchronous branch.
                        drawableCache.put(requestUrl, s);
                        if (!TextUtils.isEmpty(deviceModel) && deviceModel.toLowerCase().startsWith("")) {
                            ImageSpan is = new ImageSpan(s);
                            span1.setSpan(is, offset, offset + "".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else {
                            VerticalCenterImageSpan ivs = new VerticalCenterImageSpan(s);
                            span1.setSpan(ivs, offset, offset + "".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }

                        // The span is set on span1, the object the row was given, and the text is
                        // set again on the handler's thread so the view shows the new image.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (messageText.getTag() == shownMessage)
                                    messageText.setText(span1, TextView.BufferType.NORMAL);
                            }
                        });
                        // Holding the reference keeps Fresco from releasing the bitmap that the
                        // cached drawable wraps; releaseResources closes it.
                        pendingImages.add(ref);
                    }
                }

                @Override
                public void onFailureImpl(com.facebook.datasource.DataSource dataSource) {
                }
            }, com.facebook.common.executors.CallerThreadExecutor.getInstance());
        }
    }


    /**
     * Puts the wealth-level drawable over the prefix at the very start of the text.
     */
    private void addIconSpan(Spannable span1,int wealth1) {
        VerticalCenterImageSpan iconSpan = new VerticalCenterImageSpan(context, wealth1);
        span1.setSpan(iconSpan, 0, "".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Colours the gift name that starts at giftStart; tapping it does nothing.
     */
    private void addGiftClickSpan(final Spannable span1,final String actorName) {
        ClickableSpan giftSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(""));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        };
        span1.setSpan(giftSpan, giftStart, giftStart + actorName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Covers the message body from messageEnd, not the user name; isJoin picks one of two colours,
     * and taps do nothing.
     */
    private void addUserNameSpan(Spannable span1,String messageBody,final boolean isJoin) {
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                if (isJoin) {
                    ds.setColor(Color.parseColor(""));
                } else {
                    ds.setColor(Color.parseColor(""));
                }
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {

            }
        };
        span1.setSpan(clickSpan, messageEnd, messageEnd + messageBody.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Colours the sender's name by whether a VIP level is set, and opens the sender's profile
     * dialog on tap.
     */
    private void addSenderSpan(Spannable span1,final int vipLevel,String userName,final int wealth,String actorPhotoUrl,final String sender,final String userInfoId) {
        ClickableSpan senderSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                if (vipLevel == 0) {
                    ds.setColor(Color.parseColor(""));
                } else {
                    ds.setColor(Color.parseColor(""));
                }

                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
               // Taps that come too fast after the previous one are dropped.
               if(!CommonUtils.isFastDoubleClick())
                {
                    if (introDialog == null) {
                        introDialog = new CSLiveShowPersonalIntroductionDialogFragment();
                    }
                    try {

                        Bundle args = new Bundle();
                        args.putString("account_id", userInfoId);
                        args.putString("key_im_id", sender);
                        // If presenter is not a LiveShowPresenterImpl, or context is not an
                        // Activity, the exception is caught below and no dialog appears.
                        args.putSerializable("key_presenter", (LiveShowPresenterImpl) presenter);
                        introDialog.setArguments(args);
                        // Shown only when not already added, a user is logged in and the tapped id
                        // differs from the current account id; the click event is reported in
                        // every case that gets this far.
                        if (!introDialog.isAdded() && (DoveboxApp.getInstance().getCurrentUser() != null) &&
                                !("" + DoveboxApp.getInstance().getCurrentUser().account_id).equals(userInfoId))
                            introDialog.show(((Activity) context).getFragmentManager(), "CSLiveShowPersonalIntroductionDialogFragment");
                        AppUtils.reportEvent("liveP_username_click");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Covers the user name, starting at prefixEnd.
        span1.setSpan(senderSpan, prefixEnd, prefixEnd + userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Writes prefix, name, body and, for gifts, the gift name, recording offsets as it goes. With
     * a prefix of length p, name "Ann" and body "hi": prefixEnd = p, messageEnd = p + 4; for a
     * gift, giftStart = p + 7 and imageOffset = giftStart plus the gift name's length.
     */
    private String buildMessageText(String userName, String messageBody, String giftId, String actorName) {
        StringBuilder message = new StringBuilder();
        // Join and block rows get no trailing space after the prefix, so their name offset differs
        // from other rows by one.
        if (messageType.equals("join")||messageType.equals("block"))
            message.append("");
        else {
            message.append("");
            message.append(" ");
        }
        prefixEnd = message.toString().length();
        message.append(userName).append(" ");
        messageEnd = message.toString().length();
        message.append(messageBody);
        if (messageType.equals("gift")) {
            message.append(" ");
            giftStart = message.toString().length();
            message.append(actorName);
            imageOffset = message.toString().length();
            message.append("");
        }
        return message.toString();
    }


    @Override
    public int getItemViewType(int position) {
        // All rows share one view type and one layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Clears the cache before the references are closed, because each fetched cached drawable
     * wraps a bitmap those references keep alive.
     */
    public void releaseResources() {
        if (drawableCache != null) {
            drawableCache.clear();
        }
        for (com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableBitmap> ref : pendingImages) {
            if (ref != null)
                ref.close();
        }
        if (pendingImages != null) {
            pendingImages.clear();
        }
    }

    /**
     * The list changes at once, but the RecyclerView hears of it only when MainHandler runs the
     * posted notification; the position is captured before posting.
     */
    public void addMessage(@NonNull EMMessage message) {
        messages.add(message);
        final int position = messages.size() - 1;
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // While the list holds at most one message a full refresh is used instead of an
                // item insert.
                if (messages.size() <= 1) {
                    notifyDataSetChanged();
                } else {
                    notifyItemInserted(position);
                }
            }
        });
    }
}
