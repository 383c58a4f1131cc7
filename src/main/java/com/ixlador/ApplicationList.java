package com.ixlador;

import android.app.ListActivity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixlador.storage.ApplicationBlackListRepository;
import com.ixlador.storage.CachedApplicationBlackListRepository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ApplicationList extends ListActivity {

	private List<ApplicationInfo> applications;

	private ApplicationBlackListRepository blackListRepository;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		blackListRepository = new CachedApplicationBlackListRepository(this);

		PackageManager packageManager = getPackageManager();
		applications = packageManager.getInstalledApplications(0);
		List<CharSequence> labels = new ArrayList<CharSequence>();
		for (ApplicationInfo application : applications) {
			labels.add(application.loadLabel(packageManager));
		}
		setListAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_multiple_choice, labels));

		ListView listView = getListView();
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		HashSet<String> blackList = blackListRepository.list();
		for (int i = 0; i < applications.size(); i++) {
			listView.setItemChecked(i, !blackList.contains(applications.get(i).packageName));
		}
	}

	@Override
	protected void onListItemClick(ListView listView, View view, int position, long id) {
		HashSet<String> blackList = blackListRepository.list();
		String packageName = applications.get(position).packageName;
		// the list has already toggled the tick: ticked means forwarded
		if (listView.isItemChecked(position))
			blackList.remove(packageName);
		else
			blackList.add(packageName);
		blackListRepository.save(blackList);
	}
}
