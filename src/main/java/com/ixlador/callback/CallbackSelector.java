package com.ixlador.callback;

public interface CallbackSelector {

	CallbackSelector get = new CallbackSelectorImpl();

	Callback select(String id);

}
