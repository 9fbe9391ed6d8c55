/*
 * Lets the user pick one value for each spec of a product, and returns the product id for the full
 * choice. Article map keys are comma-joined spec value ids such as "3,7,12", each mapped to a
 * product id. GoodsTypeNode turns these keys into a prefix tree; selectIds holds the current path
 * and selectNode the tree node with that path. initSelectView builds the value views once. Each
 * tap goes through viewOnClick, which rebuilds selectIds, searches for the node again, and calls
 * refreshSelectView to restyle the same views and collect the selected ids again. Submit looks up
 * the whole path in the article map.
 */
package com.bellaria.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.bean.GoodsDetailsBean;
import com.bellaria.bean.GoodsDetailsBean.SpecBean;
import com.bellaria.bean.GoodsDetailsBean.SpecBean.SpecValue;
import com.bellaria.util.DensityUtils;
import com.bellaria.view.CommonDialog;
import com.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoodsTypeActivity extends BaseActivity{

	private GoodsDetailsBean goodsDetailsBean;
	private TextView mTitle;
	private TextView mValue;
	private ImageView mClose;
	private ImageView mImage;
	private String selectIds;
	private String selectValue;
	private String imageUrl;
	private LinearLayout mSelectLayout;
	private final int COUNT = 3;
	/**
	 * Roots of the tree built from the article map keys; the path of each node is a prefix of one
	 * or more keys.
	 */
	private List<GoodsTypeNode> rootTreeList;
	/**
	 * Node whose path equals selectIds; its level is the position of the last selected spec. It is
	 * only overwritten on a match, so a search that finds nothing keeps the old node.
	 */
	private GoodsTypeNode selectNode;
	/**
	 * Selected ids and names, appended in spec order by setBackground on each render; viewOnClick
	 * reads the first entries to rebuild selectIds.
	 */
	private ArrayList<String> selectListIds = new ArrayList<String>();
	private ArrayList<String> selectListValues = new ArrayList<String>();
	/**
	 * Spec value id to picture url for values that have a picture, so tapping one can change
	 * mImage.
	 */
	private HashMap<Integer, String> imgMap = new HashMap<Integer, String>();
	private TextView mSubmit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		goodsDetailsBean =  (GoodsDetailsBean) getIntent().getSerializableExtra("goodsDetails");
		imageUrl = getIntent().getStringExtra("imageUrl");
		selectValue = getIntent().getStringExtra("selectValue");
		// The tree must exist before the selected node is searched, and selectIds must equal the
		// path of some node, or selectNode stays null.
		rootTreeList = GoodsTypeNode.buildRoots(goodsDetailsBean.getArticleMap().keySet());
		selectIds = getIntent().getStringExtra("selectIds");
		getSelectTreeNode(rootTreeList);
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Depth-first search. The children of a matching node are not searched; paths are unique, and
	 * every path below a node is longer than the node's own.
	 */
	private void getSelectTreeNode(List<GoodsTypeNode> nodeList) {
		for (GoodsTypeNode nodeChild : nodeList) {
			if (selectIds.equals(nodeChild.getPath())) {
				selectNode = nodeChild;
			}else {
				if (nodeChild.getChildren()!=null) {
					getSelectTreeNode(nodeChild.getChildren());
				}
			}
		}
	}
	
	@Override
	public void findViewById() {
		setContentView(R.layout.activity_goods_type);
		mImage = (ImageView) findViewById(R.id.activity_goods_type_image);
		mTitle = (TextView) findViewById(R.id.activity_goods_type_title);
		mValue = (TextView) findViewById(R.id.activity_goods_type_select_value);
		mClose = (ImageView) findViewById(R.id.activity_goods_type_close);
		mSelectLayout = (LinearLayout) findViewById(R.id.activity_goods_type_select_layout);
		mSubmit = (TextView) findViewById(R.id.activity_goods_type_select_submit);
		ImageLoader.loadUrlWithPlaceholder(getContext(), imageUrl, mImage, R.drawable.pic_loading_120);
		mTitle.setText(goodsDetailsBean.getArticleTitle());
		mValue.setText("已选择:"+selectValue);
		mClose.setOnClickListener(GoodsTypeActivity.this);
		mSubmit.setOnClickListener(GoodsTypeActivity.this);
		initSelectView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_goods_type_close:
				finish();
				break;
			case R.id.activity_goods_type_select_submit:
				int proId = -1;
				// Only a full key yields a product id. A partial path such as "3,7", when keys
				// have three ids, leaves proId at -1 and opens the incomplete-selection dialog.
				Set<Map.Entry<String, Integer>> articleSet = goodsDetailsBean.getArticleMap().entrySet();
				for (Iterator<Map.Entry<String, Integer>> it = articleSet.iterator(); it.hasNext();) {
					Map.Entry<String, Integer>  entry = it.next();
					if (selectIds.equals(entry.getKey())) {
						proId = entry.getValue();
						break;
					}
				}
				if (proId!=-1) {
					Intent intent = new Intent();
					// The chosen product id goes back to the caller under "proId" with RESULT_OK.
					intent.putExtra("proId", proId);
					setResult(RESULT_OK, intent);
					finish();
				}else {
					CommonDialog.CommonDialogBuilder builder=new CommonDialog.CommonDialogBuilder(GoodsTypeActivity.this);
					builder.setMessage("请您选择完整的商品规格");
					builder.setLeftButton("好",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					builder.setCancelable(false);
					builder.create().show(); 
				}
				break;
		}
	}
	
	// one node per spec value; the path joins the ids from the root with ","
	public static class GoodsTypeNode{  
		private String name; 
		private GoodsTypeNode parent;
		private List<GoodsTypeNode> children;  
		private String path;
		private int level;
		
		/**
		 * Level is the depth, 0 at a root. The path is the parent's path plus "," and the name, so
		 * root "3" and then child "7" give "3,7".
		 */
		public GoodsTypeNode(String name,GoodsTypeNode parent,int level) {  
			super();  
			setName(name);
			setParent(parent);
			setLevel(level);
			if (parent!=null) {
				setPath(parent.getPath() + "," + name);  
			}else if (parent==null) {
				setPath(name);  
			}
			
		}  
		
		
		// builds the tree from comma-separated id paths of equal length
		public static List<GoodsTypeNode> buildRoots(Set<String> dmnTypeGroups){ 
			// Depth comes from the first key only, so every key must have the same number of ids.
			// The set must not be empty, since iterator().next() throws on an empty set. Example:
			// keys "3,7,12", "3,8,12" and "4,7,13" give level 3 and roots 3 and 4, in first-seen
			// order.
			List<GoodsTypeNode> rootList = new ArrayList<GoodsTypeNode>(); 
			Integer level = dmnTypeGroups.iterator().next().split(",").length;
			Set<String> roots = new LinkedHashSet<String>();
			for (String sPath : dmnTypeGroups) { 
				String [] arr = sPath.split(",");  
				roots.add(arr[0]); 
			}
			
			for (String root : roots) { 
				GoodsTypeNode rnode = new GoodsTypeNode(root,null,0); 
				buildChildren(dmnTypeGroups,rnode,0,level); 
				rootList.add(rnode); 
			}
			return rootList;  
		}
		   
		// nodes on the last level keep null children
		public static void buildChildren(Set<String> dmnTypeGroups, GoodsTypeNode parent,Integer pos,Integer level){  
			// For those keys, root 3 gets children 7 and 8 and node "3,7" gets child 12. That node
			// reaches pos 2, which is level-1, and stops with null children.
			List<GoodsTypeNode> rchilds = null; 
			if (pos<level-1) { 
				 rchilds = new ArrayList<GoodsTypeNode>();
			}else {
				parent.setChildren(rchilds);
				return;
			}
			
			Set<String> childs = new LinkedHashSet<String>();
			for (String sPath : dmnTypeGroups) {	 
				String [] arr = sPath.split(",");
				// Joins the first pos+1 ids of the key to get its prefix. For "3,7,12" at
				// pos 0 this gives the prefix "3,".
				String mPath = "";
				for (int k = 0; k <= pos; k++) {
					mPath += arr[k] + ",";
				}
				// Appending "," to the parent path keeps ids whole, so parent "3" does not take
				// keys that start with "31,". The set drops ids that several keys share.
				if(mPath.equals(parent.path+","))childs.add(arr[pos+1]);
			}
			for (String child : childs) {
				GoodsTypeNode node = new GoodsTypeNode(child,parent,pos+1); 
				buildChildren(dmnTypeGroups,node,pos+1,level);  
				rchilds.add(node);
			}
			parent.setChildren(rchilds);    
		}
	
		public int getLevel() {
			return level;
		}


		public void setLevel(int level) {
			this.level = level;
		}


		public String getName() {
			return name;
		}


		public void setName(String name) {
			this.name = name;
		}


		public List<GoodsTypeNode> getChildren() {
			return children;
		}


		public void setChildren(List<GoodsTypeNode> children) {
			this.children = children;
		}


		public GoodsTypeNode getParent2() {
			return parent;
		}


		public void setParent(GoodsTypeNode parent) {
			this.parent = parent;
		}


		public String getPath() {
			return path;
		}


		public void setPath(String path) {
			this.path = path;
		}
		
		
	}

	
	private void initSelectView(){
		// Builds one block per spec, in spec order, each holding rows of COUNT values.
		// refreshSelectView relies on these child positions matching the spec and row indices.
		for (int i = 0; i < goodsDetailsBean.getSpecs().size(); i++) {
			SpecBean specBean = goodsDetailsBean.getSpecs().get(i);
			View view = View.inflate(getContext(), R.layout.goods_type_spec_item, null);
			TextView name = (TextView) view.findViewById(R.id.goods_type_spec_item_name);
			LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.goods_type_spec_item_layout);
			name.setText(specBean.getSpecName());
			// Rows are the value count divided by COUNT, rounded up: 7 values give 2 + 1 = 3 rows,
			// and the last row has one value.
			int childCount = specBean.getSpecValue().size() % COUNT == 0 ? specBean.getSpecValue().size() / COUNT : specBean.getSpecValue().size() / COUNT + 1;
			// The arrays are reused for every row. setSpecValueView copies each text view into a
			// final local before creating listeners, so reusing the arrays does not change the
			// listener targets.
			TextView value[] = new TextView[COUNT];
			ImageView image[] = new ImageView[COUNT];
			ImageView imageSelect[] = new ImageView[COUNT];
			for (int j = 0; j < childCount; j++) {
				View valueItem = LayoutInflater.from(getContext()).inflate(R.layout.goods_type_spec_item_value_item, null);
				value[0] = (TextView) valueItem.findViewById(R.id.goods_type_spec_item_value_item_one);
				value[1] = (TextView) valueItem.findViewById(R.id.goods_type_spec_item_value_item_two);
				value[2] = (TextView) valueItem.findViewById(R.id.goods_type_spec_item_value_item_three);
				image[0] = (ImageView) valueItem.findViewById(R.id.goods_type_spec_item_value_item_one_image);
				image[1] = (ImageView) valueItem.findViewById(R.id.goods_type_spec_item_value_item_two_image);
				image[2] = (ImageView) valueItem.findViewById(R.id.goods_type_spec_item_value_item_three_image);
				imageSelect[0] = (ImageView) valueItem.findViewById(R.id.goods_type_spec_item_value_item_one_image_select);
				imageSelect[1] = (ImageView) valueItem.findViewById(R.id.goods_type_spec_item_value_item_two_image_select);
				imageSelect[2] = (ImageView) valueItem.findViewById(R.id.goods_type_spec_item_value_item_three_image_select);
				setSpecValueView(specBean, value, image, imageSelect, j, i);
				linearLayout.addView(valueItem);
			}
			mSelectLayout.addView(view);
		}
	}
	
	private void refreshSelectView(){
		// Cleared because setBackground appends every selected value again while this pass walks
		// the existing views.
		selectListIds.clear();
		selectListValues.clear();
		for (int i = 0; i < goodsDetailsBean.getSpecs().size(); i++) {
			SpecBean specBean = goodsDetailsBean.getSpecs().get(i);
			LinearLayout linearLayout = (LinearLayout) mSelectLayout.getChildAt(i).findViewById(R.id.goods_type_spec_item_layout);
			
			int childCount = specBean.getSpecValue().size() % COUNT == 0 ? specBean.getSpecValue().size() / COUNT : specBean.getSpecValue().size() / COUNT + 1;
			TextView value[] = new TextView[COUNT];
			ImageView image[] = new ImageView[COUNT];
			ImageView imageSelect[] = new ImageView[COUNT];
			for (int j = 0; j < childCount; j++) {
				LinearLayout valueItem = (LinearLayout) linearLayout.getChildAt(j);
				value[0] = (TextView) valueItem.findViewById(R.id.goods_type_spec_item_value_item_one);
				value[1] = (TextView) valueItem.findViewById(R.id.goods_type_spec_item_value_item_two);
				value[2] = (TextView) valueItem.findViewById(R.id.goods_type_spec_item_value_item_three);
				image[0] = (ImageView) valueItem.findViewById(R.id.goods_type_spec_item_value_item_one_image);
				image[1] = (ImageView) valueItem.findViewById(R.id.goods_type_spec_item_value_item_two_image);
				image[2] = (ImageView) valueItem.findViewById(R.id.goods_type_spec_item_value_item_three_image);
				imageSelect[0] = (ImageView) valueItem.findViewById(R.id.goods_type_spec_item_value_item_one_image_select);
				imageSelect[1] = (ImageView) valueItem.findViewById(R.id.goods_type_spec_item_value_item_two_image_select);
				imageSelect[2] = (ImageView) valueItem.findViewById(R.id.goods_type_spec_item_value_item_three_image_select);
				setSpecValueView(specBean, value, image, imageSelect, j, i);
				
			}
		}
	}
	
	private void setSpecValueView(SpecBean specBean, TextView value[], ImageView image[], ImageView imageSelect[], int j, final int index){
		int valueCount = specBean.getSpecValue().size();
		for (int i = 0; i < value.length; i++) {
			// j*3+i is the value's index within the spec; 3 matches COUNT. For slots past the end,
			// the text box is INVISIBLE and keeps its space in the row, and the picture box is
			// GONE.
			if (j*3+i>=valueCount) {
				
				((ViewGroup) value[i].getParent()).setVisibility(View.INVISIBLE);
				((ViewGroup) image[i].getParent()).setVisibility(View.GONE);
				
			}else {
				final SpecValue specValue = specBean.getSpecValue().get(j*3+i);
				final TextView tvValue=value[i];
				value[i].setText(specValue.getSpecValueName());
				value[i].setTag(specValue.getSpecValueId());
				// A value with a picture shows the picture in place of its text. The text view
				// still carries the tag and the clickable flag that both listeners use.
				if (specValue.getPic()!=null && !isEmpty(specValue.getPic())) {
					imgMap.put(specValue.getSpecValueId(), specValue.getPic());
					value[i].setVisibility(View.GONE);
					((View) image[i].getParent()).setVisibility(View.VISIBLE);
					ImageLoader.loadUrlWithPlaceholder(getContext(), specValue.getPic(), image[i], R.drawable.pic_loading_120);
				}else {
					value[i].setVisibility(View.VISIBLE);
					((View) image[i].getParent()).setVisibility(View.GONE);
				}
				image[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Checks the text view's flag because setBackground marks an unavailable
						// value by clearing clickable on the text view only.
						if (tvValue.isClickable()) {
							viewOnClick(tvValue, index);
						}
					}
				});
				// Listeners are set before setBackground because View.setOnClickListener makes a
				// view clickable again; setBackground then decides on each render whether the
				// value stays clickable.
				value[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						viewOnClick(tvValue, index);
					}
				});
				setBackground(index, specValue, value[i], image[i], imageSelect[i]);
			}
		}
	}
	
	private void setBackground(int index, SpecValue specValue ,TextView tv , ImageView img, ImageView imgSelect){
		img.setBackgroundResource(0);
		imgSelect.setVisibility(View.GONE);
		// index is the spec position and selectNode's level is the position of the last selected
		// spec. A spec two or more positions past it is styled as unavailable and made
		// unclickable.
		if (index-selectNode.getLevel()>1) {
			tv.setBackgroundResource(R.drawable.search_history_clear_bg);
			tv.setClickable(false);
			tv.setTextColor(ContextCompat.getColor(getContext(), coffee.lib.R.color.black));
		}else {
			// This compares whole ids of the path, so id 2 does not match a path such as
			// "12,5".
			if (Arrays.asList(selectIds.split(",")).contains(specValue.getSpecValueId()+"")) {
				// Recorded in render order, which is spec order, so viewOnClick gets the earlier
				// choices.
				selectListIds.add(specValue.getSpecValueId()+"");
				selectListValues.add(specValue.getSpecValueName());
				tv.setBackgroundResource(R.drawable.common_btn_red_bg);
				tv.setTextColor(ContextCompat.getColor(getContext(), coffee.lib.R.color.white));
				img.setBackgroundResource(R.drawable.goods_type_red_select_bg);
				int padding = DensityUtils.dip2px(getContext(), 1.0F);
				img.setPadding(padding, padding, padding, padding);
				imgSelect.setVisibility(View.VISIBLE);
			}else {
				GoodsTypeNode node = selectNode;
				// A value at the selected level is another choice for the same spec. It is enabled
				// only if the parent of the selected node has it as a child, and at the root level
				// it is always enabled.
				if (index == node.getLevel()) {
					if (node.getParent2()!=null) {
						if (isChildNode(tv,node.getParent2())) {
							tv.setBackgroundResource(R.drawable.comment_input_text_bg);
						}else {
							tv.setBackgroundResource(R.drawable.search_history_clear_bg);
							tv.setClickable(false);
						}
					}else {
						tv.setBackgroundResource(R.drawable.comment_input_text_bg);
					}
				}else if (index == node.getLevel()+1) {
					if (isChildNode(tv,node)) {
						tv.setBackgroundResource(R.drawable.comment_input_text_bg);
					}else {
						tv.setBackgroundResource(R.drawable.search_history_clear_bg);
						tv.setClickable(false);
					}
				}else {
					// This branch handles only specs before the selected level, so the upward walk
					// reaches an ancestor on that level. Values are then enabled if they are
					// children of that ancestor's parent.
					while(node.getLevel()!=index){
						node = node.getParent2();
					}
					if (node.getParent2()!=null) {
						if (isChildNode(tv,node.getParent2())) {
							tv.setBackgroundResource(R.drawable.comment_input_text_bg);
						}else {
							tv.setBackgroundResource(R.drawable.search_history_clear_bg);
							tv.setClickable(false);
						}
					}else {
						tv.setBackgroundResource(R.drawable.comment_input_text_bg);
					}
				}
				tv.setTextColor(ContextCompat.getColor(getContext(), coffee.lib.R.color.black));
			}
		}
	}
	
	final void viewOnClick(TextView tv , int index){
		// The tag is the spec value id that setSpecValueView set.
		String tag = tv.getTag().toString();
		String value = tv.getText().toString(); 
		selectIds = "";
		selectValue = "";
		// Keeps the choices for specs before index and replaces the rest with the tapped value.
		// Example: selectListIds [3, 7, 12] and a tap on 8 for spec 1 give selectIds "3,8".
		for (int i = 0; i < selectListIds.size(); i++) {
			if (i<index) {
				selectIds += selectListIds.get(i) + ",";
				selectValue += selectListValues.get(i) + "/";
			}else {
				break;
			}
		}
		selectIds += tag;
		selectValue += value;
		mValue.setText("已选择:"+selectValue);
		
		// Only the last spec completes a key. Its product id, or -1 if no key matches, goes into
		// the picture request.
		if (index == goodsDetailsBean.getSpecs().size()-1) {
			int proId = -1;
			Set<Map.Entry<String, Integer>> articleSet = goodsDetailsBean.getArticleMap().entrySet();
			for (Iterator<Map.Entry<String, Integer>> it = articleSet.iterator(); it.hasNext();) {
				Map.Entry<String, Integer>  entry = it.next();
				if (selectIds.equals(entry.getKey())) {
					proId = entry.getValue();
					break;
				}
			}
			App application=(App) getContext().getApplication();
			// The server url must contain "/app"; the part before it is the host for the picture
			// path.
			String imgUrl=Config.getInstance(application).getServerUrl().substring(0,Config.getInstance(application).getServerUrl().indexOf("/app"));
			ImageLoader.loadUrlWithPlaceholder(getContext(), imgUrl+"/img/gotoImg.do?id="+proId+"&size=pic200", mImage, R.drawable.pic_loading_120);
		}else {
			// For earlier specs, mImage changes only when the tapped value has a picture in
			// imgMap.
			if (imgMap.get(Integer.valueOf(tag))!=null) {
				imageUrl = imgMap.get(Integer.valueOf(tag));
				ImageLoader.loadUrlWithPlaceholder(getContext(), imageUrl, mImage, R.drawable.pic_loading_120);
				
			}
		}
		// The node for the new path must be found before the refresh, because setBackground reads
		// its level and parents.
		getSelectTreeNode(rootTreeList);
		refreshSelectView();
	}
	
	private boolean isChildNode(TextView tv, GoodsTypeNode node){
		// Compares the text view's tag, a spec value id, with the names of the node's children,
		// which are ids taken from the article keys.
		boolean isChildValue = false;
		String tagValue = tv.getTag().toString();
		List<GoodsTypeNode> valueList = node.getChildren();
		for (GoodsTypeNode valueNode : valueList) {
			if (tagValue.equals(valueNode.getName())) {
				isChildValue = true;
				break;
			}
		}
		return isChildValue;
	}
	
}
