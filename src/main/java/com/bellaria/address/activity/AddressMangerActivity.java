/*
 * Shows the user's addresses and reloads them on every resume, so changes made on the edit screen
 * appear on return. from decides what a tap does: only in checkout mode does it return the tapped
 * address as the result. A long press asks for confirmation and then deletes the address, with the
 * callbacks handling each reply.
 */
package com.bellaria.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.AddressAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.AddressListBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;
import com.util.framework.DialogUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 收货地址管理：列表（126），长按删除（121），右上角新增，行内编辑。
 * 从结算页打开（from = "activity_order"）时，点选一个地址带回结算页（extra "address"）。
 */
public class AddressMangerActivity extends BaseActivity {

	ListView listView;
	AddressAdapter mAdapter;
	ArrayList<AddressListBean.AddressBean> items = new ArrayList<AddressListBean.AddressBean>();
	/** 当前选中的地址 */
	public AddressListBean.AddressBean address;
	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so both values are set before any view setup that runs from
		// it.
		address = (AddressListBean.AddressBean) getIntent().getSerializableExtra("address");
		from = getIntent().getStringExtra("from");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_address_manger);
		super.findViewById();
		initTitle(mBackTitle, new BaseActivity.TitleButton("收货地址"),
				new BaseActivity.TitleButton("新增", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getContext(), AddressEditActivity.class);
						// from is passed on so the edit screen knows which flow opened it.
						intent.putExtra("from", from);
						startActivity(intent);
					}
				}));
		listView = (ListView) findViewById(R.id.activity_address_manger_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 结算页来的：选中的地址带回去
				if ("activity_order".equals(from)) {
					Intent intent = new Intent();
					// The item is taken from the adapter at the tapped position, so it is exactly
					// the row the user saw.
					intent.putExtra("address", (AddressListBean.AddressBean) parent.getAdapter().getItem(position));
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				DialogUtil.showAlertDialog(getContext(), "", "确定删除该地址吗？",
						new DialogUtil.DialogButton("确定", new DeleteConfirmListener(AddressMangerActivity.this, parent, position)),
						new DialogUtil.DialogButton("取消", new DismissDialogListener(AddressMangerActivity.this)));
				// Returning true consumes the long press, so it does not also fire the item click.
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 新增、编辑回来后重新加载
		addressList();
	}

	void addressList() {
		showLoadingDialog();
		App app = (App) getApplication();
		// The request carries only the stored username, taken from the user-centre parameters.
		Map<String, String> map = ApiClient.getInstance().getUserCenter(UserInfoPreferences.getUserInfo(app).getUserName(), app);
		ServiceFactory.createService(Config.getInstance(app).getDOMAIN()).query("126", ParamsEncoder.encode(map))
				.enqueue(new AddressListCallback(this));
	}

	void delete(AddressListBean.AddressBean bean) {
		showLoadingDialog();
		App app = (App) getApplication();
		// The bean passed in supplies the address to delete; the list is refreshed by the delete
		// callback, not here.
		Map<String, String> map = ApiClient.getInstance().deleteAddress(UserInfoPreferences.getUserInfo(app).getUserName(), bean, app);
		ServiceFactory.createService(Config.getInstance(app).getDOMAIN()).submit("121", ParamsEncoder.encode(map))
				.enqueue(new DeleteAddressCallback(this));
	}
}
