package com.ixlador.util;

import java.util.HashMap;
import java.util.Map;

public class SelectorUtil<ITEM extends Selectable<?>, ID> {
	
	private ITEM defaultValue;
	private Map<ID, ITEM> valuesMap = new HashMap<>();
	
	@SuppressWarnings("unchecked")
	public SelectorUtil(ITEM defaultValue,ITEM... values) {
		this.defaultValue = defaultValue;
		for(ITEM item : values){
			valuesMap.put((ID) item.getId(), item);
		}
	}
	
	public ITEM select(ID id){
		ITEM selected = valuesMap.get(id);
		return selected==null?defaultValue:selected;
	}
	
}
