/*
 * Builds a search-filter screen from filter definitions. It takes them from today's cache file, or
 * requests them from the server when that file is missing or unusable. The first two filters
 * become rows of checkboxes and later ones become spinners, with a location row inserted before
 * the first spinner. Chosen positions are remembered in AppSession, and on confirm every filter
 * value is broadcast as extras of one intent. FilterPageStateHandler is the shared state: prepare
 * builds the rows, release closes the page, and isReady gates members-only spinners. EventBus
 * registration in getContainerView and unregistration in onDestroy bracket the LocationEvent
 * delivery to onEvent.
 */
package com.l99.ui.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.cache.CommonUtil;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.interfaces.ConfirmListener;
import com.l99.interfaces.EventListener2;
import com.l99.msg.text.LocationEvent;
import com.l99.nav.Navigator;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.SearchFilter;
import com.l99.nyx.response.SearchFilterResponse;
import com.l99.ui.personal.VIPCenterAct;
import com.l99.ui.register.cityInfo.ProvinceActivity;
import com.l99.widget.HeaderBackTopView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * State flows one way. filters feeds buildFilterViews, which fills filterViews with the row views,
 * and applyFilters later reads those same views back to produce values.
 */
@SuppressLint("InflateParams")
public class UserSearchFilterActivity extends BaseAct {
    private LayoutInflater inflater;
    /**
     * This is the vertical column into which buildFilterViews appends one row per shown filter,
     * plus the location row.
     */
    private LinearLayout filterContainer;
    /** 筛选列表数据 */
    List<SearchFilter> filters;
    /** 筛选Key - View Map */
    HashMap<String, Object> filterViews;
    /** 筛选Key - 会员  Map */
    HashMap<String, Boolean> vipOnlyFlags;
    /**
     * Formats today's date into the cache file name. The reader and FilterCacheWriter both use it,
     * so a cache written on one day is not found on the next.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    @Override
    protected View getContainerView() {
        // Registering here lets onEvent receive LocationEvent while the screen exists.
        EventBus.getDefault().register(this);
        inflater = LayoutInflater.from(this);
        // The ScrollView lets long filter lists scroll; filterContainer is its single child.
        ScrollView container = new ScrollView(this);
        LinearLayout.LayoutParams mLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        container.setBackgroundColor(getResources().getColor(R.color.text_color_common));
        filterContainer = new LinearLayout(this);
        filterContainer.setOrientation(LinearLayout.VERTICAL);
        filterContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Runs before filterContainer is attached. On a cache hit the rows are built synchronously
        // here; otherwise they are added later from the network callback.
        loadFilters();
        
        container.addView(filterContainer, mLp);
        return container;
    }

    @Override
    protected void setTitleTop(HeaderBackTopView view) {
        view.setBackVisible(true);
        view.setTitle("筛选");
        // The confirm option applies the chosen filters and then closes the screen.
        view.setOption("确定", new ConfirmClickListener(this));
    }
    
    /** 加载筛选列表 */
    private void loadFilters() {
    	// 优先从缓存加载，缺省才从网络加载
    	if (!loadCachedFilters()) {
    		// Reached only when no filters are held and today's cache file is missing, unreadable
    		// or rejected.
    		requestFilters();
    	}
    }
    
    /** 请求筛选列表数据 */
    private void requestFilters() {
    	// The response arrives later in FiltersCallback. It forwards a body to
    	// handleFilterResponse, or closes the page on failure.
    	NyxApiClient.getInstance().getSearchFilters()
    	.enqueue(new FiltersCallback(this));
    }
    
    /**
     * A successful response replaces filters and builds the page through callback.prepare. A null
     * or unsuccessful body closes the page through callback.release. When the data list is null,
     * nothing is cached and prepare builds no rows.
     */
    void handleFilterResponse(SearchFilterResponse resp) {
    	if (resp != null && resp.isSuccess()) {
            filters = resp.data;
            if (filters != null) {
            	// The whole response, not just its data, is serialized so loadCachedFilters can
            	// parse it back as a SearchFilterResponse.
            	cacheFilters(new Gson().toJson(resp));
            }
            callback.prepare();
        } else {
            callback.release();
        }
    }
    
    final void buildFilterViews() {
    	// Recreated on each build. Each key maps to either a LinearLayout of checkboxes or a
    	// Spinner, and applyFilters tells the two apart with instanceof.
    	filterViews = new HashMap<String, Object>();
        // 是否还需插入地理位置行
        boolean authFlow = true;
    	// Index i also chooses the layout: 0 and 1 become checkbox rows and any higher index
    	// becomes a spinner row.
    	for (int i = 0; filters != null && i < filters.size(); i++) {
            SearchFilter filter = filters.get(i);
            // A filter sent without options gets no view, and applyFilters sends "" for it.
            if (filter.options == null) {
            	continue;
            }
            int optionSize = filter.options.size();
            // Example with five filters: i 0 and 1 give checkbox rows. At i 2 the location row is
            // inserted and i is stepped back, so filter 2 is handled again on the next pass as a
            // spinner, followed by 3 and 4.
            if (i > 1) {
            	RelativeLayout view = (RelativeLayout)inflater.inflate(R.layout.item_spinner_simple, null);
                filterContainer.addView(view);
                Spinner spinner = (Spinner)view.findViewById(R.id.Spinner);
                if (authFlow) {
                	view.findViewById(R.id.title).setVisibility(View.VISIBLE);
                	((TextView)view.findViewById(R.id.tv_title)).setText("地理位置");;
                	// The location text starts from the share URL saved in AppSession, which
                	// applyFilters fills with the last location chosen here.
                	if (!TextUtils.isEmpty(AppSession.getInstance().getShareUrl())) {
                		((TextView)view.findViewById(R.id.result)).setText(AppSession.getInstance().getShareUrl());
                	} else {
                		((TextView)view.findViewById(R.id.result)).setText("");
                	}
                	((TextView)view.findViewById(R.id.tv_title)).setTextSize(14);
                	// Kept so that onEvent can update this row's text when a location arrives.
                	locationText=(TextView)view.findViewById(R.id.result);
                	authFlow = false;
                	// The location row keeps only its title and text, and tapping it opens the
                	// province picker.
                	spinner.setVisibility(View.GONE);
                    view.setOnClickListener(new LocationClickListener(this));
                    // 地理位置行不对应筛选项，当前筛选项重新处理
                    i--;
				} else {
					// An option from getOptionInstance, renamed to the filter's own title, goes to
					// spinner position 0. Every real option therefore sits one position higher,
					// and applyFilters subtracts one to map back.
					SearchFilter.option nullOption = filter.getOptionInstance();
					nullOption.names.zh_CN = filter.names.zh_CN;
					((TextView)view.findViewById(R.id.tv_title)).setText(filter.names.zh_CN);
					filterViews.put(filter.key, spinner);
					List<SearchFilter.option> optionData = new ArrayList<SearchFilter.option>();
					// Copied into a new list so inserting the placeholder leaves filter.options as
					// applyFilters indexes it.
					optionData.addAll(filter.options);
					optionData.add(0, nullOption);
                    FilterOptionAdapter optionAdp = new FilterOptionAdapter(this, optionData);
					optionAdp.setDropDownViewResource(R.layout.item_spinner_dropdown_center);
					spinner.setAdapter(optionAdp);
                    // Filters flagged members-only get a touch listener that can stop the spinner
                    // from opening for users who are not members.
                    if(vipOnlyFlags != null && vipOnlyFlags.get(filter.key)){
                        spinner.setOnTouchListener(new VipOnlyTouchListener(this, optionData));
                    }
					// Saved codes for spinners are spinner positions, placeholder included. For
					// example, a saved 3 reselects position 3, which is filter.options index 2; -1
					// means nothing was saved.
					if (AppSession.getInstance().getCode(filter.key) != -1) {
						spinner.setSelection(AppSession.getInstance().getCode(filter.key));
					}
					// OptionSelectedListener skips reporting on its first callback, which is the
					// selection the spinner reports on its own.
					spinner.setOnItemSelectedListener(new OptionSelectedListener(this, optionData));
				}
			} else {
				//男女等前两项筛选
				LinearLayout view = (LinearLayout)inflater.inflate(R.layout.item_radiogroup_simple, null);
				filterContainer.addView(view);
				// Despite the name rg, this is a LinearLayout, so single choice comes from
				// SingleChoiceListener and not from a RadioGroup.
				LinearLayout rg = (LinearLayout) view.findViewById(R.id.rg_select);
                filterViews.put(filter.key, rg);
	            ((TextView)view.findViewById(R.id.tv_title)).setText(filter.names.zh_CN);
	            // A leading prompt option whose name contains 请 is removed from filter.options
	            // itself. Saved codes, checkbox indexes and applyFilters therefore all use the
	            // shortened list.
	            if(filter.options.get(0).names.zh_CN.contains("请")){
	            	filter.options.remove(0);
	            }
	            CheckBox rdb;
				// This is the checkbox index saved by an earlier confirm, or -1 when nothing was
				// saved.
				int code= AppSession.getInstance().getCode(filter.key);
	            // At most four options get checkboxes; an option past index 3 has no box and
	            // cannot be chosen here.
	            for (int j = 0; j < filter.options.size() && j < 4; j++) {
	            	rdb = createOptionCheckBox(filter.options.size(),i,j,filter.options.get(j));
                	rg.addView(rdb);
                	// Example: a saved code of 1 checks the second box.
                	if (code==j) {
                		rdb.setChecked(true);
					}
                	// With no saved choice, current-user gender 1 checks the box labelled 女性 and
                	// gender 0 checks the one labelled 男性.
                	if (code==-1) {
                		if(rdb.getText().toString().trim().equals("女性") &&DoveboxApp.getInstance().getCurrentUser().gender == 1){
                			rdb.setChecked(true);
                		}else if (rdb.getText().toString().trim().equals("男性") &&DoveboxApp.getInstance().getCurrentUser().gender == 0) {
                			rdb.setChecked(true);
						}
					}
                    // Each box gets its own listener that knows its row, so checking it clears the
                    // other boxes.
                    rdb.setOnCheckedChangeListener(new SingleChoiceListener(this, filter, rdb, rg));
				}
			}
		}
    }

    /**
     * Styles one checkbox as a button. Row 0 uses 64dp boxes with 23.5dp gaps; other rows use 52dp
     * boxes with 10dp gaps. The last box gets no right margin, and in later rows neither does
     * index 3, the fourth and last box a row can hold.
     */
    private CheckBox createOptionCheckBox(int optionSize,int rowIndex,int itemIndex,SearchFilter.option filter) {
        CheckBox rdb = new CheckBox(this);
        rdb.setText(filter.names.zh_CN);
        rdb.setTextColor(getResources().getColorStateList(R.color.text_color_white_selector1));
        rdb.setTextSize(14.0F);
        if (rowIndex==0) {
            RadioGroup.LayoutParams params=new RadioGroup.LayoutParams(DoveboxApp.getInstance().dip2px(64), DoveboxApp.getInstance().dip2px(30));
            // Example: with three options, itemIndex 2 is the last and gets margin 0.
            if (optionSize==itemIndex+1) {
            	params.setMargins(0,0, 0,0);
            }else {
            	params.setMargins(0,0, DoveboxApp.getInstance().dip2px(23.5f),0);
            }
            rdb.setLayoutParams(params);
            rdb.setGravity(Gravity.CENTER);
        }else {
            RadioGroup.LayoutParams params=new RadioGroup.LayoutParams(DoveboxApp.getInstance().dip2px(52), DoveboxApp.getInstance().dip2px(30));
            if (optionSize==itemIndex+1||itemIndex==3) {
            	params.setMargins(0,0, 0,0);
            }else {
            	params.setMargins(0,0, DoveboxApp.getInstance().dip2px(10),0);
            }
            rdb.setLayoutParams(params);
            rdb.setGravity(Gravity.CENTER);
            rdb.setPadding(0, 0, 0, 0);
        }
        // A transparent button drawable hides the check mark, so only the selector background
        // shows the checked state.
        rdb.setButtonDrawable(android.R.color.transparent);
        rdb.setBackgroundResource(R.drawable.radio_button_selector_search);
        return rdb;
    }
    /**
     * Stays null until the location row is built, which is why onEvent checks it before updating.
     */
    private TextView locationText=null;
    //筛选对话框逻辑
    PageStateHandler callback = new FilterPageStateHandler(this);
    
    // 本地化数据
    private boolean loadCachedFilters() {
    	// Filters already held count as a hit and return true, without building views here.
    	if(filters!=null){
    		return true;
    	}else{
    		boolean find = false;

    		// The date in the name means only a file written today is read.
    		String fName = "search_filter_" + dateFormat.format(new Date());
            File f = new File(getCacheDir(), fName);
            if (f.exists()) {
            	find = true;
        		
        		InputStream reader = null;
        		try {
	        		reader = new FileInputStream(f);
	        		StringBuffer json = new StringBuffer();
	        		InputStreamReader in = new InputStreamReader(reader, "utf-8");
	        		char[] buffer = new char[4096];
	        		int len = 0;
	        		while ((len=in.read(buffer)) != -1) {
	        			json.append(buffer, 0, len);
	        		}
	        		if (json.length() > 0) {
	        			// Parses the cached response and keeps only its data list.
	        			filters = (new Gson()).fromJson(json.toString(), SearchFilterResponse.class).data;
		        		// If any filter lacks options, the file is deleted and false is returned,
		        		// so loadFilters falls back to the network.
		        		for (SearchFilter filter : filters) {
		            		if (filter.options == null) {
		            			f.delete();
		                		return false;
		            		}
		            	}
		        		// A valid cache builds the page synchronously from inside
		        		// getContainerView.
		        		callback.prepare();
	        		}
        		} catch (Exception e) {
        			e.printStackTrace();
        			// A read or parse failure reports a miss, so the filters are requested from
        			// the network. For example, cached data that parses to a null list throws in
        			// the loop and ends up here.
        			find = false;
        		} finally {
        			// Closes the file stream on every path, including the early return.
        			CommonUtil.closeQuietly(reader);
        		}
            }
            return find;
    	}
    }
	private void cacheFilters(final String json) {
		// The file write runs on its own thread so the I/O happens off the thread that called
		// this.
		new FilterCacheWriter(this, json).start();
	}

    /**
     * Turns each filter's current view into a value, adds its key to keylist, and saves the chosen
     * index in AppSession. Everything is then broadcast as one user_list_diy intent. Nothing is
     * sent when filters is null or empty.
     */
    final void applyFilters() {
        // Collects the display names of chosen options, separated by spaces, saved as the
        // last-input summary.
        StringBuilder lastInput = new StringBuilder();
        Intent intent = new Intent("user_list_diy");
        StringBuffer keysList = new StringBuffer("");
        if (filters != null && filters.size() != 0) {
            for (SearchFilter filter : filters) {
                String filterValue = null;
                // A filter with no entry in filterViews matches neither branch, so its value stays
                // null and becomes an empty string below.
                if (filterViews.get(filter.key) instanceof LinearLayout) {
                    LinearLayout rg = (LinearLayout)filterViews.get(filter.key);
                    boolean find=false;
                    for (int i = 0; i < rg.getChildCount(); i++) {
                        CheckBox rb = (CheckBox) rg.getChildAt(i);
						if ( rb.isChecked()) {
							find=true;
							// Checkbox index i maps straight to filter.options index i, because
							// boxes were added in option order after any prompt option was
							// removed.
							filterValue = filter.options.get(i).value;
                            // The last-login-time choice is still sent, but it is left out of the
                            // summary text.
                            if(!filter.names.zh_CN.equals("最后登录时间"))
                            lastInput.append(filter.options.get(i).names.zh_CN+" ");
							AppSession.getInstance().putCode(filter.key, i);
							break;
						}
					}
                    // With no box checked the value is empty. The gender filter saves code 2
                    // instead of -1, so next time its preselection is skipped and a third box, if
                    // the row has one, is checked.
                    if (!find) {
						filterValue="";
						if(filter.names.zh_CN.equals("性别")){
							AppSession.getInstance().putCode(filter.key, 2);
						}else{
							AppSession.getInstance().putCode(filter.key, -1);
						}
					}
                } else if (filterViews.get(filter.key) instanceof Spinner) {
                    Spinner spinner = (Spinner)filterViews.get(filter.key);
                    int selectedId = spinner.getSelectedItemPosition();
                    // Position 0 is the title placeholder, so position p maps to option p - 1. For
                    // example, position 2 sends the value of filter.options index 1 and saves code
                    // 2, so the same position is restored next time.
                    if (selectedId >= 1) {
                        filterValue = filter.options.get(spinner.getSelectedItemPosition() - 1).value;
                        lastInput.append(filter.options.get(spinner.getSelectedItemPosition() - 1).names.zh_CN+" ");//这里是减1的
                        AppSession.getInstance().putCode(filter.key, selectedId);
                    } else {
                        AppSession.getInstance().putCode(filter.key, -1);
                        filterValue = "";
                    }
                }
                if (filterValue == null) {
                    filterValue = "";
                }
                // keylist names every filter key in order, separated by commas, including keys
                // sent with empty values.
                if (keysList.length() > 0) {
                    keysList.append(',');
                }
                keysList.append(filter.key);
				// Each key also becomes its own string extra holding the chosen value.
				intent.putExtra(filter.key, filterValue);
            }
            if (keysList.length() > 0) {
            	intent.putExtra("keylist", keysList.toString());
            }
            // Any receiver registered for the user_list_diy action picks up the filters, and this
            // screen waits for no reply.
            sendBroadcast(intent);

            AppSession.getInstance().setChatEnabled(true);
            // Saved only when a location arrived through onEvent during this visit. The location
            // becomes the share URL that the location row shows next time, and province and city
            // fill the share title and content.
            if (!TextUtils.isEmpty(location)) {
            AppSession.getInstance().setShareUrl(location);
            AppSession.getInstance().setShareTitle(province);
            AppSession.getInstance().setShareContent(city);
            }
            // Trimming drops the trailing space left after the last name.
            AppSession.getInstance().setLastInput(lastInput.toString().trim());
        }
    }

	@Override
	protected void onDestroy() {
		// Mirrors the register call in getContainerView so the bus stops delivering events to the
		// finished activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		AppUtils.reportEvent("filterP_back_click");
		finish();
        // Slides out to the right, the same exit that release uses.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}
	private String province;
	private String city;
	private String location;
	/**
	 * EventBus delivers LocationEvent to this method by its name. The values are kept until
	 * applyFilters stores them, and the row text updates immediately once the row exists.
	 */
	public void onEvent(LocationEvent locationEvent) {
		province=locationEvent.getProvince();
		city=locationEvent.getCity();
		location=locationEvent.getLocation();
		if (locationText!=null) {
			locationText.setText(location);
			locationText.setTextColor(getResources().getColor(R.color.grouplist_text_gray));
		}
	}

    static class ConfirmClickListener implements View.OnClickListener {
        final UserSearchFilterActivity activity;

        ConfirmClickListener(UserSearchFilterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            AppUtils.reportEvent("filterP_confirm_click");
            // Applying before finish writes the broadcast and saved codes while the views still
            // hold the user's selection.
            activity.applyFilters();
            activity.finish();
        }
    }

    static class FiltersCallback extends ApiCallback<SearchFilterResponse> {

        FiltersCallback(UserSearchFilterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Call<SearchFilterResponse> call, Response<SearchFilterResponse> response) {
            // Retrofit gives a null body for an error status, which handleFilterResponse treats as
            // a failure and closes the page.
            activity.handleFilterResponse(response.body());
        }

        @Override
        public void onFailure(Call<SearchFilterResponse> call, Throwable throwable) {
            // The ApiCallback handling runs first, then the page closes because it has nothing to
            // show.
            super.onFailure(call, throwable);
            activity.callback.release();
        }

        final UserSearchFilterActivity activity;
    }

    static class LocationClickListener implements View.OnClickListener {
        final UserSearchFilterActivity activity;

        LocationClickListener(UserSearchFilterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            // The picker starts without waiting for a result; this screen changes its location row
            // only through onEvent.
            bundle.putString("from", "userlist");
            Navigator.startActivity(activity, ProvinceActivity.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    static class VipOnlyTouchListener implements android.view.View.OnTouchListener {
        final UserSearchFilterActivity activity;
        /**
         * This is the spinner's list with the title placeholder at index 0, so options.get(0)
         * names the filter.
         */
        final List options;

        VipOnlyTouchListener(UserSearchFilterActivity activity, List options) {
            this.activity = activity;
            this.options = options;
        }

        /**
         * ACTION_DOWN logs the filter title. Non-members get true, which consumes the
         * touch so the spinner never opens; members get false.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionevent) {
            if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
                AppUtils.reportEventWithParam(((SearchFilter.option)options.get(0)).names.zh_CN, "filterP_vipChoice_click");
            return activity.callback.isReady();
        }

    }

    /**
     * Reports spinner choices and styles the shown text. Position 0, the title placeholder, is
     * blanked so an unselected spinner looks empty.
     */
    static class OptionSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
            // The first callback is the spinner reporting its initial selection, so it is neither
            // reported nor recolored.
            if (!firstCall) {
                String title = ((SearchFilter.option)options.get(0)).names.zh_CN;
                String choice = ((SearchFilter.option)options.get(i)).names.zh_CN;
                // A real option is shown in gray and the placeholder in the condition color.
                if (i != 0 && (view instanceof TextView)) {
                    ((TextView) view).setTextColor(activity.getResources().getColor(R.color.grouplist_text_gray));
                } else
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(activity.getResources().getColor(R.color.search_filter_condition_color));
                }
                // Only four fixed titles are reported, each under its own event name; other
                // spinners send no report.
                if (title.equals("\u662F\u5355\u8EAB\u5417"))
                    AppUtils.reportEventWithParam(choice, "filterP_status_choose");
                else
                if (title.equals("\u591A\u5927\u5C81\u6570"))
                    AppUtils.reportEventWithParam(choice, "filterP_age_choose");
                else
                if (title.equals("\u706B\u4E0D\u706B\u8FA3"))
                    AppUtils.reportEventWithParam(choice, "filterP_figure_choose");
                else
                if (title.equals("\u662F\u4E0D\u662F\u5904\u5973"))
                    AppUtils.reportEventWithParam(choice, "filterP_constellation_choose");
            } else
            {
                firstCall = false;
            }
            // Runs on every callback, the first included, so the placeholder's title text never
            // stays in the closed spinner.
            if (i == 0 && (view instanceof TextView))
            {
                ((TextView) view).setText("");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterview) {
        }

        final UserSearchFilterActivity activity;
        final List options;
        /**
         * True until the first onItemSelected, which only clears it.
         */
        private boolean firstCall;

        OptionSelectedListener(UserSearchFilterActivity activity, List options) {
            this.activity = activity;
            this.options = options;
            firstCall = true;
        }
    }

    /**
     * Makes a row of checkboxes act as single choice while still letting the checked box be
     * unchecked, so choosing nothing stays possible.
     */
    static class SingleChoiceListener implements android.widget.CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
            // Only a box becoming checked matters; unchecking simply leaves the row empty.
            if (flag) {
                if (filter.names.zh_CN.equals("\u6027\u522B"))
                    AppUtils.reportEventWithParam(box.getText().toString(), "filterP_sex_choose");
                else
                if (filter.names.zh_CN.equals("\u6700\u540E\u767B\u5F55\u65F6\u95F4"))
                    AppUtils.reportEventWithParam(box.getText().toString(), "filterP_time_choose");
                int i = layout.getChildCount();
                for (int j = 0; j < i; j++) {
                    CheckBox checkbox = (CheckBox)layout.getChildAt(j);
                    // Unchecking another box fires that box's listener with false, which does
                    // nothing, so the calls do not loop.
                    if (checkbox != box && checkbox.isChecked())
                        checkbox.setChecked(false);
                }

            }
        }

        final UserSearchFilterActivity activity;
        final SearchFilter filter;
        final CheckBox box;
        final LinearLayout layout;

        SingleChoiceListener(UserSearchFilterActivity activity, SearchFilter filter, CheckBox box, LinearLayout layout) {
            this.activity = activity;
            this.filter = filter;
            this.box = box;
            this.layout = layout;
        }
    }

    static class FilterCacheWriter extends Thread {
        final UserSearchFilterActivity activity;
        final String content;

        FilterCacheWriter(UserSearchFilterActivity activity, String content) {
            this.activity = activity;
            this.content = content;
        }

        @Override
        public void run() {
            // Builds the same dated name that loadCachedFilters looks for, using the activity's
            // formatter.
            String name = (new StringBuilder("search_filter_")).append(activity.dateFormat.format(new Date())).toString();
            File file = new File(activity.getCacheDir(), name);
            // 只在没有当日的筛选列表时缓存
            if (!file.exists())
            {
                try
                {
                    OutputStream outputstream = new FileOutputStream(file, false);
                    try
                    {
                        // Written as UTF-8 to match the reader in loadCachedFilters.
                        outputstream.write(content.getBytes("utf-8"));
                        outputstream.flush();
                    }
                    finally
                    {
                        // Closed in finally so a failed write still releases the file; the
                        // exception is only logged.
                        outputstream.close();
                    }
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
                return;
            } else
            {
                return;
            }
        }
    }

    /**
     * Links loading to the page. prepare records each filter's vip_only flag and builds rows,
     * isReady prompts users who are not members, and release leaves with the back animation.
     */
    static class FilterPageStateHandler implements PageStateHandler {
        Dialog dialog;
        final UserSearchFilterActivity activity;

        FilterPageStateHandler(UserSearchFilterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void prepare() {
            //获取vip字段
            if (activity.filters != null && activity.filters.size() > 0) {
                // Built before buildFilterViews because spinner rows read it to decide on the
                // touch gate.
                activity.vipOnlyFlags = new HashMap();
                SearchFilter searchfilter;
                // The put sits in the loop's update step, so it runs after each next(), once for
                // each filter.
                for (Iterator iterator = activity.filters.iterator(); iterator.hasNext(); activity.vipOnlyFlags.put(searchfilter.key, searchfilter.vip_only))
                    searchfilter = (SearchFilter)iterator.next();

            }
            activity.buildFilterViews();
        }

        @Override
        public boolean isReady() {
            NYXUser ur;
            ur = DoveboxApp.getInstance().getCurrentUser();
            // A missing current user is treated the same as a user who is not a member.
            if (ur == null || !ur.isVip())
            {
                // The dialog is created once and shown again on later touches.
                if (dialog == null)
                    dialog = DialogUtil.createDialog(activity, activity.getString(R.string.remind), "\u9AD8\u7EA7\u7B5B\u9009\u4EC5\u9650\u4F1A\u5458\u4F7F\u7528\uFF0C\u662F\u5426\u6210\u4E3A\u4F1A\u5458\uFF1F", -1, "\u786E\u5B9A", "\u5173\u95ED", new VipPromptConfirmListener(this), new VipPromptCancelListener(this));
                dialog.show();
                // Returning true tells VipOnlyTouchListener to consume the touch, so the spinner
                // stays closed.
                return true;
            } else
            {
                return false;
            }
        }

        @Override
        public void release() {
            // Closing is also how load failures end, so the page never stays open empty after a
            // failed request.
            activity.finish();
            activity.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }

    static class VipPromptConfirmListener implements ConfirmListener {
        final FilterPageStateHandler owner;

        VipPromptConfirmListener(FilterPageStateHandler owner) {
            this.owner = owner;
        }

        @Override
        public void confirmListener() {
            AppUtils.reportEventWithParam("\u786E\u5B9A", "filterP_vipHint_choose");
            // Dismisses the shared dialog, then opens the VIP center with a flag marking that the
            // purchase started from this filter.
            owner.dialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putBoolean("bought_from_user_search_filter", true);
            Navigator.startActivity(owner.activity, VIPCenterAct.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    static class VipPromptCancelListener implements EventListener2 {
        final FilterPageStateHandler owner;

        VipPromptCancelListener(FilterPageStateHandler owner) {
            this.owner = owner;
        }

        @Override
        public void onEvent() {
            // Cancel only reports the choice.
            AppUtils.reportEventWithParam("\u53D6\u6D88", "filterP_vipHint_choose");
        }
    }
}
