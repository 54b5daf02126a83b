/*
 * Lets the user pick a country or region from three parallel string arrays. The list is grouped
 * under the uppercase first letter of each Chinese name's pinyin, and the result is returned as
 * the Chinese name, a "+"-prefixed dialing code and the country_name entry. loadCountries fills
 * the two lookup maps and the Country list, sorts it by letter and attaches the adapter. The
 * search box then swaps the adapter's list for a filtered copy, and the side letter bar jumps to
 * the first row with the touched letter. The pinyin overrides in loadCountries and pinyinOf must
 * stay the same so grouping and search agree.
 */
package com.l99.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.text.PinyinUtil;
import com.l99.widget.CSLetterList;
import com.l99.widget.EditTextWrapper;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.OnCharInputListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择国家/地区的页面
 */
public class CSRegisterCountrySelectAct extends BaseAct {

    private EditTextWrapper searchEditWrapper;
    ListView countryListView;
    private TextView letterHintView;
    private CSLetterList letterList;
    CountryListAdapter adapter;
    /**
     * Full sorted list; the adapter gets this same list back whenever the search text is empty,
     * and every filter result is built from it.
     */
    List<Country> countries = new ArrayList<Country>();
    // 中文名 -> 区号
    Map<String, String> codeMap = new HashMap<String, String>();
    // 中文名 -> 国家名
    Map<String, String> nameMap = new HashMap<String, String>();

    @Override
    protected View getContainerView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.activity_csregister_country_select, null);
        bindViews(view);
        setListeners();
        loadCountries();
        return view;
    }

    @Override
    protected void setTitleTop(HeaderBackTopView header) {
        header.setTitle("请选择国家/地区");
        header.setBackVisible(true);
    }

    private void bindViews(View view) {
        searchEditWrapper = (EditTextWrapper) view.findViewById(R.id.search_country_etw);
        countryListView = (ListView) view.findViewById(R.id.country_lv);
        letterHintView = (TextView) view.findViewById(R.id.show_letter_tv);
        letterList = (CSLetterList) view.findViewById(R.id.letter_list);

        searchEditWrapper.findViewById(R.id.layout_magnifier).setVisibility(View.VISIBLE);
        searchEditWrapper.getEditTextView().setHint("请输入关键字");

        letterList.setTextView(letterHintView);
    }

    private void setListeners() {
        searchEditWrapper.getEditTextView().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                String searchText = s.toString();
                // Empty text restores the full list. Otherwise a country matches when its Chinese
                // name contains the typed text or its pinyin starts with it, so "fei" matches 斐济
                // through the "feiji" override.
                if (TextUtils.isEmpty(searchText)) {
                    adapter.setCountries(countries);
                } else {
                    ArrayList<Country> searchResult = new ArrayList<Country>();
                    for (Country country : countries) {
                        String chinesename = country.getName();
                        // The pinyin test is case-sensitive, and results keep the full list's
                        // order, so same-letter rows stay adjacent for the headers.
                        if (chinesename.contains(s) || pinyinOf(chinesename).startsWith(searchText)) {
                            searchResult.add(country);
                        }
                    }

                    adapter.setCountries(searchResult);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's current list, which may be a search result,
                // so the item is read from the adapter rather than from countries.
                Country country = (Country) adapter.getItem(position);
                // Both maps are keyed by the Chinese name, so two entries with the same Chinese
                // name would share whichever code and name were loaded last.
                String countryCode = codeMap.get(country.getName());
                String countryName = nameMap.get(country.getName());
                Intent intent = new Intent();
                intent.putExtra("countryName", country.getName());
                intent.putExtra("countryCode", "+" + countryCode);
                intent.putExtra("country", countryName);
                // Reports the chosen name with the area-code click event before returning the
                // result.
                AppUtils.reportEventWithParam(country.getName(), "loginP_chooseAreaCode_click");
                setResult(Activity.RESULT_OK, intent);
                CSRegisterCountrySelectAct.this.finish();
                overridePendingTransition(R.anim.slide_in_from_left,
                        R.anim.slide_out_to_right);
            }

        });

        letterList.setOnTouchingLetterChangedListener(new OnCharInputListener() {

            @Override
            public void onCharInput(char letter) {
                // positionOfLetter searches the adapter's current list and returns -1 when no row
                // has that letter.
                int position = adapter.positionOfLetter(letter);
                countryListView.setSelection(position);
            }
        });
    }

    private void loadCountries() {
        String[] chineseNames = getResources().getStringArray(R.array.country_chinese_name);
        String[] countryCodes = getResources().getStringArray(R.array.country_code);
        String[] countryNames = getResources().getStringArray(R.array.country_name);
        // Index i of each array describes one country; nothing is loaded when the name and code
        // arrays differ in length.
        if (chineseNames.length == countryCodes.length) {
            for (int i = 0; i < chineseNames.length; i++) {
                codeMap.put(chineseNames[i], countryCodes[i]);
                nameMap.put(chineseNames[i], countryNames[i]);
                Country country = new Country();
                country.setName(chineseNames[i]);
                // 这两个名称的拼音单独指定
                String pinyin = PinyinUtil.getInstance().toPinyin(chineseNames[i]);
                if (chineseNames[i].equals("斐济"))
                    pinyin = "feiji";
                if (chineseNames[i].equals("梵蒂冈"))
                    pinyin = "fandigang";
                // 取不到拼音时停止加载
                if (TextUtils.isEmpty(pinyin)) {
                    return;
                }

                // Example: "feiji" gives 'F', so 斐济 is grouped under F.
                char letter = Character.toUpperCase(pinyin.charAt(0));
                if (letter >= 'A' && letter <= 'Z') {
                    country.setLetter(letter);
                    countries.add(country);
                } else {
                    // 首字母不是英文字母时停止加载
                    return;
                }
            }
            // Collections.sort is stable, so countries that share a letter keep their
            // resource-array order; the adapter relies on same-letter rows being adjacent when it
            // places headers.
            Collections.sort(countries, new CountryComparator(this));
            // The adapter receives the countries list itself, so the adapter and the search code
            // share that one list.
            adapter = new CountryListAdapter(CSRegisterCountrySelectAct.this,
                    countries);
            countryListView.setAdapter(adapter);
        }
    }

    // 与加载时一致，这两个名称的拼音单独指定
    private String pinyinOf(String chineseName) {
        // The pinyin is not stored on Country, so it is recomputed for every country on each
        // keystroke.
        if (chineseName.equals("斐济"))
            return "feiji";
        if (chineseName.equals("梵蒂冈"))
            return "fandigang";
        return PinyinUtil.getInstance().toPinyin(chineseName);
    }

    @Override
    public void onBackPressed() {
        // Finishes with the same slide animation used when a country is picked.
        finish();
        overridePendingTransition(R.anim.slide_in_from_left,
                R.anim.slide_out_to_right);
    }

}
