package com.ixlador.util;

public interface Selectable<ID> {
	
	public ID getId();

}
