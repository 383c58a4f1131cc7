package com.ixlador;

public interface NotificationBuilderSelector {

	NotificationBuilderSelector get = new NotificationBuilderSelectorImpl();

	NotificationBuilder select(String notification);

}
