/*
 * Lets the user tick record types and year/month cells, then returns the chosen filter to the
 * calling screen. onCreate reads the intent extras and builds the list of years and months before
 * super.onCreate. The findViewById override inflates the grid through initData and addTextView,
 * and each cell adds a 0/1 entry to mValueMap. Every click then updates that shared map and calls
 * displayMonths to refresh the summaries and the confirm button. If a "map" extra was passed in,
 * startTreeMap and renderingActivity replay it onto the grid. On confirm, makeJson turns mValueMap
 * into a JSON condition string, and setResult sends it back with the map itself.
 */
package com.bellaria.microshop.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.microshop.bean.WithdrawCashListBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;

/**
 * One instance holds all selection state in mValueMap, plus three view lookups keyed the same way,
 * so a cell's tag, its map entry and its TextView can be matched by string.
 */
public class TransactionDetailFiltrateActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Key of the record-type group in mValueMap and the title part of every record-type cell tag.
     * Year keys always end in "年", so they never clash with it.
     */
    private static final String RECODE_TYPE = "记录类型";
    /**
     * First year shown in the grid. The year count is mCurrentYear - START_YEAR + 1, so in 2019
     * three years are listed: 2019, 2018 and 2017.
     */
    private static final int START_YEAR = 2017;

    /**
     * Result code passed to setResult when the confirm button is pressed.
     */
    public static final int RESULT_CODE = 0x65;
    private TextView mCheckAll;
    private LinearLayout mCodeCellLayout;
    private LinearLayout mYearMonthsLayout;
    /**
     * Outer key is RECODE_TYPE or a year label such as "2019年". Inner key is a record-type name or
     * a month string "1".."12". The value is 1 when selected and 0 when not. Being a String-keyed
     * TreeMap, months iterate as "1","10","11","12","2"…, so displayMonths re-sorts them
     * numerically.
     */
    private TreeMap<String, TreeMap<String, Integer>> mValueMap = new TreeMap<String, TreeMap<String, Integer>>();
    /**
     * Previous selection taken from the "map" extra, with inner maps as HashMap. startTreeMap
     * copies it into mValueMap after initData has created every key.
     */
    private TreeMap<String, HashMap<String, Integer>> mValueMapCopy = new TreeMap<String, HashMap<String, Integer>>();
    private ArrayList<WithdrawCashListBean.RecodeTypeName> recodeTypeName;
    private ArrayList<WithdrawCashListBean.YearMonth> yearsMonths;
    /**
     * Year label to the describe TextView under that year's title; displayMonths writes the
     * selected month names into it.
     */
    private TreeMap<String, TextView> mYearDescribe = new TreeMap<String, TextView>();
    private TreeMap<String, TextView> mRecodeTypeMap = new TreeMap<String, TextView>();
    /**
     * Keyed "year_month", for example "2019年_3", which is the same format as the cell tag, so
     * renderingActivity can find a cell from a map entry.
     */
    private TreeMap<String, TextView> mYearMonthsMap = new TreeMap<String, TextView>();
    private Button mBtn;
    private int mCurrentYear;
    private int mCurrentMonth;
    /**
     * Year and month of the earlier opening that produced the passed-in map; they stay 0 when the
     * extras are absent.
     */
    private int mOldCurrentYear;
    private int mOldCurrentMonth;
    /**
     * Set to 1 only when a "map" extra exists; findViewById restores a selection only when it is
     * 1.
     */
    private int isFromValueMap = 0;
    /**
     * Comma-terminated lists built by makeJson; onClick drops the trailing comma before sending
     * them.
     */
    private String recodeTypeNameResult = "";
    private String yearsMonthsResult = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unchecked cast of a serializable extra. It is null when the extra is missing, which
        // initData reports with a toast.
        recodeTypeName = (ArrayList<WithdrawCashListBean.RecodeTypeName>) getIntent()
                .getSerializableExtra("recodeTypeName");
        // Both extras must be present; otherwise the old year and month stay 0 and the date check
        // below is skipped.
        if (getIntent().hasExtra("year") && getIntent().hasExtra("month")) {
            mOldCurrentYear = getIntent().getIntExtra("year", 0);
            mOldCurrentMonth = getIntent().getIntExtra("month", 0);
        }
        if (getIntent().hasExtra("map")) {

            // Wrapped in a TreeMap so startTreeMap walks the years in key order. The cast assumes
            // the extra was serialized as a HashMap of HashMaps.
            mValueMapCopy = new TreeMap<String, HashMap<String, Integer>>(
                    (HashMap<String, HashMap<String, Integer>>) getIntent()
                            .getSerializableExtra("map"));
            isFromValueMap = 1;
        }
        long mCurrentTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mCurrentTime);
        mCurrentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get 1..12. For example, April gives 3 + 1
        // = 4.
        mCurrentMonth = calendar.get(Calendar.MONTH) + 1;
        // A selection made in a different year or month than now is not reused; the screen shows a
        // toast and finishes.
        if (mOldCurrentYear != 0 && mOldCurrentMonth != 0) {
            if (mCurrentYear != mOldCurrentYear
                    || mCurrentMonth != mOldCurrentMonth) {
                Toast.makeText(this, "日期时间错误，请重试！", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        yearsMonths = new ArrayList<WithdrawCashListBean.YearMonth>();
        // Index i = 0 is the current year, which lists only months up to the current one. Each
        // earlier year lists all twelve. In April 2019 this gives 2019年 with months 1..4, then
        // 2018年 and 2017年 with 1..12 each.
        for (int i = 0; i < mCurrentYear - START_YEAR + 1; i++) {

            WithdrawCashListBean.YearMonth yearMonth = new WithdrawCashListBean.YearMonth();
            String[] months;
            if (i > 0) {
                months = new String[]{"1", "2", "3", "4", "5", "6", "7",
                        "8", "9", "10", "11", "12"};

                // Java evaluates left to right, so mCurrentYear - i is computed as an int before
                // "年" is appended. For example, 2019 - 1 + "年" gives "2018年".
                yearMonth.setYear(mCurrentYear - i + "年");
                yearMonth.setMonths(months);

            } else {
                // The array is sized to the current month, so months later in the current year
                // never get a cell.
                months = new String[mCurrentMonth];
                for (int k = 0; k < mCurrentMonth; k++) {
                    months[k] = (k + 1) + "";
                }
                yearMonth.setYear(mCurrentYear - i + "年");
                yearMonth.setMonths(months);
            }
            yearsMonths.add(yearMonth);
        }
        // Called after recodeTypeName, yearsMonths and the current date are set, because building
        // the views reads them.
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void findViewById() {
        // The layout must be set before super.findViewById and before any lookup below.
        setContentView(R.layout.activity_transcation_detail_filtrate);
        super.findViewById();
        setCommonTitle("筛选记录");

        mCheckAll = (TextView) findViewById(R.id.activity_transcation_detail_filtrate_checkAll);

        mCodeCellLayout = (LinearLayout) findViewById(R.id.activity_transcation_detail_filtrate_codeCellLayout);
        mYearMonthsLayout = (LinearLayout) findViewById(R.id.activity_transcation_detail_filtrate_yearMonth);
        mBtn = (Button) findViewById(R.id.activity_transcation_detail_filtrate_btn);
        mBtn.setOnClickListener(this);
        mCheckAll.setOnClickListener(this);
        // Builds every cell and registers each one in mValueMap with value 0; the restore below
        // overwrites those zeros.
        initData();
        // Restore path: copy the saved values in, then paint them. If renderingActivity rejects
        // them, the map is cleared, both containers are emptied, and initData rebuilds an all-zero
        // grid. The rebuild re-puts the same keys, so the view lookups point at the new cells.
        if (mValueMapCopy.size() > 0 && isFromValueMap == 1) {
            startTreeMap(mValueMapCopy);

            boolean startValue = renderingActivity();
            if (!startValue) {
                mValueMap.clear();
                mCodeCellLayout.removeAllViews();
                mYearMonthsLayout.removeAllViews();
                initData();
            }
        }

        overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_right_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_transcation_detail_filtrate_checkAll:
                // The label text itself is the toggle state. "全选" means the next press selects all
                // record types; the other label means it clears them.
                if (mCheckAll.getText().equals("全选")) {
                    isCheckAll(true);
                    mCheckAll.setText("取消全选");
                } else {
                    isCheckAll(false);
                    mCheckAll.setText("全选");
                }
                break;
            case R.id.activity_transcation_detail_filtrate_btn:
                // makeJson must run first because it resets and refills the two result strings
                // trimmed below.
                String json = makeJson();
                Intent it = new Intent();
                it.putExtra("condition", json);
                if (recodeTypeNameResult.length() > 0) {
                    // Removes the final separator, so "A,B," becomes "A,B". An empty string is
                    // left as it is.
                    recodeTypeNameResult = recodeTypeNameResult.substring(0,
                            recodeTypeNameResult.length() - 1);
                }
                it.putExtra("recodeTypeNameResult", recodeTypeNameResult);
                if (yearsMonthsResult.length() > 0) {
                    yearsMonthsResult = yearsMonthsResult.substring(0,
                            yearsMonthsResult.length() - 1);
                }
                it.putExtra("yearsMonthsResult", yearsMonthsResult);
                // The map, month and year use the same extra names that onCreate reads, so passing
                // them back on the next opening restores this selection.
                it.putExtra("map", mValueMap);
                it.putExtra("month", mCurrentMonth);
                it.putExtra("year", mCurrentYear);
                setResult(RESULT_CODE, it);
                finish();
                break;
            case R.id.filtration_value_radio1:
            case R.id.filtration_value_radio2:
            case R.id.filtration_value_radio3:
            case R.id.filtration_value_radio4:
                // The tag is "title_value", split at the first underscore. "2019年_3" gives group
                // "2019年" and key "3"; a record-type cell gives RECODE_TYPE and its name.
                TextView textView = (TextView) v;
                String tag = (String) v.getTag();
                String yearRecodeType = tag.substring(0, tag.indexOf("_"));
                TreeMap<String, Integer> treeMap = mValueMap.get(yearRecodeType);
                // Finds the entry whose key matches the tag value and flips it, 0 to 1 with the
                // filled style or 1 to 0 with the gray style.
                for (Map.Entry<String, Integer> entry : treeMap.entrySet()) {
                    if (tag.substring(tag.indexOf("_") + 1).equals(
                            entry.getKey())) {
                        if (treeMap.get(entry.getKey()) == 0) {
                            textView.setTextColor(ContextCompat.getColor(this,
                                    coffee.lib.R.color.white));
                            Drawable drawable = getResources().getDrawable(
                                    R.drawable.common_button_fill_f43e66_fillet);
                            textView.setBackgroundDrawable(drawable);
                            treeMap.put(entry.getKey(), 1);
                        } else {
                            textView.setTextColor(ContextCompat.getColor(this,
                                    R.color.color808080));
                            Drawable drawable = getResources().getDrawable(
                                    R.drawable.common_btn_gray_fill_fillet);
                            textView.setBackgroundDrawable(drawable);
                            treeMap.put(entry.getKey(), 0);
                        }
                    }
                }
                mValueMap.put(yearRecodeType, treeMap);
                // Refreshes the per-year month summaries, the confirm button and the select-all
                // label from the updated map.
                displayMonths();
            default:
                break;

        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_right_out);
    }

    /**
     * Record-type cells are laid out three per row and month cells four per row. Each year gets a
     * title block whose month area can be collapsed.
     */
    private void initData() {
        // Only shows a toast and asks to finish; the rest of the method still runs.
        if (recodeTypeName == null || yearsMonths == null
                || recodeTypeName.size() == 0) {
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
            finish();
        }
        // The RECODE_TYPE inner map must exist before addTextView, which puts into
        // mValueMap.get(title).
        mValueMap.put(RECODE_TYPE, new TreeMap<String, Integer>());
        ArrayList<LinearLayout> linearLayouts = new ArrayList<LinearLayout>();
        if (recodeTypeName != null && recodeTypeName.size() > 0) {
            for (int i = 0; i < recodeTypeName.size(); i++) {
                LinearLayout viewLayout = null;

                // A new row is inflated when i % 3 == 0, and later cells reuse linearLayouts.get(i
                // / 3). For example, i = 4 goes to row 1, slot 1. The row is attached only after
                // its first cell is filled.
                if (i % 3 == 0) {
                    viewLayout = (LinearLayout) LayoutInflater.from(this)
                            .inflate(R.layout.filtration_value_content_three,
                                    null, false);
                    linearLayouts.add(viewLayout);
                }
                addTextView(i % 3, linearLayouts.get(i / 3), recodeTypeName
                        .get(i).getName(), RECODE_TYPE);

                if (i % 3 == 0) {
                    mCodeCellLayout.addView(viewLayout);
                }
            }
        }

        if (yearsMonths != null) {
            for (int z = 0; z < yearsMonths.size(); z++) {
                RelativeLayout relativeLayoutTemp = (RelativeLayout) LayoutInflater
                        .from(this).inflate(
                                R.layout.filtration_category_title_transcation,
                                null, false);

                TextView textTitle = (TextView) relativeLayoutTemp
                        .findViewById(R.id.filtration_transcation_tilte_text);
                TextView textDescribe = (TextView) relativeLayoutTemp
                        .findViewById(R.id.filtration_transcation_tilte_describe);
                // Declared final because the anonymous click listener below captures it, together
                // with l.
                final ImageView btnCheckAll = (ImageView) relativeLayoutTemp
                        .findViewById(R.id.filtration_transcation_tilte_img);
                final LinearLayout l = (LinearLayout) relativeLayoutTemp
                        .findViewById(R.id.filtration_transcation_value_layout);

                mYearDescribe.put(yearsMonths.get(z).getYear(), textDescribe);
                // The year's inner map must exist before its month cells are added, for the same
                // reason as the RECODE_TYPE entry.
                mValueMap.put(yearsMonths.get(z).getYear(),
                        new TreeMap<String, Integer>());

                ArrayList<LinearLayout> linearLayoutArrayList = new ArrayList<LinearLayout>();

                for (int m = 0; m < yearsMonths.get(z).getMonths().length; m++) {
                    LinearLayout linearLayout = null;
                    // Four month cells per row. Index 9 (month "10") lands in row 9 / 4 = 2, slot
                    // 9 % 4 = 1.
                    if (m % 4 == 0) {
                        linearLayout = (LinearLayout) LayoutInflater.from(this)
                                .inflate(R.layout.filtration_value_content,
                                        null, false);
                        linearLayoutArrayList.add(linearLayout);
                    }
                    addTextView(m % 4, linearLayoutArrayList.get(m / 4),
                            yearsMonths.get(z).getMonths()[m],
                            yearsMonths.get(z).getYear());
                    if (m % 4 == 0) {
                        l.addView(linearLayout);
                    }

                }
                // Year labels built in onCreate already end in "年"; the else branch covers labels
                // without it.
                if (yearsMonths.get(z).getYear().contains("年")) {
                    textTitle.setText(yearsMonths.get(z).getYear());
                } else {
                    textTitle.setText(yearsMonths.get(z).getYear() + "年");
                }
                // Only the current year starts expanded. The match is a substring test on the year
                // digits, and the others show the collapsed arrow.
                if (!yearsMonths.get(z).getYear().contains(mCurrentYear + "")) {
                    l.setVisibility(View.GONE);
                    btnCheckAll
                            .setBackgroundResource(R.drawable.arrow_select_list_d_pre_right);
                }
                textDescribe.setText("");
                // Tapping the arrow toggles the month area and swaps the arrow drawable; it does
                // not change any selection.
                btnCheckAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (l.getVisibility() == View.VISIBLE) {
                            l.setVisibility(View.GONE);
                            btnCheckAll
                                    .setBackgroundResource(R.drawable.arrow_select_list_d_pre_right);

                        } else {
                            l.setVisibility(View.VISIBLE);
                            btnCheckAll
                                    .setBackgroundResource(R.drawable.arrow_select_list_d_pre);
                        }

                    }
                });
                mYearMonthsLayout.addView(relativeLayoutTemp);
                // A separator line is added after each year block.
                LinearLayout line = (LinearLayout) LayoutInflater.from(this)
                        .inflate(R.layout.layout_line_matchparent, null, false);
                mYearMonthsLayout.addView(line);
            }
        }

    }

    /**
     * Paints every cell whose map value is 1 with the selected style. Returns true, after
     * refreshing the summaries through displayMonths, only when mValueMap has the current year's
     * key and that year holds the current month.
     */
    private boolean renderingActivity() {

        boolean isHaveCurrentTime = false;
        for (Map.Entry<String, TreeMap<String, Integer>> entry : mValueMap
                .entrySet()) {

            TreeMap<String, Integer> temp = entry.getValue();
            String key = entry.getKey();
            String year = key;
            if (!key.equals(RECODE_TYPE)) {
                // Strips the trailing "年" from a year key, so "2019年" becomes "2019" for the
                // integer comparison below.
                year = key.substring(0, key.length() - 1);
            }
            if (!key.equals(RECODE_TYPE)
                    && Integer.valueOf(year) == mCurrentYear) {
                isHaveCurrentTime = true;
            }
            for (Map.Entry<String, Integer> e : temp.entrySet()) {

                if (!key.equals(RECODE_TYPE)) {
                    // Year cells are looked up by "key_month"; entries without a matching cell or
                    // with value 0 are left in their default style.
                    if (mYearMonthsMap.containsKey(key + "_" + e.getKey())
                            && e.getValue() == 1) {
                        TextView t = mYearMonthsMap
                                .get(key + "_" + e.getKey());
                        t.setTextColor(ContextCompat.getColor(this, coffee.lib.R.color.white));
                        Drawable drawable = getResources().getDrawable(
                                R.drawable.common_button_fill_f43e66_fillet);
                        t.setBackgroundDrawable(drawable);
                    }

                } else {
                    if (mRecodeTypeMap.containsKey(e.getKey()) && e.getValue() == 1) {
                        TextView t = mRecodeTypeMap.get(e.getKey());
                        t.setTextColor(ContextCompat.getColor(this, coffee.lib.R.color.white));
                        Drawable drawable = getResources().getDrawable(
                                R.drawable.common_button_fill_f43e66_fillet);
                        t.setBackgroundDrawable(drawable);
                    }

                }
            }


        }

        // the saved selection is only valid if it already covers the current year and month
        if (isHaveCurrentTime) {
            TreeMap<String, Integer> valueMapDate = mValueMap.get(mCurrentYear
                    + "年");
            if (valueMapDate.containsKey(mCurrentMonth + "")) {
                displayMonths();
                return true;
            }
        }
        return false;

    }

    /**
     * Writes each saved value into the matching inner map of mValueMap, replacing the 0 set by
     * addTextView. It needs every outer key of the copy to already exist in mValueMap.
     */
    private void startTreeMap(
            TreeMap<String, HashMap<String, Integer>> mValueMapCopy) {

        for (Map.Entry<String, HashMap<String, Integer>> entry : mValueMapCopy
                .entrySet()) {
            HashMap<String, Integer> temp = entry.getValue();
            for (Map.Entry<String, Integer> e : temp.entrySet()) {
                mValueMap.get(entry.getKey()).put(e.getKey(), e.getValue());
            }
        }

    }

    /**
     * The slot i (0..3) picks which of the four cell views in a row is used; record-type rows only
     * reach slot 2. The cell is then labelled, tagged, registered as unselected, and stored in the
     * matching view lookup.
     */
    private void addTextView(int i, LinearLayout layout, String s, String title) {

        TextView radioTextView = null;
        switch (i) {
            case 0:
                radioTextView = (TextView) layout
                        .findViewById(R.id.filtration_value_radio1);
                break;
            case 1:
                radioTextView = (TextView) layout
                        .findViewById(R.id.filtration_value_radio2);
                break;
            case 2:
                radioTextView = (TextView) layout
                        .findViewById(R.id.filtration_value_radio3);
                break;
            case 3:
                radioTextView = (TextView) layout
                        .findViewById(R.id.filtration_value_radio4);
                break;
            default:

        }
        if (radioTextView != null && !title.equals(RECODE_TYPE) && s != null
                && !"".equals(s)) {
            // Month cells show the Chinese numeral plus "月", so "3" becomes "三月" and "12" becomes
            // "十二月". Record-type cells show the name as given.
            radioTextView.setText(convert(Integer.valueOf(s)) + "月");
        } else if (radioTextView != null && title.equals(RECODE_TYPE)) {
            radioTextView.setText(s);
        }

        if (title != null && s != null) {
            // The tag format "title_value" is what onClick splits at the first underscore.
            radioTextView.setTag(title + "_" + s);
            radioTextView.setOnClickListener(this);
            // Every new cell starts unselected. Two record types with the same name share one
            // entry, and the later cell replaces the earlier one in mRecodeTypeMap.
            mValueMap.get(title).put(s, 0);
            radioTextView
                    .setBackgroundResource(R.drawable.common_btn_gray_fill_fillet);
            radioTextView.setVisibility(View.VISIBLE);
            if (title.equals(RECODE_TYPE)) {
                mRecodeTypeMap.put(s, radioTextView);
            } else {
                mYearMonthsMap.put(title + "_" + s, radioTextView);

            }
        }

    }

    /**
     * Converts a non-negative int to Chinese numerals, digit by digit. A non-zero digit gets its
     * positional unit from unitArr, indexed by how many digits follow it; a zero digit gets "零"
     * with no unit. The switch then tidies the forms used for months 10 to 12.
     */
    public String convert(int num) {
        String[] hanArr = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String[] unitArr = {"", "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百",
                "千", "万亿"};

        char[] arr = String.valueOf(num).toCharArray();
        StringBuilder sb = new StringBuilder();
        int len = arr.length;
        for (int i = 0; i < len; i++) {
            // Subtracting 48, the code of '0', turns the digit character into its value. A leading
            // '-' would give a negative index, so negative input is not supported.
            int tempNum = arr[i] - 48;
            if (tempNum != 0) {
                // For 12 the digits give "一" plus unit "十", then "二" with no unit, so "一十二", which
                // the switch shortens to "十二". For 10 the result is "一十零", which becomes "十".
                sb.append(hanArr[tempNum]).append(unitArr[len - i - 1]);
            } else {
                sb.append(hanArr[tempNum]);
            }
        }
        String result = sb.toString();
        String result_eat;
        switch (result) {
            case "一十一":
                result_eat = "十一";
                break;
            case "一十二":
                result_eat = "十二";
                break;
            case "一十零":
                result_eat = "十";
                break;
            default:
                result_eat = result;
                break;
        }
        return result_eat;
    }

    /**
     * Starts with the confirm button disabled and gray. It re-enables it if any year has a
     * selected month or any record type is selected. It also rewrites each year's summary and sets
     * the select-all label.
     */
    private void displayMonths() {
        mBtn.setTextColor(ContextCompat.getColor(this, R.color.colorCDCDCD));
        Drawable drawable = getResources().getDrawable(
                R.drawable.common_btn_gray_fill_fillet);
        mBtn.setBackgroundDrawable(drawable);
        mBtn.setClickable(false);
        Boolean isCheckAll = false;
        for (Map.Entry<String, TreeMap<String, Integer>> entry : mValueMap
                .entrySet()) {
            if (!entry.getKey().equals(RECODE_TYPE)) {
                TreeMap<String, Integer> treeMap = entry.getValue();
                // Copying into an Integer-keyed TreeMap orders the months numerically, so a
                // summary reads "二月、十月" and not the string order "10" before "2".
                TreeMap<Integer, Integer> sortedMonths = new TreeMap<Integer, Integer>();
                ArrayList<Integer> daysMonth = new ArrayList<Integer>();
                for (Map.Entry<String, Integer> e2 : treeMap.entrySet()) {
                    sortedMonths.put(Integer.valueOf(e2.getKey()), e2.getValue());
                }

                for (Map.Entry<Integer, Integer> e2 : sortedMonths.entrySet()) {
                    if (e2.getValue() == 1) {
                        daysMonth.add(e2.getKey());
                    } else if (daysMonth.contains(e2.getKey())) {
                        // e2.getKey() is an Integer, so this calls remove(Object) and not
                        // remove(int index).
                        daysMonth.remove(e2.getKey());
                    }
                }

                StringBuilder temp = new StringBuilder();
                for (int i = 0; i < daysMonth.size(); i++) {
                    if (i < daysMonth.size() - 1) {
                        // Months are joined with "、" and the last one has no separator. For
                        // example, months 1 and 3 give "一月、三月".
                        temp.append(convert(daysMonth.get(i))).append("月、");
                    } else {

                        temp.append(convert(daysMonth.get(i))).append("月");
                    }
                }
                String result = temp.toString();

                String year_key = entry.getKey();
                TextView text = mYearDescribe.get(year_key);
                // A year with nothing selected gets an empty string, which clears its describe
                // text.
                text.setText(result);

                if (!result.equals("")) {
                    mBtn.setTextColor(ContextCompat.getColor(this, coffee.lib.R.color.white));
                    Drawable drawable2 = getResources().getDrawable(
                            R.drawable.common_button_fill_f43e66_fillet);
                    mBtn.setBackgroundDrawable(drawable2);
                    mBtn.setClickable(true);
                }
            } else {
                for (Map.Entry<String, Integer> e2 : entry.getValue()
                        .entrySet()) {
                    if (e2.getValue() == 1) {
                        mBtn.setTextColor(ContextCompat
                                .getColor(this, coffee.lib.R.color.white));

                        Drawable drawable2 = getResources().getDrawable(
                                R.drawable.common_button_fill_f43e66_fillet);
                        mBtn.setBackgroundDrawable(drawable2);
                        mBtn.setClickable(true);

                    } else {
                        // Any unselected record type sets the flag, which keeps the label at "全选".
                        // The label changes only when every record type is 1.
                        isCheckAll = true;
                    }
                }
            }
        }

        if (isCheckAll) {
            mCheckAll.setText("全选");
        } else {
            mCheckAll.setText("取消全选");
        }

    }

    /**
     * With true, every record type is set to 1, styled as selected, and the button is enabled.
     * With false, all are set to 0, and the button stays disabled unless some month cell anywhere
     * is still 1. Month selections are never changed here.
     */
    private void isCheckAll(Boolean isCheckAll) {
        TreeMap<String, Integer> treeMapRecodeType = mValueMap
                .get(RECODE_TYPE);
        if (isCheckAll) {
            for (Map.Entry<String, Integer> entry : treeMapRecodeType
                    .entrySet()) {
                if (entry.getValue() == 0) {
                    entry.setValue(1);
                }
                // Each key in the RECODE_TYPE map has a TextView, because addTextView fills both
                // at the same time.
                TextView rectTv = mRecodeTypeMap.get(entry.getKey());
                rectTv.setTextColor(ContextCompat.getColor(this, coffee.lib.R.color.white));
                Drawable drawable = getResources().getDrawable(
                        R.drawable.common_button_fill_f43e66_fillet);
                rectTv.setBackgroundDrawable(drawable);
            }
            mBtn.setTextColor(ContextCompat.getColor(this, coffee.lib.R.color.white));
            Drawable drawable = getResources().getDrawable(
                    R.drawable.common_button_fill_f43e66_fillet);
            mBtn.setBackgroundDrawable(drawable);
            mBtn.setClickable(true);
        } else {
            for (Map.Entry<String, Integer> entry : treeMapRecodeType
                    .entrySet()) {
                if (entry.getValue() == 1) {
                    entry.setValue(0);
                }
                TextView rectTv = mRecodeTypeMap.get(entry.getKey());
                rectTv.setTextColor(ContextCompat.getColor(this,
                        R.color.color808080));
                Drawable drawable = getResources().getDrawable(
                        R.drawable.common_btn_gray_fill_fillet);
                rectTv.setBackgroundDrawable(drawable);
            }
            mBtn.setTextColor(ContextCompat.getColor(this, R.color.colorCDCDCD));

            Drawable drawable = getResources().getDrawable(
                    R.drawable.common_btn_gray_fill_fillet);
            mBtn.setBackgroundDrawable(drawable);
            mBtn.setClickable(false);

            for (Map.Entry<String, TreeMap<String, Integer>> entry : mValueMap
                    .entrySet()) {
                if (!entry.getKey().equals(RECODE_TYPE)) {
                    TreeMap<String, Integer> temp = entry.getValue();
                    for (Map.Entry<String, Integer> e : temp.entrySet()) {
                        if (e.getValue() == 1) {
                            mBtn.setTextColor(ContextCompat.getColor(this,
                                    coffee.lib.R.color.white));
                            Drawable drawable1 = getResources()
                                    .getDrawable(
                                            R.drawable.common_button_fill_f43e66_fillet);
                            mBtn.setBackgroundDrawable(drawable1);
                            mBtn.setClickable(true);
                        }
                    }
                }
            }


        }

    }

    /**
     * Builds {"recodeTypeName":[type codes],"yearsMonths":[{"year":2019,"months":["3","4"]},…]}.
     * It also refills recodeTypeNameResult with comma-terminated type codes and yearsMonthsResult
     * with entries such as "2019-3,".
     */
    private String makeJson() {
        recodeTypeNameResult = "";
        yearsMonthsResult = "";
        // The first pass only counts selected record types, so the array below can be sized
        // exactly.
        int count = 0;
        for (Map.Entry<String, TreeMap<String, Integer>> entry : mValueMap
                .entrySet()) {
            if (entry.getKey().equals(RECODE_TYPE)) {
                for (Map.Entry<String, Integer> e : entry.getValue()
                        .entrySet()) {
                    if (e.getValue() == 1) {
                        count++;
                    }
                }
            }
        }
        JsonObject jobj = new JsonObject();

        JSONArray jsonarray = new JSONArray();
        String[] recodeTypes = new String[count];
        for (Map.Entry<String, TreeMap<String, Integer>> entry : mValueMap
                .entrySet()) {
            if (entry.getKey().equals(RECODE_TYPE)) {
                int num = 0;
                for (Map.Entry<String, Integer> e : entry.getValue()
                        .entrySet()) {
                    // Maps each selected name back to its type code by scanning recodeTypeName.
                    // The codes are wrapped in quotes so that Arrays.toString produces text Gson
                    // can parse as a JSON array of strings.
                    for (int i = 0; i < recodeTypeName.size(); i++) {
                        if (recodeTypeName.get(i).getName().equals(e.getKey())) {
                            if (e.getValue() == 1) {
                                recodeTypes[num] = "\"" + recodeTypeName.get(i).getType()
                                        + "\"";
                                num++;
                                recodeTypeNameResult += recodeTypeName.get(i)
                                        .getType() + ",";
                            }
                        }
                    }
                }
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser
                        .parse(Arrays.toString(recodeTypes));
                jobj.add("recodeTypeName", jsonElement);
            } else {
                JsonObject temp_joj = new JsonObject();
                JsonElement jsonElement;
                JsonParser parser = new JsonParser();
                String replaceNianString = null;
                // Year keys built in this class always contain "年", so replaceNianString is set.
                // "2019年" becomes "2019", which parses as the JSON number 2019.
                if (entry.getKey().contains("年")) {
                    replaceNianString = entry.getKey().replace("年", "");
                }
                jsonElement = parser.parse(replaceNianString);
                int days_num = 0;
                for (Map.Entry<String, Integer> e2 : entry.getValue()
                        .entrySet()) {
                    if (e2.getValue() == 1) {
                        days_num++;
                    }
                }
                String[] days = new String[days_num];
                int k = 0;
                for (Map.Entry<String, Integer> e2 : entry.getValue()
                        .entrySet()) {
                    if (e2.getValue() == 1) {
                        days[k] = "\"" + e2.getKey() + "\"";
                        k++;
                    }
                }
                JsonParser parserMonths;
                JsonElement jsonElementMonths;
                // A year with no selected month adds nothing to yearsMonths.
                if (days.length > 0) {
                    parserMonths = new JsonParser();
                    jsonElementMonths = parserMonths.parse(Arrays
                            .toString(days));
                    temp_joj.add("year", jsonElement);
                    temp_joj.add("months", jsonElementMonths);
                    // org.json stores the object as a string element, so it comes out escaped; the
                    // final replace unwraps it.
                    jsonarray.put(temp_joj.toString());
                }
                for (String s : days) {
                    // The number prints as 2019 and s is "\"3\"". After the quote stripping on the
                    // next line the entry reads "2019-3,", and months follow string order, so "10"
                    // comes before "2".
                    yearsMonthsResult += jsonElement + "-" + s + ",";
                }
                yearsMonthsResult = yearsMonthsResult.replaceAll("\"", "");

            }

        }

        JsonParser parser2 = new JsonParser();
        JsonElement jsonElement2 = parser2.parse(jsonarray.toString());
        // For example, with type "a" and March 2019 selected, the returned string is
        // {"recodeTypeName":["a"],"yearsMonths":[{"year":2019,"months":["3"]}]}.
        jobj.add("yearsMonths", jsonElement2);
        // the array holds objects as escaped strings; unwrap them into plain JSON objects
        return jobj.toString().replace("\\\"", "\"").replace("\"{", "{")
                .replace("}\"", "}");

    }

}
