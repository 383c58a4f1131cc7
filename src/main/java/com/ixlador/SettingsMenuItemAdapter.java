package com.ixlador;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlador.basic.R;

import java.util.List;

public class SettingsMenuItemAdapter extends ArrayAdapter<SettingsMenuItem> {

	private Context context;
	private int resource;
	private List<SettingsMenuItem> items;	
	
	public SettingsMenuItemAdapter(Context context, int resource, List<SettingsMenuItem> items)
	{
		super(context, resource, items);
		this.context = context;
		this.resource = resource;
		this.items = items;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
		if(convertView == null)
		{
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			convertView = inflater.inflate(resource, parent, false);
			
		}
		
		SettingsMenuItem item = items.get(position);
		handleTextButton(convertView, item);		
		
		handleToggleButton(convertView, item);
		
		handleisTitle(convertView, item);		
		
		
		return convertView;
	}
	
	private void handleisTitle(View convertView, SettingsMenuItem item) {
		if(item.isTitle())
		{
			TextView textView = getTextView(convertView);
			textView.setTextColor(Color.BLACK); 
			convertView.setBackgroundColor(Color.LTGRAY);
			SpannableString spanString = new SpannableString(item.getLabel());
		    spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), 0);
			textView.setText(spanString);  
		}
	}

	private void handleTextButton(View convertView, SettingsMenuItem item) {
		TextView textView = getTextView(convertView);
        
		textView.setTextColor(Color.BLACK); 
		textView.setText(item.getLabel());
		
		if(!item.isTitle())
		{
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
																		  LinearLayout.LayoutParams.WRAP_CONTENT);
			llp.setMargins(50, 0, 0, 0);
			textView.setLayoutParams(llp);
		}
	}

	private void handleToggleButton( View convertView, SettingsMenuItem item) {
		
		if(item.isShowStatus())
		{
			TextView textView = getTextView(convertView);
			
			if(item.isStatus())
			{
				textView.setTextColor(Colors.GREEN);
			} else {
				textView.setTextColor(Colors.RED);				
			}
		}
	}

	private TextView getTextView(View convertView) {
		return (TextView) convertView.findViewById(R.id.settingsMenuItemLabel);
	}


}
