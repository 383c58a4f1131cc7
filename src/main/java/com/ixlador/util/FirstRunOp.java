package com.ixlador.util;

import android.content.Context;

public interface FirstRunOp {
	
	public void execute(Context context);

}
