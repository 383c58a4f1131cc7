package com.ixlador;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixlador.basic.R;

import java.util.LinkedList;
import java.util.List;

public class MenuSettingsBuilder implements AdapterView.OnItemClickListener {

	private List<SettingsMenuItem> items;
	private ListView mDrawerList;
	private DrawerLayout mDrawerLayout;

	private Context context;

	public MenuSettingsBuilder(Context context, DrawerLayout mDrawerLayout, ListView mDrawerList) {
		this.context = context;
		this.mDrawerLayout = mDrawerLayout;
		this.mDrawerList = mDrawerList;
		this.items = new LinkedList<SettingsMenuItem>();

		this.mDrawerList.setOnItemClickListener(this);
	}

	public void add(SettingsMenuItem item) {
		items.add(item);
	}
	
	public void buildSettingsString(){
		mDrawerList.setAdapter(new SettingsMenuItemAdapter(context, R.layout.drawer_list_item, items));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SettingsMenuItem settingsMenuItem = null;
        if(items!=null){
        	settingsMenuItem=items.get(position);
            if(!settingsMenuItem.isTitle()){
            	settingsMenuItem.doAction();
            }
            if(settingsMenuItem.isShowStatus())
            	settingsMenuItem.setStatus(!settingsMenuItem.isStatus());
		}
        
        // Title items keep the drawer open
        if(settingsMenuItem==null ||!settingsMenuItem.isTitle())
        	mDrawerLayout.closeDrawer(Gravity.LEFT);
        
        mDrawerList.setItemChecked(position, false);

	}
	
}
