/*
 * Builds the home screen: a search bar, a QR-scan button and a tabbed pager of content columns
 * described by a home-page JSON response. onCreateView inflates the layout once. It then renders a
 * cached response from the default SharedPreferences when getHomeCache still returns one;
 * otherwise it posts a network request whose reply is handed to NewHomeCallback. canInitView
 * checks a response and, if it is accepted, builds the pager pages before wiring the tabs to them.
 * qCodeResult turns a scanned string into a referee-binding, coupon or product screen, and the
 * first two require a login.
 */
package com.bellaria.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.google.zxing.integration.android.IntentIntegrator;
import com.pinzhi.bshm.R;
import com.bellaria.activity.BindTemporaryRefereeActivity;
import com.bellaria.activity.CodeCouponInformationWebActivity;
import com.bellaria.activity.CustomerCaptureActivity;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.activity.SearchHistoryActivity;
import com.bellaria.activity.bean.ColumnItem;
import com.bellaria.api.ApiClient;
import com.bellaria.session.AppPreferences;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.PermissionHelper;
import com.bellaria.util.PermissionLauncher;
import com.bellaria.util.ServiceFactory;
import com.bellaria.util.VersionUtil;
import com.bellaria.util.WebLinkUtils;
import com.umeng.analytics.MobclickAgent;
import com.util.file.JsonParser2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class NewHomeFragment extends BaseFragment {

    private ImageView  mQrCode;
    private View       mView, mSearchEditLyaout;
    private TabLayout mTablayout;
    private ViewPager mViewpager;
    private PermissionHelper checkPermission;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for onClick, which uses it to check the camera permission before starting a scan.
        checkPermission = new PermissionHelper(getThisContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mView survives view destruction, so inflation, view lookup and listener setup run only
        // on the first call; later calls return the same view but still reload the content below.
        if (mView == null) {
            mView = inflater.inflate(R.layout.home_page_new, container, false);
            mSearchEditLyaout = mView.findViewById(R.id.fragment_home_search_layout);
            mSearchEditLyaout.setOnClickListener(this);

            mQrCode = (ImageView)mView.findViewById(R.id.fragment_home_image_qrcode);
            mQrCode.setImageResource(R.drawable.ic_qrcode);
            mQrCode.setOnClickListener(this);

            mTablayout = (TabLayout) mView.findViewById(R.id.fragment_home_tablayout);
            mViewpager = (ViewPager) mView.findViewById(R.id.fragment_home_viewpager);
        }

        // An empty string means nothing is cached or the cache has expired, so the data is
        // fetched; otherwise the cached JSON is rendered at once, with no request.
        String cache = getHomeCache();
        if ("".equals(cache)) {
            requestHomeDate();
        } else {
            canInitView(cache);
        }

        return mView;
    }

    private void initTab() {
        mTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTablayout.setTabTextColors(ContextCompat.getColor(getThisContext(), coffee.lib.R.color.black), ContextCompat.getColor(getThisContext(), R.color.f43e66));
        mTablayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getThisContext(), R.color.f43e66));
        ViewCompat.setElevation(mTablayout, 1);
        // Must run after initContent has set the adapter, because setupWithViewPager builds the
        // tabs from the pager's adapter; canInitView keeps that order.
        mTablayout.setupWithViewPager(mViewpager);
    }

    private void initContent(String cache) {
        // Reads the "commendColumnInfos" array into ColumnItem objects; a null result goes to the
        // single-page branch below.
        List<ColumnItem> columnList = JsonParser2.parseList(cache,
                "commendColumnInfos", ColumnItem.class);
        ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
        if(columnList != null) {
            mTablayout.setVisibility(View.VISIBLE);
            // One page per column, in list order, each given its columnId and name as arguments;
            // three columns give HomeContentFragment, ChanelContentFragment,
            // ChanelContentFragment.
            for (int i = 0; i < columnList.size(); i++) {
                BaseHomeContentFragment fragment;
                // 第一个栏目使用首页内容
                if (i == 0) {
                    fragment = new HomeContentFragment();
                } else {
                    fragment = new ChanelContentFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putInt("columnId", columnList.get(i).getColumnId());
                bundle.putString("name", columnList.get(i).getName());
                fragment.setArguments(bundle);
                mFragments.add(fragment);
            }
            ColumnTitlePagerAdapter titlePagerAdapter = new ColumnTitlePagerAdapter(this, getChildFragmentManager(), columnList,mFragments);
            mViewpager.setAdapter(titlePagerAdapter);
        } else {
            // Without a column list there is a single HomeContentFragment and no tabs, and the
            // adapter receives the null list.
            HomeContentFragment fragment = new HomeContentFragment();
            mFragments.add(fragment);
            mTablayout.setVisibility(View.GONE);
            ColumnFragmentPagerAdapter titlePagerAdapter = new ColumnFragmentPagerAdapter(this, getChildFragmentManager(), columnList,mFragments);
            mViewpager.setAdapter(titlePagerAdapter);
        }
    }

    /**
     * Builds pages only when isRetOK accepts the raw response; otherwise it shows the response's
     * "msg" field.
     */
    final void canInitView(String string) {
        if (isRetOK(string)) {
            initContent(string);
            initTab();
        } else {
            // Appending "" turns a missing field into the text "null", which is why that literal
            // is checked next and replaced by the fallback message.
            String msg = JsonParser2.getField(string, "msg") + "";
            if (isEmpty(msg) || "null".equals(msg)) {
                msg = "未知错误";
            }
            Toast.makeText(getThisContext(),msg , Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Stores the raw response under "Home" and the current time in milliseconds under "HomeDate",
     * the two keys getHomeCache reads; commit writes synchronously.
     */
    final void setHomeCache(String string) {
        SharedPreferences.Editor preferences = PreferenceManager
                .getDefaultSharedPreferences(getThisContext()).edit();

        preferences.putString("Home", string.toString());
        // 首页缓存会过期
        preferences.putLong("HomeDate", new Date().getTime());
        preferences.commit();
    }

    final String getHomeCache() {

        SharedPreferences mPreference = PreferenceManager
                .getDefaultSharedPreferences(getThisContext());

        Long oldTime = mPreference.getLong("HomeDate", 0);
        long nowTime = new Date().getTime();

        // Whole hours since the last save, rounded down by integer division: 6 h 59 min gives 6
        // and the cache is still used, while 7 h gives 7 and it expires. With no saved time the
        // default 0 makes the age enormous, so a never-saved cache also reads as expired.
        Long mHours = (nowTime - oldTime) / 1000 / 60 / 60;

        if (mHours > 6) {
            return "";
        }
        return mPreference.getString("Home", "");
    }
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.fragment_home_search_layout:
                intent = new Intent();
                intent.setClass(getThisContext(), SearchHistoryActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(getThisContext(), "SearchBar");
                break;
            case R.id.fragment_home_image_qrcode:
                // When VersionUtil.isAboveMarshmallow() is true and the camera permission is
                // missing, a permission request with code 102 is made instead of a scan. The
                // analytics event below is logged in both cases.
                if(VersionUtil.isAboveMarshmallow() && !checkPermission.checkPermissionsNotNull(PermissionHelper.cameraPermission)){
                    PermissionLauncher.requestPermissions(checkPermission,getThisContext(), 102);
                }else{
                    // Starts a ZXing scan in CustomerCaptureActivity that accepts every barcode
                    // format, with an empty prompt and unlocked orientation.
                    IntentIntegrator integrator = new IntentIntegrator(getThisContext());
                    integrator.setOrientationLocked(false);
                    integrator.setCaptureActivity(CustomerCaptureActivity.class);
                    integrator.setPrompt("");
                    integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                    integrator.initiateScan();
                }
                MobclickAgent.onEvent(getThisContext(), "ScanCodeButtonClicks");
                break;
        }
    }


    /**
     * Tests the scanned text against the patterns in order: an invitation link wins over a coupon
     * link, and anything else is tried as a product page. For the first two, a logged-out user is
     * sent to MemberLoginActivity and nothing else happens.
     */
    public void qCodeResult(final String codetype) {
        if(codetype.contains(Config.getInstance(
                (App) getThisContext().getApplication()).getWxServer() + "/wx/invite.do?")){
            if (!AppPreferences.getInstance().isLoggedIn(getThisContext())) {
                Intent intent = new Intent(getThisContext(),
                        MemberLoginActivity.class);
                startActivity(intent);
                return;
            }
            // The referee code is what WebLinkUtils.substringBetween takes between "code=" and
            // "&", passed on as the "temporaryReferee" extra.
            String temporaryReferee = WebLinkUtils.substringBetween(
                    codetype, "code=", "&");
            Intent intent = new Intent();
            intent.setClass(getThisContext(),
                    BindTemporaryRefereeActivity.class);
            intent.putExtra("temporaryReferee", temporaryReferee);
            startActivity(intent);
        }else if(codetype.contains("/coupon/receiveCouponResult.do?")){//优惠券二维码
            //未登录跳转至登入页面
            if (!AppPreferences.getInstance().isLoggedIn(getThisContext())) {
                Intent intent = new Intent(getThisContext(),
                        MemberLoginActivity.class);
                startActivity(intent);
                return;
            }
            Intent intent=new Intent(getThisContext(), CodeCouponInformationWebActivity.class);
            // The whole scanned text is handed over as the page URL.
            intent.putExtra("url",codetype);
            startActivity(intent);
        }
        else {
            // Product links may start with the getWxServer prefix or the getPhoneDomain prefix;
            // the id is the text from the end of the matched prefix to the first ".html". For
            // example, prefix + "123.html" gives "123".
            String startStr = Config.getInstance(
                    (App) getThisContext().getApplication()).getWxServer()+ "/wx/product/";
            String startStr2 = Config.getInstance(
                    (App) getThisContext().getApplication()).getPhoneDomain()+ "/product/";
            String result = "";
            if (codetype.contains(startStr)
                    && codetype.contains(".html")) {
                result = codetype.substring(codetype.indexOf(startStr)
                        + startStr.length(), codetype.indexOf(".html"));
            } else if(codetype.contains(startStr2)
                    && codetype.contains(".html")){
                int index = codetype.indexOf(startStr2);
                result = codetype.substring(index+startStr2.length(),
                        codetype.indexOf(".html"));
            }
            // An empty result, from no matching prefix or from nothing between the prefix and
            // ".html", is reported as a failed scan.
            if(result != null && !result.equals("")){
                Intent intent = new Intent(getThisContext(), GoodsDetailsActivity.class);
                if (intent != null) {
                    // Integer.valueOf throws NumberFormatException if the text between prefix and
                    // ".html" is not a whole number; that scan is reported as unparsable.
                    try {
                        intent.putExtra("proId", Integer.valueOf(result));
                    } catch (NumberFormatException e) {
                        Toast.makeText(getThisContext(), "扫描解析失败，请您再次扫描", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                startActivity(intent);
            }else {
                Toast.makeText(getThisContext(), "扫描解析失败，请您再次扫描", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 首页
     */
    private void requestHomeDate() {
        // Parameters built by ApiClient.getColumnArticles for 2170 are encoded by ParamsEncoder
        // and posted asynchronously to the "2170" endpoint at the configured domain;
        // NewHomeCallback, holding this fragment, receives the reply.
        Map<String, String> homeResult = ApiClient.getInstance()
                .getColumnArticles(2170,
                        (App) getThisContext().getApplication());
        ServiceFactory.createService(Config.getInstance((coffee.frame.App) getThisContext().getApplication()).getDOMAIN()).post("2170", ParamsEncoder.encode(homeResult)).enqueue(new NewHomeCallback(this));
    }

}
