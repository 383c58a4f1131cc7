package com.ixlador;

import com.ixlador.util.SelectorUtil;

public class NotificationBuilderSelectorImpl implements NotificationBuilderSelector {

	/* Default builder if key not found */
	private static NotificationBuilder defaultBuilder = new DefaultNotificationBuilder();

	private static SelectorUtil<NotificationBuilder, String> util = new SelectorUtil<NotificationBuilder, String>(
			defaultBuilder, new NotificationBuilder[] {
					new DefaultNotificationBuilder() });

	@Override
	public NotificationBuilder select(String notification) {
		return util.select(notification);
	}

}
